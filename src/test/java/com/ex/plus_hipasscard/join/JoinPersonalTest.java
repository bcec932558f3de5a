/*
 * Runs the personal join end to end: identity by phone or i-PIN, then the terms (a web page after
 * the phone check, a native screen after the i-PIN), then the ID, password and email form. It also
 * covers how the terms page handles links, failed answers and an unreachable server, and a car
 * registered on the last step. The helpers open the identity choice from the login screen and
 * complete the web terms and the form. A third helper calls a page's JavaScript bridge from a
 * thread of its own, as the WebView would. WebPage plays each page's part, and the results are
 * asserted on dialogs, toasts, started intents and the members the server stored.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.webkit.WebView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.login.AccountJobTest;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.binding.JoinMainBinding;
import app.net.ServerSetting;
import app.binding.JoinPersonalStep2Binding;
import app.binding.JoinPersonalStep3Binding;
import app.binding.JoinPersonalStep5Binding;
import app.binding.LoginBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining as a personal member: identity by phone or i-PIN, the terms, then ID and password. */
public class JoinPersonalTest extends AccountJobTest {

    /** From the login screen to the personal join's identity choice. */
    private static JoinPersonalStep1Activity openIdentityChoice() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        LoginBinding loginViews = views(login);
        // On the login screen the cancelButton leads to the join choice.
        loginViews.cancelButton.performClick();
        JoinMainActivity main = open(JoinMainActivity.class, waitForStarted(JoinMainActivity.class));
        JoinMainBinding mainViews = views(main);
        mainViews.firstButton.performClick();
        return open(JoinPersonalStep1Activity.class, waitForStarted(JoinPersonalStep1Activity.class));
    }

    /** Agrees to the terms on the terms page and fills the ID/password form. */
    private JoinPersonalStep3Activity agreeAndFillIn(String userId) throws Exception {
        AgreeWebViewActivity terms = open(AgreeWebViewActivity.class, waitForStarted(AgreeWebViewActivity.class));
        // Ticks the four agreements the page sends and submits them, which moves the join on to
        // the ID form.
        WebPage.submit(WebPage.of(terms), "check1", "Y", "check2", "Y", "check3", "Y", "check7", "Y");
        JoinPersonalStep3Activity form = open(JoinPersonalStep3Activity.class, waitForStarted(JoinPersonalStep3Activity.class));
        JoinPersonalStep3Binding views = views(form);
        views.edUserId.setText(userId);
        views.tvHint.performClick();
        // The duplicate check must answer with the expected message before the form will send.
        dialogSaying("정상");
        views.edtXecurePw1.setText("kim!5678");
        views.edtXecurePw2.setText("kim!5678");
        views.edtUserEmail.setText("kim@example.com");
        return form;
    }

    /** The page's call into the app, made as the WebView makes it: on a thread of its own, not the UI thread. */
    private static void callFromPage(WebView page, String bridge, String method, String value) throws Exception {
        // Bridge methods run on a WebView thread, not the UI thread, so the call is made on a new
        // thread so the app has to post its UI work back itself.
        Thread bridgeThread = new Thread(() -> {
            try {
                WebPage.call(page, bridge, method, new JSONArray().put(value));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        bridgeThread.start();
        // Joining waits until the call returns, so its effects are in place before the test goes
        // on.
        bridgeThread.join();
    }

    @Test
    public void joinWithPhoneIdentity() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_phone).performClick();
        Intent phone = waitForStarted(JoinWebPhoneActivity.class);
        // The phone page is told it serves the join, not another flow.
        assertEquals("JOIN", phone.getStringExtra("VIEWTYPE"));
        WebPage.submit(WebPage.of(open(JoinWebPhoneActivity.class, phone)),
                "name", "김신규", "birthday", "19900909", "tel", "01099998888");

        JoinPersonalStep3Activity form = agreeAndFillIn("kimnew1");
        JoinPersonalStep3Binding views = views(form);
        views.tvSubtitle.performClick();

        Intent done = waitForStarted(JoinPersonalStep4Activity.class);
        // The identity's name goes on to the next step in the yejbname extra.
        assertEquals("김신규", done.getStringExtra("yejbname"));
        JSONObject member = server.store().one("members", "user_id", "kimnew1");
        // The CI and DI are the ones the test server issues for the identity submitted on the
        // phone page.
        assertEquals("KIM-CI-0005", member.getString("user_ipin_ci"));
        assertEquals("KIM-DI-0005", member.getString("user_di"));
        assertEquals("kim!5678", member.getString("passwd"));
        // The optional agreement ticked on the terms page is stored with the member.
        assertEquals("Y", member.getString("check7"));
    }

    // the terms page keeps the service's pages and sends a link to another site to the browser; the CI stays out of the log
    @Test
    public void termsPageOpensOtherSitesInTheBrowser() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_phone).performClick();
        WebPage.submit(WebPage.of(open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class))),
                "name", "김신규", "birthday", "19900909", "tel", "01099998888");
        // Clearing the log first means only what the terms page logs is checked for the CI.
        ShadowLog.clear();
        AgreeWebViewActivity terms = open(AgreeWebViewActivity.class, waitForStarted(AgreeWebViewActivity.class));
        WebView page = WebPage.of(terms);
        // The expected address is built through ServerSetting.url, as the app builds its own, so
        // it points at whichever server is set.
        String servicePage = ServerSetting.url("https://m.tollcard.example:443/exist_agree_popup.jsp");
        WebPage.follow(page, servicePage);
        // A service page loads in the WebView itself.
        assertEquals(servicePage, shadowOf(page).getLastLoadedUrl());

        WebPage.follow(page, "https://www.privacy.go.kr/");
        // An outside link starts an ACTION_VIEW intent instead.
        Intent browser = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.privacy.go.kr/", browser.getDataString());
        // The outside link leaves the WebView on the service page.
        assertEquals(servicePage, shadowOf(page).getLastLoadedUrl());
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains("KIM-CI-0005"));
    }

    // the terms page answers that the agreement failed: the screen says so
    @Test
    public void termsPageShowsAFailedAgreement() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_phone).performClick();
        WebPage.submit(WebPage.of(open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class))),
                "name", "김신규", "birthday", "19900909", "tel", "01099998888");
        AgreeWebViewActivity terms = open(AgreeWebViewActivity.class, waitForStarted(AgreeWebViewActivity.class));
        // Passes an error answer to the terms page's successPage bridge method, in the encoded
        // form the page uses.
        callFromPage(WebPage.of(terms), "eventDetail", "successPage", "%7B%22result%22%3A%229999%22%7D");
        dialogSaying("본인 인증 중 오류가 발생했습니다.");
    }

    // the server can't be reached for the terms' member check: the screen says so and stays
    @Test
    public void termsPageTellsAnUnreachableServer() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_phone).performClick();
        WebPage.submit(WebPage.of(open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class))),
                "name", "김신규", "birthday", "19900909", "tel", "01099998888");
        Intent toTerms = waitForStarted(AgreeWebViewActivity.class);
        // The server is stopped after the terms intent is recorded but before the screen opens, so
        // only the terms' own member check fails to connect.
        server.stop();
        AgreeWebViewActivity terms = open(AgreeWebViewActivity.class, toTerms);
        waitFor("the failure shown", () -> terms.getString(R.string.connect_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The screen shows the failure and stays open for another try.
        assertFalse(terms.isFinishing());
    }

    // the i-PIN page answers with no one: the screen says so
    @Test
    public void ipinPageShowsAnEmptyAnswer() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_ipin).performClick();
        WebView page = WebPage.of(open(JoinWebIPINActivity.class, waitForStarted(JoinWebIPINActivity.class)));
        // The page is loaded first, so its bridge interface is registered before the call.
        WebPage.load(page);
        // An encoded empty list stands for an answer with no one in it.
        callFromPage(page, "ipinInterface", "setUserInfo", "%5B%5D");
        dialogSaying("이미 가입된 회원입니다.");
    }

    // the phone page's answer comes on the WebView's bridge thread: the join goes on to the terms
    @Test
    public void phonePageAnswerFromTheBridgeThreadGoesOnToTheTerms() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_phone).performClick();
        WebView page = WebPage.of(open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class)));
        WebPage.load(page);
        // Sends the phone form and captures what the answer script passes to setUserInfo.
        Matcher answer = Pattern.compile("setUserInfo\\((.*)\\);").matcher(WebPage.send(page, "name", "김신규", "birthday", "19900909", "tel", "01099998888"));
        assertTrue(answer.find());
        // Wrapping the argument in brackets and parsing it as a JSON array turns the script
        // literal back into the string the page passes.
        callFromPage(page, "smsInterface", "setUserInfo", new JSONArray("[" + answer.group(1) + "]").getString(0));
        waitForStarted(AgreeWebViewActivity.class);
    }

    @Test
    public void joinWithIpinIdentity() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_ipin).performClick();
        Intent ipin = waitForStarted(JoinWebIPINActivity.class);
        WebPage.submit(WebPage.of(open(JoinWebIPINActivity.class, ipin)),
                "name", "김신규", "birthday", "19900909", "tel", "");

        JoinPersonalStep2Activity terms = open(JoinPersonalStep2Activity.class, waitForStarted(JoinPersonalStep2Activity.class));
        JoinPersonalStep2Binding termViews = views(terms);
        // The i-PIN path uses the native terms screen; both agreements are ticked before textView2
        // moves on.
        termViews.imageView1.performClick();
        termViews.imageView2.performClick();
        termViews.textView2.performClick();

        JoinPersonalStep3Activity form = open(JoinPersonalStep3Activity.class, waitForStarted(JoinPersonalStep3Activity.class));
        JoinPersonalStep3Binding views = views(form);
        views.edUserId.setText("kimnew2");
        views.tvHint.performClick();
        dialogSaying("정상");
        views.edtXecurePw1.setText("kim!5678");
        views.edtXecurePw2.setText("kim!5678");
        views.edtUserEmail.setText("kim@example.com");
        views.tvSubtitle.performClick();

        waitForStarted(JoinPersonalStep4Activity.class);
        // The i-PIN identity gives the same CI as the phone identity in the earlier test.
        assertEquals("KIM-CI-0005", server.store().one("members", "user_id", "kimnew2").getString("user_ipin_ci"));
    }

    // the screen nothing in the app opens, run for a member who has just joined
    @Test
    public void newMemberRegistersACar() throws Exception {
        // The member is stored straight into the server, as if they had just joined, because the
        // screen is reached without the join.
        server.store().insert("members", new JSONObject().put("user_id", "kimnew3").put("passwd", "kim!5678")
                .put("user_key", "Y0000099").put("user_ipin_ci", "KIM-CI-0005").put("user_name", "김신규")
                .put("user_type", "1").put("cert_type", "1").put("biz_no", "").put("biz_name", "").put("step_cd", ""));
        signIn("kimnew3");
        JoinPersonalStep5Activity step5 = open(JoinPersonalStep5Activity.class, new Intent());
        JoinPersonalStep5Binding views = views(step5);
        views.edittextPopupCarNumber.setText("56다7890");
        // textHint sends the typed car number for registration.
        views.textHint.performClick();

        // The list updates only after the server answers, and it ends with the one car.
        waitFor("the car listed", () -> views.listviewCar.getAdapter() != null && views.listviewCar.getAdapter().getCount() == 1);
        // The car is stored as authenticated.
        assertEquals("Y", server.store().one("cars", "car_no", "56다7890").getString("auth_yn"));
        // textLabel finishes the step and leads to the main screen.
        views.textLabel.performClick();
        waitForStarted(MainActivity.class);
    }

    // a member's identity does not join again; the ID/password form holds the join until it is right
    @Test
    public void joinRefusesAMemberAndAnUnfinishedForm() throws Exception {
        openIdentityChoice().findViewById(R.id.btn_phone).performClick();
        // An identity that already belongs to a member is refused at the phone step.
        WebPage.submit(WebPage.of(open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class))),
                "name", "홍길동", "birthday", "19800101", "tel", "01012345678");
        dialogSaying("이미 가입된 사용자입니다.");

        // The form is opened directly with the extras the earlier steps would pass, so its own
        // checks can be tested alone.
        JoinPersonalStep3Activity form = open(JoinPersonalStep3Activity.class, new Intent()
                .putExtra("ipinci", "KIM-CI-0005").putExtra("yejbname", "김신규").putExtra("check1", "Y"));
        JoinPersonalStep3Binding views = views(form);
        views.edUserId.setText("hong1234");
        // Sending before any duplicate check is refused.
        views.tvSubtitle.performClick();
        dialogSaying("아이디 중복확인을 해주시기 바랍니다.");
        views.tvHint.performClick();
        // An ID that is already taken fails the check.
        dialogSaying("이미 사용중인 아이디입니다.");
        views.edUserId.setText("kimnew4");
        views.tvHint.performClick();
        dialogSaying("정상");
        views.edtXecurePw1.setText("kim!5678");
        // The two passwords differ by one character, so the form refuses to send.
        views.edtXecurePw2.setText("kim!5679");
        views.tvSubtitle.performClick();
        dialogSaying("비밀번호를 확인해 주시기 바랍니다.");
        // None of the refused sends stored the new member.
        assertNull(server.store().one("members", "user_id", "kimnew4"));
    }
}
