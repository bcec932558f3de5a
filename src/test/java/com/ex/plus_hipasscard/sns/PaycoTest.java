/*
 * Covers PAYCO sign-in for login, join, the password change, and a failed or cancelled sign-in.
 * PaycoActivity starts the PAYCO library's AuthWebViewActivity for a result. signInOnPayco opens
 * that page, submits the account and hands the page's result back to PaycoActivity through
 * returnResult. At login, PaycoActivity's own result is handed back to the login screen the same
 * way. Under Robolectric these results are passed by hand, so each hop is delivered in the order
 * the screens finish.
 */
package com.ex.plus_hipasscard.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.join.JoinMainActivity;
import com.ex.plus_hipasscard.login.AccountJobTest;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import com.ex.plus_hipasscard.login.FindIdPwMainActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.main.MainActivity;
import com.pridalio.android.paycologin.auth.AuthWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import app.binding.ChangePwdBinding;
import app.binding.FindIdPwMainBinding;
import app.binding.JoinMainBinding;
import app.binding.LoginBinding;
import app.binding.PaycoActivityBinding;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** PAYCO sign-in: login, join, finding the ID, on the stand-in's PAYCO sign-in page. */
public class PaycoTest extends AccountJobTest {

    /** The screen's result goes back to the screen that started it. */
    private static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity to) {
        // Waits until the screen finishes, so its result code and result intent are final before
        // they are read.
        waitFor(from.getClass().getSimpleName() + " closes", from::isFinishing);
        // receiveResult delivers to onActivityResult, matching the request by the original intent
        // and passing along the finished screen's code and data.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The PAYCO sign-in page PaycoActivity opened, signed in with the PAYCO account. */
    private static void signInOnPayco(PaycoActivity payco, String paycoId, String password) throws Exception {
        // PaycoActivity has already started the sign-in page when it opened, so the next
        // for-result intent is that page's.
        ShadowActivity.IntentForResult started = shadowOf(payco).getNextStartedActivityForResult();
        AuthWebViewActivity page = open(AuthWebViewActivity.class, started.intent);
        WebPage.submit(WebPage.of(page), "payco_id", paycoId, "payco_pw", password);
        // Without this hand-back PaycoActivity would never learn the sign-in outcome.
        returnResult(page, started, payco);
    }

    @Test
    public void paycoLoginOpensMain() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        LoginBinding loginViews = views(login);
        // clearButton is the login screen's entry to PAYCO. Its request is marked LOGIN, as
        // asserted next.
        loginViews.clearButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("LOGIN", started.intent.getStringExtra("CALLTYPE"));
        PaycoActivity payco = open(PaycoActivity.class, started.intent);
        signInOnPayco(payco, "hong.payco", "payco!1234");
        // The login screen sees the outcome only after PaycoActivity finishes, and that happens
        // after the page's result has reached it.
        returnResult(payco, started, login);

        // the terms, as at every SNS login, then Main
        AgreeWebViewActivity terms = open(AgreeWebViewActivity.class, waitForStarted(AgreeWebViewActivity.class));
        WebPage.submit(WebPage.of(terms), "check1", "Y", "check2", "Y", "check3", "Y");
        waitForStarted(MainActivity.class);
        Common prefs = new Common();
        // The PAYCO account hong.payco resolves to the member hong1234 and that member's CI.
        assertEquals("hong1234", prefs.getEncodedPrefString(login, "SHARED_USER_ID"));
        assertEquals("HONG-CI-0001", prefs.getEncodedPrefString(login, "SHARED_USER_IPIN_CI"));
    }

    @Test
    public void paycoJoinMakesAMember() throws Exception {
        JoinMainActivity joinMain = open(JoinMainActivity.class, new Intent());
        JoinMainBinding joinViews = views(joinMain);
        joinViews.thirdButton.performClick();
        // In the join path PaycoActivity's result is never returned, because the join form stays
        // on that screen.
        PaycoActivity payco = open(PaycoActivity.class, waitForStarted(PaycoActivity.class));
        signInOnPayco(payco, "kim.payco", "payco!5678");

        // not a member yet: the terms first, then the join form on the same screen
        ((AlertDialog) dialogSaying("회원가입을 진행하시겠습니까")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the join prompt is confirmed, the terms page opens with all three checks set to Y.
        Intent terms = waitForStarted(AgreeWebViewActivity.class);
        WebPage.submit(WebPage.of(open(AgreeWebViewActivity.class, terms)), "check1", "Y", "check2", "Y", "check3", "Y");
        PaycoActivityBinding form = views(payco);
        assertEquals("김신규", form.tvName.getText().toString());
        form.edtvId.setText("kimpayco1");
        // The ID check has to be confirmed before tvConfirm submits the form.
        form.tvIdAuth.performClick();
        ((AlertDialog) dialogSaying("정상")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.tvConfirm.performClick();

        ((AlertDialog) dialogSaying("kimpayco1")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStarted(LoginActivity.class);
        // The new member's CI comes from the PAYCO profile of kim.payco.
        assertEquals("KIM-CI-0005", server.store().one("members", "user_id", "kimpayco1").getString("user_ipin_ci"));
    }

    @Test
    public void paycoFindsTheIdForANewPassword() throws Exception {
        FindIdPwMainActivity find = open(FindIdPwMainActivity.class, new Intent());
        FindIdPwMainBinding findViews = views(find);
        // On this screen btnClose is the button that starts PAYCO, for finding the ID.
        findViews.btnClose.performClick();
        PaycoActivity payco = open(PaycoActivity.class, waitForStarted(PaycoActivity.class));
        signInOnPayco(payco, "hong.payco", "payco!1234");

        Intent change = waitForStarted(ChangePwdActivity.class);
        // The CI from PAYCO reaches the change screen as ipinci, and that screen then shows the
        // matching ID.
        assertEquals("HONG-CI-0001", change.getStringExtra("ipinci"));
        ChangePwdBinding screen = views(open(ChangePwdActivity.class, change));
        waitFor("the ID shown", () -> "hong1234".equals(screen.userIdText.getText().toString()));
    }

    // a wrong password answers PAYCO's error; leaving the page cancels
    @Test
    public void aWrongPaycoPasswordFailsAndBackCancels() throws Exception {
        // CALLTYPE LOGIN is set directly, so no login screen is involved in this test.
        Intent started = new Intent().putExtra("CALLTYPE", "LOGIN");
        PaycoActivity payco = open(PaycoActivity.class, started);
        // The password differs from the one used elsewhere for hong.payco, so the sign-in is
        // refused.
        signInOnPayco(payco, "hong.payco", "hong!1234");
        ((AlertDialog) dialogSaying("비밀번호가 일치하지 않습니다")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the error dialog is dismissed, PaycoActivity reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payco).getResultCode());

        // A fresh instance opened with the same intent starts a new sign-in page for the
        // back-press case.
        PaycoActivity again = open(PaycoActivity.class, started);
        ShadowActivity.IntentForResult signIn = shadowOf(again).getNextStartedActivityForResult();
        AuthWebViewActivity page = open(AuthWebViewActivity.class, signIn.intent);
        // Pressing back makes the page finish with its result. returnResult delivers that result,
        // and PaycoActivity must then finish.
        page.onBackPressed();
        returnResult(page, signIn, again);
        waitFor("PAYCO cancels", again::isFinishing);
    }
}
