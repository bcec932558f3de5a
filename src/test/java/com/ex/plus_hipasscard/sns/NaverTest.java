/*
 * Exercises the three Naver sign-in paths under AccountJobTest: login from the login screen, join
 * from the join screen, and a password change from the find screen. Each path clicks a button that
 * starts NaverActivity, opens it with the captured intent and submits a Naver ID through
 * signInOnNaver. It then follows the activities started next and checks preferences and the
 * server's store. In the join path the form appears in the same NaverActivity after the terms
 * page, which is why signInOnNaver returns the activity.
 */
package com.ex.plus_hipasscard.sns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.join.JoinMainActivity;
import com.ex.plus_hipasscard.login.AccountJobTest;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import com.ex.plus_hipasscard.login.FindIdPwMainActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;

import app.binding.ChangePwdBinding;
import app.binding.FindIdPwMainBinding;
import app.binding.JoinMainBinding;
import app.binding.LoginBinding;
import app.binding.NaverBinding;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Naver sign-in: login, join, finding the ID. */
public class NaverTest extends AccountJobTest {

    /** The Naver page the screen loaded, signed in with the Naver ID. */
    private static NaverActivity signInOnNaver(Intent started, String naverId) throws Exception {
        // Opening the intent the calling screen actually started lets extras such as CALLTYPE
        // reach the Naver screen.
        NaverActivity naver = open(NaverActivity.class, started);
        // Submitting naver_id on the page completes the sign-in, and the next screen follows from
        // it.
        WebPage.submit(WebPage.of(naver), "naver_id", naverId);
        return naver;
    }

    @Test
    public void naverLoginOpensMain() throws Exception {
        // hong1234 used this phone last
        signIn("hong1234");
        LoginActivity login = open(LoginActivity.class, new Intent());
        LoginBinding loginViews = views(login);
        loginViews.numButton2.performClick();
        // The login screen starts Naver for a result. The assertion pins that this request is
        // marked LOGIN.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("LOGIN", started.getStringExtra("CALLTYPE"));
        signInOnNaver(started, "park.naver");

        waitForStarted(MainActivity.class);
        Common prefs = new Common();
        // The stored ID and CI must be those of the Naver member park.naver, not of hong1234, who
        // signed in earlier.
        assertEquals("park.naver", prefs.getEncodedPrefString(login, "SHARED_USER_ID"));
        assertEquals("PARK-CI-0004", prefs.getEncodedPrefString(login, "SHARED_USER_IPIN_CI"));
        // this phone is registered for the charge card of the member who logged in, and the Naver login is logged
        waitFor("the phone registered", () -> server.store().one("cc_users", "CI", "PARK-CI-0004") != null);
        assertEquals("fcm-token-of-this-phone", server.store().one("cc_users", "CI", "PARK-CI-0004").getString("DEVICE_ID"));
        assertEquals("1", server.store().one("login_types", "user_id", "park.naver").getString("sns_code"));
    }

    @Test
    public void naverJoinMakesAMember() throws Exception {
        JoinMainActivity joinMain = open(JoinMainActivity.class, new Intent());
        JoinMainBinding joinViews = views(joinMain);
        joinViews.secondButton.performClick();
        // The returned activity is kept because the join form later shows in it.
        NaverActivity naver = signInOnNaver(waitForStarted(NaverActivity.class), "kim.naver");

        // not a member yet: the terms first, then the join form on the same screen
        Intent terms = waitForStarted(AgreeWebViewActivity.class);
        // TYPE_SNS_JOIN selects the SNS join variant of the terms page.
        assertEquals("TYPE_SNS_JOIN", terms.getStringExtra("TYPE_AGREE"));
        // All three checks are set to Y. check1 is asserted again in the new member's row.
        WebPage.submit(WebPage.of(open(AgreeWebViewActivity.class, terms)), "check1", "Y", "check2", "Y", "check3", "Y");
        NaverBinding form = views(naver);
        assertEquals("김신규", form.tvName.getText().toString());
        // the mobile row (tv_mobile) shows the Naver profile's number
        assertEquals("01099998888", form.tvMobile.getText().toString());
        form.edtvId.setText("kimnaver1");
        // The ID check has to be confirmed in its dialog before tvConfirm submits the form.
        form.tvIdAuth.performClick();
        ((AlertDialog) dialogSaying("정상")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.tvConfirm.performClick();

        ((AlertDialog) dialogSaying("kimnaver1")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStarted(LoginActivity.class);
        // The new member is found by the chosen ID. Its CI comes from the Naver profile, not from
        // the form.
        JSONObject member = server.store().one("members", "user_id", "kimnaver1");
        assertEquals("KIM-CI-0005", member.getString("user_ipin_ci"));
        assertEquals("Y", member.getString("check1"));
    }

    @Test
    public void naverFindsTheIdForANewPassword() throws Exception {
        FindIdPwMainActivity find = open(FindIdPwMainActivity.class, new Intent());
        FindIdPwMainBinding findViews = views(find);
        findViews.btnFindPw.performClick();
        signInOnNaver(waitForStarted(NaverActivity.class), "park.naver");

        Intent change = waitForStarted(ChangePwdActivity.class);
        // The CI found through Naver is handed to the change screen as the ipinci extra.
        assertEquals("PARK-CI-0004", change.getStringExtra("ipinci"));
        ChangePwdBinding screen = views(open(ChangePwdActivity.class, change));
        // The ID is loaded after the screen opens, so it is polled rather than read at once.
        waitFor("the ID shown", () -> "park.naver".equals(screen.userIdText.getText().toString()));
        // an SNS member agrees to the collection of the password first
        waitFor("the consent asked", () -> screen.snsNotice.getVisibility() == View.VISIBLE);
        screen.agreeCheck.performClick();
        screen.newPassword.setText("park!5678");
        screen.confirmPassword.setText("park!5678");
        // txtFirst submits the form. The stored passwd must then equal the new value.
        screen.txtFirst.performClick();

        waitForStarted(LoginActivity.class);
        assertEquals("park!5678", server.store().one("members", "user_id", "park.naver").getString("passwd"));
    }
}
