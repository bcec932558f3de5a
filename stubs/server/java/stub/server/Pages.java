// Stand-in for the app's backend: the pages the app loads in WebViews, each in its plainest form (a
// form; once sent, a page that calls the app's @JavascriptInterface methods with what this stand-in
// computed from its own state), the road-name address search API, and plain pages for the rest.
// Sign-in, identity-verification and payment pages accept what is entered and act on the state.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.Json.obj;
import static stub.server.Json.field;

final class Pages {

    private final Store store;
    private final PayApi pay;
    private final ChargeCardApi chargeCards;

    Pages(Store store, PayApi pay, ChargeCardApi chargeCards) {
        this.store = store;
        this.pay = pay;
        this.chargeCards = chargeCards;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("onepasslogin_new_kgcTest.jsp", this::onePass);
        routes.put("cb_nhn_goproc.jsp", this::naverLogin);
        routes.put("authorize", this::paycoSignIn);
        routes.put("doubleUserCheck.jsp", this::secondDevice);
        routes.put("agree_join_start_new.jsp", this::agreements);
        routes.put("exist_cert_phone.jsp", this::existPopup);
        routes.put("exist_agree_popup.jsp", this::existPopup);
        routes.put("ipin_main2.jsp", req -> identity(req, "ipinInterface.setUserInfo"));
        routes.put("hs_cnfrm_popup2.jsp", req -> identity(req, "smsInterface.setUserInfo"));
        routes.put("hs_cnfrm_popup2_doubleCheck.jsp", req -> identity(req, "smsInterface.setUserInfo"));
        routes.put("hs_cnfrm_popup2_HumanCheck.jsp", this::dormantRelease);
        routes.put("hs_cnfrm_popup_chargecard_start.jsp", this::chargeCardPhone);
        routes.put("cardReg_cardCheck.jsp", this::cardRegistration);
        routes.put("cardReg_type_cardNoInput.jsp", this::cardRegistration);
        routes.put("cardReg_histList.jsp", this::cardRegistration);
        routes.put("cardReg_infoMerge.jsp", this::cardRegistration);
        routes.put("mx_start_ChargeCard.jsp", this::chargeCardPayment);
        routes.put("mx_start_minap_Refund.jsp", req -> cardPayment(req, 16));
        routes.put("mx_start_JajinNapbuCredit.jsp", req -> cardPayment(req, 16));
        routes.put("manLessCreditStart.jsp", req -> cardPayment(req, 15));
        routes.put("payreq_crossplatform2_Refund.jsp", req -> bankTransfer(req, "minap"));
        routes.put("payreq_crossplatform_tab2_Refund.jsp", req -> bankTransfer(req, "minap"));
        routes.put("manLessAccountStart.jsp", req -> bankTransfer(req, "manless"));
        routes.put("nfc_payreq_crossplatform2.jsp", this::nfcBankCharge);
        routes.put("nfc_payreq_crossplatform_tab2.jsp", this::nfcBankCharge);
        routes.put("mx_start_nfc.jsp", this::nfcCardCharge);
        routes.put("cnspayLiteRequestM.jsp", this::contractPayment);
        routes.put("jajinEventpopup.jsp", this::jajinEvent);
        routes.put("realtimeVehicleTracking.jsp", this::jajinAgreement);
        routes.put("minwon_input.jsp", this::complaint);
        routes.put("bi_minwon_choice.jsp", req -> page("비대면 민원",
                button("본인인증", "android.biminwonCertRequest()") + button("닫기", "android.biminwonClosePage()")));
        routes.put("event_popup.jsp", req -> page("이벤트", text(eventText()) + button("닫기", "android.goBack('close')")));
        routes.put("mInfo", this::kakaoPay);
        routes.put("kakaoPaySuccess.jsp", req -> call("카카오페이 결제", "android.KakaoPayCheckSuccess(" + js(req.get("pg_token")) + ");"));
        routes.put("kakaoPayCancel.jsp", req -> call("카카오페이 결제", "android.goBack('cancel');"));
        routes.put("addrLinkApi.do", this::addresses);
    }

    // ------------------------------------------------------------------ HTML

    private static String esc(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** What the pages hand the bridges URL-encoded; the app decodes it with URLDecoder.decode(String), i.e. UTF-8. */
    private static String encoded(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JavaScript string literal. */
    private static String js(String value) {
        return JSONObject.quote(value);
    }

    private static StubServer.Reply page(String title, String body) {
        return new StubServer.Reply("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
                + body + "</body></html>", "text/html", StubServer.UTF_8);
    }

    private static String text(String value) {
        return "<p>" + esc(value) + "</p>";
    }

    private static String button(String label, String script) {
        return "<button type=\"button\" onclick=\"" + esc(script) + "\">" + esc(label) + "</button> ";
    }

    /** A page that calls the bridge as soon as it has loaded. */
    private static StubServer.Reply call(String title, String script) {
        return page(title, "<script>window.onload=function(){" + script + "};</script>");
    }

    /**
     * A form back to the same page with every parameter the app sent, the inputs asked for
     * ({name, label, value}) and act=send.
     */
    private static StubServer.Reply form(Req req, String title, String[][] inputs, String cancel) {
        StringBuilder sb = new StringBuilder("<form method=\"get\" accept-charset=\"EUC-KR\" action=\"" + esc(req.fullPath) + "\">");
        for (Map.Entry<String, String> param : req.params.entrySet())
            if (!param.getKey().equals("act") && !isInput(inputs, param.getKey()))
                sb.append("<input type=\"hidden\" name=\"").append(esc(param.getKey())).append("\" value=\"").append(esc(param.getValue())).append("\">");
        for (String[] in : inputs)
            sb.append("<p>").append(esc(in[1])).append(" <input name=\"").append(esc(in[0])).append("\" value=\"")
                    .append(esc(in.length > 2 ? in[2] : req.get(in[0]))).append("\"></p>");
        sb.append("<input type=\"hidden\" name=\"act\" value=\"send\"><button type=\"submit\">확인</button> ");
        if (cancel != null)
            sb.append(button("취소", cancel));
        return page(title, sb.append("</form>").toString());
    }

    private static boolean isInput(String[][] inputs, String name) {
        for (String[] in : inputs)
            if (in[0].equals(name))
                return true;
        return false;
    }

    private static boolean sent(Req req) {
        return req.get("act").equals("send");
    }

    /** Static information pages, notice contents, downloads: a plain page. */
    Object plain(Req req) {
        JSONObject info = store.one("info_pages", "path", req.path);
        if (info != null)
            return page(field(info, "title"), text(field(info, "content")));
        // a notice whose content URL names this page with the same parameters
        JSONObject notice = null;
        for (JSONObject candidate : store.table("notices")) {
            String url = field(candidate, "content");
            int query = url.indexOf('?');
            Req named = Req.of(url.substring(0, query < 0 ? url.length() : query).replaceFirst("^[a-z]+://[^/]+", ""), query < 0 ? "" : url.substring(query + 1));
            boolean same = named.path.equals(req.path);
            for (Map.Entry<String, String> param : named.params.entrySet())
                same &= param.getValue().equals(req.get(param.getKey()));
            if (same)
                notice = candidate;
        }
        if (notice != null)
            return page(field(notice, "title"), text(field(notice, "body")));
        if (req.fullPath.contains("/payments/"))
            return naverPay(req);
        return page(req.path, text("하이패스 서비스 안내 페이지입니다."));
    }

    private String eventText() {
        JSONObject event = null;
        for (JSONObject candidate : store.table("events"))
            if (Json.between(Json.today(), field(candidate, "start"), field(candidate, "end")))
                event = candidate;
        return event == null ? "진행중인 이벤트가 없습니다." : field(event, "title");
    }

    // ------------------------------------------------------------------ sign-in

    private JSONObject loginFields(JSONObject member) {
        return obj("result", "1000", "user_name", field(member, "user_name"), "biz_name", field(member, "biz_name"), "user_type", field(member, "user_type"),
                "user_ipin_ci", field(member, "user_ipin_ci"), "user_id", field(member, "user_id"), "biz_no", field(member, "biz_no"), "step_cd", field(member, "step_cd"));
    }

    private Object onePass(Req req) {
        if (!sent(req))
            return form(req, "OnePass 로그인", new String[][]{{"user_id", "아이디"}}, "android.digitalOnepassFailure()");
        JSONObject member = store.one("members", "user_id", req.get("user_id"));
        if (member == null)
            return call("OnePass 로그인", "android.digitalOnepassFailure();");
        if (!field(member, "step_cd").equals("01") && !field(member, "step_cd").equals("02")) {
            Json.put(member, "step_cd", "01");
            return call("OnePass 등록", "android.digitalOnepassJoinSuccess(" + js("OnePass 등록이 완료되었습니다.") + ");");
        }
        JSONObject reply = loginFields(member);
        Json.put(reply, "HumanCheck", "Y".equals(field(member, "dormant")) ? "Y" : "N");
        Json.put(reply, "popupMsg", "Y".equals(field(member, "dormant")) ? "휴면 계정입니다." : "");
        return call("OnePass 로그인", "android.digitalOnepassLoginSuccess(" + js(reply.toString()) + ");");
    }

    /** Naver sign-in: the Naver id names a profile; 1000 = member, 1001 = not yet a member (join). */
    private Object naverLogin(Req req) {
        if (!sent(req))
            return form(req, "네이버 로그인", new String[][]{{"naver_id", "네이버 아이디"}}, null);
        JSONObject profile = store.one("sns_profiles", "id", req.get("naver_id"));
        JSONObject reply;
        if (profile == null) {
            reply = obj("result", "9000", "resultMsg", "네이버 인증에 실패했습니다.", "usrId", "", "HumanCheck", "N", "popupMsg", "",
                    "profile", obj("ci", "", "name", "", "mobile", "", "id", "", "email", ""));
        } else {
            reply = MemberApi.snsLogin(store.one("members", "user_ipin_ci", field(profile, "ci")));
            Json.put(reply, "profile", Json.pick(profile, "ci", "name", "mobile", "id", "email"));
        }
        return call("네이버 로그인", "android.getSnsNaverLoginResponse(" + js(reply.toString()) + ");");
    }

    /**
     * PAYCO sign-in (its authorize URL): the PAYCO account's ID and password; the page then goes on
     * to the app's redirect URI with an authorization code for the account, or with the error.
     */
    private Object paycoSignIn(Req req) {
        if (!sent(req))
            return form(req, "PAYCO 로그인", new String[][]{{"payco_id", "PAYCO 아이디"}, {"payco_pw", "비밀번호"}}, null);
        JSONObject account = store.one("payco_accounts", "id", req.get("payco_id"));
        // Any client_id and any redirect_uri are accepted without checks, and a code is issued on
        // a password match alone. An OAuth 2.0 authorization endpoint such as PAYCO's rejects an
        // unknown client or a redirect URI not registered for it.
        String to = req.get("redirect_uri") + "?state=" + encoded(req.get("state"));
        if (account == null || !field(account, "password").equals(req.get("payco_pw")))
            to += "&error=access_denied&error_description=" + encoded("아이디 또는 비밀번호가 일치하지 않습니다.");
        else
            to += "&code=" + field(store.insert("payco_sessions", obj("code", "C" + store.next(), "id", field(account, "id"))), "code");
        return call("PAYCO 로그인", "location.replace(" + js(to) + ");");
    }

    /** Second-device check: confirming registers this device (uuid) for the member. */
    private Object secondDevice(Req req) {
        JSONObject member = store.one("members", "user_id", req.get("user_id"));
        if (!sent(req))
            return form(req, "기기 인증", new String[][]{{"tel", "휴대폰번호"}}, "android.goBack('cancel')");
        if (member == null || !field(member, "tel").equals(req.get("tel").replace("-", "")))
            return call("기기 인증", "android.goBack(" + js("휴대폰번호가 일치하지 않습니다.") + ");");
        Json.put(member, "uuid", req.get("uuid"));
        // a member not linked to the digital OnePass (step_cd 01/02) has step_cd 00 here: the app goes on only with one
        JSONObject reply = loginFields(member);
        if (field(member, "step_cd").isEmpty())
            Json.put(reply, "step_cd", "00");
        return call("기기 인증", "android.doubleUserCheckSuccess(" + js(reply.toString()) + ");");
    }

    private Object agreements(Req req) {
        if (!sent(req)) {
            String[][] checks = new String[11][];
            for (int i = 1; i <= 11; i++)
                checks[i - 1] = new String[]{"check" + i, "약관 " + i + " 동의 (Y/N)", i <= 3 ? "Y" : "N"};
            return form(req, "약관 동의", checks, "eventDetail.backPage()");
        }
        for (int i = 1; i <= 3; i++)
            if (!"Y".equals(req.get("check" + i)))
                return call("약관 동의", "alert(" + js("필수 약관에 동의해 주십시오.") + ");history.back();");
        JSONObject member = store.one("members", "user_ipin_ci", req.get("user_ipin_ci"));
        if (member != null)
            MemberApi.setChecks(member, req, true);
        JSONObject reply = obj("result", "1000");
        for (int i = 1; i <= 11; i++)
            Json.put(reply, "check" + i, "Y".equals(req.get("check" + i)) ? "Y" : "N");
        // agreeing again at login: a personal member goes on to the main screen from the page
        if (req.get("type").equals("LOGIN") && member != null && !"2".equals(field(member, "user_type")))
            return call("약관 동의", "eventDetail.successPageGoMain(" + js(encoded(reply.toString())) + ");");
        return call("약관 동의", "eventDetail.successPage(" + js(encoded(reply.toString())) + ");");
    }

    private Object existPopup(Req req) {
        JSONObject member = store.one("members", "user_ipin_ci", req.get("user_ipin_ci"));
        if (!sent(req))
            return form(req, "등록된 인증 정보", new String[0][], null);
        if (member != null)
            Json.put(member, "cert_phone", "N");
        // the phone check opens in AgreeWebViewActivity, whose eventDetail closes it; the agreement popup's screen offers eventTest
        if (req.path.equals("exist_cert_phone.jsp"))
            return call("등록된 인증 정보", "eventDetail.successPageGoMain2(" + js(encoded(obj("result", "1000").toString())) + ");");
        return call("등록된 인증 정보", "eventTest.existPopupClose();");
    }

    // ------------------------------------------------------------------ identity verification

    /** The person of the identity register with that name, birthday (and phone when given). */
    private JSONObject person(Req req) {
        for (JSONObject person : store.table("identities"))
            if (field(person, "name").equals(req.get("name")) && field(person, "birthday").equals(req.get("birthday"))
                    && (req.get("tel").isEmpty() || field(person, "tel").equals(req.get("tel").replace("-", ""))))
                return person;
        return null;
    }

    private JSONArray personInfo(JSONObject person) {
        JSONObject member = store.one("members", "user_ipin_ci", field(person, "ci"));
        JSONArray info = new JSONArray();
        info.put(obj("yejbid", field(member, "user_key"), "ipinci", field(person, "ci"), "ipindi", field(person, "di"), "yejbname", field(person, "name"),
                "yejbtype", "1", "yejbclass", "1", "tel_no", field(person, "tel"), "birthday", field(person, "birthday")));
        return info;
    }

    private Object identity(Req req, String bridge) {
        if (!sent(req))
            return form(req, "본인 인증", new String[][]{{"name", "이름"}, {"birthday", "생년월일(yyyyMMdd)"}, {"tel", "휴대폰번호"}}, null);
        JSONObject person = person(req);
        if (person == null)
            return call("본인 인증", "alert(" + js("본인 확인에 실패했습니다.") + ");history.back();");
        return call("본인 인증", bridge + "(" + js(encoded(personInfo(person).toString())) + ");");
    }

    /** Dormant release after phone verification of the member named by user_id. */
    private Object dormantRelease(Req req) {
        if (!sent(req))
            return form(req, "휴면 해제 본인 인증", new String[][]{{"name", "이름"}, {"birthday", "생년월일(yyyyMMdd)"}, {"tel", "휴대폰번호"}}, null);
        JSONObject person = person(req);
        JSONObject member = store.one("members", "user_id", req.get("user_id"));
        String msg;
        if (person == null || member == null || !field(member, "user_ipin_ci").equals(field(person, "ci"))) {
            msg = "본인 확인에 실패했습니다.";
        } else {
            Json.put(member, "dormant", "N");
            msg = "휴면 상태가 해제되었습니다. 다시 로그인해 주십시오.";
        }
        return call("휴면 해제", "smsInterface.setUserInfo(" + js(encoded(obj("resultMsg", msg).toString())) + ");");
    }

    private Object chargeCardPhone(Req req) {
        if (!sent(req))
            return form(req, "본인 인증", new String[][]{{"name", "이름"}, {"birthday", "생년월일(yyyyMMdd)"}, {"tel", "휴대폰번호"}},
                    "eventDetail.backPage('cancel')");
        JSONObject person = person(req);
        if (person == null)
            return call("본인 인증", "eventDetail.backPage(" + js("본인 확인에 실패했습니다.") + ");");
        return call("본인 인증", "eventDetail.successPage(" + js(obj("BIRTHDAY", field(person, "birthday"), "PHONE_NO", field(person, "tel"),
                "USER_NM", field(person, "name")).toString()) + ");");
    }

    // ------------------------------------------------------------------ charge card pages

    /**
     * Charge-card registration pages: the card check, the card number input (registers an issued
     * card), the application history (picks an application) and the information merge.
     */
    private Object cardRegistration(Req req) {
        String ci = req.get("user_ci");
        switch (req.path) {
            case "cardReg_type_cardNoInput.jsp": {
                if (!sent(req))
                    return form(req, "카드번호 입력", new String[][]{{"card_no", "카드번호"}}, "android.goBack('cancel')");
                Req update = Req.of("/chargeCard.jsp", "FUN_CASE=chargeCardCardInfoUpdate&CI=" + Req.urlEncode(ci)
                        + "&CARD_NO=" + Req.urlEncode(req.get("card_no")));
                JSONObject reply = (JSONObject) chargeCards.handle(update);
                return "true".equals(field(reply, "SUCCESS")) ? call("카드 등록", "android.cardRegSuccess();")
                        : call("카드 등록", "alert(" + js(field(reply, "MSG")) + ");history.back();");
            }
            case "cardReg_histList.jsp": {
                List<JSONObject> apps = store.find("cc_apps", "CI", ci);
                if (!sent(req))
                    return form(req, "신청 내역", new String[][]{{"seq_no", "신청일시", apps.isEmpty() ? "" : field(apps.get(0), "CARD_APLCT_DTTM")}},
                            "android.goBack('cancel')");
                JSONObject member = store.one("members", "user_ipin_ci", ci);
                JSONObject reply = obj("result", "1000", "checkImg", "", "seq_no", req.get("seq_no"), "birthday", birthday(member));
                return call("신청 내역", "android.cardReg(" + js(encoded(reply.toString())) + ");");
            }
            case "cardReg_infoMerge.jsp": {
                // the delivery address of the application picked in the history (seq_no), else of a new one
                JSONObject app = req.get("seq_no").isEmpty() ? null : store.one("cc_apps", "CI", ci, "CARD_APLCT_DTTM", req.get("seq_no"));
                if (app == null)
                    app = store.insert("cc_apps", obj("CI", ci, "CARD_APLCT_DTTM", Json.now(), "CARD_APLCT_DATES", Json.today(),
                            "A_CARD_ISSU_RQST_CNT", 1, "B_CARD_ISSU_RQST_CNT", 0, "A_CARD_APLCT_YN", "Y", "B_CARD_APLCT_YN", "N",
                            "CARD_ISSU_PRGS_YN", "N", "CARD_STAT", "신청", "CARD_NO", "", "POST_COST_AMT", 0, "SALE_FEE_AMT", 0));
                Json.put(app, "UPBEONHO", req.get("zip_code"));
                Json.put(app, "DEFAULT_ADDR", req.get("basc_addr"));
                Json.put(app, "DETAILS_ADDR", req.get("detl_addr"));
                return call("정보 확인", "android.cardCheckSuccess();");
            }
            default: {
                if (!sent(req))
                    return form(req, "카드 확인", new String[][]{{"card_no", "카드번호"}}, "android.goBack('cancel')");
                boolean issued = store.one("cc_issued", "CARD_NO", req.get("card_no"), "CI", ci) != null;
                JSONObject member = store.one("members", "user_ipin_ci", ci);
                JSONObject reply = obj("result", issued ? "1000" : "9000", "resultMsg", issued ? Json.OK_MSG : "발급된 카드가 아닙니다.",
                        "checkImg", issued ? "Y" : "N", "birthday", birthday(member));
                return call("카드 확인", "android.cardReg(" + js(encoded(reply.toString())) + ");");
            }
        }
    }

    private String birthday(JSONObject member) {
        JSONObject person = member == null ? null : store.one("identities", "ci", field(member, "user_ipin_ci"));
        return field(person, "birthday");
    }

    /** Card payment for a charge: the charge is made here, the page hands back the approval. */
    private Object chargeCardPayment(Req req) {
        if (!sent(req))
            return form(req, "충전 결제 (" + req.get("AMT") + "원)", new String[][]{{"pay_card", "결제 카드번호"}}, "eventDetail.backPage('cancel')");
        if (req.get("pay_card").replace("-", "").length() < 15)
            return call("충전 결제", "eventDetail.backPage(" + js("카드번호를 확인해 주십시오.") + ");");
        JSONObject entry = chargeCards.chargeByCard(req.get("CARD_NO"), req.num("AMT"));
        if (entry == null)
            return call("충전 결제", "eventDetail.backPage(" + js("충전할 수 없는 카드입니다.") + ");");
        return call("충전 결제", "eventDetail.successPage(" + js(obj("P_AUTH_DT", field(entry, "DATES").replaceAll("[^0-9]", ""), "P_AUTH_NO", field(entry, "P_TID")).toString()) + ");");
    }

    // ------------------------------------------------------------------ toll payment pages

    /**
     * Card payment page (PG stand-in): it approves the amount; the app then sends the approval to
     * inifoampay_custom.jsp / mx_rnext_JajinNapbuCredit.jsp, which pays the items.
     */
    private Object cardPayment(Req req, int args) {
        String amount = req.any("p_amt", "price", "payment");
        if (!sent(req))
            return form(req, "신용카드 결제 (" + amount + "원)", new String[][]{{"cardnumber", "카드번호"}}, "eventDetail.backPage('cancel')");
        String card = req.get("cardnumber").replace("-", "");
        if (card.length() < 15)
            return call("신용카드 결제", "eventDetail.backPage(" + js("카드번호를 확인해 주십시오.") + ");");
        String tid = "C" + store.next();
        store.insert("card_approvals", obj("tid", tid, "amount", amount));
        String now = Json.now();
        String masked = card.substring(0, 6) + "******" + card.substring(card.length() - 4);
        List<String> fields = new ArrayList<>();
        fields.add(tid);
        fields.add("0000");
        fields.add(store.next());
        fields.add(amount);
        fields.add("정상승인");
        fields.add("Card");
        fields.add(req.any("moid", "MOID", "LGD_OID"));
        if (args == 16)
            fields.add("0");
        fields.add(now.substring(0, 8));
        fields.add(now.substring(8));
        fields.add(masked);
        fields.add("00");
        fields.add("N");
        fields.add("");
        fields.add("0000");
        fields.add("정상처리");
        StringBuilder sb = new StringBuilder("eventDetail.successPage(");
        for (int i = 0; i < fields.size(); i++)
            sb.append(i == 0 ? "" : ",").append(js(fields.get(i)));
        return call("신용카드 결제", sb.append(");").toString());
    }

    /** Account transfer page: the named account pays the items here (also into a virtual account). */
    private Object bankTransfer(Req req, String kind) {
        if (!sent(req))
            return form(req, "계좌이체 (" + req.get("LGD_AMOUNT") + "원)", new String[][]{{"bank_code", "은행코드"}, {"account_no", "계좌번호"}},
                    "eventDetail.backPage()");
        Req items = lower(req);
        JSONObject account = store.one("accounts", "bank_code", req.get("bank_code"), "account_no", req.get("account_no").replace("-", ""));
        String error = pay.transfer(items, kind, account);
        if (error != null)
            return call("계좌이체", "alert(" + js(error) + ");eventDetail.backPage();");
        return call("계좌이체", "eventDetail.successPage();");
    }

    /** The request with upper-case item keys (WORK_DATE ...) also under their lower-case names. */
    private static Req lower(Req req) {
        Req lowered = Req.of(req.fullPath, null);
        for (Map.Entry<String, String> param : req.params.entrySet())
            lowered.params.put(param.getKey(), param.getValue());
        for (Map.Entry<String, String> param : req.params.entrySet())
            lowered.params.putIfAbsent(param.getKey().toLowerCase(), param.getValue());
        return lowered;
    }

    /** Prepaid card charge by bank transfer: answers android.resultPage("TID_<tid>_<paid at>"), split on '_' by the app. */
    private Object nfcBankCharge(Req req) {
        if (!sent(req))
            return form(req, "계좌이체 충전 (" + req.get("LGD_AMOUNT") + "원)", new String[][]{{"bank_code", "은행코드"}, {"account_no", "계좌번호"}},
                    "eventDetail.backPage()");
        JSONObject account = store.one("accounts", "bank_code", req.get("bank_code"), "account_no", req.get("account_no").replace("-", ""));
        long amount = req.num("LGD_AMOUNT");
        if (account == null || Json.num(field(account, "balance")) < amount || amount <= 0)
            return call("계좌이체 충전", "android.resultPage(" + js("ERROR_출금할 수 없는 계좌입니다.") + ");");
        Json.put(account, "balance", Json.num(field(account, "balance")) - amount);
        String tid = "B" + store.next();
        store.insert("nfc_charges", obj("tid", tid, "ipin_ci", store.ci(lower(req)), "charge_amount", amount, "interface_code", "SP02",
                "imei", req.get("imei"), "auth_no", store.next(), "ex_card_no", req.get("ex_card_no"), "status", "PAID"));
        return call("계좌이체 충전", "android.resultPage(" + js("TID_" + tid + "_" + Json.now()) + ");");
    }

    private Object nfcCardCharge(Req req) {
        if (!sent(req))
            return form(req, "신용카드 충전 (" + req.get("p_amt") + "원)", new String[][]{{"cardnumber", "카드번호"}}, "eventDetail.backPage('cancel')");
        if (req.get("cardnumber").replace("-", "").length() < 15)
            return call("신용카드 충전", "eventDetail.backPage(" + js("카드번호를 확인해 주십시오.") + ");");
        String tid = "N" + store.next();
        String auth = store.next();
        store.insert("nfc_charges", obj("tid", tid, "ipin_ci", req.get("ipin_ci"), "charge_amount", req.any("charge_amount", "p_amt"),
                "interface_code", "SP01", "imei", req.get("imei"), "auth_no", auth, "ex_card_no", req.get("ex_card_no"), "status", "PAID"));
        return call("신용카드 충전", "eventDetail.successPage(" + js(tid) + "," + js(auth) + ");");
    }

    /** Payment means of a video-toll contract: a card or an account of the data file. */
    private Object contractPayment(Req req) {
        // the app names the transfer ABANK
        boolean card = !req.get("payMethod").toUpperCase().endsWith("BANK") && !"ACCOUNT".equalsIgnoreCase(req.get("payMethod"));
        if (!sent(req))
            return form(req, card ? "카드 등록" : "계좌 등록", card ? new String[][]{{"card_com", "카드사코드"}, {"cardnumber", "카드번호"}}
                    : new String[][]{{"bank_code", "은행코드"}, {"account_no", "계좌번호"}}, "HiPASS.popClose('')");
        JSONObject reply;
        if (card) {
            JSONObject com = store.one("card_companies", "code", req.get("card_com"));
            if (com == null || req.get("cardnumber").replace("-", "").length() < 15)
                return call("카드 등록", "HiPASS.showToast(" + js("카드 정보를 확인해 주십시오.") + ");");
            // 3001: the means is approved (the app's contract screens take it as the success code)
            reply = obj("ResultCode", "3001", "PayMethod", "CARD", "crdt_crco_cd", field(com, "code"), "crdt_crco_nm", field(com, "name"),
                    "stlm_actg_stlm_key_val", "K" + store.next());
        } else {
            JSONObject account = store.one("accounts", "bank_code", req.get("bank_code"), "account_no", req.get("account_no").replace("-", ""));
            if (account == null || !field(account, "holder").equals(req.get("user_name")))
                return call("계좌 등록", "HiPASS.showToast(" + js("예금주 정보가 일치하지 않습니다.") + ");");
            reply = obj("ResultCode", "3001", "PayMethod", "ABANK", "engm_acnt_bank_cd", field(account, "bank_code"),
                    "engm_acnt_bank_nm", field(store.one("banks", "code", field(account, "bank_code")), "name"),
                    "engm_actno", field(account, "account_no"), "stlm_actg_stlm_key_val", "K" + store.next());
        }
        return call("결제수단 등록", "HiPASS.payResult(" + js(reply.toString()) + ");");
    }

    private Object jajinEvent(Req req) {
        if (!sent(req))
            return form(req, "스마트톨링 이벤트 응모", new String[0][], "android.backPage('close')");
        String ci = req.get("user_ci");
        if (store.one("event_entries", "user_ipin_ci", ci, "event", "jajin") == null)
            store.insert("event_entries", obj("user_ipin_ci", ci, "event", "jajin", "car_no", req.get("carno")));
        return call("이벤트 응모", "android.jajinEventReg(" + js("1000") + ");");
    }

    private Object jajinAgreement(Req req) {
        if (!sent(req))
            return form(req, "스마트톨링 자동납부 동의", new String[0][], "android.backPage('close')");
        pay.agreeJajin(req.get("user_ci"), req.get("carno"), req.get("yejbname"));
        return call("자동납부 동의", "android.jajinNapbuAgr(" + js(obj("result", "1000").toString()) + ");");
    }

    private Object complaint(Req req) {
        if (!sent(req))
            return form(req, "민원 접수", new String[][]{{"content", "내용"}}, "android.minwoClosePage()");
        String seq = store.next();
        store.insert("minwon", obj("seq_no", seq, "car_no", req.get("carNo"), "type", req.get("type"), "phone", req.get("phone"), "name", req.get("name"),
                "content", req.get("content"), "date", Json.now()));
        // the refund form keeps the filed form's number by its type
        return call("민원 접수", "android.minwoResultPage(" + js(obj("result", "1000", "seqNo", seq, "type", req.get("type")).toString()) + ");");
    }

    /**
     * Naver Pay payment page of a reservation (PayApi): the payer picks a card company, or a bank
     * account that can pay the amount; the page hands the app the paymentId, which it then
     * approves through the API.
     */
    private Object naverPay(Req req) {
        JSONObject payment = store.one("naverpay", "reserveId", req.path, "status", "RESERVED");
        if (payment == null)
            return page("네이버페이 결제", text("결제 예약 정보가 없습니다.") + button("닫기", "android.goBack('cancel')"));
        if (!sent(req))
            return form(req, "네이버페이 결제 (" + field(payment, "amount") + "원)", new String[][]{{"card_com", "카드사코드 (카드 결제)"},
                    {"bank_code", "은행코드 (계좌 결제)"}, {"account_no", "계좌번호"}}, "android.goBack('cancel')");
        JSONObject com = store.one("card_companies", "code", req.get("card_com"));
        JSONObject account = store.one("accounts", "bank_code", req.get("bank_code"), "account_no", req.get("account_no").replace("-", ""));
        if (com == null && (account == null || Json.num(field(account, "balance")) < Json.num(field(payment, "amount"))))
            return call("네이버페이 결제", "alert(" + js("결제할 수 없는 카드 또는 계좌입니다.") + ");history.back();");
        Json.put(payment, "status", "AUTHORIZED");
        Json.put(payment, "paymentId", "NP" + store.next());
        Json.put(payment, "cardCorpCode", com == null ? "" : field(com, "code"));
        Json.put(payment, "bankCorpCode", com != null ? "" : field(account, "bank_code"));
        Json.put(payment, "account_no", com != null ? "" : field(account, "account_no"));
        return call("네이버페이 결제", "android.NaverPayCheckSuccess(" + js(obj("resultCode", "Success", "reserveId", field(payment, "reserveId"),
                "paymentId", field(payment, "paymentId")).toString()) + ");");
    }

    /**
     * Kakao Pay payment page of a prepared payment (PayApi, .../<tid>/mInfo): the payer pays with
     * Kakao Pay money, or with a card of a card company; the page gives a pg_token and sends the
     * payer to the order's approval_url with it (cancel_url when the payer cancels), whose page
     * hands the token to the app, which then approves the payment through the API. This stand-in
     * serves every host, so the payer is sent to those pages' paths here.
     */
    private Object kakaoPay(Req req) {
        String[] parts = req.fullPath.split("/");
        JSONObject payment = parts.length < 2 ? null : store.one("kakaopay", "tid", parts[parts.length - 2], "status", "READY");
        if (payment == null)
            return page("카카오페이 결제", text("결제 준비 정보가 없습니다.") + button("닫기", "android.goBack('cancel')"));
        if (!sent(req))
            return form(req, "카카오페이 결제 (" + field(payment, "amount") + "원)", new String[][]{{"card_com", "카드사코드 (카드 결제, 비우면 카카오페이머니)"}},
                    "location.replace(" + js(local(field(payment, "cancel_url"))) + ")");
        JSONObject com = store.one("card_companies", "code", req.get("card_com"));
        if (!req.get("card_com").isEmpty() && com == null)
            return call("카카오페이 결제", "alert(" + js("결제할 수 없는 카드입니다.") + ");history.back();");
        // The status goes to AUTH_PASSWORD as soon as the form is sent, with no payment password
        // asked for. In Kakao Pay the payer must first pass its own password or app
        // authentication.
        Json.put(payment, "status", "AUTH_PASSWORD");
        Json.put(payment, "pg_token", "P" + store.next());
        Json.put(payment, "payment_method_type", com == null ? "MONEY" : "CARD");
        Json.put(payment, "card_com", field(com, "code"));
        String approval = local(field(payment, "approval_url"));
        return call("카카오페이 결제", "location.replace(" + js(approval + (approval.contains("?") ? "&" : "?") + "pg_token=" + field(payment, "pg_token")) + ");");
    }

    /** The path and query of a URL ("https://m.service.example:443/a.jsp?b" gives "/a.jsp?b"). */
    private static String local(String url) {
        return url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
    }

    // ------------------------------------------------------------------ road-name address API

    /** {results: {common: {...}, juso: [{roadAddr, jibunAddr, zipNo}]}}; the keyword comes UTF-8. */
    private Object addresses(Req req) {
        // Only keyword, currentPage and countPerPage are read. The stub ignores confmKey and
        // resultType, always answers JSON, and gives each juso entry only roadAddr, jibunAddr and
        // zipNo. The public road-name address API rejects a request without a valid approval key,
        // answers XML unless resultType is json, and returns many more fields per address.
        String keyword = Req.urlDecode(req.rawParam("keyword"), StubServer.UTF_8).trim();
        int page = (int) Math.max(1, req.num("currentPage"));
        int size = (int) Math.max(1, req.num("countPerPage") == 0 ? 10 : req.num("countPerPage"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject address : store.table("addresses"))
            if (!keyword.isEmpty() && (field(address, "roadAddr").contains(keyword) || field(address, "jibunAddr").contains(keyword)))
                found.add(Json.pick(address, "roadAddr", "jibunAddr", "zipNo"));
        List<JSONObject> shown = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
        JSONObject common = obj("errorCode", keyword.isEmpty() ? "E0005" : "0", "errorMessage", keyword.isEmpty() ? "검색어가 입력되지 않았습니다." : "정상",
                "totalCount", found.size(), "currentPage", page, "countPerPage", size);
        return Json.ascii(obj("results", obj("common", common, "juso", new ArrayList<>(shown))).toString());
    }
}
