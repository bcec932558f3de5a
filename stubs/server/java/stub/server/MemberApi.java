// Stand-in for the app's backend: members and what hangs off them. Login (SEED-encrypted reply),
// dormant accounts, second-device check, passwords, join (personal and corporate), PAYCO sign-in, agreements,
// e-mail, withdrawal, push registration, events, notices, SMS notices, office recommendations.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.crypto.SeedCipher;

import static stub.server.Json.obj;
import static stub.server.Json.ok;
import static stub.server.Json.result;
import static stub.server.Json.field;

final class MemberApi {

    static final String DORMANT_MSG = "1년 이상 로그인하지 않아 휴면 상태인 계정입니다. 휴면 해제 후 이용하실 수 있습니다.";

    private final Store store;

    MemberApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Handler> routes) {
        routes.put("login_new.jsp", this::login);
        routes.put("login_new_asmTest.jsp", this::loginType);
        routes.put("HumanCheck.jsp", this::dormant);
        routes.put("doubleUserCheck2.jsp", this::secondDevice);
        routes.put("pwcheck.jsp", this::passwordAge);
        routes.put("pwchange_new_test.jsp", this::password);
        routes.put("join_new.jsp", this::join);
        routes.put("join_corp.jsp", this::joinCorp);
        routes.put("pem_request.jsp", r -> field(store.one("settings", "name", "pem"), "value"));
        routes.put("xecure_vidCheck.jsp", this::verifyVid);
        routes.put("certlogger.jsp", this::certLog);
        routes.put("join_car_reg_info.jsp", this::carOwner);
        routes.put("cb_join_user_kgcTest_test.jsp", this::snsJoin);
        routes.put("cb_payco_goproc.jsp", this::paycoLogin);
        routes.put("token", this::paycoToken);
        routes.put("find_member_v2.json", this::paycoMember);
        routes.put("dormantUserCheck.jsp", this::email);
        routes.put("login.jsp", this::withdraw);
        routes.put("onepassunlink.jsp", this::withdraw);
        routes.put("agree_check.jsp", this::agreements);
        routes.put("existAgreeValidation.jsp", this::agreementsValid);
        routes.put("check_cert_phone.jsp", this::certPhone);
        routes.put("CloudPushex.jsp", this::push);
        routes.put("eventPopupCheck_new.jsp", this::eventPopup);
        routes.put("recommend_office.jsp", this::offices);
        routes.put("notice_request.jsp", this::notices);
        routes.put("lms.jsp", this::lms);
    }

    private JSONObject member(Req r) {
        return store.member(r);
    }

    // ------------------------------------------------------------------ login

    private Object login(Req r) {
        String code = r.code();
        if (code.equals("JEGUBUN_INSERTLOGINTYPE"))
            return loginType(r);
        if (!code.equals("JEGUBUN_LOGIN") && !code.equals("JEGUBUN_LOGINCORP"))
            return ok();
        JSONObject m = store.one("members", "user_id", r.get("user_id"));
        JSONObject reply;
        if (m == null || !field(m, "user_type").equals(code.equals("JEGUBUN_LOGIN") ? "1" : "2")) {
            reply = result("9999", "등록되지 않은 아이디입니다.");
        } else if (!field(m, "passwd").equals(r.get("passwd"))) {
            reply = result("1001", "아이디 또는 비밀번호가 일치하지 않습니다.");
        } else if ("Y".equals(field(m, "dormant"))) {
            reply = result("9999", "휴면 계정입니다. 휴면 해제 후 이용해 주십시오.");
        } else {
            reply = ok("user_key", field(m, "user_key"), "user_id", field(m, "user_id"), "user_ipin_ci", field(m, "user_ipin_ci"),
                    "user_name", field(m, "user_name"), "cert_type", field(m, "cert_type"), "biz_no", field(m, "biz_no"),
                    "biz_name", field(m, "biz_name"), "user_type", field(m, "user_type"), "step_cd", field(m, "step_cd"),
                    "uuid", field(m, "uuid"));
        }
        // the app SEED-decrypts this reply
        return new String(SeedCipher.encrypt(reply.toString()), StubServer.UTF_8);
    }

    /** The log of SNS logins (JEGUBUN_INSERTLOGINTYPE; sns_code 1 = Naver). */
    private Object loginType(Req r) {
        store.insert("login_types", obj("user_id", r.get("user_id"), "sns_code", r.get("sns_code"), "date", Json.now()));
        return ok();
    }

    /** 1000 = dormant (the app offers the release), 1001 = not dormant (the app logs in). */
    private Object dormant(Req r) {
        if (r.code().equals("JEGUBUN_HUMANDELETE")) {
            JSONObject m = member(r);
            if (m == null)
                return result("9000", "회원 정보가 없습니다.");
            Json.put(m, "dormant", "N");
            return ok();
        }
        JSONObject m = store.one("members", "user_id", r.get("user_id"));
        if (m != null && "Y".equals(field(m, "dormant")) && field(m, "passwd").equals(r.get("passwd")))
            return result("1000", DORMANT_MSG);
        return result("1001", "휴면 계정이 아닙니다.");
    }

    /** Second-device check: 1001 sends a new device through the check page. */
    private Object secondDevice(Req r) {
        JSONObject m = store.one("members", "user_id", r.get("user_id"));
        if (m == null)
            return result("9000", "회원 정보가 없습니다.");
        switch (r.code()) {
            case "JEGUBUN_SELECTCERTYORN":
                if ("Y".equals(field(m, "double_chk")) && !field(m, "uuid").equals(r.get("uuid")))
                    return result("1001", "등록되지 않은 기기입니다.", "uuid", field(m, "uuid"));
                Json.put(m, "uuid", r.get("uuid"));
                return ok("uuid", r.get("uuid"));
            case "JEGUBUN_UPDATEDOUBLECHKYORN":
                Json.put(m, "double_chk", r.get("use_yn").equals("Y") ? "Y" : "N");
                return ok();
            case "JEGUBUN_DOUBLECHKPW":
                if (!field(m, "passwd").equals(r.get("passwd")))
                    return result("1001", "비밀번호가 일치하지 않습니다.", "tel", "", "use_yn", field(m, "double_chk"));
                return ok("tel", field(m, "tel"), "use_yn", field(m, "double_chk").isEmpty() ? "N" : field(m, "double_chk"));
            default:
                return ok();
        }
    }

    private Object passwordAge(Req r) {
        JSONObject m = store.one("members", "user_id", r.get("user_id"));
        if (m == null)
            return result("9000", "회원 정보가 없습니다.");
        if (r.code().equals("JEGUBUN_NEXTCHANGE")) {
            // "change later": the password counts as changed today
            Json.put(m, "pw_date", Json.today());
            return ok();
        }
        boolean old = field(m, "pw_date").compareTo(Json.format("yyyyMMdd", -90)) < 0;
        return result("1000", old ? "ChangePw" : "");
    }

    private Object password(Req r) {
        JSONObject m = member(r);
        switch (r.code()) {
            case "JEGUBUN_FINDID":
                if (m == null)
                    return result("1001", "가입된 아이디가 없습니다.");
                // an SNS member (joined without a password) sets one here too, after agreeing (JEGUBUN_CHECKSNS)
                return ok("user_id", field(m, "user_id"), "biz_no", field(m, "biz_no"));
            case "JEGUBUN_CHECKSNS":
                return m != null && "Y".equals(field(m, "sns")) ? ok() : result("1001", "SNS 회원이 아닙니다.");
            case "JEGUBUN_PWCHANGE":
                if (m == null || !field(m, "user_id").equals(r.get("user_id")))
                    return result("9000", "회원 정보가 일치하지 않습니다.");
                if (r.get("passwd1").isEmpty() || !r.get("passwd1").equals(r.get("passwd2")))
                    return result("9000", "비밀번호가 일치하지 않습니다.");
                Json.put(m, "passwd", r.get("passwd1"));
                Json.put(m, "pw_date", Json.today());
                return ok();
            default:
                return ok();
        }
    }

    // ------------------------------------------------------------------ join

    private Object join(Req r) {
        switch (r.code()) {
            case "JEGUBUN_JOINDUPL":
                return store.one("members", "user_ipin_ci", r.get("ipin_ci")) == null ? ok()
                        : result("1001", "이미 가입된 회원입니다.");
            case "JEGUBUN_DUPL":
                return idFree(r.get("user_id")) ? ok() : result("1001", "이미 사용중인 아이디입니다.");
            case "JEGUBUN_JOININSERT": {
                String ci = r.any("user_ipin_ci", "user_ci");
                if (store.one("members", "user_ipin_ci", ci) != null)
                    return result("1001", "이미 가입된 회원입니다.");
                if (!idFree(r.get("user_id")))
                    return result("1001", "이미 사용중인 아이디입니다.");
                if (!r.get("passwd1").equals(r.get("passwd2")))
                    return result("9999", "비밀번호가 일치하지 않습니다.");
                JSONObject m = store.insert("members", obj("user_id", r.get("user_id"), "passwd", r.get("passwd1"),
                        "user_key", "Y" + store.next(), "user_ipin_ci", ci, "user_di", r.get("user_di"),
                        "user_name", r.get("user_name"), "user_type", "1", "cert_type", r.get("certType"),
                        "step_cd", "", "email", r.get("user_email"), "dormant", "N", "double_chk", "N",
                        "sns", "N", "pw_date", Json.today()));
                setChecks(m, r, true);
                return ok("user_key", field(m, "user_key"));
            }
            default:
                return ok();
        }
    }

    private boolean idFree(String id) {
        return !id.isEmpty() && store.one("members", "user_id", id) == null;
    }

    private Object joinCorp(Req r) {
        switch (r.code()) {
            case "JEGUBUN_CORP_INSERT": {
                // the business number is the one the certificate (user_key: its subject DN) was proved for
                JSONObject cert = store.one("certs", "user_key", r.get("user_key"));
                if (cert == null)
                    return result("9000", "전자서명 검증 정보가 없습니다.");
                if (store.one("corps", "user_key", r.get("user_key")) != null)
                    return result("1001", "이미 등록된 사업자입니다.");
                store.insert("corps", obj("user_key", r.get("user_key"), "biz_no", field(cert, "biz_no"), "biz_name", r.get("user_name"),
                        "corpor_no", r.get("corpor_no"), "bizclass", r.get("bizclass"), "bizkind", r.get("bizkind"),
                        "mgr_name", r.get("mgr_name"), "mgr_tel", r.get("mgr_tel"), "zip_code", r.get("zip_code"),
                        "com_addr1", r.get("com_addr1"), "com_addr2", r.get("com_addr2")));
                return ok();
            }
            case "JEGUBUN_CORP_DUPLCHECK":
                return idFree(r.get("user_id")) ? ok() : result("1001", "이미 사용중인 아이디입니다.");
            case "JEGUBUN_CORP_IDINSERT": {
                JSONObject corp = store.one("corps", "user_key", r.get("user_key"));
                String id = r.any("reg_user_id", "user_id");
                if (corp == null)
                    return result("9999", "사업자 정보가 없습니다.");
                if (!idFree(id))
                    return result("1001", "이미 사용중인 아이디입니다.");
                store.insert("members", obj("user_id", id, "passwd", r.get("passwd"), "user_key", r.get("user_key"),
                        "user_ipin_ci", r.get("user_key"), "user_name", r.get("reg_user_name"), "user_type", "2",
                        "cert_type", "3", "biz_no", field(corp, "biz_no"), "biz_name", field(corp, "biz_name"),
                        "user_kind", r.get("user_kind"), "dormant", "N", "pw_date", Json.today()));
                return ok();
            }
            case "JEGUBUN_CORP_FORMKIND":
                return ok("formlist", store.find("bizkinds", "level", "class"), "formkind", store.find("bizkinds", "level", "kind"));
            default:
                return ok();
        }
    }

    /**
     * The signature must verify with the signer's joint certificate, and the VID message (opened
     * with the server key) must prove the certificate is the one of the identity number sent (idn:
     * the business number). The certificate is kept with the number it proved, for the join.
     */
    private Object verifyVid(Req r) {
        String idn = r.get("idn").replace("-", "");
        X509Certificate cert = SignCheck.signer(r.get("signed_msg"));
        if (cert == null || !SignCheck.ownerMatches(r.get("vid_msg"), idn, cert, field(store.one("settings", "name", "pem_key"), "value")))
            return result("9000", "전자서명 검증에 실패했습니다.");
        store.insert("certs", obj("user_key", cert.getSubjectX500Principal().getName(), "biz_no", idn));
        return ok();
    }

    /** The log of identity checks made with a certificate. */
    private Object certLog(Req r) {
        store.insert("cert_logs", obj("user_id", r.get("user_id"), "user_key", r.get("user_key"), "use_type", r.get("use_type"),
                "cert_type", r.get("cert_type"), "result_code", r.get("result_code"), "result_msg", r.get("result_msg")));
        return ok();
    }

    /** Whether the named owner owns the car (the car register in the data file). */
    private Object carOwner(Req r) {
        JSONObject car = store.one("registry", "car_no", r.get("car_no"));
        if (car == null)
            return result("1001", "차량 정보가 없습니다.", "result_type", "N");
        boolean owner = field(car, "owner_name").equals(r.get("yejbname"));
        return owner ? ok("result_type", "Y") : result("1001", "차량 소유자가 아닙니다.", "result_type", "N");
    }

    /**
     * What an SNS sign-in (Naver page, PAYCO) answers for the member with the signed-in CI:
     * 1000 = member (usrId; HumanCheck Y with popupMsg when dormant), 1001 = not yet a member.
     */
    static JSONObject snsLogin(JSONObject m) {
        boolean dormant = m != null && "Y".equals(field(m, "dormant"));
        return obj("result", m == null ? "1001" : "1000", "resultMsg", m == null ? "가입되지 않은 회원입니다." : Json.OK_MSG,
                "usrId", field(m, "user_id"), "HumanCheck", dormant ? "Y" : "N", "popupMsg", dormant ? DORMANT_MSG : "");
    }

    /** PAYCO sign-in: the CI of the PAYCO profile names the member; 9000 without a CI. */
    private Object paycoLogin(Req r) {
        if (r.get("ci").isEmpty())
            return result("9000", "PAYCO 본인인증 정보가 없습니다.", "usrId", "", "HumanCheck", "N", "popupMsg", "");
        return snsLogin(store.one("members", "user_ipin_ci", r.get("ci")));
    }

    /** PAYCO token API: an authorization code the PAYCO sign-in page gave out, once, for an access token. */
    private Object paycoToken(Req r) {
        JSONObject session = r.get("code").isEmpty() ? null : store.one("payco_sessions", "code", r.get("code"));
        if (session == null)
            return utf8(obj("error", "invalid_grant", "error_description", "인증 코드가 올바르지 않습니다."));
        Json.put(session, "code", "");
        Json.put(session, "access_token", "T" + store.next());
        return utf8(obj("access_token", field(session, "access_token"), "token_type", "bearer", "expires_in", "3600"));
    }

    /** PAYCO member API: the profile of the PAYCO account the access token was given for. */
    private Object paycoMember(Req r) {
        String token = r.headers.getOrDefault("access_token", "");
        JSONObject session = token.isEmpty() ? null : store.one("payco_sessions", "access_token", token);
        JSONObject a = session == null ? null : store.one("payco_accounts", "id", field(session, "id"));
        if (a == null)
            return utf8(obj("header", obj("isSuccessful", false, "resultCode", 401, "resultMessage", "로그인이 필요합니다.")));
        return utf8(obj("header", obj("isSuccessful", true, "resultCode", 0, "resultMessage", "success"),
                "data", obj("member", Json.pick(a, "idNo", "name", "mobile", "email", "ci"))));
    }

    private static StubServer.Reply utf8(JSONObject json) {
        return new StubServer.Reply(json.toString(), "application/json", StubServer.UTF_8);
    }

    /** Join through Naver sign-in: a personal member whose id is the SNS id. */
    private Object snsJoin(Req r) {
        String ci = r.get("ci");
        if (store.one("members", "user_ipin_ci", ci) != null)
            return result("1001", "이미 가입된 회원입니다.");
        JSONObject m = store.insert("members", obj("user_id", r.any("usrId", "id"), "passwd", "", "user_key", "Y" + store.next(),
                "user_ipin_ci", ci, "user_name", r.get("name"), "user_type", "1", "cert_type", r.get("cert_type"),
                "tel", r.get("mobile"), "email", r.get("email"), "step_cd", "", "dormant", "N", "sns", "Y",
                "pw_date", Json.today()));
        setChecks(m, r, true);
        if (!r.get("carNo").isEmpty())
            store.insert("cars", obj("user_ipin_ci", ci, "car_no", r.get("carNo"), "daepyo", "Y", "car_class", "1"));
        return ok();
    }

    // ------------------------------------------------------------------ member data

    private Object email(Req r) {
        JSONObject m = member(r);
        if (m == null)
            return result("9000", "회원 정보가 없습니다.");
        if (r.code().equals("JEGUBUN_INSERTEMAILINFO")) {
            Json.put(m, "email", r.get("user_email"));
            return ok();
        }
        String email = field(m, "email");
        return obj("result", email.isEmpty() ? "N" : "Y", "userEmail", email);
    }

    private Object withdraw(Req r) {
        JSONObject m = member(r);
        if (r.path.equals("onepassunlink.jsp")) {
            // step_cd 01/02: the member is linked to the digital OnePass (02: withdrawn just before);
            // the app takes the empty answer as the unlink done
            if (m != null)
                Json.put(m, "step_cd", "");
            return "";
        }
        if (m == null)
            return result("9000", "회원 정보가 없습니다.");
        if (!store.find("unpaid", "user_ipin_ci", field(m, "user_ipin_ci"), "paid", "N").isEmpty())
            return result("01", "미납 통행료가 있어 탈퇴할 수 없습니다.");
        String ci = field(m, "user_ipin_ci");
        for (String table : new String[]{"cars", "cards", "push", "lms"})
            for (JSONObject row : store.find(table, "user_ipin_ci", ci))
                store.remove(table, row);
        store.remove("members", m);
        return ok();
    }

    // ------------------------------------------------------------------ agreements

    private static boolean agreed(String v) {
        return v.equals("Y") || v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** Stores check1..check11 as Y/N; with all=false only the checks the request names. */
    static void setChecks(JSONObject m, Req r, boolean all) {
        for (int i = 1; i <= 11; i++) {
            String v = r.get("check" + i);
            if (all || !v.isEmpty())
                Json.put(m, "check" + i, agreed(v) ? "Y" : "N");
        }
    }

    private Object agreements(Req r) {
        JSONObject m = member(r);
        if (m == null)
            return result("9000", "회원 정보가 없습니다.");
        switch (r.code()) {
            case "JEGUBUN_CHECKAGREE":
                // 1000 = an agreement the screen needs is missing (the app opens the terms page)
                for (int i = 1; i <= 11; i++)
                    if (!r.get("check" + i).isEmpty() && !"Y".equals(field(m, "check" + i)))
                        return result("1000", "약관 동의가 필요합니다.");
                return result("1001", "약관에 동의한 회원입니다.");
            case "JEGUBUN_UPDATEAGREEONE":
                setChecks(m, r, false);
                return ok();
            case "JEGUBUN_NEWAGREECHECK":
                if ("Y".equals(field(m, "check11")) || "N".equals(field(m, "check11_asked")))
                    return result("1001", "");
                return ok("popupTitle", "알림톡 수신 동의", "popupMsg", "하이패스 이용 알림을 카카오 알림톡으로 받으시겠습니까?");
            case "JEGUBUN_NEWAGREEUPDATE":
                Json.put(m, "check11", agreed(r.get("check11")) ? "Y" : "N");
                Json.put(m, "check11_asked", "N");
                return ok("popupMsg", agreed(r.get("check11")) ? "알림톡 수신에 동의하셨습니다." : "알림톡 수신을 거부하셨습니다.");
            default:
                return ok();
        }
    }

    /**
     * 1000 = the agreements the screen needs (check1 for the main screen, check1 and check6 for
     * cars) are all given, 1001 = one is missing.
     */
    private Object agreementsValid(Req r) {
        JSONObject m = member(r);
        if (m == null)
            return result("9000", "회원 정보가 없습니다.");
        boolean ok = "Y".equals(field(m, "check1")) && (!r.get("jegubun").equals("car") || "Y".equals(field(m, "check6")));
        return ok ? ok() : result("1001", "약관 동의가 필요합니다.");
    }

    /** 1000 = a phone certificate is on file for the member (the app shows that page). */
    private Object certPhone(Req r) {
        JSONObject m = member(r);
        return m != null && "Y".equals(field(m, "cert_phone")) ? ok() : result("1001", "");
    }

    // ------------------------------------------------------------------ push, events, offices

    /**
     * mergeClientInfo merges registration_info ("M;car|U;card|D;car or card|...") into the
     * member's push items: M and U register, D removes; reLoginMergeClientInfo only renews the
     * device token. Both answer the items now registered.
     */
    private Object push(Req r) {
        JSONObject m = member(r);
        if (m == null)
            return result("9000", "회원 정보가 없습니다.", "pushlist", new JSONArray());
        String ci = field(m, "user_ipin_ci");
        Json.put(m, "device_token", r.get("device_token"));
        if (r.code().equals("mergeClientInfo")) {
            for (String item : r.get("registration_info").split("\\|")) {
                String[] p = item.split(";", 2);
                if (p.length == 2 && !p[1].trim().isEmpty()) {
                    for (JSONObject row : store.find("push", "user_ipin_ci", ci, "ecd_no", p[1].trim()))
                        store.remove("push", row);
                    if (!p[0].trim().equals("D"))
                        store.insert("push", obj("user_ipin_ci", ci, "push_type", p[0].trim(), "ecd_no", p[1].trim()));
                }
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : store.find("push", "user_ipin_ci", ci))
            items.add(Json.pick(row, "push_type", "ecd_no"));
        return ok("pushlist", items);
    }

    private Object notices(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : store.table("notices"))
            list.add(Json.pick(n, "title", "content"));
        return Json.arr(list);
    }

    private Object eventPopup(Req r) {
        JSONObject m = member(r);
        JSONObject event = null;
        for (JSONObject e : store.table("events"))
            if (Json.between(r.get("checkDate").isEmpty() ? Json.today() : r.get("checkDate"), field(e, "start"), field(e, "end")))
                event = e;
        if (r.code().equals("JEGUBUN_EVENTINSERT")) {
            if (m != null && event != null)
                store.insert("event_entries", obj("user_ipin_ci", field(m, "user_ipin_ci"), "event", field(event, "title")));
            return ok();
        }
        if (m == null || event == null)
            return result("1001", "");
        if (store.one("event_entries", "user_ipin_ci", field(m, "user_ipin_ci"), "event", field(event, "title")) != null)
            return result("1001", "");
        return ok("popTitle", field(event, "title"));
    }

    private Object offices(Req r) {
        String user = r.get("recommend_userkey");
        JSONObject before = store.one("recommends", "recommend_userkey", user);
        switch (r.code()) {
            case "JEGUBUN_OFFICELIST": {
                String keyword = r.get("searchkeyword");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject o : store.table("offices"))
                    if (keyword.isEmpty() || field(o, "office_name").contains(keyword)) {
                        JSONObject item = Json.pick(o, "office_seq", "office_name", "phone_num", "highway_seq",
                                "office_latitude", "office_longitude");
                        Json.put(item, "before_recommend_seq", field(before, "office_seq"));
                        list.add(item);
                    }
                return ok("office", list, "before_recommend_seq", field(before, "office_seq"));
            }
            case "JEGUBUN_OFFICEINSERT":
                if (store.one("offices", "office_seq", r.get("office_seq")) == null)
                    return result("9000", "사업장 정보가 없습니다.");
                if (before == null)
                    before = store.insert("recommends", obj("recommend_userkey", user));
                Json.put(before, "office_seq", r.get("office_seq"));
                return ok();
            default:
                return before == null ? ok() : result("1001", "이미 추천한 사업장이 있습니다.");
        }
    }

    /** SMS notice service for cars (lms = long message). */
    private Object lms(Req r) {
        String ci = store.ci(r);
        String tel = r.get("lms_tel");
        switch (r.code()) {
            case "JEGUBUN_LMSDUPL":
                return store.one("lms", "user_ipin_ci", ci, "car_no", r.get("car_no")) == null ? ok()
                        : result("1001", "이미 신청된 차량입니다.");
            case "JEGUBUN_LMSINSERT":
                if (store.one("lms", "user_ipin_ci", ci, "car_no", r.get("car_no")) != null)
                    return result("1001", "이미 신청된 차량입니다.");
                store.insert("lms", obj("user_ipin_ci", ci, "car_no", r.get("car_no"), "car_own_name", r.get("cust_name"),
                        "lms_tel", tel));
                return ok();
            case "JEGUBUN_LMSSELECT": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject row : store.find("lms", "user_ipin_ci", ci))
                    list.add(Json.pick(row, "car_no", "car_own_name"));
                return ok("carlist", list);
            }
            case "JEGUBUN_LMSDELETE":
                for (String car : r.get("car_no").split(","))
                    for (JSONObject row : store.find("lms", "user_ipin_ci", ci, "car_no", car.trim()))
                        store.remove("lms", row);
                return ok();
            default:
                return ok();
        }
    }
}
