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
        routes.put("pem_request.jsp", req -> field(store.one("settings", "name", "pem"), "value"));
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

    private JSONObject member(Req req) {
        return store.member(req);
    }

    // ------------------------------------------------------------------ login

    private Object login(Req req) {
        String code = req.code();
        if (code.equals("JEGUBUN_INSERTLOGINTYPE"))
            return loginType(req);
        if (!code.equals("JEGUBUN_LOGIN") && !code.equals("JEGUBUN_LOGINCORP"))
            return ok();
        JSONObject member = store.one("members", "user_id", req.get("user_id"));
        JSONObject reply;
        if (member == null || !field(member, "user_type").equals(code.equals("JEGUBUN_LOGIN") ? "1" : "2")) {
            reply = result("9999", "등록되지 않은 아이디입니다.");
        } else if (!field(member, "passwd").equals(req.get("passwd"))) {
            reply = result("1001", "아이디 또는 비밀번호가 일치하지 않습니다.");
        } else if ("Y".equals(field(member, "dormant"))) {
            reply = result("9999", "휴면 계정입니다. 휴면 해제 후 이용해 주십시오.");
        } else {
            reply = ok("user_key", field(member, "user_key"), "user_id", field(member, "user_id"), "user_ipin_ci", field(member, "user_ipin_ci"),
                    "user_name", field(member, "user_name"), "cert_type", field(member, "cert_type"), "biz_no", field(member, "biz_no"),
                    "biz_name", field(member, "biz_name"), "user_type", field(member, "user_type"), "step_cd", field(member, "step_cd"),
                    "uuid", field(member, "uuid"));
        }
        // the app SEED-decrypts this reply
        return new String(SeedCipher.encrypt(reply.toString()), StubServer.UTF_8);
    }

    /** The log of SNS logins (JEGUBUN_INSERTLOGINTYPE; sns_code 1 = Naver). */
    private Object loginType(Req req) {
        store.insert("login_types", obj("user_id", req.get("user_id"), "sns_code", req.get("sns_code"), "date", Json.now()));
        return ok();
    }

    /** 1000 = dormant (the app offers the release), 1001 = not dormant (the app logs in). */
    private Object dormant(Req req) {
        if (req.code().equals("JEGUBUN_HUMANDELETE")) {
            JSONObject member = member(req);
            if (member == null)
                return result("9000", "회원 정보가 없습니다.");
            Json.put(member, "dormant", "N");
            return ok();
        }
        JSONObject member = store.one("members", "user_id", req.get("user_id"));
        if (member != null && "Y".equals(field(member, "dormant")) && field(member, "passwd").equals(req.get("passwd")))
            return result("1000", DORMANT_MSG);
        return result("1001", "휴면 계정이 아닙니다.");
    }

    /** Second-device check: 1001 sends a new device through the check page. */
    private Object secondDevice(Req req) {
        JSONObject member = store.one("members", "user_id", req.get("user_id"));
        if (member == null)
            return result("9000", "회원 정보가 없습니다.");
        switch (req.code()) {
            case "JEGUBUN_SELECTCERTYORN":
                if ("Y".equals(field(member, "double_chk")) && !field(member, "uuid").equals(req.get("uuid")))
                    return result("1001", "등록되지 않은 기기입니다.", "uuid", field(member, "uuid"));
                Json.put(member, "uuid", req.get("uuid"));
                return ok("uuid", req.get("uuid"));
            case "JEGUBUN_UPDATEDOUBLECHKYORN":
                Json.put(member, "double_chk", req.get("use_yn").equals("Y") ? "Y" : "N");
                return ok();
            case "JEGUBUN_DOUBLECHKPW":
                if (!field(member, "passwd").equals(req.get("passwd")))
                    return result("1001", "비밀번호가 일치하지 않습니다.", "tel", "", "use_yn", field(member, "double_chk"));
                return ok("tel", field(member, "tel"), "use_yn", field(member, "double_chk").isEmpty() ? "N" : field(member, "double_chk"));
            default:
                return ok();
        }
    }

    private Object passwordAge(Req req) {
        JSONObject member = store.one("members", "user_id", req.get("user_id"));
        if (member == null)
            return result("9000", "회원 정보가 없습니다.");
        if (req.code().equals("JEGUBUN_NEXTCHANGE")) {
            // "change later": the password counts as changed today
            Json.put(member, "pw_date", Json.today());
            return ok();
        }
        boolean old = field(member, "pw_date").compareTo(Json.format("yyyyMMdd", -90)) < 0;
        return result("1000", old ? "ChangePw" : "");
    }

    private Object password(Req req) {
        JSONObject member = member(req);
        switch (req.code()) {
            case "JEGUBUN_FINDID":
                if (member == null)
                    return result("1001", "가입된 아이디가 없습니다.");
                // an SNS member (joined without a password) sets one here too, after agreeing (JEGUBUN_CHECKSNS)
                return ok("user_id", field(member, "user_id"), "biz_no", field(member, "biz_no"));
            case "JEGUBUN_CHECKSNS":
                return member != null && "Y".equals(field(member, "sns")) ? ok() : result("1001", "SNS 회원이 아닙니다.");
            case "JEGUBUN_PWCHANGE":
                if (member == null || !field(member, "user_id").equals(req.get("user_id")))
                    return result("9000", "회원 정보가 일치하지 않습니다.");
                if (req.get("passwd1").isEmpty() || !req.get("passwd1").equals(req.get("passwd2")))
                    return result("9000", "비밀번호가 일치하지 않습니다.");
                Json.put(member, "passwd", req.get("passwd1"));
                Json.put(member, "pw_date", Json.today());
                return ok();
            default:
                return ok();
        }
    }

    // ------------------------------------------------------------------ join

    private Object join(Req req) {
        switch (req.code()) {
            case "JEGUBUN_JOINDUPL":
                return store.one("members", "user_ipin_ci", req.get("ipin_ci")) == null ? ok()
                        : result("1001", "이미 가입된 회원입니다.");
            case "JEGUBUN_DUPL":
                return idFree(req.get("user_id")) ? ok() : result("1001", "이미 사용중인 아이디입니다.");
            case "JEGUBUN_JOININSERT": {
                String ci = req.any("user_ipin_ci", "user_ci");
                if (store.one("members", "user_ipin_ci", ci) != null)
                    return result("1001", "이미 가입된 회원입니다.");
                if (!idFree(req.get("user_id")))
                    return result("1001", "이미 사용중인 아이디입니다.");
                if (!req.get("passwd1").equals(req.get("passwd2")))
                    return result("9999", "비밀번호가 일치하지 않습니다.");
                JSONObject member = store.insert("members", obj("user_id", req.get("user_id"), "passwd", req.get("passwd1"),
                        "user_key", "Y" + store.next(), "user_ipin_ci", ci, "user_di", req.get("user_di"),
                        "user_name", req.get("user_name"), "user_type", "1", "cert_type", req.get("certType"),
                        "step_cd", "", "email", req.get("user_email"), "dormant", "N", "double_chk", "N",
                        "sns", "N", "pw_date", Json.today()));
                setChecks(member, req, true);
                return ok("user_key", field(member, "user_key"));
            }
            default:
                return ok();
        }
    }

    private boolean idFree(String id) {
        return !id.isEmpty() && store.one("members", "user_id", id) == null;
    }

    private Object joinCorp(Req req) {
        switch (req.code()) {
            case "JEGUBUN_CORP_INSERT": {
                // the business number is the one the certificate (user_key: its subject DN) was proved for
                JSONObject cert = store.one("certs", "user_key", req.get("user_key"));
                if (cert == null)
                    return result("9000", "전자서명 검증 정보가 없습니다.");
                if (store.one("corps", "user_key", req.get("user_key")) != null)
                    return result("1001", "이미 등록된 사업자입니다.");
                store.insert("corps", obj("user_key", req.get("user_key"), "biz_no", field(cert, "biz_no"), "biz_name", req.get("user_name"),
                        "corpor_no", req.get("corpor_no"), "bizclass", req.get("bizclass"), "bizkind", req.get("bizkind"),
                        "mgr_name", req.get("mgr_name"), "mgr_tel", req.get("mgr_tel"), "zip_code", req.get("zip_code"),
                        "com_addr1", req.get("com_addr1"), "com_addr2", req.get("com_addr2")));
                return ok();
            }
            case "JEGUBUN_CORP_DUPLCHECK":
                return idFree(req.get("user_id")) ? ok() : result("1001", "이미 사용중인 아이디입니다.");
            case "JEGUBUN_CORP_IDINSERT": {
                JSONObject corp = store.one("corps", "user_key", req.get("user_key"));
                String id = req.any("reg_user_id", "user_id");
                if (corp == null)
                    return result("9999", "사업자 정보가 없습니다.");
                if (!idFree(id))
                    return result("1001", "이미 사용중인 아이디입니다.");
                store.insert("members", obj("user_id", id, "passwd", req.get("passwd"), "user_key", req.get("user_key"),
                        "user_ipin_ci", req.get("user_key"), "user_name", req.get("reg_user_name"), "user_type", "2",
                        "cert_type", "3", "biz_no", field(corp, "biz_no"), "biz_name", field(corp, "biz_name"),
                        "user_kind", req.get("user_kind"), "dormant", "N", "pw_date", Json.today()));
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
    private Object verifyVid(Req req) {
        String idn = req.get("idn").replace("-", "");
        X509Certificate cert = SignCheck.signer(req.get("signed_msg"));
        if (cert == null || !SignCheck.ownerMatches(req.get("vid_msg"), idn, cert, field(store.one("settings", "name", "pem_key"), "value")))
            return result("9000", "전자서명 검증에 실패했습니다.");
        store.insert("certs", obj("user_key", cert.getSubjectX500Principal().getName(), "biz_no", idn));
        return ok();
    }

    /** The log of identity checks made with a certificate. */
    private Object certLog(Req req) {
        store.insert("cert_logs", obj("user_id", req.get("user_id"), "user_key", req.get("user_key"), "use_type", req.get("use_type"),
                "cert_type", req.get("cert_type"), "result_code", req.get("result_code"), "result_msg", req.get("result_msg")));
        return ok();
    }

    /** Whether the named owner owns the car (the car register in the data file). */
    private Object carOwner(Req req) {
        JSONObject car = store.one("registry", "car_no", req.get("car_no"));
        if (car == null)
            return result("1001", "차량 정보가 없습니다.", "result_type", "N");
        boolean owner = field(car, "owner_name").equals(req.get("yejbname"));
        return owner ? ok("result_type", "Y") : result("1001", "차량 소유자가 아닙니다.", "result_type", "N");
    }

    /**
     * What an SNS sign-in (Naver page, PAYCO) answers for the member with the signed-in CI:
     * 1000 = member (usrId; HumanCheck Y with popupMsg when dormant), 1001 = not yet a member.
     */
    static JSONObject snsLogin(JSONObject member) {
        boolean dormant = member != null && "Y".equals(field(member, "dormant"));
        return obj("result", member == null ? "1001" : "1000", "resultMsg", member == null ? "가입되지 않은 회원입니다." : Json.OK_MSG,
                "usrId", field(member, "user_id"), "HumanCheck", dormant ? "Y" : "N", "popupMsg", dormant ? DORMANT_MSG : "");
    }

    /** PAYCO sign-in: the CI of the PAYCO profile names the member; 9000 without a CI. */
    private Object paycoLogin(Req req) {
        if (req.get("ci").isEmpty())
            return result("9000", "PAYCO 본인인증 정보가 없습니다.", "usrId", "", "HumanCheck", "N", "popupMsg", "");
        return snsLogin(store.one("members", "user_ipin_ci", req.get("ci")));
    }

    /** PAYCO token API: an authorization code the PAYCO sign-in page gave out, once, for an access token. */
    private Object paycoToken(Req req) {
        // Only the authorization code is checked here, against the stored PAYCO sessions, and
        // client_id, client_secret and grant_type are never read, whereas PAYCO's token endpoint,
        // like any OAuth 2.0 token endpoint, authenticates the client before it exchanges a code
        // for a token.
        JSONObject session = req.get("code").isEmpty() ? null : store.one("payco_sessions", "code", req.get("code"));
        if (session == null)
            return utf8(obj("error", "invalid_grant", "error_description", "인증 코드가 올바르지 않습니다."));
        Json.put(session, "code", "");
        Json.put(session, "access_token", "T" + store.next());
        return utf8(obj("access_token", field(session, "access_token"), "token_type", "bearer", "expires_in", "3600"));
    }

    /** PAYCO member API: the profile of the PAYCO account the access token was given for. */
    private Object paycoMember(Req req) {
        String token = req.headers.getOrDefault("access_token", "");
        JSONObject session = token.isEmpty() ? null : store.one("payco_sessions", "access_token", token);
        JSONObject account = session == null ? null : store.one("payco_accounts", "id", field(session, "id"));
        if (account == null)
            return utf8(obj("header", obj("isSuccessful", false, "resultCode", 401, "resultMessage", "로그인이 필요합니다.")));
        return utf8(obj("header", obj("isSuccessful", true, "resultCode", 0, "resultMessage", "success"),
                "data", obj("member", Json.pick(account, "idNo", "name", "mobile", "email", "ci"))));
    }

    private static StubServer.Reply utf8(JSONObject json) {
        return new StubServer.Reply(json.toString(), "application/json", StubServer.UTF_8);
    }

    /** Join through Naver sign-in: a personal member whose id is the SNS id. */
    private Object snsJoin(Req req) {
        String ci = req.get("ci");
        if (store.one("members", "user_ipin_ci", ci) != null)
            return result("1001", "이미 가입된 회원입니다.");
        JSONObject member = store.insert("members", obj("user_id", req.any("usrId", "id"), "passwd", "", "user_key", "Y" + store.next(),
                "user_ipin_ci", ci, "user_name", req.get("name"), "user_type", "1", "cert_type", req.get("cert_type"),
                "tel", req.get("mobile"), "email", req.get("email"), "step_cd", "", "dormant", "N", "sns", "Y",
                "pw_date", Json.today()));
        setChecks(member, req, true);
        if (!req.get("carNo").isEmpty())
            store.insert("cars", obj("user_ipin_ci", ci, "car_no", req.get("carNo"), "daepyo", "Y", "car_class", "1"));
        return ok();
    }

    // ------------------------------------------------------------------ member data

    private Object email(Req req) {
        JSONObject member = member(req);
        if (member == null)
            return result("9000", "회원 정보가 없습니다.");
        if (req.code().equals("JEGUBUN_INSERTEMAILINFO")) {
            Json.put(member, "email", req.get("user_email"));
            return ok();
        }
        String email = field(member, "email");
        return obj("result", email.isEmpty() ? "N" : "Y", "userEmail", email);
    }

    private Object withdraw(Req req) {
        JSONObject member = member(req);
        if (req.path.equals("onepassunlink.jsp")) {
            // step_cd 01/02: the member is linked to the digital OnePass (02: withdrawn just before);
            // the app takes the empty answer as the unlink done
            if (member != null)
                Json.put(member, "step_cd", "");
            return "";
        }
        if (member == null)
            return result("9000", "회원 정보가 없습니다.");
        if (!store.find("unpaid", "user_ipin_ci", field(member, "user_ipin_ci"), "paid", "N").isEmpty())
            return result("01", "미납 통행료가 있어 탈퇴할 수 없습니다.");
        String ci = field(member, "user_ipin_ci");
        for (String table : new String[]{"cars", "cards", "push", "lms"})
            for (JSONObject row : store.find(table, "user_ipin_ci", ci))
                store.remove(table, row);
        store.remove("members", member);
        return ok();
    }

    // ------------------------------------------------------------------ agreements

    private static boolean agreed(String value) {
        return value.equals("Y") || value.equals("1") || value.equalsIgnoreCase("true");
    }

    /** Stores check1..check11 as Y/N; with all=false only the checks the request names. */
    static void setChecks(JSONObject member, Req req, boolean all) {
        for (int i = 1; i <= 11; i++) {
            String value = req.get("check" + i);
            if (all || !value.isEmpty())
                Json.put(member, "check" + i, agreed(value) ? "Y" : "N");
        }
    }

    private Object agreements(Req req) {
        JSONObject member = member(req);
        if (member == null)
            return result("9000", "회원 정보가 없습니다.");
        switch (req.code()) {
            case "JEGUBUN_CHECKAGREE":
                // 1000 = an agreement the screen needs is missing (the app opens the terms page)
                for (int i = 1; i <= 11; i++)
                    if (!req.get("check" + i).isEmpty() && !"Y".equals(field(member, "check" + i)))
                        return result("1000", "약관 동의가 필요합니다.");
                return result("1001", "약관에 동의한 회원입니다.");
            case "JEGUBUN_UPDATEAGREEONE":
                setChecks(member, req, false);
                return ok();
            case "JEGUBUN_NEWAGREECHECK":
                if ("Y".equals(field(member, "check11")) || "N".equals(field(member, "check11_asked")))
                    return result("1001", "");
                return ok("popupTitle", "알림톡 수신 동의", "popupMsg", "하이패스 이용 알림을 카카오 알림톡으로 받으시겠습니까?");
            case "JEGUBUN_NEWAGREEUPDATE":
                Json.put(member, "check11", agreed(req.get("check11")) ? "Y" : "N");
                Json.put(member, "check11_asked", "N");
                return ok("popupMsg", agreed(req.get("check11")) ? "알림톡 수신에 동의하셨습니다." : "알림톡 수신을 거부하셨습니다.");
            default:
                return ok();
        }
    }

    /**
     * 1000 = the agreements the screen needs (check1 for the main screen, check1 and check6 for
     * cars) are all given, 1001 = one is missing.
     */
    private Object agreementsValid(Req req) {
        JSONObject member = member(req);
        if (member == null)
            return result("9000", "회원 정보가 없습니다.");
        boolean ok = "Y".equals(field(member, "check1")) && (!req.get("jegubun").equals("car") || "Y".equals(field(member, "check6")));
        return ok ? ok() : result("1001", "약관 동의가 필요합니다.");
    }

    /** 1000 = a phone certificate is on file for the member (the app shows that page). */
    private Object certPhone(Req req) {
        JSONObject member = member(req);
        return member != null && "Y".equals(field(member, "cert_phone")) ? ok() : result("1001", "");
    }

    // ------------------------------------------------------------------ push, events, offices

    /**
     * mergeClientInfo merges registration_info ("M;car|U;card|D;car or card|...") into the
     * member's push items: M and U register, D removes; reLoginMergeClientInfo only renews the
     * device token. Both answer the items now registered.
     */
    private Object push(Req req) {
        JSONObject member = member(req);
        if (member == null)
            return result("9000", "회원 정보가 없습니다.", "pushlist", new JSONArray());
        String ci = field(member, "user_ipin_ci");
        Json.put(member, "device_token", req.get("device_token"));
        if (req.code().equals("mergeClientInfo")) {
            for (String item : req.get("registration_info").split("\\|")) {
                String[] parts = item.split(";", 2);
                if (parts.length == 2 && !parts[1].trim().isEmpty()) {
                    for (JSONObject row : store.find("push", "user_ipin_ci", ci, "ecd_no", parts[1].trim()))
                        store.remove("push", row);
                    if (!parts[0].trim().equals("D"))
                        store.insert("push", obj("user_ipin_ci", ci, "push_type", parts[0].trim(), "ecd_no", parts[1].trim()));
                }
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : store.find("push", "user_ipin_ci", ci))
            items.add(Json.pick(row, "push_type", "ecd_no"));
        return ok("pushlist", items);
    }

    private Object notices(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject notice : store.table("notices"))
            list.add(Json.pick(notice, "title", "content"));
        return Json.arr(list);
    }

    private Object eventPopup(Req req) {
        JSONObject member = member(req);
        JSONObject event = null;
        for (JSONObject candidate : store.table("events"))
            if (Json.between(req.get("checkDate").isEmpty() ? Json.today() : req.get("checkDate"), field(candidate, "start"), field(candidate, "end")))
                event = candidate;
        if (req.code().equals("JEGUBUN_EVENTINSERT")) {
            if (member != null && event != null)
                store.insert("event_entries", obj("user_ipin_ci", field(member, "user_ipin_ci"), "event", field(event, "title")));
            return ok();
        }
        if (member == null || event == null)
            return result("1001", "");
        if (store.one("event_entries", "user_ipin_ci", field(member, "user_ipin_ci"), "event", field(event, "title")) != null)
            return result("1001", "");
        return ok("popTitle", field(event, "title"));
    }

    private Object offices(Req req) {
        String user = req.get("recommend_userkey");
        JSONObject before = store.one("recommends", "recommend_userkey", user);
        switch (req.code()) {
            case "JEGUBUN_OFFICELIST": {
                String keyword = req.get("searchkeyword");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject office : store.table("offices"))
                    if (keyword.isEmpty() || field(office, "office_name").contains(keyword)) {
                        JSONObject item = Json.pick(office, "office_seq", "office_name", "phone_num", "highway_seq",
                                "office_latitude", "office_longitude");
                        Json.put(item, "before_recommend_seq", field(before, "office_seq"));
                        list.add(item);
                    }
                return ok("office", list, "before_recommend_seq", field(before, "office_seq"));
            }
            case "JEGUBUN_OFFICEINSERT":
                if (store.one("offices", "office_seq", req.get("office_seq")) == null)
                    return result("9000", "사업장 정보가 없습니다.");
                if (before == null)
                    before = store.insert("recommends", obj("recommend_userkey", user));
                Json.put(before, "office_seq", req.get("office_seq"));
                return ok();
            default:
                return before == null ? ok() : result("1001", "이미 추천한 사업장이 있습니다.");
        }
    }

    /** SMS notice service for cars (lms = long message). */
    private Object lms(Req req) {
        String ci = store.ci(req);
        String tel = req.get("lms_tel");
        switch (req.code()) {
            case "JEGUBUN_LMSDUPL":
                return store.one("lms", "user_ipin_ci", ci, "car_no", req.get("car_no")) == null ? ok()
                        : result("1001", "이미 신청된 차량입니다.");
            case "JEGUBUN_LMSINSERT":
                if (store.one("lms", "user_ipin_ci", ci, "car_no", req.get("car_no")) != null)
                    return result("1001", "이미 신청된 차량입니다.");
                store.insert("lms", obj("user_ipin_ci", ci, "car_no", req.get("car_no"), "car_own_name", req.get("cust_name"),
                        "lms_tel", tel));
                return ok();
            case "JEGUBUN_LMSSELECT": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject row : store.find("lms", "user_ipin_ci", ci))
                    list.add(Json.pick(row, "car_no", "car_own_name"));
                return ok("carlist", list);
            }
            case "JEGUBUN_LMSDELETE":
                for (String car : req.get("car_no").split(","))
                    for (JSONObject row : store.find("lms", "user_ipin_ci", ci, "car_no", car.trim()))
                        store.remove("lms", row);
                return ok();
            default:
                return ok();
        }
    }
}
