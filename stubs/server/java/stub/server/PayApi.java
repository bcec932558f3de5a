// Stand-in for the app's backend: unpaid tolls (minap), smart-tolling (jajin) and unmanned-lane
// (manless) items, and their payment by every method the app offers: registered Hi-pass card,
// card and account pages, UBPay, Kakao Pay, Naver Pay, toll refunds, virtual accounts. A paid item
// leaves the unpaid list and appears in the payment history. Also auto-payment registrations and
// smart-tolling registrations.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.crypto.SeedCipher;

import static stub.server.Json.obj;
import static stub.server.Json.ok;
import static stub.server.Json.result;
import static stub.server.Json.field;

/**
 * Answers the app's payment routes from the shared store and imitates the Naver Pay and Kakao Pay
 * payment APIs, but with fewer checks and smaller replies than those public services give.
 */
final class PayApi {

    static final String[] UNPAID_FIELDS = {"car_no", "work_date", "work_no", "ic_code", "ser_no", "lanetype", "car_class",
            "in_ic", "out_ic", "in_ic_code", "out_ic_code", "out_date", "out_time", "sayu", "status_code", "proc_code",
            "user_name", "r_acc_yn", "r_crdt_yn", "out_ic_use_yn", "unpaid_amt", "dg_unpaid_amt", "etc_unpaid_amt",
            "col_will_amt", "separ_will_amt", "col_extra_will_amt", "separ_extra_will_amt", "div_will_amt", "in_biz_unit",
            "in_col_amt", "in_col_extra_amt", "out_biz_unit", "out_col_amt", "out_col_extra_amt", "way_biz_unit",
            "way_col_amt", "way_col_extra_amt"};

    private final Store store;

    PayApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("minap_request_Refund.jsp", this::minap);
        routes.put("vaccount.jsp", this::virtualAccounts);
        routes.put("UBPayStart.jsp", req -> prepare(req, "minap", "간편결제"));
        routes.put("jajinNapbuUBPayStart.jsp", req -> prepare(req, "jajin", "간편결제"));
        routes.put("manLessUBPayStart.jsp", req -> prepare(req, "manless", "간편결제"));
        routes.put("UBPayNext.jsp", this::complete);
        routes.put("jajinNapbuUBPayNext.jsp", this::complete);
        routes.put("manLessUBPayNext.jsp", this::complete);
        routes.put("snsPay_devTest.jsp", this::snsPay);
        routes.put("snsPay_kswTest.jsp", this::snsPay);
        routes.put("inifoampay_custom.jsp", this::cardPaid);
        routes.put("mx_rnext_JajinNapbuCredit.jsp", this::cardPaid);
        routes.put("result_request_list.jsp", req -> history(req, "minap"));
        routes.put("result_request_KJW.jsp", req -> history(req, "minap"));
        routes.put("auto_request_new.jsp", this::autoPay);
        routes.put("jajinNapbu.jsp", this::jajin);
        routes.put("jajinNapbu_asm.jsp", this::jajinRegistration);
        routes.put("manless.jsp", this::manless);
        routes.put("reserve", this::naverPay);
        routes.put("payment", this::naverPay);
        routes.put("ready", this::kakaoPay);
        routes.put("approve", this::kakaoPay);
        routes.put("cancel", req -> req.fullPath.startsWith(KAKAO_API) ? kakaoPay(req) : naverPay(req));
    }

    // ------------------------------------------------------------------ lists

    /** The member's unpaid items of a kind, on the named car or on all the member's cars. */
    List<JSONObject> unpaid(String ci, String kind, String carNo) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject car : store.find("cars", "user_ipin_ci", ci))
            if (carNo.isEmpty() || field(car, "car_no").equals(carNo))
                list.addAll(store.find("unpaid", "kind", kind, "car_no", field(car, "car_no"), "paid", "N"));
        list.sort((a, b) -> (field(b, "work_date") + field(b, "out_time")).compareTo(field(a, "work_date") + field(a, "out_time")));
        return list;
    }

    /** A page of rows, each with rn and rn_max (the whole count). */
    static List<JSONObject> page(List<JSONObject> rows, Req req, String... fields) {
        int size = (int) Math.max(1, req.num("page_size") == 0 ? rows.size() : req.num("page_size"));
        int no = (int) Math.max(1, req.num("page_no"));
        List<JSONObject> out = new ArrayList<>();
        for (int i = (no - 1) * size; i < rows.size() && i < no * size; i++) {
            JSONObject row = fields.length == 0 ? Json.copy(rows.get(i)) : Json.pick(rows.get(i), fields);
            Json.put(row, "rn_max", rows.size());
            Json.put(row, "rn", i + 1);
            out.add(row);
        }
        return out;
    }

    static long amount(JSONObject row) {
        return Json.num(field(row, "col_will_amt")) + Json.num(field(row, "col_extra_will_amt"));
    }

    static long total(List<JSONObject> rows) {
        long total = 0;
        for (JSONObject row : rows)
            total += amount(row);
        return total;
    }

    private String carFilter(Req req) {
        JSONObject member = store.member(req);
        String car = req.any("carno", "car_no");
        // the main screen sends its placeholder text when there is no representative car
        return member != null && store.one("cars", "user_ipin_ci", field(member, "user_ipin_ci"), "car_no", car) == null ? "" : car;
    }

    // ------------------------------------------------------------------ paying

    /**
     * The items a payment request names: @-joined work_date, work_no, ic_code, ser_no (and seq_no
     * for unmanned lanes). Null when one is unknown, paid already or not the member's.
     */
    private List<JSONObject> named(Req req, String kind) {
        String ci = store.ci(req);
        String[] dates = req.rows("work_date"), nos = req.rows("work_no"), ics = req.rows("ic_code"), sers = req.rows("ser_no");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < dates.length; i++) {
            if (dates[i].isEmpty())
                continue;
            JSONObject row = store.one("unpaid", "kind", kind, "work_date", dates[i], "work_no", TollApi.at(nos, i),
                    "ic_code", TollApi.at(ics, i), "ser_no", TollApi.at(sers, i));
            if (row == null || !"N".equals(field(row, "paid"))
                    || store.one("cars", "user_ipin_ci", ci, "car_no", field(row, "car_no")) == null)
                return null;
            rows.add(row);
        }
        return rows.isEmpty() ? null : rows;
    }

    /** Marks the items paid; a refund amount used for them is taken from the member's open refunds. */
    private long pay(List<JSONObject> rows, String method, String tid, long refundUsed) {
        long total = 0;
        for (JSONObject row : rows) {
            total += amount(row);
            Json.put(row, "paid", "Y");
            Json.put(row, "pay_method", method);
            Json.put(row, "pay_tid", tid);
            Json.put(row, "paydate", Json.now());
            Json.put(row, "paid_amt", amount(row));
            Json.put(row, "refund_amt", 0);
        }
        if (refundUsed > 0 && !rows.isEmpty()) {
            Json.put(rows.get(0), "refund_amt", refundUsed);
            long left = refundUsed;
            for (JSONObject refund : store.table("refunds"))
                if (left > 0 && !"Y".equals(field(refund, "applied"))
                        && store.one("cars", "car_no", field(refund, "car_no"), "user_ipin_ci", ownerCi(rows.get(0))) != null) {
                    long rest = Json.num(field(refund, "repay_amt")) - left;
                    left -= Json.num(field(refund, "repay_amt"));
                    // a refund used in part stays open with its unused rest
                    if (rest > 0) {
                        Json.put(refund, "repay_amt", rest);
                    } else {
                        Json.put(refund, "applied", "Y");
                        Json.put(refund, "proc_name", "미납통행료 납부");
                    }
                }
        }
        return total;
    }

    /** What the member's open refunds hold. */
    private long openRefunds(String ci) {
        long refund = 0;
        for (JSONObject row : store.table("refunds"))
            if (!"Y".equals(field(row, "applied")) && store.one("cars", "car_no", field(row, "car_no"), "user_ipin_ci", ci) != null)
                refund += Json.num(field(row, "repay_amt"));
        return refund;
    }

    private String ownerCi(JSONObject row) {
        JSONObject car = store.one("cars", "car_no", field(row, "car_no"));
        return field(car, "user_ipin_ci");
    }

    /** Pays with a registered post-paid Hi-pass card; answers [{card_napbu: count}] or err999. */
    private Object payByHipassCard(Req req, String kind) {
        List<JSONObject> rows = named(req, kind);
        String card = req.any("card_no", "ecd_no");
        JSONObject hipassCard = store.one("cards", "ECD_NO", card, "user_ipin_ci", store.ci(req));
        JSONArray out = new JSONArray();
        if (rows != null && req.get("card_com").equals("00E"))
            return payByChargeCard(req, rows, card);
        if (rows == null) {
            out.put(obj("card_napbu", "err999", "result", "9000", "resultMsg", "납부할 수 없는 통행 건이 있습니다."));
        } else if (hipassCard == null || !"2".equals(field(hipassCard, "HP_CARD_KIND")) || !"사용".equals(field(hipassCard, "CARD_STATE"))) {
            out.put(obj("card_napbu", "err999", "result", "9000", "resultMsg", "납부에 사용할 수 없는 카드입니다."));
        } else {
            pay(rows, "후불카드", "H" + store.next(), req.num("ref_refundAmt"));
            out.put(obj("card_napbu", rows.size(), "result", "1000", "resultMsg", "납부가 완료되었습니다."));
        }
        return out;
    }

    /** The EX mobile charge card (card_com 00E) pays from its balance, less the refunds used. */
    private JSONArray payByChargeCard(Req req, List<JSONObject> rows, String cardNo) {
        JSONObject cc = store.one("chargecards", "CARD_NO", cardNo, "RLNM_CRTFN_CI", store.ci(req));
        long total = 0;
        for (JSONObject row : rows)
            total += amount(row);
        long due = total - req.num("ref_refundAmt");
        JSONArray out = new JSONArray();
        if (cc == null || !"N".equals(field(cc, "BL_YN")) || Json.num(field(cc, "LSTTM_TR_AFT_BALN")) < due) {
            out.put(obj("card_napbu", "err999", "result", "9000", "resultMsg", "충전카드 잔액이 부족하거나 사용할 수 없는 카드입니다."));
            return out;
        }
        Json.put(cc, "LSTTM_TR_AFT_BALN", Json.num(field(cc, "LSTTM_TR_AFT_BALN")) - due);
        pay(rows, "EX모바일카드", "M" + store.next(), req.num("ref_refundAmt"));
        out.put(obj("card_napbu", rows.size(), "result", "1000", "resultMsg", "납부가 완료되었습니다."));
        return out;
    }

    /** UBPay / Kakao Pay / Naver Pay pre-process: the items wait under a trace number. */
    private Object prepare(Req req, String kind, String method) {
        List<JSONObject> rows = named(req, kind);
        if (rows == null)
            return obj("msgseq", "-1", "trace_no", "", "result_msg", "납부할 수 없는 통행 건이 있습니다.");
        String trace = "T" + store.next();
        List<String> keys = new ArrayList<>();
        for (JSONObject row : rows)
            keys.add(field(row, "kind") + "|" + field(row, "work_date") + "|" + field(row, "work_no") + "|" + field(row, "ic_code") + "|" + field(row, "ser_no"));
        store.insert("pending", obj("trace_no", trace, "rows", String.join(";", keys), "method", method,
                "refund", req.num("ref_refundAmt"), "amount", req.any("p_amt", "price")));
        return obj("msgseq", store.next(), "trace_no", trace, "result_msg", "",
                "site_rtn_url", "/" + (kind.equals("minap") ? "UBPayNext.jsp" : kind.equals("jajin") ? "jajinNapbuUBPayNext.jsp" : "manLessUBPayNext.jsp"));
    }

    /** Completes a pre-processed payment (trace_no or return_parameter) with the pay tid. */
    private Object complete(Req req) {
        JSONObject pending = store.one("pending", "trace_no", req.any("trace_no", "return_parameter", "MOID", "moid"));
        if (pending == null)
            return result("9000", "결제 요청 정보가 없습니다.");
        List<JSONObject> rows = new ArrayList<>();
        for (String key : field(pending, "rows").split(";")) {
            String[] parts = key.split("\\|", -1);
            JSONObject row = store.one("unpaid", "kind", parts[0], "work_date", parts[1], "work_no", parts[2], "ic_code", parts[3], "ser_no", parts[4]);
            if (row == null || !"N".equals(field(row, "paid")))
                return result("9000", "이미 납부된 통행 건이 있습니다.");
            rows.add(row);
        }
        String method = req.get("pay_type").isEmpty() ? field(pending, "method") : req.get("pay_type");
        pay(rows, method, req.any("tid", "TID", "trace_no"), Json.num(field(pending, "refund")));
        store.remove("pending", pending);
        return result("1000", "납부가 완료되었습니다.");
    }

    private Object snsPay(Req req) {
        if (req.code().equals("JEGUBUN_SNSPAY_NEXT")) {
            if (!req.get("tid").isEmpty() && store.one("pending", "trace_no", req.any("trace_no", "MOID")) != null)
                return complete(req);
            // without a pre-processed trace the items are named again; a Naver Pay payment
            // (MOID = paymentId, tid = payHistId) or a Kakao Pay payment (MOID = tid, tid = aid)
            // must be approved and of the price
            boolean naver = req.get("pay_type").equalsIgnoreCase("naverPay");
            boolean kakao = req.get("pay_type").equalsIgnoreCase("kakaoPay");
            JSONObject approved = naver ? store.one("naverpay", "paymentId", req.get("MOID"), "payHistId", req.get("tid"), "status", "APPROVED")
                    : kakao ? store.one("kakaopay", "tid", req.get("MOID"), "aid", req.get("tid"), "status", "SUCCESS_PAYMENT") : null;
            if (naver && (approved == null || Json.num(field(approved, "amount")) != req.num("price")))
                return result("9000", "네이버페이 결제 승인 내역이 없습니다.");
            if (kakao && (approved == null || Json.num(field(approved, "amount")) != req.num("price")))
                return result("9000", "카카오페이 결제 승인 내역이 없습니다.");
            List<JSONObject> rows = named(req, "minap");
            if (rows == null)
                return result("9000", "납부할 수 없는 통행 건이 있습니다.");
            pay(rows, naver ? "네이버페이" : "카카오페이", req.get("tid"), req.num("ref_refundAmt"));
            if (approved != null)
                Json.put(approved, "status", "PAID");
            return result("1000", "납부가 완료되었습니다.");
        }
        return prepare(req, "minap", req.get("type").equals("naverPay") ? "네이버페이" : "카카오페이");
    }

    // ------------------------------------------------------------------ Naver Pay API

    /**
     * The Naver Pay payment API (/<partner>/naverpay/payments/...): reserve keeps the order under a
     * reserveId; the payment page (Pages, /payments/<reserveId>) takes the payer's card or account
     * and gives a paymentId; apply/payment approves it (an account pays here); JEGUBUN_SNSPAY_NEXT
     * then pays the items with it; cancel refunds an approved payment the items were not paid with.
     * Replies are the API's {code, message, body} in UTF-8.
     */
    private Object naverPay(Req req) throws JSONException {
        // No client id or secret header is read here, so any caller is served; the public Naver
        // Pay API rejects requests that lack the partner's client credentials.
        int api = req.fullPath.indexOf("/naverpay/payments/");
        if (api < 0)
            return naver("Fail", "없는 API입니다.", null);
        String partner = req.fullPath.substring(1, api);
        if (req.path.equals("reserve")) {
            JSONObject order = new JSONObject(req.body);
            long amount = order.optLong("totalPayAmount");
            String key = order.optString("merchantPayKey");
            if (amount <= 0 || key.isEmpty() || store.one("naverpay", "merchantPayKey", key) != null)
                return naver("Fail", "결제 예약 정보가 올바르지 않습니다.", null);
            String reserveId = "R" + store.next();
            store.insert("naverpay", obj("reserveId", reserveId, "partner", partner, "merchantPayKey", key, "amount", amount,
                    "status", "RESERVED"));
            return naver("Success", "", obj("reserveId", reserveId));
        }
        boolean apply = req.path.equals("payment");
        JSONObject payment = store.one("naverpay", "paymentId", req.get("paymentId"), "partner", partner, "status", apply ? "AUTHORIZED" : "APPROVED");
        JSONObject account = payment == null ? null : store.one("accounts", "bank_code", field(payment, "bankCorpCode"), "account_no", field(payment, "account_no"));
        long amount = Json.num(field(payment, "amount"));
        if (apply) {
            if (payment == null || (!field(payment, "bankCorpCode").isEmpty() && (account == null || Json.num(field(account, "balance")) < amount)))
                return naver("Fail", "승인할 수 없는 결제입니다.", null);
            if (account != null)
                Json.put(account, "balance", Json.num(field(account, "balance")) - amount);
            Json.put(payment, "status", "APPROVED");
            Json.put(payment, "payHistId", "H" + store.next());
            Json.put(payment, "admissionYmdt", Json.now());
            Json.put(payment, "tradeConfirmYmdt", Json.now());
            JSONObject detail = Json.pick(payment, "paymentId", "payHistId", "merchantPayKey", "admissionYmdt", "tradeConfirmYmdt",
                    "bankCorpCode", "cardCorpCode");
            Json.put(detail, "totalPayAmount", amount);
            return naver("Success", "", obj("paymentId", field(payment, "paymentId"), "detail", detail));
        }
        // cancel: the whole amount of an approved payment the items were not paid with
        if (payment == null || req.num("cancelAmount") != amount)
            return naver("Fail", "취소할 수 없는 결제입니다.", null);
        // Cancelling needs the whole approved amount in this stub, whereas the public Naver Pay
        // API also accepts a partial cancel amount and reports what remains.
        if (account != null)
            Json.put(account, "balance", Json.num(field(account, "balance")) + amount);
        Json.put(payment, "status", "CANCELLED");
        return naver("Success", "", obj("paymentId", field(payment, "paymentId"), "payHistId", field(payment, "payHistId"), "cancelYmdt", Json.now(),
                "totalRestAmount", 0));
    }

    private static StubServer.Reply naver(String code, String message, JSONObject body) {
        JSONObject reply = obj("code", code, "message", message);
        if (body != null)
            Json.put(reply, "body", body);
        return new StubServer.Reply(reply.toString(), "application/json", StubServer.UTF_8);
    }

    // ------------------------------------------------------------------ Kakao Pay API

    static final String KAKAO_API = "/v1/payment/";

    /**
     * The Kakao Pay single-payment API (/v1/payment/ready, approve, cancel; form parameters):
     * ready keeps the order under a tid and gives the payment page (Pages, .../<tid>/mInfo); the
     * page takes the payer's consent, gives a pg_token and sends the payer to the order's
     * approval_url with it; approve settles the payment once with that token and the order's cid
     * and partner ids; JEGUBUN_SNSPAY_NEXT then pays the items with it; cancel refunds an approved
     * payment the items were not paid with. Replies are the API's JSON in UTF-8, errors
     * {code, msg, extras}.
     */
    private Object kakaoPay(Req req) {
        // No Authorization header is checked on any of these calls, whereas the public Kakao Pay
        // API refuses requests without the merchant's key.
        if (!req.fullPath.startsWith(KAKAO_API))
            return kakaoError(-2, "없는 API입니다.");
        if (req.path.equals("ready")) {
            long amount = req.num("total_amount");
            if (req.get("cid").isEmpty() || req.get("partner_order_id").isEmpty() || req.get("partner_user_id").isEmpty()
                    || amount <= 0 || req.get("approval_url").isEmpty() || req.get("cancel_url").isEmpty() || req.get("fail_url").isEmpty())
                return kakaoError(-2, "결제 준비 정보가 올바르지 않습니다.");
            String tid = "T" + store.next();
            String page = "https://online-pay.kakao.com/mockup/v1/" + tid + "/mInfo";
            JSONObject payment = store.insert("kakaopay", obj("tid", tid, "cid", req.get("cid"), "partner_order_id", req.get("partner_order_id"),
                    "partner_user_id", req.get("partner_user_id"), "amount", amount, "tax_free", req.num("tax_free_amount"), "approval_url", req.get("approval_url"),
                    "cancel_url", req.get("cancel_url"), "fail_url", req.get("fail_url"), "status", "READY",
                    "created_at", Json.format("yyyy-MM-dd'T'HH:mm:ss", 0)));
            // The public ready reply also carries an app redirect URL and Android and iOS app
            // schemes; this stub answers only the mobile and PC page URLs with the tid and time.
            return kakao(obj("tid", tid, "next_redirect_mobile_url", page, "next_redirect_pc_url", page, "created_at", field(payment, "created_at")));
        }
        boolean approve = req.path.equals("approve");
        JSONObject payment = store.one("kakaopay", "tid", req.get("tid"), "cid", req.get("cid"), "status", approve ? "AUTH_PASSWORD" : "SUCCESS_PAYMENT");
        if (approve) {
            if (payment == null || !field(payment, "pg_token").equals(req.get("pg_token")) || !field(payment, "partner_order_id").equals(req.get("partner_order_id"))
                    || !field(payment, "partner_user_id").equals(req.get("partner_user_id")))
                return kakaoError(-780, "승인할 수 없는 결제입니다.");
            Json.put(payment, "status", "SUCCESS_PAYMENT");
            Json.put(payment, "aid", "A" + store.next());
            Json.put(payment, "approved_at", Json.format("yyyy-MM-dd'T'HH:mm:ss", 0));
            JSONObject reply = Json.pick(payment, "aid", "tid", "cid", "partner_order_id", "partner_user_id", "payment_method_type",
                    "created_at", "approved_at");
            Json.put(reply, "amount", obj("total", field(payment, "amount"), "tax_free", field(payment, "tax_free")));
            if (field(payment, "payment_method_type").equals("CARD"))
                Json.put(reply, "card_info", obj("approved_id", store.next(), "kakaopay_issuer_corp_code", field(payment, "card_com"),
                        "kakaopay_purchase_corp_code", field(payment, "card_com"), "issuer_corp", field(store.one("card_companies", "code", field(payment, "card_com")), "name")));
            return kakao(reply);
        }
        // cancel: the whole amount of an approved payment the items were not paid with
        if (payment == null || req.num("cancel_amount") != Json.num(field(payment, "amount")))
            return kakaoError(-780, "취소할 수 없는 결제입니다.");
        // Only a cancel of the full approved amount is accepted here, while the public Kakao Pay
        // cancel API also takes partial amounts and reports the amount still cancelable.
        Json.put(payment, "status", "CANCEL_PAYMENT");
        Json.put(payment, "canceled_at", Json.format("yyyy-MM-dd'T'HH:mm:ss", 0));
        JSONObject reply = Json.pick(payment, "aid", "tid", "cid", "status", "partner_order_id", "partner_user_id", "payment_method_type",
                "created_at", "approved_at", "canceled_at");
        Json.put(reply, "canceled_amount", obj("total", field(payment, "amount"), "tax_free", field(payment, "tax_free")));
        return kakao(reply);
    }

    private static StubServer.Reply kakao(JSONObject reply) {
        return new StubServer.Reply(reply.toString(), "application/json", StubServer.UTF_8);
    }

    private static StubServer.Reply kakaoError(int code, String message) {
        return kakao(obj("code", code, "msg", message, "extras", obj("method_result_code", code, "method_result_message", message)));
    }

    /**
     * After the card payment page: the PG result fields and the items. An approval pays once, and
     * only one the card page issued (Pages.cardPayment) whose amount, with the refunds used, covers
     * the items. inifoampay_custom.jsp on the m.tollpay host gets SEED-encrypted values and answers
     * SEED-encrypted too.
     */
    private Object cardPaid(Req req) {
        boolean approved = req.get("ResultCode").equals("0000") || req.get("ResultCode").equals("00");
        String kind = req.path.startsWith("mx_rnext_Jajin") ? "jajin" : req.get("seq_no").isEmpty() ? "minap" : "manless";
        List<JSONObject> rows = named(req, kind);
        JSONObject approval = store.one("card_approvals", "tid", req.get("tid"));
        long refund = Math.min(req.num("ref_refundAmt"), openRefunds(store.ci(req)));
        JSONObject reply;
        if (!approved)
            reply = result("9000", req.get("ResultMsg").isEmpty() ? "카드 승인에 실패했습니다." : req.get("ResultMsg"));
        else if (rows == null)
            reply = result("9000", "납부할 수 없는 통행 건이 있습니다.");
        else if (approval == null || Json.num(field(approval, "amount")) + refund < total(rows))
            reply = result("9000", "카드 승인 내역이 없거나 승인 금액이 납부할 금액보다 적습니다.");
        else {
            store.remove("card_approvals", approval);
            pay(rows, "신용카드", req.get("tid"), refund);
            reply = result("1000", "납부가 완료되었습니다.");
        }
        if (!req.encrypted)
            return reply;
        Json.put(reply, "resultMsg", Req.urlEncode(field(reply, "resultMsg")));
        return new String(SeedCipher.encrypt(reply.toString()), StubServer.UTF_8);
    }

    // ------------------------------------------------------------------ minap

    private Object minap(Req req) {
        String ci = store.ci(req);
        switch (req.code()) {
            case "C":
                return payByHipassCard(req, "minap");
            case "REFUND_NAPBU_POPUP": {
                List<JSONObject> rows = named(req, "minap");
                if (rows == null)
                    return obj("isSuccess", "N", "popupmsg", "납부할 수 없는 통행 건이 있습니다.");
                long total = 0, dg = 0;
                for (JSONObject row : rows) {
                    total += amount(row);
                    dg += Json.num(field(row, "dg_unpaid_amt"));
                }
                long refund = openRefunds(ci);
                return obj("isSuccess", "Y", "popupmsg", "", "cnt", rows.size(), "amt", total, "refundAmt", Math.min(refund, total),
                        "sumDgAmt", dg, "primitive_gubun", req.get("primitive_gubun"));
            }
            case "REFUND": {
                List<JSONObject> rows = named(req, "minap");
                if (rows == null)
                    return obj("result_code", "9", "result_msg", "납부할 수 없는 통행 건이 있습니다.");
                if (openRefunds(ci) < total(rows))
                    return obj("result_code", "9", "result_msg", "환불금이 납부할 금액보다 적습니다.");
                pay(rows, "환불금 납부", "R" + store.next(), total(rows));
                return obj("result_code", "1", "result_msg", "납부가 완료되었습니다.");
            }
            default: {
                // S: the unpaid list
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject row : unpaid(ci, "minap", carFilter(req)))
                    if (Json.between(field(row, "work_date"), req.get("fromdt"), req.get("todt")))
                        rows.add(row);
                return Json.arr(page(rows, req, UNPAID_FIELDS));
            }
        }
    }

    /**
     * One virtual account per bank for the chosen items. A deposit notice for one of them (to
     * UBPayNext.jsp with trace_no = the account number) pays the items.
     */
    private Object virtualAccounts(Req req) {
        String kind = req.code().endsWith("_SMART") ? "jajin" : "minap";
        // the app joins the items' fields with ',' here
        Req items = Req.of(req.fullPath, null);
        for (Map.Entry<String, String> param : req.params.entrySet())
            items.params.put(param.getKey(), param.getValue().replace(',', '@'));
        List<JSONObject> rows = named(items, kind);
        if (rows == null)
            return new JSONArray();
        long total = 0;
        for (JSONObject row : rows)
            total += amount(row);
        String base = store.next();
        JSONObject accounts = obj("account_end_date", Json.format("yyyyMMdd", 7), "amount", total);
        for (int i = 1; i <= 12; i++) {
            String no = String.format("%03d-%s-%02d", 100 + i, base, i);
            Json.put(accounts, "v_account_no" + i, no);
            StringBuilder keys = new StringBuilder();
            for (JSONObject row : rows)
                keys.append(kind).append('|').append(field(row, "work_date")).append('|').append(field(row, "work_no")).append('|')
                        .append(field(row, "ic_code")).append('|').append(field(row, "ser_no")).append(';');
            store.insert("pending", obj("trace_no", no, "rows", keys.substring(0, keys.length() - 1), "method", "가상계좌",
                    "refund", 0, "amount", total));
        }
        JSONArray out = new JSONArray();
        out.put(accounts);
        return out;
    }

    /**
     * Account transfer of the payment page: the account pays the items' amount. Null when done,
     * else what went wrong.
     */
    String transfer(Req req, String kind, JSONObject account) {
        List<JSONObject> rows = named(req, kind);
        if (rows == null)
            return "납부할 수 없는 통행 건이 있습니다.";
        long total = 0;
        for (JSONObject row : rows)
            total += amount(row);
        long refund = req.num("ref_refundamt");
        if (account == null || Json.num(field(account, "balance")) < total - refund)
            return "출금할 수 없는 계좌입니다.";
        Json.put(account, "balance", Json.num(field(account, "balance")) - (total - refund));
        pay(rows, "계좌이체", "A" + store.next(), refund);
        return null;
    }

    /** Paid items, newest payment first: the payment history. */
    private Object history(Req req, String kind) {
        String ci = store.ci(req);
        List<JSONObject> rows = new ArrayList<>();
        long total = 0;
        for (JSONObject car : store.find("cars", "user_ipin_ci", ci))
            for (JSONObject row : store.find("unpaid", "kind", kind, "car_no", field(car, "car_no"), "paid", "Y"))
                if (Json.between(field(row, "paydate"), req.any("fromdt", "sdate"), req.any("todt", "edate"))
                        && (req.any("carno", "car_no").isEmpty() || field(row, "car_no").equals(req.any("carno", "car_no")))) {
                    rows.add(row);
                    total += Json.num(field(row, "paid_amt"));
                }
        rows.sort((a, b) -> field(b, "paydate").compareTo(field(a, "paydate")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : page(rows, req)) {
            JSONObject item = obj("rn_max", field(row, "rn_max"), "total", total, "rn", field(row, "rn"), "car_no", field(row, "car_no"),
                    "in_ic", field(row, "in_ic"), "out_ic", field(row, "out_ic"), "paid_amt", field(row, "paid_amt"),
                    "car_class", field(row, "car_class"), "refund_amt", field(row, "refund_amt"));
            if (kind.equals("jajin")) {
                Json.put(item, "gubun", field(row, "pay_method"));
                Json.put(item, "esc_time", field(row, "work_date") + field(row, "out_time"));
                Json.put(item, "pay_time", field(row, "paydate"));
            } else {
                Json.put(item, "napbu_gubun", field(row, "pay_method"));
                Json.put(item, "minapil", field(row, "work_date"));
                Json.put(item, "minapilsi", field(row, "work_date") + field(row, "out_time"));
                Json.put(item, "paydate", field(row, "paydate"));
                Json.put(item, "input_type", field(row, "input_type"));
            }
            out.add(item);
        }
        return Json.arr(out);
    }

    // ------------------------------------------------------------------ auto payment

    private Object autoPay(Req req) {
        String ci = store.ci(req);
        switch (req.code()) {
            case "I": {
                if (store.one("cards", "user_ipin_ci", ci, "ECD_NO", req.get("card_no")) == null)
                    return "[{\"result\":\"fail\"}][{\"TRMNT_YN\":\"N\"}]";
                JSONObject autopay = store.one("autopays", "user_ipin_ci", ci, "car_no", req.get("car_no"));
                // a car already paid automatically: the request's TRMNT_YN "Y" agrees to end that
                // registration, and the answer's TRMNT_YN "Y" says it was ended for the new one
                boolean active = autopay != null && "N".equals(field(autopay, "TRMNT_YN"));
                if (active && !"Y".equals(req.get("TRMNT_YN")))
                    return "[{\"result\":\"data\"}][{\"TRMNT_YN\":\"N\"}]";
                if (autopay == null)
                    autopay = store.insert("autopays", obj("user_ipin_ci", ci, "car_no", req.get("car_no")));
                for (String key : new String[]{"card_no", "card_com", "user_name", "start_ymd", "end_ymd", "email", "email_yn"})
                    Json.put(autopay, key, req.get(key));
                Json.put(autopay, "TRMNT_YN", "N");
                return "[{\"result\":\"success\"}][{\"TRMNT_YN\":\"" + (active ? "Y" : "N") + "\"}]";
            }
            case "D": {
                int count = 0;
                // the cancelled rows' cars, "|"-joined
                for (String car : req.get("car_no").split("\\|")) {
                    JSONObject autopay = store.one("autopays", "user_ipin_ci", ci, "car_no", car);
                    if (autopay != null) {
                        Json.put(autopay, "TRMNT_YN", "Y");
                        Json.put(autopay, "end_ymd", Json.today());
                        count++;
                    }
                }
                JSONArray out = new JSONArray();
                out.put(obj("result", count > 0 ? "success" : "fail"));
                return out;
            }
            default: {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject autopay : store.find("autopays", "user_ipin_ci", ci))
                    if ((req.get("car_no").isEmpty() || field(autopay, "car_no").equals(req.get("car_no")))
                            && (req.get("card_no").isEmpty() || req.get("card_no").equals("ALL") || field(autopay, "card_no").equals(req.get("card_no"))))
                        rows.add(autopay);
                for (JSONObject autopay : rows) {
                    JSONObject card = store.one("cards", "ECD_NO", field(autopay, "card_no"));
                    Json.put(autopay, "card_com", field(card, "CARD_COM_NM"));
                }
                return Json.arr(page(rows, req, "card_com", "car_no", "card_no", "user_name", "email", "start_ymd", "end_ymd",
                        "email_yn", "TRMNT_YN"));
            }
        }
    }

    // ------------------------------------------------------------------ smart tolling

    private Object jajin(Req req) {
        String ci = store.ci(req);
        switch (req.code()) {
            case "JEGUBUN_GETREFUNDDATA": {
                long count = 0;
                for (JSONObject refund : store.table("refunds"))
                    if (!"Y".equals(field(refund, "applied")) && store.one("cars", "car_no", field(refund, "car_no"), "user_ipin_ci", ci) != null)
                        count++;
                return obj("CNT", count);
            }
            case "JEGUBUN_JAJINHUBULCARDPAY":
                return payByHipassCard(req, "jajin");
            case "JEGUBUN_GETJAJINPAIDLIST":
                return history(req, "jajin");
            default: {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject row : unpaid(ci, "jajin", carFilter(req)))
                    if (Json.between(field(row, "work_date"), req.get("fromdt"), req.get("todt")))
                        rows.add(row);
                return Json.arr(page(rows, req, UNPAID_FIELDS));
            }
        }
    }

    private Object jajinRegistration(Req req) {
        String ci = store.ci(req);
        String car = req.get("carno");
        JSONObject reg = store.one("jajin_regs", "user_ci", ci, "carno", car);
        switch (req.code()) {
            case "JAJIN_SELECTUSERAGCHK":
                return reg != null && "Y".equals(field(reg, "agreed")) ? ok() : result("1001", "자동납부 동의가 필요합니다.");
            case "JAJIN_SELECTUSERNULLCHK":
                // 1000: a member whose car has no agreed registration yet (the app then opens the
                // agreement page); once agreed the search goes on without it
                if (store.member(req) == null)
                    return result("9000", "회원 정보가 없습니다.");
                return reg == null || !"Y".equals(field(reg, "agreed")) ? ok() : result("1001", "");
            case "JAJIN_CARREG":
                if (reg == null)
                    store.insert("jajin_regs", obj("user_ci", ci, "carno", car, "CUST_NM", req.get("yejbname"), "agreed", "N",
                            "RGST_DATES", Json.today(), "RGST_TORD", store.next(), "AGRM_RGST_STAT_CD", "01"));
                return ok();
            case "JAJIN_EVENTCHECK":
                // 1000: the member has entered the event already; otherwise the app invites them
                return store.one("event_entries", "user_ipin_ci", ci, "event", "jajin") != null ? ok()
                        : result("1001", "");
            case "JAJIN_EVENTINSERT":
                store.insert("event_entries", obj("user_ipin_ci", ci, "event", "jajin"));
                return ok();
            case "JAJIN_SELECTAGRSTATELOG":
            case "JAJIN_SELECTAGRSTATE": {
                // the log lists every registration, the state only the agreements in force
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject registration : store.find("jajin_regs", "user_ci", ci))
                    if ((car.isEmpty() || field(registration, "carno").equals(car))
                            && (req.code().endsWith("LOG") || "Y".equals(field(registration, "agreed"))))
                        list.add(obj("CUST_VHNO", field(registration, "carno"), "CUST_NM", field(registration, "CUST_NM"), "RGST_DATES", field(registration, "RGST_DATES"),
                                "AGRM_RGST_STAT_CD", field(registration, "AGRM_RGST_STAT_CD"), "RGST_TORD", field(registration, "RGST_TORD")));
                return Json.arr(list);
            }
            case "JAJIN_DELAUTOAGR": {
                // @-joined cars with their registration numbers
                String[] cars = req.rows("carno"), tords = req.rows("rgst_tord");
                List<JSONObject> regs = new ArrayList<>();
                for (int i = 0; i < cars.length; i++) {
                    JSONObject registration = store.one("jajin_regs", "user_ci", ci, "carno", cars[i]);
                    if (registration == null || !field(registration, "RGST_TORD").equals(TollApi.at(tords, i)))
                        return result("9000", "등록 정보가 없습니다.");
                    regs.add(registration);
                }
                for (JSONObject registration : regs) {
                    Json.put(registration, "agreed", "N");
                    Json.put(registration, "AGRM_RGST_STAT_CD", "03");
                }
                return regs.isEmpty() ? result("9000", "등록 정보가 없습니다.") : ok();
            }
            default:
                return ok();
        }
    }

    /** Agreement given on the real-time tracking page. */
    void agreeJajin(String ci, String car, String name) {
        JSONObject reg = store.one("jajin_regs", "user_ci", ci, "carno", car);
        if (reg == null)
            reg = store.insert("jajin_regs", obj("user_ci", ci, "carno", car, "CUST_NM", name, "RGST_DATES", Json.today(),
                    "RGST_TORD", store.next()));
        Json.put(reg, "agreed", "Y");
        Json.put(reg, "AGRM_RGST_STAT_CD", "02");
    }

    // ------------------------------------------------------------------ unmanned lanes

    private Object manless(Req req) {
        String ci = store.ci(req);
        switch (req.code()) {
            case "JEGUBUN_MANLESS_HUBULNAPBU":
                return payByHipassCard(req, "manless");
            case "JEGUBUN_MANLESS_RESULT": {
                JSONArray out = new JSONArray();
                for (JSONObject car : store.find("cars", "user_ipin_ci", ci))
                    for (JSONObject row : store.find("unpaid", "kind", "manless", "car_no", field(car, "car_no"), "paid", "Y"))
                        if (Json.between(field(row, "paydate"), req.get("sdate"), req.get("edate")))
                            out.put(obj("WORK_DATE", field(row, "work_date"), "IN_IC_CODE", field(row, "in_ic_code"),
                                    "OUT_IC_CODE", field(row, "out_ic_code"), "IN_IC_NM", field(row, "in_ic"), "OUT_IC_NM", field(row, "out_ic"),
                                    "REQ_CUST_NAME", field(row, "user_name"), "CAR_NO", field(row, "car_no"), "CAR_CLASS", field(row, "car_class"),
                                    "MINAPILSI", field(row, "work_date") + field(row, "out_time"), "WILL_AMT", field(row, "paid_amt"),
                                    "COL_KIND", field(row, "pay_tid").isEmpty() ? "" : field(row, "pay_tid").substring(0, 1),
                                    "COL_KIND_NM", field(row, "pay_method"), "COL_DATE", field(row, "paydate")));
                return out;
            }
            default: {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject row : page(unpaid(ci, "manless", carFilter(req)), req))
                    list.add(obj("WORK_DATE", field(row, "work_date"), "SEQ_NO", field(row, "seq_no"), "WORK_NO", field(row, "work_no"),
                            "SER_NO", field(row, "ser_no"), "IN_IC_CODE", field(row, "in_ic_code"), "IN_IC_NAME", field(row, "in_ic"),
                            "OUT_IC_CODE", field(row, "out_ic_code"), "OUT_IC_NAME", field(row, "out_ic"),
                            "WILL_AMT", field(row, "col_will_amt"), "WILL_EXTRA_AMT", field(row, "col_extra_will_amt"),
                            "TOTAL_AMT", amount(row), "CAR_NO", field(row, "car_no"), "CAR_CLASS", field(row, "car_class"),
                            "BIZ_UNIT", field(row, "out_biz_unit"), "YYYYMMDD", field(row, "work_date"), "HHMISS", field(row, "out_time"),
                            "END_DATE", field(row, "end_date")));
                return ok("minaplist", list);
            }
        }
    }
}
