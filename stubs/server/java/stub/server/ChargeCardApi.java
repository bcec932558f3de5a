// Stand-in for the app's backend: chargeCard.jsp, the mobile prepaid charge card. Terms, password,
// application and its history, card registration, linked account (1-won and ARS checks), charges,
// auto-charge, use history, payment cancel, balance refund, termination, loss and reissue. Every
// reply is {"SUCCESS": "true"|"false", "MSG": ..., "ROW": n, "LIST": [...]}.
package stub.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.Json.obj;
import static stub.server.Json.field;
import static stub.server.Json.success;

final class ChargeCardApi {

    static final String[] CARD_FIELDS = {"CARD_NO", "CARD_STAT", "CARD_STAT_CD", "BASE_BALN", "LSTTM_TR_AFT_BALN", "REISSUE",
            "A_CARD_APLCT_YN", "A_CARD_ISSU_RQST_CNT", "B_CARD_APLCT_YN", "B_CARD_ISSU_RQST_CNT", "AB_TYPE",
            "ATMT_CHRGG_ACNT_BANK", "ATMT_CHRGG_ACNT_BANK_CD", "ATMT_CHRGG_AMT", "ATMT_CHRGG_BANK_ACCNT_NO",
            "ATMT_CHRGG_CARD_YN", "BL_CD", "BL_STAT", "BL_YN", "BL_RGST_DTTM", "CARD_APLCT_DTTM", "CARD_APLCT_DATES",
            "CARD_ISSU_PRGS_YN", "CHARGE_TYPE", "DEFAULT_ADDR", "DETAILS_ADDR", "MINAP_STAT_YN", "MINAP_AMT", "ODL_CARD_BALN",
            "ODL_CARD_NO", "RESU_DATE", "UPBEONHO", "POST_COST_AMT", "REFUND_STAT_YN", "RESU_STAT_YN", "SALE_FEE_AMT",
            "RLNM_CRTFN_CI", "CAR_NO"};

    static final String[] HISTORY_FIELDS = {"SUBJECT", "DATES", "ATM", "AMT", "TYPE", "FADJ", "SEQ", "P_AMT", "P_MID", "P_TID",
            "P_CANCLE_URL", "P_OID", "FADJ_DATES", "CORRECT_AMT", "CHARGE_TYPE", "CHRGG_TYPE", "CARD_NO", "KEYDATE",
            "CRGW_CLSS_CD", "TR_BEF_CARD_BALN", "ASK_DATES", "CHRGG_CNCL_YN", "NTPD_PASS_FARE", "CHRGG_CNCL_AMT",
            "EXIT_TOLOF_NM", "CHRGG_CNCL_DTTM", "MNRC_AMT", "ENRC_TOLOF_NM"};

    private static final int MAX_PASSWORD_FAILS = 5;

    private final Store store;

    ChargeCardApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("chargeCard.jsp", this::handle);
    }

    private static JSONObject fail(String msg, Object... kv) {
        return success(false, msg, kv);
    }

    private static JSONObject done(Object... kv) {
        return success(true, Json.OK_MSG, kv);
    }

    private static JSONObject list(List<JSONObject> rows, Object... kv) {
        JSONObject o = success(true, "", kv);
        Json.put(o, "ROW", rows.size());
        Json.put(o, "LIST", rows);
        return o;
    }

    /** The member's charge-card settings (terms, password, phone, device). */
    private JSONObject user(Req r) {
        JSONObject m = store.member(r);
        if (m == null)
            return null;
        JSONObject u = store.one("cc_users", "CI", field(m, "user_ipin_ci"));
        if (u == null)
            u = store.insert("cc_users", obj("CI", field(m, "user_ipin_ci"), "TERMS", "N", "PAY_TERMS", "N", "PSWD", "",
                    "FAIL_COUNT", 0, "PHONE_NO", field(m, "tel"), "USER_NM", field(m, "user_name")));
        return u;
    }

    private JSONObject card(Req r) {
        return store.one("chargecards", "CARD_NO", r.get("CARD_NO"));
    }

    /** Balance change with a history line; CHRGG_TYPE 0 = charged by the member (1 = auto-charge). */
    private JSONObject history(JSONObject card, String type, String subject, long amount, String chargeType) {
        long before = Json.num(field(card, "LSTTM_TR_AFT_BALN"));
        long after = type.equals("PAY") || type.equals("CANCLE") ? before - amount : before + amount;
        Json.put(card, "LSTTM_TR_AFT_BALN", after);
        String now = Json.now();
        // DATES as the app shows it and reads it back (yyyy-MM-dd HH:mm:ss); MNRC_AMT: the amount charged
        return store.insert("cc_history", obj("CARD_NO", field(card, "CARD_NO"), "KEYDATE", now.substring(0, 8), "SEQ", store.next(),
                "TYPE", type, "SUBJECT", subject, "DATES", Json.format("yyyy-MM-dd HH:mm:ss", 0), "AMT", amount, "MNRC_AMT", amount, "ATM", after, "TR_BEF_CARD_BALN", before,
                "CHARGE_TYPE", chargeType, "CHRGG_TYPE", "0", "CHRGG_CNCL_YN", "N", "CHRGG_CNCL_AMT", 0, "FADJ", "",
                "P_AMT", amount, "P_TID", chargeType.equals("CARD") ? "P" + store.next() : ""));
    }

    /** A charge paid on the card payment page (mx_start_ChargeCard.jsp); answers the approval. */
    JSONObject chargeByCard(String cardNo, long amount) {
        JSONObject card = store.one("chargecards", "CARD_NO", cardNo);
        if (card == null || amount <= 0 || !"00".equals(field(card, "BL_CD")))
            return null;
        return history(card, "CHARGE", "카드충전", amount, "CARD");
    }

    Object handle(Req r) {
        String fun = r.get("FUN_CASE");
        JSONObject u = user(r);
        JSONObject card = card(r);
        String ci = u == null ? "" : field(u, "CI");
        switch (fun) {
            // ------------------------------------------------------------ member settings
            case "chargeCardLoginDevice":
                if (u == null)
                    return fail("회원 정보가 없습니다.", "result", "false");
                Json.put(u, "DEVICE_ID", r.get("DEVICE_ID"));
                Json.put(u, "OS_CD", r.get("OS_CD"));
                return done("result", "true");
            case "chargeCardTermsCheck":
                return u != null && "Y".equals(field(u, "TERMS")) ? done() : fail("약관 동의가 필요합니다.");
            case "chargeCardTermsUpdate":
                if (u == null)
                    return fail("회원 정보가 없습니다.");
                Json.put(u, "TERMS", "Y");
                Json.put(u, "CHOOSE_TERMS", r.get("CHOOSE_TERMS"));
                Json.put(u, "DEVICE_ID", r.get("DEVICE_ID"));
                return done();
            case "chargeCardPayTermsUpdate":
                if (u == null)
                    return fail("회원 정보가 없습니다.");
                Json.put(u, "PAY_TERMS", "Y");
                return done();
            case "chargeCardPassUseCheck":
                return u != null && !field(u, "PSWD").isEmpty() ? done() : fail("비밀번호가 등록되지 않았습니다.");
            case "chargeCardPassRegist":
                if (u == null || r.get("CHRGG_PSWD").length() < 4)
                    return fail("비밀번호를 등록할 수 없습니다.");
                Json.put(u, "PSWD", r.get("CHRGG_PSWD"));
                Json.put(u, "FAIL_COUNT", 0);
                return done();
            case "chargeCardPassAuth": {
                if (u == null)
                    return fail("회원 정보가 없습니다.", "FAIL_COUNT", 0);
                long fails = Json.num(field(u, "FAIL_COUNT"));
                if (fails >= MAX_PASSWORD_FAILS)
                    return fail("비밀번호 오류 횟수를 초과했습니다.", "FAIL_COUNT", fails);
                if (!field(u, "PSWD").equals(r.get("CHRGG_PSWD"))) {
                    Json.put(u, "FAIL_COUNT", fails + 1);
                    return fail("비밀번호가 일치하지 않습니다.", "FAIL_COUNT", fails + 1);
                }
                Json.put(u, "FAIL_COUNT", 0);
                return done("FAIL_COUNT", 0);
            }
            case "chargeCardUserInfo":
                return u == null ? fail("회원 정보가 없습니다.") : done("PHONE_NO", field(u, "PHONE_NO"));
            case "chargeCardCodeList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject b : store.table("banks"))
                    rows.add(obj("CD", field(b, "code"), "CD_NM", field(b, "name"), "USE_YN", "Y"));
                return list(rows);
            }

            // ------------------------------------------------------------ cards
            case "chargeCardCardInfoList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : store.find("chargecards", "RLNM_CRTFN_CI", ci))
                    if (!"해지".equals(field(c, "CARD_STAT")))
                        rows.add(cardRow(c));
                boolean resumed = false;
                for (JSONObject c : rows)
                    resumed |= "Y".equals(field(c, "RESU_STAT_YN"));
                return list(rows, "RESU_STAT_YN", resumed ? "Y" : "N");
            }
            case "chargeCardCardInfoCheck": {
                // a card issued to the member and not yet registered
                JSONObject issued = store.one("cc_issued", "CARD_NO", r.get("CARD_NO"), "CI", ci);
                List<JSONObject> rows = new ArrayList<>();
                if (issued != null && card == null) {
                    // CARD_STAT_CD 10: issued, not registered yet; REISSUE: it replaces ODL_CARD_NO, whose balance moves over
                    JSONObject old = store.one("chargecards", "CARD_NO", field(issued, "ODL_CARD_NO"));
                    rows.add(obj("CARD_NO", field(issued, "CARD_NO"), "LSTTM_TR_AFT_BALN", field(issued, "BALANCE"),
                            "AB_TYPE", field(issued, "AB_TYPE"), "CARD_STAT_CD", "10", "REISSUE", old != null,
                            "ODL_CARD_NO", field(issued, "ODL_CARD_NO"), "ODL_CARD_BALN", old == null ? 0 : Json.num(field(old, "LSTTM_TR_AFT_BALN"))));
                } else if (card != null && field(card, "RLNM_CRTFN_CI").equals(ci))
                    rows.add(Json.pick(card, "CARD_NO", "CARD_STAT_CD", "REISSUE")); // the member's card, registered already
                // no row (ROW 0): a number issued to nobody, or to another member
                return list(rows);
            }
            case "chargeCardCardInfoUpdate": {
                JSONObject issued = store.one("cc_issued", "CARD_NO", r.get("CARD_NO"), "CI", ci);
                if (issued == null || card != null)
                    return fail("등록할 수 없는 카드번호입니다.");
                long balance = Json.num(field(issued, "BALANCE"));
                String oldNo = r.get("ODL_CARD_NO").isEmpty() ? field(issued, "ODL_CARD_NO") : r.get("ODL_CARD_NO");
                JSONObject old = oldNo.isEmpty() ? null : store.one("chargecards", "CARD_NO", oldNo);
                boolean reissue = "true".equals(r.get("REISSUE")) || "Y".equals(r.get("REISSUE"));
                if (reissue && old != null) {
                    // the old card's balance moves to the reissued card
                    balance += Json.num(field(old, "LSTTM_TR_AFT_BALN"));
                    Json.put(old, "CARD_STAT", "해지");
                    Json.put(old, "LSTTM_TR_AFT_BALN", 0);
                }
                JSONObject added = store.insert("chargecards", obj("CARD_NO", r.get("CARD_NO"), "RLNM_CRTFN_CI", ci, "CARD_STAT", "정상",
                        "CARD_STAT_CD", "01", "BASE_BALN", 0, "LSTTM_TR_AFT_BALN", balance, "AB_TYPE", field(issued, "AB_TYPE"),
                        "BL_CD", "00", "BL_YN", "N", "BL_STAT", "", "REISSUE", reissue ? "Y" : "N", "ODL_CARD_NO", oldNo,
                        "ODL_CARD_BALN", r.get("ODL_CARD_BALN"), "CLSS_CD", r.get("CLSS_CD"), "ATMT_CHRGG_CARD_YN", "N",
                        "MINAP_STAT_YN", "N", "MINAP_AMT", 0, "REFUND_STAT_YN", "N", "RESU_STAT_YN", "N"));
                if (reissue && old != null)
                    for (String k : new String[]{"ATMT_CHRGG_ACNT_BANK_CD", "ATMT_CHRGG_ACNT_BANK", "ATMT_CHRGG_BANK_ACCNT_NO"})
                        Json.put(added, k, field(old, k));
                store.remove("cc_issued", issued);
                return done();
            }

            // ------------------------------------------------------------ applications
            case "chargeCardFirstSignCheck":
                return store.find("cc_apps", "CI", ci).isEmpty() ? done() : fail("이전 신청 내역이 있습니다.");
            case "chargeCardSignInfoSave": {
                if (u == null)
                    return fail("회원 정보가 없습니다.");
                long a = Json.num(r.get("A_COUNT")), b = Json.num(r.get("B_COUNT"));
                if (a + b <= 0)
                    return fail("신청 수량을 선택해 주십시오.");
                store.insert("cc_apps", obj("CI", ci, "CARD_APLCT_DTTM", Json.now(), "CARD_APLCT_DATES", Json.today(),
                        "USER_NM", r.get("USER_NM"), "USER_ID", r.get("USER_ID"), "A_CARD_ISSU_RQST_CNT", a,
                        "B_CARD_ISSU_RQST_CNT", b, "A_CARD_APLCT_YN", a > 0 ? "Y" : "N", "B_CARD_APLCT_YN", b > 0 ? "Y" : "N",
                        "UPBEONHO", r.get("POST_NUM"), "DEFAULT_ADDR", r.get("ADDRESS"), "DETAILS_ADDR", r.get("ADDRESS_DETAIL"),
                        "PHONE_NO", r.get("PHONE_NO"), "FIRST_SIGN", r.get("FIRST_SIGN"), "CARD_ISSU_PRGS_YN", "N",
                        "CARD_STAT", "신청", "CARD_NO", "", "CAR_NO", field(store.one("cars", "user_ipin_ci", ci, "daepyo", "Y"), "car_no"),
                        "POST_COST_AMT", 0, "SALE_FEE_AMT", 0));
                return done();
            }
            case "chargeCardSignInfoUpdate": {
                JSONObject app = store.one("cc_apps", "CI", ci, "CARD_APLCT_DTTM", r.get("CARD_APLCT_DTTM"));
                if (app == null || "Y".equals(field(app, "CARD_ISSU_PRGS_YN")))
                    return fail("변경할 수 없는 신청입니다.");
                Json.put(app, "UPBEONHO", r.get("POST_NUM"));
                Json.put(app, "DEFAULT_ADDR", r.get("ADDRESS"));
                Json.put(app, "DETAILS_ADDR", r.get("ADDRESS_DETAIL"));
                return done();
            }
            case "chargeCardSignHistList": {
                List<JSONObject> rows = new ArrayList<>();
                long a = 0, b = 0;
                for (JSONObject app : store.find("cc_apps", "CI", ci)) {
                    rows.add(cardRow(app));
                    if (!"취소".equals(field(app, "CARD_STAT"))) {
                        a += Json.num(field(app, "A_CARD_ISSU_RQST_CNT"));
                        b += Json.num(field(app, "B_CARD_ISSU_RQST_CNT"));
                    }
                }
                // the newest application first
                rows.sort((x, y) -> field(y, "CARD_APLCT_DTTM").compareTo(field(x, "CARD_APLCT_DTTM")));
                return list(rows, "A_CARD_ISSU_RQST_CNT", a, "B_CARD_ISSU_RQST_CNT", b);
            }
            case "chargeCardSignCancle": {
                JSONObject app = store.one("cc_apps", "CI", ci, "CARD_APLCT_DTTM", r.get("CARD_APLCT_DTTM"));
                if (app == null || "Y".equals(field(app, "CARD_ISSU_PRGS_YN")))
                    return fail("발급이 진행되어 취소할 수 없습니다.");
                Json.put(app, "CARD_STAT", "취소");
                return done();
            }

            // ------------------------------------------------------------ linked account
            case "chargeCardAccountOwnCheck": {
                JSONObject a = store.one("accounts", "bank_code", r.get("BANK_CODE"), "account_no", r.get("ACCOUNT_NO").replace("-", ""));
                JSONObject m = store.member(r);
                if (a == null)
                    return fail("계좌 정보가 없습니다.");
                if (m == null || !field(a, "holder").equals(field(m, "user_name")))
                    return fail("본인 명의의 계좌가 아닙니다.", "DEPOSITOR", field(a, "holder"));
                return done("DEPOSITOR", field(a, "holder"));
            }
            case "chargeCardAccountCheck": {
                // 1-won transfer: the code in the deposit memo is what the member types back
                JSONObject a = store.one("accounts", "bank_code", r.get("BANK_CODE"), "account_no", r.get("ACCOUNT_NO").replace("-", ""));
                if (a == null)
                    return fail("계좌 정보가 없습니다.");
                String code = String.valueOf(1000 + Json.num(store.next()) % 9000);
                store.insert("cc_won_checks", obj("bank_code", r.get("BANK_CODE"), "account_no", field(a, "account_no"), "code", code));
                Json.put(a, "balance", Json.num(field(a, "balance")) + 1);
                return done("RV_ACCOUNT_CNTN", code);
            }
            case "chargeCardARSCall": {
                JSONObject a = store.one("accounts", "bank_code", r.get("BANK_CODE"), "account_no", r.get("ACCOUNT_NO").replace("-", ""));
                if (a == null || !field(a, "holder").equals(r.get("USER_NM")))
                    return fail("예금주 정보가 일치하지 않습니다.");
                String telegram = store.next();
                store.insert("cc_ars", obj("ORG_TELEGRAM_NO", telegram, "ORG_NATV_TR_NO", "A" + telegram, "AUTH_NO", r.get("AUTH_NO"),
                        "bank_code", r.get("BANK_CODE"), "account_no", field(a, "account_no"), "PHONE_NO", r.get("PHONE_NO")));
                return done("ORG_TELEGRAM_NO", telegram, "ORG_NATV_TR_NO", "A" + telegram);
            }
            case "chargeCardARSCheck": {
                // the call placed by chargeCardARSCall for the same account counts as answered
                JSONObject call = store.one("cc_ars", "ORG_TELEGRAM_NO", r.get("ORG_TELEGRAM_NO"), "ORG_NATV_TR_NO", r.get("ORG_NATV_TR_NO"));
                if (call == null || !field(call, "account_no").equals(r.get("ACCOUNT_NO").replace("-", "")))
                    return fail("ARS 인증이 완료되지 않았습니다.");
                Json.put(call, "checked", "Y");
                return done();
            }
            case "chargeCardRegistAccountSave": {
                JSONObject a = store.one("accounts", "account_no", r.get("ACCOUNT_NO").replace("-", ""));
                if (u == null || a == null)
                    return fail("계좌를 등록할 수 없습니다.");
                Json.put(u, "BANK_CD", r.get("BANK_CD"));
                Json.put(u, "ACCOUNT_NO", field(a, "account_no"));
                for (JSONObject c : store.find("chargecards", "RLNM_CRTFN_CI", ci)) {
                    Json.put(c, "ATMT_CHRGG_ACNT_BANK_CD", r.get("BANK_CD"));
                    Json.put(c, "ATMT_CHRGG_ACNT_BANK", bankName(r.get("BANK_CD")));
                    Json.put(c, "ATMT_CHRGG_BANK_ACCNT_NO", field(a, "account_no"));
                }
                return done();
            }

            // ------------------------------------------------------------ charging
            case "chargeCardPaymentAccount": {
                long amount = r.num("AMT");
                if (card == null || !field(card, "RLNM_CRTFN_CI").equals(ci))
                    return fail("카드 정보가 없습니다.", "TRANSFER_AT", "");
                if (!"00".equals(field(card, "BL_CD")))
                    return fail("충전할 수 없는 카드 상태입니다.", "TRANSFER_AT", "");
                JSONObject a = u == null ? null : store.one("accounts", "account_no", field(u, "ACCOUNT_NO"));
                if (a == null)
                    return fail("등록된 출금 계좌가 없습니다.", "TRANSFER_AT", "");
                if (amount <= 0 || Json.num(field(a, "balance")) < amount)
                    return fail("출금 계좌의 잔액이 부족합니다.", "TRANSFER_AT", "");
                Json.put(a, "balance", Json.num(field(a, "balance")) - amount);
                JSONObject h = history(card, "CHARGE", "계좌충전", amount, "ACCOUNT");
                return done("TRANSFER_AT", Json.now());
            }
            case "chargeCardAutoChargeInfoUpdate":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                // applies auto-charge, or changes it (the app sends the card's flag as it was)
                Json.put(card, "ATMT_CHRGG_CARD_YN", "Y");
                Json.put(card, "ATMT_CHRGG_ACNT_BANK_CD", r.get("BANK_CD"));
                Json.put(card, "ATMT_CHRGG_ACNT_BANK", bankName(r.get("BANK_CD")));
                Json.put(card, "ATMT_CHRGG_BANK_ACCNT_NO", r.get("ACCOUNT_NO"));
                Json.put(card, "ATMT_CHRGG_AMT", r.get("CHARGE_AMT"));
                // BASE_BALN: the balance under which the card is charged automatically
                Json.put(card, "BASE_BALN", r.get("CHARGE_BASE_AMT"));
                return done();
            case "chargeCardAutoChargeInfoDelete":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                Json.put(card, "ATMT_CHRGG_CARD_YN", "N");
                Json.put(card, "ATMT_CHRGG_AMT", "");
                Json.put(card, "BASE_BALN", "0");
                return done();
            case "chargeCardUseHistList": {
                List<JSONObject> rows = new ArrayList<>();
                long charged = 0, used = 0;
                for (JSONObject h : store.find("cc_history", "CARD_NO", r.get("CARD_NO")))
                    if ((r.get("TYPE").isEmpty() || r.get("TYPE").equals(field(h, "TYPE")))
                            && Json.between(field(h, "DATES"), r.get("SDATE"), r.get("EDATE"))) {
                        rows.add(Json.pick(h, HISTORY_FIELDS));
                        if ("CHARGE".equals(field(h, "TYPE")))
                            charged += Json.num(field(h, "AMT"));
                        else if ("PAY".equals(field(h, "TYPE")))
                            used += Json.num(field(h, "AMT"));
                    }
                rows.sort((a, b) -> field(b, "DATES").compareTo(field(a, "DATES")));
                int size = 20, no = (int) Math.max(1, r.num("PAGE_NO"));
                List<JSONObject> page = rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size));
                JSONObject o = list(new ArrayList<>(page), "TOTAL_CHARGE", charged, "TOTAL_AMT", used);
                Json.put(o, "ROW", rows.size());
                return o;
            }
            case "chargeCardUseHistDetail": {
                JSONObject h = store.one("cc_history", "KEYDATE", r.get("KEYDATE"), "SEQ", r.get("SEQ"));
                List<JSONObject> rows = new ArrayList<>();
                if (h != null) {
                    // a toll paid with the card lists its share per toll road operator (CCOM), amount and distance (MEETER)
                    List<JSONObject> sub = new ArrayList<>();
                    for (JSONObject part : store.find("cc_pay_parts", "CARD_NO", field(h, "CARD_NO"), "SEQ", field(h, "SEQ")))
                        sub.add(Json.pick(part, "CCOM", "AMT", "MEETER"));
                    rows.add(Json.put(Json.pick(h, HISTORY_FIELDS), "SUBLIST", sub));
                }
                return list(rows);
            }
            case "chargeCardPaymentCancle": {
                JSONObject h = store.one("cc_history", "KEYDATE", r.get("KEYDATE"), "SEQ", r.get("SEQ"), "CARD_NO", r.get("CARD_NO"));
                if (h == null || card == null || !"CHARGE".equals(field(h, "TYPE")) || "Y".equals(field(h, "CHRGG_CNCL_YN")))
                    return fail("취소할 수 없는 충전 건입니다.", "CHARGE_TYPE", r.get("CHARGE_TYPE"));
                long amount = Json.num(field(h, "AMT"));
                if (Json.num(field(card, "LSTTM_TR_AFT_BALN")) < amount)
                    return fail("잔액이 부족하여 취소할 수 없습니다.", "CHARGE_TYPE", field(h, "CHARGE_TYPE"));
                Json.put(h, "CHRGG_CNCL_YN", "Y");
                Json.put(h, "CHRGG_CNCL_AMT", amount);
                Json.put(h, "CHRGG_CNCL_DTTM", Json.now());
                JSONObject c = history(card, "CANCLE", "충전취소", amount, field(h, "CHARGE_TYPE"));
                Json.put(c, "CHRGG_CNCL_AMT", amount);
                Json.put(c, "CHRGG_CNCL_DTTM", field(h, "CHRGG_CNCL_DTTM"));
                if ("ACCOUNT".equals(field(h, "CHARGE_TYPE")) && u != null) {
                    JSONObject a = store.one("accounts", "account_no", field(u, "ACCOUNT_NO"));
                    if (a != null)
                        Json.put(a, "balance", Json.num(field(a, "balance")) + amount);
                }
                return done("CHARGE_TYPE", field(h, "CHARGE_TYPE"));
            }

            // ------------------------------------------------------------ balance refund, end of card
            case "chargeCardRefundAbleCheck":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                if (!store.find("cc_refunds", "CARD_NO", field(card, "CARD_NO"), "RFND_PROS_STAT_CD", "10").isEmpty())
                    return fail("처리중인 환불 신청이 있습니다.");
                return Json.num(field(card, "LSTTM_TR_AFT_BALN")) > 0 ? done() : fail("환불할 잔액이 없습니다.");
            case "chargeCardRefundInfoSave": {
                if (card == null || Json.num(field(card, "LSTTM_TR_AFT_BALN")) <= 0)
                    return fail("환불할 잔액이 없습니다.");
                JSONObject a = store.one("accounts", "bank_code", r.get("BANK_CD"), "account_no", r.get("ACCOUNT_NO").replace("-", ""));
                if (a == null || !field(a, "holder").equals(r.get("USER_NM")))
                    return fail("예금주 정보가 일치하지 않습니다.");
                store.insert("cc_refunds", obj("CARD_NO", field(card, "CARD_NO"), "RFND_APLCT_NO", store.next(),
                        "RFND_APLCT_DATES", Json.today(), "RFND_PROS_STAT", "접수", "RFND_PROS_STAT_CD", "10",
                        "REFUNDEXPECTED_AMOUNT", field(card, "LSTTM_TR_AFT_BALN"), "FADJ_DATES", Json.format("yyyyMMdd", 3),
                        "ACCOUNT_NO", field(a, "account_no")));
                Json.put(card, "REFUND_STAT_YN", "Y");
                return done();
            }
            case "chargeCardRefundHistList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject f : store.find("cc_refunds", "CARD_NO", r.get("CARD_NO")))
                    rows.add(Json.pick(f, "RFND_APLCT_NO", "RFND_PROS_STAT", "RFND_PROS_STAT_CD", "REFUNDEXPECTED_AMOUNT",
                            "RFND_APLCT_DATES", "FADJ_DATES"));
                return list(rows);
            }
            case "chargeCardRefundCancle": {
                JSONObject f = store.one("cc_refunds", "RFND_APLCT_NO", r.get("RFND_APLCT_NO"));
                if (f == null || !"10".equals(field(f, "RFND_PROS_STAT_CD")))
                    return fail("취소할 수 없는 환불 신청입니다.");
                Json.put(f, "RFND_PROS_STAT", "취소");
                Json.put(f, "RFND_PROS_STAT_CD", "30");
                JSONObject c = store.one("chargecards", "CARD_NO", field(f, "CARD_NO"));
                if (c != null)
                    Json.put(c, "REFUND_STAT_YN", "N");
                return done();
            }
            case "chargeCardRemove":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                if (Json.num(field(card, "LSTTM_TR_AFT_BALN")) > 0 && !"Y".equals(field(card, "REFUND_STAT_YN")))
                    return fail("잔액 환불 신청 후 해지할 수 있습니다.");
                Json.put(card, "CARD_STAT", "해지");
                Json.put(card, "CARD_STAT_CD", "09");
                return done();
            case "chargeCardLossInfoSave":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                Json.put(card, "BL_YN", "Y");
                Json.put(card, "BL_CD", "01");
                Json.put(card, "BL_STAT", "분실");
                Json.put(card, "BL_RGST_DTTM", Json.now());
                // CARD_STAT_CD 40: reported lost
                Json.put(card, "CARD_STAT", "분실");
                Json.put(card, "CARD_STAT_CD", "40");
                return done();
            case "chargeCardLossCancle":
                if (card == null || !"01".equals(field(card, "BL_CD")))
                    return fail("분실 신고된 카드가 아닙니다.");
                Json.put(card, "BL_YN", "N");
                Json.put(card, "BL_CD", "00");
                Json.put(card, "BL_STAT", "");
                Json.put(card, "CARD_STAT", "정상");
                Json.put(card, "CARD_STAT_CD", "01");
                return done();
            case "chargeCardReIssueInfoSave":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                Json.put(card, "REISSUE", "Y");
                Json.put(card, "CARD_ISSU_PRGS_YN", "Y");
                // RESU_STAT_YN / RESU_DATE: the reissue filed and when (it can be changed or cancelled that day)
                Json.put(card, "RESU_STAT_YN", "Y");
                Json.put(card, "RESU_DATE", Json.now());
                Json.put(card, "UPBEONHO", r.get("POST_NUM"));
                Json.put(card, "DEFAULT_ADDR", r.get("ADDRESS"));
                Json.put(card, "DETAILS_ADDR", r.get("ADDRESS_DETAIL"));
                // the new card waits, with the old number, until it is registered
                store.insert("cc_issued", obj("CARD_NO", "9" + field(card, "CARD_NO").substring(1), "CI", ci, "BALANCE", 0,
                        "AB_TYPE", field(card, "AB_TYPE"), "ODL_CARD_NO", field(card, "CARD_NO")));
                return done();
            case "chargeCardReIssueAddrUpdate":
                if (card == null || !"Y".equals(field(card, "REISSUE")))
                    return fail("재발급 신청 내역이 없습니다.");
                Json.put(card, "DEFAULT_ADDR", r.get("ADDRESS"));
                Json.put(card, "DETAILS_ADDR", r.get("ADDRESS_DETAIL"));
                return done();
            case "chargeCardReIssueCancel": {
                if (card == null || !"Y".equals(field(card, "REISSUE")))
                    return fail("재발급 신청 내역이 없습니다.");
                Json.put(card, "REISSUE", "N");
                Json.put(card, "CARD_ISSU_PRGS_YN", "N");
                Json.put(card, "RESU_STAT_YN", "N");
                for (JSONObject issued : store.find("cc_issued", "ODL_CARD_NO", field(card, "CARD_NO")))
                    store.remove("cc_issued", issued);
                return done();
            }
            default:
                return fail("알 수 없는 요청입니다.");
        }
    }

    /** A card row as the app's CardInfo reads it: ODL_CARD_BALN is a number. */
    private static JSONObject cardRow(JSONObject c) {
        return Json.put(Json.pick(c, CARD_FIELDS), "ODL_CARD_BALN", Json.num(field(c, "ODL_CARD_BALN")));
    }

    private String bankName(String code) {
        return field(store.one("banks", "code", code), "name");
    }
}
