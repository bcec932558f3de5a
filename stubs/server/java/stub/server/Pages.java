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
        routes.put("ipin_main2.jsp", r -> identity(r, "ipinInterface.setUserInfo"));
        routes.put("hs_cnfrm_popup2.jsp", r -> identity(r, "smsInterface.setUserInfo"));
        routes.put("hs_cnfrm_popup2_doubleCheck.jsp", r -> identity(r, "smsInterface.setUserInfo"));
        routes.put("hs_cnfrm_popup2_HumanCheck.jsp", this::dormantRelease);
        routes.put("hs_cnfrm_popup_chargecard_start.jsp", this::chargeCardPhone);
        routes.put("cardReg_cardCheck.jsp", this::cardRegistration);
        routes.put("cardReg_type_cardNoInput.jsp", this::cardRegistration);
        routes.put("cardReg_histList.jsp", this::cardRegistration);
        routes.put("cardReg_infoMerge.jsp", this::cardRegistration);
        routes.put("mx_start_ChargeCard.jsp", this::chargeCardPayment);
        routes.put("mx_start_minap_Refund.jsp", r -> cardPayment(r, 16));
        routes.put("mx_start_JajinNapbuCredit.jsp", r -> cardPayment(r, 16));
        routes.put("manLessCreditStart.jsp", r -> cardPayment(r, 15));
        routes.put("payreq_crossplatform2_Refund.jsp", r -> bankTransfer(r, "minap"));
        routes.put("payreq_crossplatform_tab2_Refund.jsp", r -> bankTransfer(r, "minap"));
        routes.put("manLessAccountStart.jsp", r -> bankTransfer(r, "manless"));
        routes.put("nfc_payreq_crossplatform2.jsp", this::nfcBankCharge);
        routes.put("nfc_payreq_crossplatform_tab2.jsp", this::nfcBankCharge);
        routes.put("mx_start_nfc.jsp", this::nfcCardCharge);
        routes.put("cnspayLiteRequestM.jsp", this::contractPayment);
        routes.put("jajinEventpopup.jsp", this::jajinEvent);
        routes.put("realtimeVehicleTracking.jsp", this::jajinAgreement);
        routes.put("minwon_input.jsp", this::complaint);
        routes.put("bi_minwon_choice.jsp", r -> page("비대면 민원",
                button("본인인증", "android.biminwonCertRequest()") + button("닫기", "android.biminwonClosePage()")));
        routes.put("event_popup.jsp", r -> page("이벤트", text(eventText()) + button("닫기", "android.goBack('close')")));
        routes.put("mInfo", this::kakaoPay);
        routes.put("kakaoPaySuccess.jsp", r -> call("카카오페이 결제", "android.KakaoPayCheckSuccess(" + js(r.get("pg_token")) + ");"));
        routes.put("kakaoPayCancel.jsp", r -> call("카카오페이 결제", "android.goBack('cancel');"));
        routes.put("addrLinkApi.do", this::addresses);
    }

    // ------------------------------------------------------------------ HTML

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** What the pages hand the bridges URL-encoded; the app decodes it with URLDecoder.decode(String), i.e. UTF-8. */
    private static String encoded(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JavaScript string literal. */
    private static String js(String s) {
        return JSONObject.quote(s);
    }

    private static StubServer.Reply page(String title, String body) {
        return new StubServer.Reply("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>"
                + body + "</body></html>", "text/html", StubServer.UTF_8);
    }

    private static String text(String s) {
        return "<p>" + esc(s) + "</p>";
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
    private static StubServer.Reply form(Req r, String title, String[][] inputs, String cancel) {
        StringBuilder sb = new StringBuilder("<form method=\"get\" accept-charset=\"EUC-KR\" action=\"" + esc(r.fullPath) + "\">");
        for (Map.Entry<String, String> p : r.params.entrySet())
            if (!p.getKey().equals("act") && !isInput(inputs, p.getKey()))
                sb.append("<input type=\"hidden\" name=\"").append(esc(p.getKey())).append("\" value=\"").append(esc(p.getValue())).append("\">");
        for (String[] in : inputs)
            sb.append("<p>").append(esc(in[1])).append(" <input name=\"").append(esc(in[0])).append("\" value=\"")
                    .append(esc(in.length > 2 ? in[2] : r.get(in[0]))).append("\"></p>");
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

    private static boolean sent(Req r) {
        return r.get("act").equals("send");
    }

    /** Static information pages, notice contents, downloads: a plain page. */
    Object plain(Req r) {
        JSONObject info = store.one("info_pages", "path", r.path);
        if (info != null)
            return page(field(info, "title"), text(field(info, "content")));
        // a notice whose content URL names this page with the same parameters
        JSONObject notice = null;
        for (JSONObject n : store.table("notices")) {
            String url = field(n, "content");
            int q = url.indexOf('?');
            Req named = Req.of(url.substring(0, q < 0 ? url.length() : q).replaceFirst("^[a-z]+://[^/]+", ""), q < 0 ? "" : url.substring(q + 1));
            boolean same = named.path.equals(r.path);
            for (Map.Entry<String, String> p : named.params.entrySet())
                same &= p.getValue().equals(r.get(p.getKey()));
            if (same)
                notice = n;
        }
        if (notice != null)
            return page(field(notice, "title"), text(field(notice, "body")));
        if (r.fullPath.contains("/payments/"))
            return naverPay(r);
        return page(r.path, text("하이패스 서비스 안내 페이지입니다."));
    }

    private String eventText() {
        JSONObject event = null;
        for (JSONObject e : store.table("events"))
            if (Json.between(Json.today(), field(e, "start"), field(e, "end")))
                event = e;
        return event == null ? "진행중인 이벤트가 없습니다." : field(event, "title");
    }

    // ------------------------------------------------------------------ sign-in

    private JSONObject loginFields(JSONObject m) {
        return obj("result", "1000", "user_name", field(m, "user_name"), "biz_name", field(m, "biz_name"), "user_type", field(m, "user_type"),
                "user_ipin_ci", field(m, "user_ipin_ci"), "user_id", field(m, "user_id"), "biz_no", field(m, "biz_no"), "step_cd", field(m, "step_cd"));
    }

    private Object onePass(Req r) {
        if (!sent(r))
            return form(r, "OnePass 로그인", new String[][]{{"user_id", "아이디"}}, "android.digitalOnepassFailure()");
        JSONObject m = store.one("members", "user_id", r.get("user_id"));
        if (m == null)
            return call("OnePass 로그인", "android.digitalOnepassFailure();");
        if (!field(m, "step_cd").equals("01") && !field(m, "step_cd").equals("02")) {
            Json.put(m, "step_cd", "01");
            return call("OnePass 등록", "android.digitalOnepassJoinSuccess(" + js("OnePass 등록이 완료되었습니다.") + ");");
        }
        JSONObject reply = loginFields(m);
        Json.put(reply, "HumanCheck", "Y".equals(field(m, "dormant")) ? "Y" : "N");
        Json.put(reply, "popupMsg", "Y".equals(field(m, "dormant")) ? "휴면 계정입니다." : "");
        return call("OnePass 로그인", "android.digitalOnepassLoginSuccess(" + js(reply.toString()) + ");");
    }

    /** Naver sign-in: the Naver id names a profile; 1000 = member, 1001 = not yet a member (join). */
    private Object naverLogin(Req r) {
        if (!sent(r))
            return form(r, "네이버 로그인", new String[][]{{"naver_id", "네이버 아이디"}}, null);
        JSONObject p = store.one("sns_profiles", "id", r.get("naver_id"));
        JSONObject reply;
        if (p == null) {
            reply = obj("result", "9000", "resultMsg", "네이버 인증에 실패했습니다.", "usrId", "", "HumanCheck", "N", "popupMsg", "",
                    "profile", obj("ci", "", "name", "", "mobile", "", "id", "", "email", ""));
        } else {
            reply = MemberApi.snsLogin(store.one("members", "user_ipin_ci", field(p, "ci")));
            Json.put(reply, "profile", Json.pick(p, "ci", "name", "mobile", "id", "email"));
        }
        return call("네이버 로그인", "android.getSnsNaverLoginResponse(" + js(reply.toString()) + ");");
    }

    /**
     * PAYCO sign-in (its authorize URL): the PAYCO account's ID and password; the page then goes on
     * to the app's redirect URI with an authorization code for the account, or with the error.
     */
    private Object paycoSignIn(Req r) {
        if (!sent(r))
            return form(r, "PAYCO 로그인", new String[][]{{"payco_id", "PAYCO 아이디"}, {"payco_pw", "비밀번호"}}, null);
        JSONObject a = store.one("payco_accounts", "id", r.get("payco_id"));
        String to = r.get("redirect_uri") + "?state=" + encoded(r.get("state"));
        if (a == null || !field(a, "password").equals(r.get("payco_pw")))
            to += "&error=access_denied&error_description=" + encoded("아이디 또는 비밀번호가 일치하지 않습니다.");
        else
            to += "&code=" + field(store.insert("payco_sessions", obj("code", "C" + store.next(), "id", field(a, "id"))), "code");
        return call("PAYCO 로그인", "location.replace(" + js(to) + ");");
    }

    /** Second-device check: confirming registers this device (uuid) for the member. */
    private Object secondDevice(Req r) {
        JSONObject m = store.one("members", "user_id", r.get("user_id"));
        if (!sent(r))
            return form(r, "기기 인증", new String[][]{{"tel", "휴대폰번호"}}, "android.goBack('cancel')");
        if (m == null || !field(m, "tel").equals(r.get("tel").replace("-", "")))
            return call("기기 인증", "android.goBack(" + js("휴대폰번호가 일치하지 않습니다.") + ");");
        Json.put(m, "uuid", r.get("uuid"));
        // a member not linked to the digital OnePass (step_cd 01/02) has step_cd 00 here: the app goes on only with one
        JSONObject reply = loginFields(m);
        if (field(m, "step_cd").isEmpty())
            Json.put(reply, "step_cd", "00");
        return call("기기 인증", "android.doubleUserCheckSuccess(" + js(reply.toString()) + ");");
    }

    private Object agreements(Req r) {
        if (!sent(r)) {
            String[][] checks = new String[11][];
            for (int i = 1; i <= 11; i++)
                checks[i - 1] = new String[]{"check" + i, "약관 " + i + " 동의 (Y/N)", i <= 3 ? "Y" : "N"};
            return form(r, "약관 동의", checks, "eventDetail.backPage()");
        }
        for (int i = 1; i <= 3; i++)
            if (!"Y".equals(r.get("check" + i)))
                return call("약관 동의", "alert(" + js("필수 약관에 동의해 주십시오.") + ");history.back();");
        JSONObject m = store.one("members", "user_ipin_ci", r.get("user_ipin_ci"));
        if (m != null)
            MemberApi.setChecks(m, r, true);
        JSONObject reply = obj("result", "1000");
        for (int i = 1; i <= 11; i++)
            Json.put(reply, "check" + i, "Y".equals(r.get("check" + i)) ? "Y" : "N");
        // agreeing again at login: a personal member goes on to the main screen from the page
        if (r.get("type").equals("LOGIN") && m != null && !"2".equals(field(m, "user_type")))
            return call("약관 동의", "eventDetail.successPageGoMain(" + js(encoded(reply.toString())) + ");");
        return call("약관 동의", "eventDetail.successPage(" + js(encoded(reply.toString())) + ");");
    }

    private Object existPopup(Req r) {
        JSONObject m = store.one("members", "user_ipin_ci", r.get("user_ipin_ci"));
        if (!sent(r))
            return form(r, "등록된 인증 정보", new String[0][], null);
        if (m != null)
            Json.put(m, "cert_phone", "N");
        // the phone check opens in AgreeWebViewActivity, whose eventDetail closes it; the agreement popup's screen offers eventTest
        if (r.path.equals("exist_cert_phone.jsp"))
            return call("등록된 인증 정보", "eventDetail.successPageGoMain2(" + js(encoded(obj("result", "1000").toString())) + ");");
        return call("등록된 인증 정보", "eventTest.existPopupClose();");
    }

    // ------------------------------------------------------------------ identity verification

    /** The person of the identity register with that name, birthday (and phone when given). */
    private JSONObject person(Req r) {
        for (JSONObject p : store.table("identities"))
            if (field(p, "name").equals(r.get("name")) && field(p, "birthday").equals(r.get("birthday"))
                    && (r.get("tel").isEmpty() || field(p, "tel").equals(r.get("tel").replace("-", ""))))
                return p;
        return null;
    }

    private JSONArray personInfo(JSONObject p) {
        JSONObject m = store.one("members", "user_ipin_ci", field(p, "ci"));
        JSONArray a = new JSONArray();
        a.put(obj("yejbid", field(m, "user_key"), "ipinci", field(p, "ci"), "ipindi", field(p, "di"), "yejbname", field(p, "name"),
                "yejbtype", "1", "yejbclass", "1", "tel_no", field(p, "tel"), "birthday", field(p, "birthday")));
        return a;
    }

    private Object identity(Req r, String bridge) {
        if (!sent(r))
            return form(r, "본인 인증", new String[][]{{"name", "이름"}, {"birthday", "생년월일(yyyyMMdd)"}, {"tel", "휴대폰번호"}}, null);
        JSONObject p = person(r);
        if (p == null)
            return call("본인 인증", "alert(" + js("본인 확인에 실패했습니다.") + ");history.back();");
        return call("본인 인증", bridge + "(" + js(encoded(personInfo(p).toString())) + ");");
    }

    /** Dormant release after phone verification of the member named by user_id. */
    private Object dormantRelease(Req r) {
        if (!sent(r))
            return form(r, "휴면 해제 본인 인증", new String[][]{{"name", "이름"}, {"birthday", "생년월일(yyyyMMdd)"}, {"tel", "휴대폰번호"}}, null);
        JSONObject p = person(r);
        JSONObject m = store.one("members", "user_id", r.get("user_id"));
        String msg;
        if (p == null || m == null || !field(m, "user_ipin_ci").equals(field(p, "ci"))) {
            msg = "본인 확인에 실패했습니다.";
        } else {
            Json.put(m, "dormant", "N");
            msg = "휴면 상태가 해제되었습니다. 다시 로그인해 주십시오.";
        }
        return call("휴면 해제", "smsInterface.setUserInfo(" + js(encoded(obj("resultMsg", msg).toString())) + ");");
    }

    private Object chargeCardPhone(Req r) {
        if (!sent(r))
            return form(r, "본인 인증", new String[][]{{"name", "이름"}, {"birthday", "생년월일(yyyyMMdd)"}, {"tel", "휴대폰번호"}},
                    "eventDetail.backPage('cancel')");
        JSONObject p = person(r);
        if (p == null)
            return call("본인 인증", "eventDetail.backPage(" + js("본인 확인에 실패했습니다.") + ");");
        return call("본인 인증", "eventDetail.successPage(" + js(obj("BIRTHDAY", field(p, "birthday"), "PHONE_NO", field(p, "tel"),
                "USER_NM", field(p, "name")).toString()) + ");");
    }

    // ------------------------------------------------------------------ charge card pages

    /**
     * Charge-card registration pages: the card check, the card number input (registers an issued
     * card), the application history (picks an application) and the information merge.
     */
    private Object cardRegistration(Req r) {
        String ci = r.get("user_ci");
        switch (r.path) {
            case "cardReg_type_cardNoInput.jsp": {
                if (!sent(r))
                    return form(r, "카드번호 입력", new String[][]{{"card_no", "카드번호"}}, "android.goBack('cancel')");
                Req update = Req.of("/chargeCard.jsp", "FUN_CASE=chargeCardCardInfoUpdate&CI=" + Req.urlEncode(ci)
                        + "&CARD_NO=" + Req.urlEncode(r.get("card_no")));
                JSONObject reply = (JSONObject) chargeCards.handle(update);
                return "true".equals(field(reply, "SUCCESS")) ? call("카드 등록", "android.cardRegSuccess();")
                        : call("카드 등록", "alert(" + js(field(reply, "MSG")) + ");history.back();");
            }
            case "cardReg_histList.jsp": {
                List<JSONObject> apps = store.find("cc_apps", "CI", ci);
                if (!sent(r))
                    return form(r, "신청 내역", new String[][]{{"seq_no", "신청일시", apps.isEmpty() ? "" : field(apps.get(0), "CARD_APLCT_DTTM")}},
                            "android.goBack('cancel')");
                JSONObject m = store.one("members", "user_ipin_ci", ci);
                JSONObject reply = obj("result", "1000", "checkImg", "", "seq_no", r.get("seq_no"), "birthday", birthday(m));
                return call("신청 내역", "android.cardReg(" + js(encoded(reply.toString())) + ");");
            }
            case "cardReg_infoMerge.jsp": {
                // the delivery address of the application picked in the history (seq_no), else of a new one
                JSONObject app = r.get("seq_no").isEmpty() ? null : store.one("cc_apps", "CI", ci, "CARD_APLCT_DTTM", r.get("seq_no"));
                if (app == null)
                    app = store.insert("cc_apps", obj("CI", ci, "CARD_APLCT_DTTM", Json.now(), "CARD_APLCT_DATES", Json.today(),
                            "A_CARD_ISSU_RQST_CNT", 1, "B_CARD_ISSU_RQST_CNT", 0, "A_CARD_APLCT_YN", "Y", "B_CARD_APLCT_YN", "N",
                            "CARD_ISSU_PRGS_YN", "N", "CARD_STAT", "신청", "CARD_NO", "", "POST_COST_AMT", 0, "SALE_FEE_AMT", 0));
                Json.put(app, "UPBEONHO", r.get("zip_code"));
                Json.put(app, "DEFAULT_ADDR", r.get("basc_addr"));
                Json.put(app, "DETAILS_ADDR", r.get("detl_addr"));
                return call("정보 확인", "android.cardCheckSuccess();");
            }
            default: {
                if (!sent(r))
                    return form(r, "카드 확인", new String[][]{{"card_no", "카드번호"}}, "android.goBack('cancel')");
                boolean issued = store.one("cc_issued", "CARD_NO", r.get("card_no"), "CI", ci) != null;
                JSONObject m = store.one("members", "user_ipin_ci", ci);
                JSONObject reply = obj("result", issued ? "1000" : "9000", "resultMsg", issued ? Json.OK_MSG : "발급된 카드가 아닙니다.",
                        "checkImg", issued ? "Y" : "N", "birthday", birthday(m));
                return call("카드 확인", "android.cardReg(" + js(encoded(reply.toString())) + ");");
            }
        }
    }

    private String birthday(JSONObject m) {
        JSONObject p = m == null ? null : store.one("identities", "ci", field(m, "user_ipin_ci"));
        return field(p, "birthday");
    }

    /** Card payment for a charge: the charge is made here, the page hands back the approval. */
    private Object chargeCardPayment(Req r) {
        if (!sent(r))
            return form(r, "충전 결제 (" + r.get("AMT") + "원)", new String[][]{{"pay_card", "결제 카드번호"}}, "eventDetail.backPage('cancel')");
        if (r.get("pay_card").replace("-", "").length() < 15)
            return call("충전 결제", "eventDetail.backPage(" + js("카드번호를 확인해 주십시오.") + ");");
        JSONObject h = chargeCards.chargeByCard(r.get("CARD_NO"), r.num("AMT"));
        if (h == null)
            return call("충전 결제", "eventDetail.backPage(" + js("충전할 수 없는 카드입니다.") + ");");
        return call("충전 결제", "eventDetail.successPage(" + js(obj("P_AUTH_DT", field(h, "DATES").replaceAll("[^0-9]", ""), "P_AUTH_NO", field(h, "P_TID")).toString()) + ");");
    }

    // ------------------------------------------------------------------ toll payment pages

    /**
     * Card payment page (PG stand-in): it approves the amount; the app then sends the approval to
     * inifoampay_custom.jsp / mx_rnext_JajinNapbuCredit.jsp, which pays the items.
     */
    private Object cardPayment(Req r, int args) {
        String amount = r.any("p_amt", "price", "payment");
        if (!sent(r))
            return form(r, "신용카드 결제 (" + amount + "원)", new String[][]{{"cardnumber", "카드번호"}}, "eventDetail.backPage('cancel')");
        String card = r.get("cardnumber").replace("-", "");
        if (card.length() < 15)
            return call("신용카드 결제", "eventDetail.backPage(" + js("카드번호를 확인해 주십시오.") + ");");
        String tid = "C" + store.next();
        store.insert("card_approvals", obj("tid", tid, "amount", amount));
        String now = Json.now();
        String masked = card.substring(0, 6) + "******" + card.substring(card.length() - 4);
        List<String> a = new ArrayList<>();
        a.add(tid);
        a.add("0000");
        a.add(store.next());
        a.add(amount);
        a.add("정상승인");
        a.add("Card");
        a.add(r.any("moid", "MOID", "LGD_OID"));
        if (args == 16)
            a.add("0");
        a.add(now.substring(0, 8));
        a.add(now.substring(8));
        a.add(masked);
        a.add("00");
        a.add("N");
        a.add("");
        a.add("0000");
        a.add("정상처리");
        StringBuilder sb = new StringBuilder("eventDetail.successPage(");
        for (int i = 0; i < a.size(); i++)
            sb.append(i == 0 ? "" : ",").append(js(a.get(i)));
        return call("신용카드 결제", sb.append(");").toString());
    }

    /** Account transfer page: the named account pays the items here (also into a virtual account). */
    private Object bankTransfer(Req r, String kind) {
        if (!sent(r))
            return form(r, "계좌이체 (" + r.get("LGD_AMOUNT") + "원)", new String[][]{{"bank_code", "은행코드"}, {"account_no", "계좌번호"}},
                    "eventDetail.backPage()");
        Req items = lower(r);
        JSONObject account = store.one("accounts", "bank_code", r.get("bank_code"), "account_no", r.get("account_no").replace("-", ""));
        String error = pay.transfer(items, kind, account);
        if (error != null)
            return call("계좌이체", "alert(" + js(error) + ");eventDetail.backPage();");
        return call("계좌이체", "eventDetail.successPage();");
    }

    /** The request with upper-case item keys (WORK_DATE ...) also under their lower-case names. */
    private static Req lower(Req r) {
        Req l = Req.of(r.fullPath, null);
        for (Map.Entry<String, String> p : r.params.entrySet())
            l.params.put(p.getKey(), p.getValue());
        for (Map.Entry<String, String> p : r.params.entrySet())
            l.params.putIfAbsent(p.getKey().toLowerCase(), p.getValue());
        return l;
    }

    /** Prepaid card charge by bank transfer: answers android.resultPage("TID_<tid>_<paid at>"), split on '_' by the app. */
    private Object nfcBankCharge(Req r) {
        if (!sent(r))
            return form(r, "계좌이체 충전 (" + r.get("LGD_AMOUNT") + "원)", new String[][]{{"bank_code", "은행코드"}, {"account_no", "계좌번호"}},
                    "eventDetail.backPage()");
        JSONObject account = store.one("accounts", "bank_code", r.get("bank_code"), "account_no", r.get("account_no").replace("-", ""));
        long amount = r.num("LGD_AMOUNT");
        if (account == null || Json.num(field(account, "balance")) < amount || amount <= 0)
            return call("계좌이체 충전", "android.resultPage(" + js("ERROR_출금할 수 없는 계좌입니다.") + ");");
        Json.put(account, "balance", Json.num(field(account, "balance")) - amount);
        String tid = "B" + store.next();
        store.insert("nfc_charges", obj("tid", tid, "ipin_ci", store.ci(lower(r)), "charge_amount", amount, "interface_code", "SP02",
                "imei", r.get("imei"), "auth_no", store.next(), "ex_card_no", r.get("ex_card_no"), "status", "PAID"));
        return call("계좌이체 충전", "android.resultPage(" + js("TID_" + tid + "_" + Json.now()) + ");");
    }

    private Object nfcCardCharge(Req r) {
        if (!sent(r))
            return form(r, "신용카드 충전 (" + r.get("p_amt") + "원)", new String[][]{{"cardnumber", "카드번호"}}, "eventDetail.backPage('cancel')");
        if (r.get("cardnumber").replace("-", "").length() < 15)
            return call("신용카드 충전", "eventDetail.backPage(" + js("카드번호를 확인해 주십시오.") + ");");
        String tid = "N" + store.next();
        String auth = store.next();
        store.insert("nfc_charges", obj("tid", tid, "ipin_ci", r.get("ipin_ci"), "charge_amount", r.any("charge_amount", "p_amt"),
                "interface_code", "SP01", "imei", r.get("imei"), "auth_no", auth, "ex_card_no", r.get("ex_card_no"), "status", "PAID"));
        return call("신용카드 충전", "eventDetail.successPage(" + js(tid) + "," + js(auth) + ");");
    }

    /** Payment means of a video-toll contract: a card or an account of the data file. */
    private Object contractPayment(Req r) {
        // the app names the transfer ABANK
        boolean card = !r.get("payMethod").toUpperCase().endsWith("BANK") && !"ACCOUNT".equalsIgnoreCase(r.get("payMethod"));
        if (!sent(r))
            return form(r, card ? "카드 등록" : "계좌 등록", card ? new String[][]{{"card_com", "카드사코드"}, {"cardnumber", "카드번호"}}
                    : new String[][]{{"bank_code", "은행코드"}, {"account_no", "계좌번호"}}, "HiPASS.popClose('')");
        JSONObject reply;
        if (card) {
            JSONObject com = store.one("card_companies", "code", r.get("card_com"));
            if (com == null || r.get("cardnumber").replace("-", "").length() < 15)
                return call("카드 등록", "HiPASS.showToast(" + js("카드 정보를 확인해 주십시오.") + ");");
            // 3001: the means is approved (the app's contract screens take it as the success code)
            reply = obj("ResultCode", "3001", "PayMethod", "CARD", "crdt_crco_cd", field(com, "code"), "crdt_crco_nm", field(com, "name"),
                    "stlm_actg_stlm_key_val", "K" + store.next());
        } else {
            JSONObject account = store.one("accounts", "bank_code", r.get("bank_code"), "account_no", r.get("account_no").replace("-", ""));
            if (account == null || !field(account, "holder").equals(r.get("user_name")))
                return call("계좌 등록", "HiPASS.showToast(" + js("예금주 정보가 일치하지 않습니다.") + ");");
            reply = obj("ResultCode", "3001", "PayMethod", "ABANK", "engm_acnt_bank_cd", field(account, "bank_code"),
                    "engm_acnt_bank_nm", field(store.one("banks", "code", field(account, "bank_code")), "name"),
                    "engm_actno", field(account, "account_no"), "stlm_actg_stlm_key_val", "K" + store.next());
        }
        return call("결제수단 등록", "HiPASS.payResult(" + js(reply.toString()) + ");");
    }

    private Object jajinEvent(Req r) {
        if (!sent(r))
            return form(r, "스마트톨링 이벤트 응모", new String[0][], "android.backPage('close')");
        String ci = r.get("user_ci");
        if (store.one("event_entries", "user_ipin_ci", ci, "event", "jajin") == null)
            store.insert("event_entries", obj("user_ipin_ci", ci, "event", "jajin", "car_no", r.get("carno")));
        return call("이벤트 응모", "android.jajinEventReg(" + js("1000") + ");");
    }

    private Object jajinAgreement(Req r) {
        if (!sent(r))
            return form(r, "스마트톨링 자동납부 동의", new String[0][], "android.backPage('close')");
        pay.agreeJajin(r.get("user_ci"), r.get("carno"), r.get("yejbname"));
        return call("자동납부 동의", "android.jajinNapbuAgr(" + js(obj("result", "1000").toString()) + ");");
    }

    private Object complaint(Req r) {
        if (!sent(r))
            return form(r, "민원 접수", new String[][]{{"content", "내용"}}, "android.minwoClosePage()");
        String seq = store.next();
        store.insert("minwon", obj("seq_no", seq, "car_no", r.get("carNo"), "type", r.get("type"), "phone", r.get("phone"), "name", r.get("name"),
                "content", r.get("content"), "date", Json.now()));
        // the refund form keeps the filed form's number by its type
        return call("민원 접수", "android.minwoResultPage(" + js(obj("result", "1000", "seqNo", seq, "type", r.get("type")).toString()) + ");");
    }

    /**
     * Naver Pay payment page of a reservation (PayApi): the payer picks a card company, or a bank
     * account that can pay the amount; the page hands the app the paymentId, which it then
     * approves through the API.
     */
    private Object naverPay(Req r) {
        JSONObject p = store.one("naverpay", "reserveId", r.path, "status", "RESERVED");
        if (p == null)
            return page("네이버페이 결제", text("결제 예약 정보가 없습니다.") + button("닫기", "android.goBack('cancel')"));
        if (!sent(r))
            return form(r, "네이버페이 결제 (" + field(p, "amount") + "원)", new String[][]{{"card_com", "카드사코드 (카드 결제)"},
                    {"bank_code", "은행코드 (계좌 결제)"}, {"account_no", "계좌번호"}}, "android.goBack('cancel')");
        JSONObject com = store.one("card_companies", "code", r.get("card_com"));
        JSONObject account = store.one("accounts", "bank_code", r.get("bank_code"), "account_no", r.get("account_no").replace("-", ""));
        if (com == null && (account == null || Json.num(field(account, "balance")) < Json.num(field(p, "amount"))))
            return call("네이버페이 결제", "alert(" + js("결제할 수 없는 카드 또는 계좌입니다.") + ");history.back();");
        Json.put(p, "status", "AUTHORIZED");
        Json.put(p, "paymentId", "NP" + store.next());
        Json.put(p, "cardCorpCode", com == null ? "" : field(com, "code"));
        Json.put(p, "bankCorpCode", com != null ? "" : field(account, "bank_code"));
        Json.put(p, "account_no", com != null ? "" : field(account, "account_no"));
        return call("네이버페이 결제", "android.NaverPayCheckSuccess(" + js(obj("resultCode", "Success", "reserveId", field(p, "reserveId"),
                "paymentId", field(p, "paymentId")).toString()) + ");");
    }

    /**
     * Kakao Pay payment page of a prepared payment (PayApi, .../<tid>/mInfo): the payer pays with
     * Kakao Pay money, or with a card of a card company; the page gives a pg_token and sends the
     * payer to the order's approval_url with it (cancel_url when the payer cancels), whose page
     * hands the token to the app, which then approves the payment through the API. This stand-in
     * serves every host, so the payer is sent to those pages' paths here.
     */
    private Object kakaoPay(Req r) {
        String[] parts = r.fullPath.split("/");
        JSONObject p = parts.length < 2 ? null : store.one("kakaopay", "tid", parts[parts.length - 2], "status", "READY");
        if (p == null)
            return page("카카오페이 결제", text("결제 준비 정보가 없습니다.") + button("닫기", "android.goBack('cancel')"));
        if (!sent(r))
            return form(r, "카카오페이 결제 (" + field(p, "amount") + "원)", new String[][]{{"card_com", "카드사코드 (카드 결제, 비우면 카카오페이머니)"}},
                    "location.replace(" + js(local(field(p, "cancel_url"))) + ")");
        JSONObject com = store.one("card_companies", "code", r.get("card_com"));
        if (!r.get("card_com").isEmpty() && com == null)
            return call("카카오페이 결제", "alert(" + js("결제할 수 없는 카드입니다.") + ");history.back();");
        Json.put(p, "status", "AUTH_PASSWORD");
        Json.put(p, "pg_token", "P" + store.next());
        Json.put(p, "payment_method_type", com == null ? "MONEY" : "CARD");
        Json.put(p, "card_com", field(com, "code"));
        String approval = local(field(p, "approval_url"));
        return call("카카오페이 결제", "location.replace(" + js(approval + (approval.contains("?") ? "&" : "?") + "pg_token=" + field(p, "pg_token")) + ");");
    }

    /** The path and query of a URL ("https://m.service.example:443/a.jsp?b" gives "/a.jsp?b"). */
    private static String local(String url) {
        return url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
    }

    // ------------------------------------------------------------------ road-name address API

    /** {results: {common: {...}, juso: [{roadAddr, jibunAddr, zipNo}]}}; the keyword comes UTF-8. */
    private Object addresses(Req r) {
        String keyword = Req.urlDecode(r.rawParam("keyword"), StubServer.UTF_8).trim();
        int page = (int) Math.max(1, r.num("currentPage"));
        int size = (int) Math.max(1, r.num("countPerPage") == 0 ? 10 : r.num("countPerPage"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : store.table("addresses"))
            if (!keyword.isEmpty() && (field(a, "roadAddr").contains(keyword) || field(a, "jibunAddr").contains(keyword)))
                found.add(Json.pick(a, "roadAddr", "jibunAddr", "zipNo"));
        List<JSONObject> shown = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
        JSONObject common = obj("errorCode", keyword.isEmpty() ? "E0005" : "0", "errorMessage", keyword.isEmpty() ? "검색어가 입력되지 않았습니다." : "정상",
                "totalCount", found.size(), "currentPage", page, "countPerPage", size);
        return Json.ascii(obj("results", obj("common", common, "juso", new ArrayList<>(shown))).toString());
    }
}
