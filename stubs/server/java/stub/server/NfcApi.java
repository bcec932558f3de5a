// Stand-in for the app's backend: the EX prepaid (NFC) card. Its HTTP pages (card service, status,
// charge logs, charge payments and their cancels, refund bank list; every reply echoes jegubun) and
// the card server nfc/tcp/TcpClient talks to (fixed-width frames of nfc/protocol), which keeps
// the prepaid card balances.
package stub.server;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.HeaderCipher;

import static stub.server.Json.obj;
import static stub.server.Json.result;
import static stub.server.Json.field;

final class NfcApi {

    private final Store store;

    NfcApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> routes) {
        for (String page : new String[]{"nfc_card.jsp", "nfc_card_new.jsp", "nfc_Cancel.jsp", "nfc_credit_request.jsp",
                "nfc_UBPay_request.jsp", "bank_info_list.jsp", "nfclogger.jsp", "nfclogger_UBPay.jsp", "nfcUBPayStart2.jsp",
                "nfcUBPayNext.jsp"})
            routes.put(page, this::card);
    }

    private static JSONObject echo(Req req, JSONObject reply) {
        Json.put(reply, "jegubun", req.code());
        return reply;
    }

    /** A prepaid card (HP_CARD_KIND 1) of the data file. */
    private JSONObject prepaid(String cardNo) {
        return store.one("cards", "ECD_NO", cardNo, "HP_CARD_KIND", "1");
    }

    Object card(Req req) {
        String code = req.code();
        String ci = store.ci(req);
        JSONObject member = store.member(req);
        JSONObject card = prepaid(req.any("cardno", "ex_card_no"));
        switch (code) {
            case "JEGUBUN_INSERTCARDNFC":
            case "JEGUBUN_INSERTCARDNFC_CLPH": {
                String no = req.get("cardno");
                if (member == null)
                    return echo(req, result("9000", "회원 정보가 없습니다."));
                if (card != null && !field(card, "user_ipin_ci").isEmpty())
                    return echo(req, result("9000", "이미 등록된 카드입니다."));
                if (!no.startsWith("0040") || no.length() != 16)
                    return echo(req, result("9000", "EX 선불카드 번호가 아닙니다."));
                if (card == null)
                    card = store.insert("cards", obj("ECD_NO", no, "CARD_COM", "00E", "CARD_COM_NM", "EX선불카드", "HP_CARD_KIND", "1",
                            "CARD_STATE", "사용", "useyn", "Y", "VALID_TERM", "209912", "balance", 0));
                Json.put(card, "user_ipin_ci", ci);
                Json.put(card, "USER_KEY", field(member, "user_key"));
                Json.put(card, "membNm", req.get("membNm"));
                Json.put(card, "clphNo", req.get("clphNo1") + req.get("clphNo2") + req.get("clphNo3"));
                return echo(req, result("1000", "카드가 등록되었습니다."));
            }
            case "JEGUBUN_REQLOSTNFC":
            case "JEGUBUN_CANCELLOSTNFC":
                if (card == null || !field(card, "user_ipin_ci").equals(ci))
                    return echo(req, result("9000", "등록된 카드가 아닙니다."));
                boolean lost = code.equals("JEGUBUN_REQLOSTNFC");
                Json.put(card, "bl_yn", lost ? "Y" : "N");
                Json.put(card, "CARD_STATE", lost ? "정지" : "사용");
                return echo(req, result("1000", lost ? "분실 신고되었습니다." : "분실 신고가 해제되었습니다."));
            case "JEGUBUN_ACCOUNTAUTHNFC": // the app takes a reply holding "0000" for a confirmed holder
                return echo(req, TollApi.accountHolder(store, req.get("bankCd"), req.get("actno"), req.get("membNm"))
                        ? result("0000", "계좌가 확인되었습니다.") : result("9000", "예금주 정보가 일치하지 않습니다."));
            case "JEGUBUN_REQREFUNDNFC":
            case "JEGUBUN_CANCELREFUNDNFC": {
                if (card == null || !field(card, "user_ipin_ci").equals(ci))
                    return echo(req, result("9000", "등록된 카드가 아닙니다."));
                boolean request = code.equals("JEGUBUN_REQREFUNDNFC");
                if (request && Json.num(field(card, "balance")) <= 0)
                    return echo(req, result("9000", "환불할 잔액이 없습니다."));
                // refund status: 10 = requested (00 none, 20 refunded)
                if (!request && !"10".equals(field(card, "rfnd_cd")))
                    return echo(req, result("9000", "환불 신청 내역이 없습니다."));
                Json.put(card, "rfnd_cd", request ? "10" : "");
                Json.put(card, "rfnd_day", request ? Json.today() : "");
                Json.put(card, "rfnd_account", request ? req.get("bankCd") + "-" + req.get("actno") : "");
                return echo(req, result("1000", request ? "환불 신청되었습니다." : "환불 신청이 취소되었습니다."));
            }
            case "JEGUBUN_CORPEXCARDLIST": {
                List<String> nos = new ArrayList<>();
                for (JSONObject listed : store.find("cards", "HP_CARD_KIND", "1"))
                    if (field(listed, "ECD_NO").startsWith("0040") && (field(listed, "user_ipin_ci").equals(ci)
                            || (!req.get("biz_no").isEmpty() && field(listed, "biz_no").equals(req.get("biz_no")))))
                        nos.add(field(listed, "ECD_NO"));
                return echo(req, result("1000", Json.OK_MSG, "cardnos", String.join("_", nos)));
            }
            case "JEGUBUN_NFCEXCARDSTAT": {
                List<String> bl = new ArrayList<>(), rf = new ArrayList<>(), days = new ArrayList<>();
                String[] nos = req.get("cardno").split("_");
                for (String no : nos) {
                    JSONObject prepaidCard = prepaid(no);
                    if (prepaidCard == null)
                        return echo(req, result("9000", "카드 정보가 없습니다."));
                    bl.add(field(prepaidCard, "bl_yn").isEmpty() ? "N" : field(prepaidCard, "bl_yn"));
                    rf.add(field(prepaidCard, "rfnd_cd").isEmpty() ? "00" : field(prepaidCard, "rfnd_cd"));
                    days.add(field(prepaidCard, "rfnd_day").isEmpty() ? "0" : field(prepaidCard, "rfnd_day"));
                }
                return echo(req, result("1000", Json.OK_MSG, "cardno", req.get("cardno"), "bl_yn", String.join("_", bl),
                        "rfnd_cd", String.join("_", rf), "rfnd_day", String.join("_", days)));
            }
            case "JEGUBUN_BANKINFOLIST": {
                List<JSONObject> banks = new ArrayList<>();
                for (JSONObject bank : store.table("banks"))
                    banks.add(obj("code", field(bank, "code"), "value", field(bank, "name")));
                return echo(req, result("1000", Json.OK_MSG, "bankList", banks));
            }
            default:
                return charge(req, code, ci);
        }
    }

    /**
     * Charge payments: a paid charge waits in nfc_charges (status PAID) until the card has been
     * loaded over TCP and the app logs its end; the logger lists the waiting ones for recovery.
     */
    private Object charge(Req req, String code, String ci) {
        String tid = req.any("tid", "LGD_TID");
        JSONObject charge = tid.isEmpty() ? null : store.one("nfc_charges", "tid", tid);
        if (code.startsWith("JEGUBUN_NFCSELECTLOGGER")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject paid : store.find("nfc_charges", "ipin_ci", ci, "status", "PAID"))
                if (tid.isEmpty() || field(paid, "tid").equals(tid))
                    list.add(Json.pick(paid, "charge_amount", "interface_code", "imei", "tid", "auth_no", "ex_card_no"));
            return echo(req, result("1000", Json.OK_MSG, "chargelist", list));
        }
        if (code.startsWith("JEGUBUN_NFCINSERTLOGEND") || code.startsWith("JEGUBUN_NFCENDMISSING")) {
            if (charge == null)
                return echo(req, result("9000", "충전 정보가 없습니다."));
            Json.put(charge, "status", "DONE");
            Json.put(charge, "ex_card_afterremained", req.get("ex_card_afterremained"));
            return echo(req, result("1000", Json.OK_MSG));
        }
        if (code.equals("JEGUBUN_NFCCREDITNAPBU") || code.equals("JEGUBUN_NFCBANKINGNAPBU")) {
            long amount = req.num("price") > 0 ? req.num("price") : req.num("col_will_amt");
            if (amount <= 0)
                return echo(req, result("9000", Req.urlEncode("결제 금액이 없습니다.")));
            String newTid = "N" + store.next();
            store.insert("nfc_charges", obj("tid", newTid, "ipin_ci", ci, "charge_amount", amount,
                    "interface_code", code.equals("JEGUBUN_NFCCREDITNAPBU") ? "SP01" : "SP02", "imei", req.get("imei"),
                    "auth_no", store.next(), "ex_card_no", req.get("ex_card_no"), "status", "PAID"));
            return echo(req, result("1000", Req.urlEncode("결제가 완료되었습니다."), "tid", newTid));
        }
        if (req.path.equals("nfcUBPayStart2.jsp")) {
            String trace = "U" + store.next();
            store.insert("nfc_charges", obj("tid", trace, "ipin_ci", ci, "charge_amount", req.get("charge_amount"),
                    "interface_code", "UB01", "imei", req.get("imei"), "ex_card_no", req.get("ex_card_no"), "status", "WAIT"));
            return obj("msgseq", store.next(), "trace_no", trace, "result_msg", "", "site_rtn_url", "/nfcUBPayNext.jsp");
        }
        if (req.path.equals("nfcUBPayNext.jsp")) {
            JSONObject waiting = store.one("nfc_charges", "tid", req.any("trace_no", "return_parameter"), "status", "WAIT");
            if (waiting == null)
                return result("9000", "결제 요청 정보가 없습니다.");
            Json.put(waiting, "status", "PAID");
            Json.put(waiting, "auth_no", req.any("app_no", "auth_no"));
            // from here on the charge goes by UBPay's own transaction id (ub_tid), as the app keeps it
            if (!req.get("tid").isEmpty())
                Json.put(waiting, "tid", req.get("tid"));
            return result("1000", Json.OK_MSG, "tid", field(waiting, "tid"));
        }
        if (code.contains("CANCEL")) {
            if (charge == null)
                return echo(req, result("9999", "결제 정보가 없습니다."));
            if ("CANCELLED".equals(field(charge, "status")))
                return echo(req, result("9000", "이미 취소된 결제건으로 취소할 수 없습니다. "));
            if ("DONE".equals(field(charge, "status")))
                return echo(req, result("9999", "충전이 완료된 결제건은 취소할 수 없습니다."));
            Json.put(charge, "status", "CANCELLED");
            return echo(req, result("9000", "결제가 취소되었습니다."));
        }
        return echo(req, result("1000", Json.OK_MSG));
    }

    // ====================================================================== TCP card server

    /**
     * Frames: a 74-byte header (lengths, transaction id, terminal code at 40..44, card code at
     * 44..48, ...), a 43-byte trailer whose last two bytes carry the result (or a count), then the
     * body. The app sends each frame through HeaderCipher.decrypt and reads each reply through
     * HeaderCipher.encrypt, so this side does the opposite.
     */
    static final class CardServer implements Runnable {
        private static final int HEADER = 74, TRAILER = 43;

        private final Store store;
        private final ServerSocket socket;

        CardServer(Store store, int port) throws IOException {
            this.store = store;
            this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(this, "stub-nfc-card-server");
            thread.setDaemon(true);
            thread.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    client.setSoTimeout(2000);
                    byte[] request = HeaderCipher.encrypt(read(client.getInputStream()));
                    byte[] reply;
                    synchronized (store) {
                        reply = answer(request);
                    }
                    OutputStream out = client.getOutputStream();
                    out.write(HeaderCipher.decrypt(reply));
                    out.flush();
                } catch (IOException | RuntimeException e) {
                    if (!socket.isClosed())
                        e.printStackTrace();
                }
            }
        }

        /** Reads until the frame's own total length (bytes 0..4) has arrived, or the sender pauses. */
        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            try {
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                    byte[] plain = HeaderCipher.encrypt(buf.toByteArray());
                    if (plain.length >= HEADER && plain.length >= Json.num(text(plain, 0, 4)))
                        break;
                }
            } catch (SocketTimeoutException ignored) {
            }
            return buf.toByteArray();
        }

        private static String text(byte[] bytes, int from, int to) {
            if (from >= bytes.length)
                return "";
            return new String(bytes, from, Math.min(to, bytes.length) - from, StubServer.EUC_KR);
        }

        static String left(String value, int width) {
            StringBuilder sb = new StringBuilder(value.length() > width ? value.substring(0, width) : value);
            while (sb.length() < width)
                sb.append(' ');
            return sb.toString();
        }

        static String zeros(long number, int width) {
            String digits = String.valueOf(Math.max(0, number));
            while (digits.length() < width)
                digits = "0" + digits;
            return digits.length() > width ? digits.substring(digits.length() - width) : digits;
        }

        byte[] answer(byte[] request) {
            String terminal = text(request, 40, 44);
            String code = text(request, 44, 48);
            byte[] body = request.length > HEADER + TRAILER ? java.util.Arrays.copyOfRange(request, HEADER + TRAILER, request.length) : new byte[0];
            String cardNo = text(body, 0, 16).trim();
            int result = 1;
            String out;
            switch (terminal + "/" + code) {
                case "3010/0010": // fee rate of a refund: "         5" + card
                    out = left("", 11) + "000.00" + left("", 6) + "0";
                    break;
                case "3070/0010": { // refund banks: 10-byte code + 30-byte name
                    StringBuilder sb = new StringBuilder();
                    for (JSONObject bank : store.table("banks"))
                        sb.append(left(field(bank, "code"), 10)).append(pad(field(bank, "name"), 30));
                    out = sb.toString();
                    break;
                }
                case "3080/0010": { // account holder check: account 10, password 20, pin 48
                    String account = text(body, 0, 10).trim();
                    out = store.one("accounts", "account_no", account) != null ? "0" : "1";
                    break;
                }
                case "3050/0010": { // card user
                    JSONObject card = card(cardNo);
                    out = "00" + left(cardNo, 16) + left(field(card, "VALID_TERM"), 8) + left(Json.today(), 8) + left(field(card, "USER_KEY"), 16)
                            + left(field(card, "clphNo"), 11);
                    break;
                }
                case "3040/0110": { // charge init: card 16, amount 10, event amount 10, ...
                    JSONObject card = card(cardNo);
                    long amount = Json.num(text(body, 16, 26).trim());
                    long balance = card == null ? 0 : Json.num(field(card, "balance"));
                    if (card == null || "Y".equals(field(card, "bl_yn")) || amount <= 0) {
                        out = "1";
                        break;
                    }
                    String approval = zeros(Json.num(store.next()), 10);
                    store.insert("nfc_loads", obj("approval", approval, "card", cardNo, "amount", amount, "before", balance,
                            "status", "INIT", "rateCode", text(body, 143, 145), "memo1", text(body, 145, 160)));
                    out = "0" + approval + sign(cardNo, approval) + Json.now().substring(6, 14);
                    break;
                }
                case "3040/0030": { // charge finish: card 16, charge 10, prev 10, approval 10
                    String approval = text(body, 36, 46).trim();
                    JSONObject load = store.one("nfc_loads", "approval", zeros(Json.num(approval), 10), "status", "INIT");
                    if (load == null) {
                        out = "1";
                        break;
                    }
                    JSONObject card = card(field(load, "card"));
                    long after = Json.num(field(load, "before")) + Json.num(field(load, "amount"));
                    Json.put(card, "balance", after);
                    Json.put(load, "status", "DONE");
                    Json.put(load, "date", Json.now());
                    out = "0" + field(load, "approval") + Json.now().substring(6, 14);
                    break;
                }
                case "3060/0016": { // last charge of the card, for its cancel
                    JSONObject load = lastLoad(cardNo);
                    if (load == null) {
                        out = "1";
                        break;
                    }
                    out = "0" + zeros(Json.num(field(load, "amount")), 10) + left(field(load, "date"), 13) + left(field(load, "rateCode"), 2)
                            + left(field(load, "memo1"), 15) + left(cardNo, 20) + "001" + left("EX선불", 20) + "000" + left(field(load, "approval"), 12);
                    break;
                }
                case "3060/0040": { // charge cancel init: card 16, amount 10, ...
                    JSONObject load = lastLoad(cardNo);
                    if (load == null || Json.num(field(card(cardNo), "balance")) < Json.num(field(load, "amount"))) {
                        out = "1";
                        break;
                    }
                    Json.put(load, "status", "CANCELLING");
                    String first = cardNo.length() >= 10 ? cardNo.substring(cardNo.length() - 10) : left(cardNo, 10);
                    Json.put(load, "cancel_key", first);
                    out = "0" + left("", 200) + first + sign(cardNo, field(load, "approval")) + Json.now().substring(6, 14);
                    break;
                }
                case "3060/0050": { // charge cancel finish: the 10-byte key is echoed
                    String key = text(body, 0, 10);
                    JSONObject load = store.one("nfc_loads", "cancel_key", key, "status", "CANCELLING");
                    if (load == null) {
                        out = "1";
                        break;
                    }
                    JSONObject card = card(field(load, "card"));
                    Json.put(card, "balance", Json.num(field(card, "balance")) - Json.num(field(load, "amount")));
                    Json.put(load, "status", "CANCELLED");
                    out = key;
                    break;
                }
                case "3030/0011": { // refund event inquiry: code 2, count 10, message 100
                    out = "00" + zeros(0, 10) + pad("환불 대상 거래가 없습니다.", 100);
                    break;
                }
                case "3030/0030":
                    out = "";
                    break;
                case "3160/0010": { // card use info: date 8, amount 10, balance 10, code 10, 20 spare
                    StringBuilder sb = new StringBuilder();
                    for (JSONObject load : store.find("nfc_loads", "card", cardNo))
                        if (!"INIT".equals(field(load, "status")))
                            sb.append(left(field(load, "date"), 8)).append(left(field(load, "amount"), 10))
                                    .append(left(String.valueOf(Json.num(field(load, "before")) + Json.num(field(load, "amount"))), 10))
                                    .append(left("CANCELLED".equals(field(load, "status")) ? "CANCEL" : "CHARGE", 10)).append(left("", 20));
                    out = sb.toString();
                    break;
                }
                case "3180/0010": { // unpaid tolls of the car (the 16-byte id): count 10, amount 10, as the screen shows them
                    String car = text(body, 0, 16).trim();
                    long amount = 0;
                    int count = 0;
                    for (JSONObject unpaid : store.find("unpaid", "kind", "minap", "car_no", car, "paid", "N")) {
                        amount += PayApi.amount(unpaid);
                        count++;
                    }
                    out = "0" + zeros(count, 10) + zeros(amount, 10);
                    break;
                }
                case "3180/0030": // payment request: 0 = accepted
                    out = "0" + zeros(0, 10);
                    break;
                case "3180/0050": { // payment init: car 16, card 16 (sent as the count), total 10, the card's fields (its number at 62)
                    JSONObject card = card(text(body, 16, 32));
                    if (card == null || !text(body, 62, 78).equals(field(card, "ECD_NO"))) {
                        out = "1";
                        break;
                    }
                    String napbuId = zeros(Json.num(store.next()), 10);
                    store.insert("nfc_napbus", obj("napbu_id", napbuId, "car_no", cardNo, "card", field(card, "ECD_NO")));
                    String term = field(card, "VALID_TERM"); // (YY)YYMM; the reply carries the expiry as yyyyMMdd
                    out = "0" + napbuId + sign(cardNo, "napbu") + zeros(0, 8) + "0001"
                            + zeros(Json.num(field(card, "balance")), 6) + "20" + term.substring(term.length() - 4) + "31";
                    break;
                }
                case "3180/0070": { // payment finish: the paid items of the car leave the unpaid list
                    String napbuId = text(body, 16, 26);
                    long paid = 0;
                    int count = 0;
                    JSONObject napbu = store.one("nfc_napbus", "napbu_id", napbuId.trim());
                    JSONObject card = napbu == null ? null : card(field(napbu, "card"));
                    for (JSONObject unpaid : store.find("unpaid", "kind", "minap", "car_no", field(napbu, "car_no"), "paid", "N"))
                        if (card != null) {
                            paid += PayApi.amount(unpaid);
                            count++;
                            Json.put(unpaid, "paid", "Y");
                            Json.put(unpaid, "napbu_id", field(napbu, "napbu_id"));
                            Json.put(unpaid, "pay_method", "EX선불카드");
                            Json.put(unpaid, "paydate", Json.now());
                            Json.put(unpaid, "paid_amt", PayApi.amount(unpaid));
                            Json.put(unpaid, "refund_amt", 0);
                        }
                    if (card != null) {
                        Json.put(card, "balance", Json.num(field(card, "balance")) - paid);
                        Json.put(napbu, "status", "PAID");
                        Json.put(napbu, "paid", paid);
                        Json.put(napbu, "date", Json.today());
                    }
                    out = "0" + left(napbuId, 10) + zeros(paid, 8) + zeros(count, 4) + zeros(0, 8) + "00" + Json.today()
                            + "01" + Json.now().substring(6, 14);
                    break;
                }
                case "3190/0010": { // the car's last payment by the card (car 16, "01", card 16) as one 81-byte item; the count is the result
                    JSONObject napbu = null;
                    for (JSONObject each : store.find("nfc_napbus", "car_no", cardNo, "card", text(body, 18, 34).trim(), "status", "PAID"))
                        napbu = each;
                    result = napbu == null ? 0 : 1;
                    out = napbu == null ? "" : "1" + left("EXCARD", 8) + "0000" + "0000" + field(napbu, "date") + "01" + left("", 12)
                            + zeros(Json.num(field(napbu, "paid")), 8) + left("MINAP", 8) + left(field(napbu, "napbu_id"), 26);
                    break;
                }
                case "3190/0050": { // cancel init: the card (22..38) and its last payment; the card's balance and expiry as in the payment init
                    JSONObject card = card(text(body, 22, 38));
                    JSONObject napbu = null;
                    for (JSONObject each : store.find("nfc_napbus", "card", field(card, "ECD_NO"), "status", "PAID"))
                        napbu = each;
                    if (card == null || napbu == null) {
                        out = "1";
                        break;
                    }
                    Json.put(napbu, "status", "CANCELLING");
                    String term = field(card, "VALID_TERM");
                    out = "0" + field(napbu, "napbu_id") + sign(field(card, "ECD_NO"), "cancel") + zeros(0, 8) + "01"
                            + zeros(Json.num(field(card, "balance")), 6) + "20" + term.substring(term.length() - 4) + "31";
                    break;
                }
                case "3190/0070": { // cancel finish (the id first): the payment's items are unpaid again, the card gets its amount back
                    JSONObject napbu = store.one("nfc_napbus", "napbu_id", text(body, 0, 10).trim(), "status", "CANCELLING");
                    if (napbu == null) {
                        out = "1";
                        break;
                    }
                    List<JSONObject> items = store.find("unpaid", "napbu_id", field(napbu, "napbu_id"), "paid", "Y");
                    for (JSONObject unpaid : items)
                        Json.put(unpaid, "paid", "N");
                    JSONObject card = card(field(napbu, "card"));
                    long paid = Json.num(field(napbu, "paid"));
                    Json.put(card, "balance", Json.num(field(card, "balance")) + paid);
                    Json.put(napbu, "status", "CANCELLED");
                    out = "0" + field(napbu, "napbu_id") + zeros(paid, 8) + zeros(items.size(), 4) + zeros(paid, 8) + "00" + Json.today()
                            + "01" + Json.now().substring(6, 14);
                    break;
                }
                case "3190/0030": // cancel request (the id last): accepted once the payment is cancelled
                    out = "0" + (store.one("nfc_napbus", "napbu_id", text(body, body.length - 10, body.length).trim(), "status", "CANCELLED") == null ? "1" : "0")
                            + zeros(0, 10);
                    break;
                default:
                    result = 0;
                    out = "";
            }
            byte[] reply = out.getBytes(StubServer.EUC_KR);
            String header = zeros(HEADER + TRAILER + reply.length, 4) + zeros(reply.length, 4)
                    + text(request, 8, 40) + terminal + code + Json.now() + "0000" + "RA000000";
            String trailer = left(text(request, HEADER, HEADER + TRAILER - 2), TRAILER - 2) + zeros(result, 2);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            byte[] head = header.getBytes(StubServer.EUC_KR);
            byte[] tail = trailer.getBytes(StubServer.EUC_KR);
            frame.write(head, 0, head.length);
            frame.write(tail, 0, tail.length);
            frame.write(reply, 0, reply.length);
            return frame.toByteArray();
        }

        private JSONObject card(String cardNo) {
            return store.one("cards", "ECD_NO", cardNo.trim(), "HP_CARD_KIND", "1");
        }

        private JSONObject lastLoad(String cardNo) {
            JSONObject last = null;
            for (JSONObject load : store.find("nfc_loads", "card", cardNo, "status", "DONE"))
                last = load;
            return last;
        }

        /** 16 hex chars standing for the load key the card checks. */
        private static String sign(String card, String approval) {
            return String.format("%016X", (card + approval).hashCode() & 0xFFFFFFFFL);
        }

        /** Pads to a width in EUC-KR bytes (Korean text takes two bytes a char). */
        private static String pad(String value, int bytes) {
            StringBuilder sb = new StringBuilder(value);
            while (sb.toString().getBytes(StubServer.EUC_KR).length < bytes)
                sb.append(' ');
            return sb.toString();
        }
    }
}
