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

/**
 * Keeps no data of its own: every record lives in the shared Store, and handle resolves the
 * member's settings row and the CARD_NO card once, then lets the FUN_CASE parameter pick the
 * operation.
 */
final class ChargeCardApi {

    /**
     * The columns cardRow copies out of a card record or an application record, so
     * chargeCardCardInfoList and chargeCardSignHistList both answer rows of the same shape.
     */
    static final String[] CARD_FIELDS = {"CARD_NO", "CARD_STAT", "CARD_STAT_CD", "BASE_BALN", "LSTTM_TR_AFT_BALN", "REISSUE",
            "A_CARD_APLCT_YN", "A_CARD_ISSU_RQST_CNT", "B_CARD_APLCT_YN", "B_CARD_ISSU_RQST_CNT", "AB_TYPE",
            "ATMT_CHRGG_ACNT_BANK", "ATMT_CHRGG_ACNT_BANK_CD", "ATMT_CHRGG_AMT", "ATMT_CHRGG_BANK_ACCNT_NO",
            "ATMT_CHRGG_CARD_YN", "BL_CD", "BL_STAT", "BL_YN", "BL_RGST_DTTM", "CARD_APLCT_DTTM", "CARD_APLCT_DATES",
            "CARD_ISSU_PRGS_YN", "CHARGE_TYPE", "DEFAULT_ADDR", "DETAILS_ADDR", "MINAP_STAT_YN", "MINAP_AMT", "ODL_CARD_BALN",
            "ODL_CARD_NO", "RESU_DATE", "UPBEONHO", "POST_COST_AMT", "REFUND_STAT_YN", "RESU_STAT_YN", "SALE_FEE_AMT",
            "RLNM_CRTFN_CI", "CAR_NO"};

    /**
     * The columns of a history line sent back by both chargeCardUseHistList and
     * chargeCardUseHistDetail, so a column added here shows up in both replies.
     */
    static final String[] HISTORY_FIELDS = {"SUBJECT", "DATES", "ATM", "AMT", "TYPE", "FADJ", "SEQ", "P_AMT", "P_MID", "P_TID",
            "P_CANCLE_URL", "P_OID", "FADJ_DATES", "CORRECT_AMT", "CHARGE_TYPE", "CHRGG_TYPE", "CARD_NO", "KEYDATE",
            "CRGW_CLSS_CD", "TR_BEF_CARD_BALN", "ASK_DATES", "CHRGG_CNCL_YN", "NTPD_PASS_FARE", "CHRGG_CNCL_AMT",
            "EXIT_TOLOF_NM", "CHRGG_CNCL_DTTM", "MNRC_AMT", "ENRC_TOLOF_NM"};

    /**
     * chargeCardPassAuth refuses every attempt once FAIL_COUNT reaches this, even with the right
     * password; only chargeCardPassRegist, which stores a new password, brings the count back to 0
     * after that.
     */
    private static final int MAX_PASSWORD_FAILS = 5;

    private final Store store;

    ChargeCardApi(Store store) {
        this.store = store;
    }

    /**
     * Every chargeCard.jsp request goes to handle; the FUN_CASE parameter chooses the operation
     * there.
     */
    void register(Map<String, StubServer.Handler> routes) {
        routes.put("chargeCard.jsp", this::handle);
    }

    /**
     * Failure reply: SUCCESS false with msg, plus the extra key/value pairs the app reads even on
     * failure, such as FAIL_COUNT or TRANSFER_AT.
     */
    private static JSONObject fail(String msg, Object... kv) {
        return success(false, msg, kv);
    }

    /**
     * Success reply with the common Json.OK_MSG message and any extra key/value pairs.
     */
    private static JSONObject done(Object... kv) {
        return success(true, Json.OK_MSG, kv);
    }

    /**
     * List reply with an empty MSG: ROW is the number of rows given and LIST the rows themselves;
     * chargeCardUseHistList overwrites ROW afterwards with the count before paging.
     */
    private static JSONObject list(List<JSONObject> rows, Object... kv) {
        JSONObject reply = success(true, "", kv);
        Json.put(reply, "ROW", rows.size());
        Json.put(reply, "LIST", rows);
        return reply;
    }

    /** The member's charge-card settings (terms, password, phone, device). */
    private JSONObject user(Req req) {
        // Without a signed-in member there is no settings row, and handle then works with an empty
        // CI.
        JSONObject member = store.member(req);
        if (member == null)
            return null;
        // Settings rows are keyed by the member's user_ipin_ci; the member's first request creates
        // one with both terms not agreed, no password and no failures, copying phone and name from
        // the member record.
        JSONObject user = store.one("cc_users", "CI", field(member, "user_ipin_ci"));
        if (user == null)
            user = store.insert("cc_users", obj("CI", field(member, "user_ipin_ci"), "TERMS", "N", "PAY_TERMS", "N", "PSWD", "",
                    "FAIL_COUNT", 0, "PHONE_NO", field(member, "tel"), "USER_NM", field(member, "user_name")));
        return user;
    }

    /**
     * The card named by the request's CARD_NO whoever owns it; the cases that need ownership
     * compare its RLNM_CRTFN_CI with the member's CI themselves.
     */
    private JSONObject card(Req req) {
        return store.one("chargecards", "CARD_NO", req.get("CARD_NO"));
    }

    /** Balance change with a history line; CHRGG_TYPE 0 = charged by the member (1 = auto-charge). */
    private JSONObject history(JSONObject card, String type, String subject, long amount, String chargeType) {
        // before is the card's running balance; PAY and CANCLE subtract the amount and every other
        // type adds it, so a 10000 charge on 3000 leaves 13000 and cancelling that charge brings
        // it back to 3000.
        long before = Json.num(field(card, "LSTTM_TR_AFT_BALN"));
        long after = type.equals("PAY") || type.equals("CANCLE") ? before - amount : before + amount;
        // The card record is updated in the store before the line is written, so later reads of
        // the card already see the new balance.
        Json.put(card, "LSTTM_TR_AFT_BALN", after);
        // The first eight characters of Json.now() become KEYDATE, which with SEQ from
        // store.next() identifies the line for the detail and cancel cases; P_TID gets a
        // P-prefixed id only for CARD charges.
        String now = Json.now();
        // DATES as the app shows it and reads it back (yyyy-MM-dd HH:mm:ss); MNRC_AMT: the amount charged
        return store.insert("cc_history", obj("CARD_NO", field(card, "CARD_NO"), "KEYDATE", now.substring(0, 8), "SEQ", store.next(),
                "TYPE", type, "SUBJECT", subject, "DATES", Json.format("yyyy-MM-dd HH:mm:ss", 0), "AMT", amount, "MNRC_AMT", amount, "ATM", after, "TR_BEF_CARD_BALN", before,
                "CHARGE_TYPE", chargeType, "CHRGG_TYPE", "0", "CHRGG_CNCL_YN", "N", "CHRGG_CNCL_AMT", 0, "FADJ", "",
                "P_AMT", amount, "P_TID", chargeType.equals("CARD") ? "P" + store.next() : ""));
    }

    /** A charge paid on the card payment page (mx_start_ChargeCard.jsp); answers the approval. */
    JSONObject chargeByCard(String cardNo, long amount) {
        // Called from the card payment page rather than through handle, so no member is looked up
        // here; only an existing card with BL_CD 00 (not reported lost) and a positive amount is
        // charged, otherwise the answer is null.
        JSONObject card = store.one("chargecards", "CARD_NO", cardNo);
        if (card == null || amount <= 0 || !"00".equals(field(card, "BL_CD")))
            return null;
        // The history line just written is the approval the caller gets back.
        return history(card, "CHARGE", "카드충전", amount, "CARD");
    }

    Object handle(Req req) {
        String fun = req.get("FUN_CASE");
        JSONObject user = user(req);
        JSONObject card = card(req);
        // Without a member, ci is the empty string, and every CI lookup below uses that value.
        String ci = user == null ? "" : field(user, "CI");
        switch (fun) {
            // ------------------------------------------------------------ member settings
            case "chargeCardLoginDevice":
                if (user == null)
                    return fail("회원 정보가 없습니다.", "result", "false");
                // Records the device the member signs in with; the reply carries result true
                // besides SUCCESS.
                Json.put(user, "DEVICE_ID", req.get("DEVICE_ID"));
                Json.put(user, "OS_CD", req.get("OS_CD"));
                return done("result", "true");
            case "chargeCardTermsCheck":
                // Only TERMS Y passes; chargeCardTermsUpdate sets it, while PAY_TERMS is kept
                // apart and not looked at here.
                return user != null && "Y".equals(field(user, "TERMS")) ? done() : fail("약관 동의가 필요합니다.");
            case "chargeCardTermsUpdate":
                if (user == null)
                    return fail("회원 정보가 없습니다.");
                Json.put(user, "TERMS", "Y");
                Json.put(user, "CHOOSE_TERMS", req.get("CHOOSE_TERMS"));
                Json.put(user, "DEVICE_ID", req.get("DEVICE_ID"));
                return done();
            case "chargeCardPayTermsUpdate":
                if (user == null)
                    return fail("회원 정보가 없습니다.");
                Json.put(user, "PAY_TERMS", "Y");
                return done();
            case "chargeCardPassUseCheck":
                // A password counts as registered as soon as PSWD is not empty.
                return user != null && !field(user, "PSWD").isEmpty() ? done() : fail("비밀번호가 등록되지 않았습니다.");
            case "chargeCardPassRegist":
                // Passwords shorter than four characters are refused; storing a new one also
                // clears the failure count, which is the only way out of a lockout.
                if (user == null || req.get("CHRGG_PSWD").length() < 4)
                    return fail("비밀번호를 등록할 수 없습니다.");
                Json.put(user, "PSWD", req.get("CHRGG_PSWD"));
                Json.put(user, "FAIL_COUNT", 0);
                return done();
            case "chargeCardPassAuth": {
                if (user == null)
                    return fail("회원 정보가 없습니다.", "FAIL_COUNT", 0);
                // The lockout is tested before the password, so order matters: with FAIL_COUNT 4 a
                // wrong password stores and answers 5, and the next try, right or wrong, fails
                // with 5 and changes nothing.
                long fails = Json.num(field(user, "FAIL_COUNT"));
                if (fails >= MAX_PASSWORD_FAILS)
                    return fail("비밀번호 오류 횟수를 초과했습니다.", "FAIL_COUNT", fails);
                if (!field(user, "PSWD").equals(req.get("CHRGG_PSWD"))) {
                    Json.put(user, "FAIL_COUNT", fails + 1);
                    return fail("비밀번호가 일치하지 않습니다.", "FAIL_COUNT", fails + 1);
                }
                // A correct password before the lockout resets the count to 0.
                Json.put(user, "FAIL_COUNT", 0);
                return done("FAIL_COUNT", 0);
            }
            case "chargeCardUserInfo":
                return user == null ? fail("회원 정보가 없습니다.") : done("PHONE_NO", field(user, "PHONE_NO"));
            case "chargeCardCodeList": {
                List<JSONObject> rows = new ArrayList<>();
                // The code list is the banks table, each bank answered as in use.
                for (JSONObject bank : store.table("banks"))
                    rows.add(obj("CD", field(bank, "code"), "CD_NM", field(bank, "name"), "USE_YN", "Y"));
                return list(rows);
            }

            // ------------------------------------------------------------ cards
            case "chargeCardCardInfoList": {
                List<JSONObject> rows = new ArrayList<>();
                // The member's cards except terminated ones (CARD_STAT 해지), each shaped by
                // cardRow.
                for (JSONObject chargeCard : store.find("chargecards", "RLNM_CRTFN_CI", ci))
                    if (!"해지".equals(field(chargeCard, "CARD_STAT")))
                        rows.add(cardRow(chargeCard));
                // The top-level RESU_STAT_YN is Y when any listed card has a reissue filed, N
                // otherwise.
                boolean resumed = false;
                for (JSONObject chargeCard : rows)
                    resumed |= "Y".equals(field(chargeCard, "RESU_STAT_YN"));
                return list(rows, "RESU_STAT_YN", resumed ? "Y" : "N");
            }
            case "chargeCardCardInfoCheck": {
                // a card issued to the member and not yet registered
                JSONObject issued = store.one("cc_issued", "CARD_NO", req.get("CARD_NO"), "CI", ci);
                List<JSONObject> rows = new ArrayList<>();
                // An issued number counts only while no card with that number exists yet;
                // ODL_CARD_BALN shows what the old card holds now, 0 when there is no old card.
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
                JSONObject issued = store.one("cc_issued", "CARD_NO", req.get("CARD_NO"), "CI", ci);
                // Registration needs a number issued to this member and not registered yet, and it
                // consumes the issue record at the end, so a second call for the same number fails
                // here.
                if (issued == null || card != null)
                    return fail("등록할 수 없는 카드번호입니다.");
                long balance = Json.num(field(issued, "BALANCE"));
                // The old card number sent in the request wins; an empty one falls back to the
                // number recorded at issue.
                String oldNo = req.get("ODL_CARD_NO").isEmpty() ? field(issued, "ODL_CARD_NO") : req.get("ODL_CARD_NO");
                JSONObject old = oldNo.isEmpty() ? null : store.one("chargecards", "CARD_NO", oldNo);
                // REISSUE is accepted as either true or Y.
                boolean reissue = "true".equals(req.get("REISSUE")) || "Y".equals(req.get("REISSUE"));
                // Example: an issued BALANCE of 0 and an old card holding 15000 give the new card
                // 15000, and the old card ends terminated with a balance of 0.
                if (reissue && old != null) {
                    // the old card's balance moves to the reissued card
                    balance += Json.num(field(old, "LSTTM_TR_AFT_BALN"));
                    Json.put(old, "CARD_STAT", "해지");
                    Json.put(old, "LSTTM_TR_AFT_BALN", 0);
                }
                // The new card starts in normal state (CARD_STAT_CD 01, BL_CD 00) with auto-charge
                // off and no refund or reissue filed; ODL_CARD_BALN keeps the request's text,
                // which cardRow turns into a number.
                JSONObject added = store.insert("chargecards", obj("CARD_NO", req.get("CARD_NO"), "RLNM_CRTFN_CI", ci, "CARD_STAT", "정상",
                        "CARD_STAT_CD", "01", "BASE_BALN", 0, "LSTTM_TR_AFT_BALN", balance, "AB_TYPE", field(issued, "AB_TYPE"),
                        "BL_CD", "00", "BL_YN", "N", "BL_STAT", "", "REISSUE", reissue ? "Y" : "N", "ODL_CARD_NO", oldNo,
                        "ODL_CARD_BALN", req.get("ODL_CARD_BALN"), "CLSS_CD", req.get("CLSS_CD"), "ATMT_CHRGG_CARD_YN", "N",
                        "MINAP_STAT_YN", "N", "MINAP_AMT", 0, "REFUND_STAT_YN", "N", "RESU_STAT_YN", "N"));
                // A reissued card takes over the old card's linked auto-charge account.
                if (reissue && old != null)
                    for (String key : new String[]{"ATMT_CHRGG_ACNT_BANK_CD", "ATMT_CHRGG_ACNT_BANK", "ATMT_CHRGG_BANK_ACCNT_NO"})
                        Json.put(added, key, field(old, key));
                store.remove("cc_issued", issued);
                return done();
            }

            // ------------------------------------------------------------ applications
            case "chargeCardFirstSignCheck":
                // Passes only for a member with no application at all; cancelled applications
                // still count.
                return store.find("cc_apps", "CI", ci).isEmpty() ? done() : fail("이전 신청 내역이 있습니다.");
            case "chargeCardSignInfoSave": {
                if (user == null)
                    return fail("회원 정보가 없습니다.");
                long aCount = Json.num(req.get("A_COUNT")), bCount = Json.num(req.get("B_COUNT"));
                // At least one A or B card must be asked for; both counts are read from the
                // request as numbers.
                if (aCount + bCount <= 0)
                    return fail("신청 수량을 선택해 주십시오.");
                // CARD_APLCT_DTTM, from Json.now(), is the key the update and cancel requests send
                // back later; CAR_NO comes from the member's car marked daepyo Y.
                store.insert("cc_apps", obj("CI", ci, "CARD_APLCT_DTTM", Json.now(), "CARD_APLCT_DATES", Json.today(),
                        "USER_NM", req.get("USER_NM"), "USER_ID", req.get("USER_ID"), "A_CARD_ISSU_RQST_CNT", aCount,
                        "B_CARD_ISSU_RQST_CNT", bCount, "A_CARD_APLCT_YN", aCount > 0 ? "Y" : "N", "B_CARD_APLCT_YN", bCount > 0 ? "Y" : "N",
                        "UPBEONHO", req.get("POST_NUM"), "DEFAULT_ADDR", req.get("ADDRESS"), "DETAILS_ADDR", req.get("ADDRESS_DETAIL"),
                        "PHONE_NO", req.get("PHONE_NO"), "FIRST_SIGN", req.get("FIRST_SIGN"), "CARD_ISSU_PRGS_YN", "N",
                        "CARD_STAT", "신청", "CARD_NO", "", "CAR_NO", field(store.one("cars", "user_ipin_ci", ci, "daepyo", "Y"), "car_no"),
                        "POST_COST_AMT", 0, "SALE_FEE_AMT", 0));
                return done();
            }
            case "chargeCardSignInfoUpdate": {
                // The application is found by the member's CI plus the timestamp the app sends
                // back; once issuing is under way (CARD_ISSU_PRGS_YN Y) the address can no longer
                // change.
                JSONObject app = store.one("cc_apps", "CI", ci, "CARD_APLCT_DTTM", req.get("CARD_APLCT_DTTM"));
                if (app == null || "Y".equals(field(app, "CARD_ISSU_PRGS_YN")))
                    return fail("변경할 수 없는 신청입니다.");
                Json.put(app, "UPBEONHO", req.get("POST_NUM"));
                Json.put(app, "DEFAULT_ADDR", req.get("ADDRESS"));
                Json.put(app, "DETAILS_ADDR", req.get("ADDRESS_DETAIL"));
                return done();
            }
            case "chargeCardSignHistList": {
                List<JSONObject> rows = new ArrayList<>();
                long aCount = 0, bCount = 0;
                for (JSONObject app : store.find("cc_apps", "CI", ci)) {
                    rows.add(cardRow(app));
                    // Every application is listed, but cancelled ones add nothing to the totals:
                    // an application for 1 A card and a cancelled one for 2 B cards answer A 1 and
                    // B 0.
                    if (!"취소".equals(field(app, "CARD_STAT"))) {
                        aCount += Json.num(field(app, "A_CARD_ISSU_RQST_CNT"));
                        bCount += Json.num(field(app, "B_CARD_ISSU_RQST_CNT"));
                    }
                }
                // the newest application first
                rows.sort((x, y) -> field(y, "CARD_APLCT_DTTM").compareTo(field(x, "CARD_APLCT_DTTM")));
                return list(rows, "A_CARD_ISSU_RQST_CNT", aCount, "B_CARD_ISSU_RQST_CNT", bCount);
            }
            case "chargeCardSignCancle": {
                JSONObject app = store.one("cc_apps", "CI", ci, "CARD_APLCT_DTTM", req.get("CARD_APLCT_DTTM"));
                if (app == null || "Y".equals(field(app, "CARD_ISSU_PRGS_YN")))
                    return fail("발급이 진행되어 취소할 수 없습니다.");
                // Cancelling only marks the application; it stays in cc_apps and keeps
                // chargeCardFirstSignCheck failing.
                Json.put(app, "CARD_STAT", "취소");
                return done();
            }

            // ------------------------------------------------------------ linked account
            case "chargeCardAccountOwnCheck": {
                // Account numbers are matched with hyphens removed, together with the bank code.
                JSONObject account = store.one("accounts", "bank_code", req.get("BANK_CODE"), "account_no", req.get("ACCOUNT_NO").replace("-", ""));
                JSONObject member = store.member(req);
                if (account == null)
                    return fail("계좌 정보가 없습니다.");
                // Ownership is a plain comparison of the account holder with the member's name;
                // the holder name is returned either way so the app can show it.
                if (member == null || !field(account, "holder").equals(field(member, "user_name")))
                    return fail("본인 명의의 계좌가 아닙니다.", "DEPOSITOR", field(account, "holder"));
                return done("DEPOSITOR", field(account, "holder"));
            }
            case "chargeCardAccountCheck": {
                // 1-won transfer: the code in the deposit memo is what the member types back
                JSONObject account = store.one("accounts", "bank_code", req.get("BANK_CODE"), "account_no", req.get("ACCOUNT_NO").replace("-", ""));
                if (account == null)
                    return fail("계좌 정보가 없습니다.");
                // The four-digit code is 1000 plus the next store id modulo 9000, so it lies
                // between 1000 and 9999; an id of 12345 gives 1000 + 3345 = 4345.
                String code = String.valueOf(1000 + Json.num(store.next()) % 9000);
                store.insert("cc_won_checks", obj("bank_code", req.get("BANK_CODE"), "account_no", field(account, "account_no"), "code", code));
                // The code is recorded for the account, and the account's balance grows by the one
                // won sent to it.
                Json.put(account, "balance", Json.num(field(account, "balance")) + 1);
                return done("RV_ACCOUNT_CNTN", code);
            }
            case "chargeCardARSCall": {
                JSONObject account = store.one("accounts", "bank_code", req.get("BANK_CODE"), "account_no", req.get("ACCOUNT_NO").replace("-", ""));
                // The call is placed only when the holder equals USER_NM exactly.
                if (account == null || !field(account, "holder").equals(req.get("USER_NM")))
                    return fail("예금주 정보가 일치하지 않습니다.");
                // The next store id and the same id prefixed with A are the two numbers
                // chargeCardARSCheck must get back to find this call.
                String telegram = store.next();
                store.insert("cc_ars", obj("ORG_TELEGRAM_NO", telegram, "ORG_NATV_TR_NO", "A" + telegram, "AUTH_NO", req.get("AUTH_NO"),
                        "bank_code", req.get("BANK_CODE"), "account_no", field(account, "account_no"), "PHONE_NO", req.get("PHONE_NO")));
                return done("ORG_TELEGRAM_NO", telegram, "ORG_NATV_TR_NO", "A" + telegram);
            }
            case "chargeCardARSCheck": {
                // the call placed by chargeCardARSCall for the same account counts as answered
                JSONObject call = store.one("cc_ars", "ORG_TELEGRAM_NO", req.get("ORG_TELEGRAM_NO"), "ORG_NATV_TR_NO", req.get("ORG_NATV_TR_NO"));
                // The account number, hyphens removed, must also be the one the call was placed
                // for; a match marks the call checked.
                if (call == null || !field(call, "account_no").equals(req.get("ACCOUNT_NO").replace("-", "")))
                    return fail("ARS 인증이 완료되지 않았습니다.");
                Json.put(call, "checked", "Y");
                return done();
            }
            case "chargeCardRegistAccountSave": {
                // This lookup uses the account number alone, while the other account cases also
                // match the bank code.
                JSONObject account = store.one("accounts", "account_no", req.get("ACCOUNT_NO").replace("-", ""));
                if (user == null || account == null)
                    return fail("계좌를 등록할 수 없습니다.");
                Json.put(user, "BANK_CD", req.get("BANK_CD"));
                Json.put(user, "ACCOUNT_NO", field(account, "account_no"));
                // The saved account also becomes the auto-charge account of every card of the
                // member, terminated ones included.
                for (JSONObject chargeCard : store.find("chargecards", "RLNM_CRTFN_CI", ci)) {
                    Json.put(chargeCard, "ATMT_CHRGG_ACNT_BANK_CD", req.get("BANK_CD"));
                    Json.put(chargeCard, "ATMT_CHRGG_ACNT_BANK", bankName(req.get("BANK_CD")));
                    Json.put(chargeCard, "ATMT_CHRGG_BANK_ACCNT_NO", field(account, "account_no"));
                }
                return done();
            }

            // ------------------------------------------------------------ charging
            case "chargeCardPaymentAccount": {
                // Checks run in order: the card belongs to the member, it is not blocked (BL_CD
                // 00), a linked account exists, and a positive amount is covered by that account's
                // balance.
                long amount = req.num("AMT");
                if (card == null || !field(card, "RLNM_CRTFN_CI").equals(ci))
                    return fail("카드 정보가 없습니다.", "TRANSFER_AT", "");
                if (!"00".equals(field(card, "BL_CD")))
                    return fail("충전할 수 없는 카드 상태입니다.", "TRANSFER_AT", "");
                JSONObject account = user == null ? null : store.one("accounts", "account_no", field(user, "ACCOUNT_NO"));
                if (account == null)
                    return fail("등록된 출금 계좌가 없습니다.", "TRANSFER_AT", "");
                if (amount <= 0 || Json.num(field(account, "balance")) < amount)
                    return fail("출금 계좌의 잔액이 부족합니다.", "TRANSFER_AT", "");
                // Money leaves the account before history adds it to the card: an account holding
                // 50000 and AMT 20000 leave 30000 there and raise the card balance by 20000.
                Json.put(account, "balance", Json.num(field(account, "balance")) - amount);
                JSONObject entry = history(card, "CHARGE", "계좌충전", amount, "ACCOUNT");
                return done("TRANSFER_AT", Json.now());
            }
            case "chargeCardAutoChargeInfoUpdate":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                // applies auto-charge, or changes it (the app sends the card's flag as it was)
                Json.put(card, "ATMT_CHRGG_CARD_YN", "Y");
                Json.put(card, "ATMT_CHRGG_ACNT_BANK_CD", req.get("BANK_CD"));
                Json.put(card, "ATMT_CHRGG_ACNT_BANK", bankName(req.get("BANK_CD")));
                // Amount and base balance below keep the request's text as sent, while
                // chargeCardAutoChargeInfoDelete writes an empty amount and the text 0.
                Json.put(card, "ATMT_CHRGG_BANK_ACCNT_NO", req.get("ACCOUNT_NO"));
                Json.put(card, "ATMT_CHRGG_AMT", req.get("CHARGE_AMT"));
                // BASE_BALN: the balance under which the card is charged automatically
                Json.put(card, "BASE_BALN", req.get("CHARGE_BASE_AMT"));
                return done();
            case "chargeCardAutoChargeInfoDelete":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                // Deleting turns auto-charge off but leaves the linked bank and account fields on
                // the card.
                Json.put(card, "ATMT_CHRGG_CARD_YN", "N");
                Json.put(card, "ATMT_CHRGG_AMT", "");
                Json.put(card, "BASE_BALN", "0");
                return done();
            case "chargeCardUseHistList": {
                List<JSONObject> rows = new ArrayList<>();
                long charged = 0, used = 0;
                // A line is kept when TYPE is empty or equal and Json.between puts DATES within
                // SDATE and EDATE; kept CHARGE and PAY lines feed the two totals, other types feed
                // neither.
                for (JSONObject entry : store.find("cc_history", "CARD_NO", req.get("CARD_NO")))
                    if ((req.get("TYPE").isEmpty() || req.get("TYPE").equals(field(entry, "TYPE")))
                            && Json.between(field(entry, "DATES"), req.get("SDATE"), req.get("EDATE"))) {
                        rows.add(Json.pick(entry, HISTORY_FIELDS));
                        if ("CHARGE".equals(field(entry, "TYPE")))
                            charged += Json.num(field(entry, "AMT"));
                        else if ("PAY".equals(field(entry, "TYPE")))
                            used += Json.num(field(entry, "AMT"));
                    }
                // Newest first; DATES is written as yyyy-MM-dd HH:mm:ss, so string order is time
                // order.
                rows.sort((a, b) -> field(b, "DATES").compareTo(field(a, "DATES")));
                int size = 20, no = (int) Math.max(1, req.num("PAGE_NO"));
                List<JSONObject> page = rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size));
                // The page is copied out of the subList view of rows before it goes into the
                // reply.
                JSONObject reply = list(new ArrayList<>(page), "TOTAL_CHARGE", charged, "TOTAL_AMT", used);
                // ROW becomes the count of all matching lines, not of the page, so the app can
                // tell how many pages there are.
                Json.put(reply, "ROW", rows.size());
                return reply;
            }
            case "chargeCardUseHistDetail": {
                // Looked up by KEYDATE and SEQ alone; no match answers an empty list with ROW 0.
                JSONObject entry = store.one("cc_history", "KEYDATE", req.get("KEYDATE"), "SEQ", req.get("SEQ"));
                List<JSONObject> rows = new ArrayList<>();
                if (entry != null) {
                    // a toll paid with the card lists its share per toll road operator (CCOM), amount and distance (MEETER)
                    List<JSONObject> sub = new ArrayList<>();
                    // Toll parts are stored per card number and SEQ of the history line.
                    for (JSONObject part : store.find("cc_pay_parts", "CARD_NO", field(entry, "CARD_NO"), "SEQ", field(entry, "SEQ")))
                        sub.add(Json.pick(part, "CCOM", "AMT", "MEETER"));
                    rows.add(Json.put(Json.pick(entry, HISTORY_FIELDS), "SUBLIST", sub));
                }
                return list(rows);
            }
            case "chargeCardPaymentCancle": {
                JSONObject entry = store.one("cc_history", "KEYDATE", req.get("KEYDATE"), "SEQ", req.get("SEQ"), "CARD_NO", req.get("CARD_NO"));
                // Only a charge line not cancelled before can be cancelled, and the card must
                // still hold the whole charged amount.
                if (entry == null || card == null || !"CHARGE".equals(field(entry, "TYPE")) || "Y".equals(field(entry, "CHRGG_CNCL_YN")))
                    return fail("취소할 수 없는 충전 건입니다.", "CHARGE_TYPE", req.get("CHARGE_TYPE"));
                long amount = Json.num(field(entry, "AMT"));
                // Example: charge 10000, then spend until 6000 remains; the cancel is refused,
                // since the card can't give back more than it holds.
                if (Json.num(field(card, "LSTTM_TR_AFT_BALN")) < amount)
                    return fail("잔액이 부족하여 취소할 수 없습니다.", "CHARGE_TYPE", field(entry, "CHARGE_TYPE"));
                // The original line is marked cancelled, and a new CANCLE line subtracts the
                // amount from the card and copies the cancel amount and time.
                Json.put(entry, "CHRGG_CNCL_YN", "Y");
                Json.put(entry, "CHRGG_CNCL_AMT", amount);
                Json.put(entry, "CHRGG_CNCL_DTTM", Json.now());
                JSONObject cancel = history(card, "CANCLE", "충전취소", amount, field(entry, "CHARGE_TYPE"));
                Json.put(cancel, "CHRGG_CNCL_AMT", amount);
                Json.put(cancel, "CHRGG_CNCL_DTTM", field(entry, "CHRGG_CNCL_DTTM"));
                // An account charge goes back to the linked account held in the settings at the
                // time of the cancel; no account is credited for other charge types.
                if ("ACCOUNT".equals(field(entry, "CHARGE_TYPE")) && user != null) {
                    JSONObject account = store.one("accounts", "account_no", field(user, "ACCOUNT_NO"));
                    if (account != null)
                        Json.put(account, "balance", Json.num(field(account, "balance")) + amount);
                }
                return done("CHARGE_TYPE", field(entry, "CHARGE_TYPE"));
            }

            // ------------------------------------------------------------ balance refund, end of card
            case "chargeCardRefundAbleCheck":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                // A refund still at status 10 (received) blocks another request, and a card with
                // no balance can't ask for one.
                if (!store.find("cc_refunds", "CARD_NO", field(card, "CARD_NO"), "RFND_PROS_STAT_CD", "10").isEmpty())
                    return fail("처리중인 환불 신청이 있습니다.");
                return Json.num(field(card, "LSTTM_TR_AFT_BALN")) > 0 ? done() : fail("환불할 잔액이 없습니다.");
            case "chargeCardRefundInfoSave": {
                // The whole current balance becomes the expected refund and stays on the card;
                // only REFUND_STAT_YN turns Y, which lets chargeCardRemove terminate a card that
                // still holds money.
                if (card == null || Json.num(field(card, "LSTTM_TR_AFT_BALN")) <= 0)
                    return fail("환불할 잔액이 없습니다.");
                JSONObject account = store.one("accounts", "bank_code", req.get("BANK_CD"), "account_no", req.get("ACCOUNT_NO").replace("-", ""));
                // The refund account's holder must equal USER_NM exactly.
                if (account == null || !field(account, "holder").equals(req.get("USER_NM")))
                    return fail("예금주 정보가 일치하지 않습니다.");
                store.insert("cc_refunds", obj("CARD_NO", field(card, "CARD_NO"), "RFND_APLCT_NO", store.next(),
                        "RFND_APLCT_DATES", Json.today(), "RFND_PROS_STAT", "접수", "RFND_PROS_STAT_CD", "10",
                        "REFUNDEXPECTED_AMOUNT", field(card, "LSTTM_TR_AFT_BALN"), "FADJ_DATES", Json.format("yyyyMMdd", 3),
                        "ACCOUNT_NO", field(account, "account_no")));
                Json.put(card, "REFUND_STAT_YN", "Y");
                return done();
            }
            case "chargeCardRefundHistList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject refund : store.find("cc_refunds", "CARD_NO", req.get("CARD_NO")))
                    rows.add(Json.pick(refund, "RFND_APLCT_NO", "RFND_PROS_STAT", "RFND_PROS_STAT_CD", "REFUNDEXPECTED_AMOUNT",
                            "RFND_APLCT_DATES", "FADJ_DATES"));
                return list(rows);
            }
            case "chargeCardRefundCancle": {
                // Only a refund still at 10 can be cancelled; it moves to 30 and the card's
                // REFUND_STAT_YN goes back to N, so removing the card again needs a zero balance
                // or a new refund.
                JSONObject refund = store.one("cc_refunds", "RFND_APLCT_NO", req.get("RFND_APLCT_NO"));
                if (refund == null || !"10".equals(field(refund, "RFND_PROS_STAT_CD")))
                    return fail("취소할 수 없는 환불 신청입니다.");
                Json.put(refund, "RFND_PROS_STAT", "취소");
                Json.put(refund, "RFND_PROS_STAT_CD", "30");
                JSONObject chargeCard = store.one("chargecards", "CARD_NO", field(refund, "CARD_NO"));
                if (chargeCard != null)
                    Json.put(chargeCard, "REFUND_STAT_YN", "N");
                return done();
            }
            case "chargeCardRemove":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                // A card holding money can be terminated only after a refund request; CARD_STAT 해지
                // then hides it from chargeCardCardInfoList.
                if (Json.num(field(card, "LSTTM_TR_AFT_BALN")) > 0 && !"Y".equals(field(card, "REFUND_STAT_YN")))
                    return fail("잔액 환불 신청 후 해지할 수 있습니다.");
                Json.put(card, "CARD_STAT", "해지");
                Json.put(card, "CARD_STAT_CD", "09");
                return done();
            case "chargeCardLossInfoSave":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                // BL_CD 01 blocks account and card charges, and chargeCardLossCancle accepts only
                // a card with that code.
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
                // Cancelling the report puts the card back to normal state 01, whatever state it
                // had before the report.
                Json.put(card, "BL_YN", "N");
                Json.put(card, "BL_CD", "00");
                Json.put(card, "BL_STAT", "");
                Json.put(card, "CARD_STAT", "정상");
                Json.put(card, "CARD_STAT_CD", "01");
                return done();
            case "chargeCardReIssueInfoSave":
                if (card == null)
                    return fail("카드 정보가 없습니다.");
                // The card is flagged and a new number queued in cc_issued: the old number with
                // its first character replaced by 9, so 1234567890 gives 9234567890.
                Json.put(card, "REISSUE", "Y");
                Json.put(card, "CARD_ISSU_PRGS_YN", "Y");
                // RESU_STAT_YN / RESU_DATE: the reissue filed and when (it can be changed or cancelled that day)
                Json.put(card, "RESU_STAT_YN", "Y");
                Json.put(card, "RESU_DATE", Json.now());
                Json.put(card, "UPBEONHO", req.get("POST_NUM"));
                Json.put(card, "DEFAULT_ADDR", req.get("ADDRESS"));
                Json.put(card, "DETAILS_ADDR", req.get("ADDRESS_DETAIL"));
                // the new card waits, with the old number, until it is registered
                store.insert("cc_issued", obj("CARD_NO", "9" + field(card, "CARD_NO").substring(1), "CI", ci, "BALANCE", 0,
                        "AB_TYPE", field(card, "AB_TYPE"), "ODL_CARD_NO", field(card, "CARD_NO")));
                return done();
            case "chargeCardReIssueAddrUpdate":
                // Changing the address needs the card's REISSUE flag to be Y.
                if (card == null || !"Y".equals(field(card, "REISSUE")))
                    return fail("재발급 신청 내역이 없습니다.");
                Json.put(card, "DEFAULT_ADDR", req.get("ADDRESS"));
                Json.put(card, "DETAILS_ADDR", req.get("ADDRESS_DETAIL"));
                return done();
            case "chargeCardReIssueCancel": {
                if (card == null || !"Y".equals(field(card, "REISSUE")))
                    return fail("재발급 신청 내역이 없습니다.");
                Json.put(card, "REISSUE", "N");
                Json.put(card, "CARD_ISSU_PRGS_YN", "N");
                Json.put(card, "RESU_STAT_YN", "N");
                // Every queued number whose old card is this one is removed, so none of them can
                // be registered any more.
                for (JSONObject issued : store.find("cc_issued", "ODL_CARD_NO", field(card, "CARD_NO")))
                    store.remove("cc_issued", issued);
                return done();
            }
            default:
                // Any other FUN_CASE fails.
                return fail("알 수 없는 요청입니다.");
        }
    }

    /** A card row as the app's CardInfo reads it: ODL_CARD_BALN is a number. */
    private static JSONObject cardRow(JSONObject card) {
        // ODL_CARD_BALN may be stored as request text, so it is turned into a number with Json.num
        // before the row goes out.
        return Json.put(Json.pick(card, CARD_FIELDS), "ODL_CARD_BALN", Json.num(field(card, "ODL_CARD_BALN")));
    }

    private String bankName(String code) {
        // The bank's name looked up by its code in the banks table.
        return field(store.one("banks", "code", code), "name");
    }
}
