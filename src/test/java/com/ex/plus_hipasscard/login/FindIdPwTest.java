/*
 * Walks both ways a member gets back into the account, each ending on ChangePwdActivity. A
 * personal member goes from the login screen's first number button through the find screen and the
 * identity choice to the phone-identity web page; the name, birthday and phone submitted there
 * identify hong1234. A business member is identified by a joint certificate instead. Either way
 * the change screen shows the found ID and the new password is entered twice. The test then checks
 * that the login screen starts and that the store holds the new password.
 */
package com.ex.plus_hipasscard.login;

import android.content.Intent;
import android.view.View;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinPersonalStep1Activity;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.nortevia.xecure.ui.crypto.SignCertSelectWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import app.binding.ChangePwdBinding;
import app.binding.FindIdPwMainBinding;
import app.binding.LoginBinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Finding the ID and setting a new password. */
public class FindIdPwTest extends AccountJobTest {

    @Test
    public void phoneIdentityShowsTheIdAndSetsANewPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        LoginBinding loginViews = views(login);
        loginViews.numButton1.performClick();
        FindIdPwMainActivity find = open(FindIdPwMainActivity.class, waitForStarted(FindIdPwMainActivity.class));
        FindIdPwMainBinding findViews = views(find);
        findViews.btnFindId.performClick();
        JoinPersonalStep1Activity choice = open(JoinPersonalStep1Activity.class, waitForStarted(JoinPersonalStep1Activity.class));
        choice.findViewById(R.id.btn_phone).performClick();
        Intent phone = waitForStarted(JoinWebPhoneActivity.class);
        assertEquals("IDPW", phone.getStringExtra("VIEWTYPE"));
        // The name, birthday and phone submitted here are what identifies hong1234 for the change
        // screen that follows.
        WebPage.submit(WebPage.of(open(JoinWebPhoneActivity.class, phone)),
                "name", "홍길동", "birthday", "19800101", "tel", "01012345678");

        ChangePwdActivity change = open(ChangePwdActivity.class, waitForStarted(ChangePwdActivity.class));
        ChangePwdBinding views = views(change);
        // The ID arrives only after the page result is handled, hence the wait rather than a
        // direct read.
        waitFor("the ID shown", () -> views.userIdText.getText().toString().equals("hong1234"));
        // hong is no SNS member: the consent to the collection of personal data is not asked
        waitFor("the consent hidden", () -> change.findViewById(R.id.linearlayout_personal).getVisibility() == View.GONE);
        views.newPassword.setText("new!5678");
        views.confirmPassword.setText("new!5678");
        views.txtFirst.performClick();

        waitForStarted(LoginActivity.class);
        assertEquals("new!5678", server.store().one("members", "user_id", "hong1234").getString("passwd"));
    }

    @Test
    public void corporatePasswordIsResetWithTheJointCertificate() throws Exception {
        // Creates the certificate and imports it into the Xecure store first; the returned subject
        // DN is the key the inserted member is stored under.
        String subject = JointCertificate.copyIn("새물류", "2208112345");
        // the business member who joined with this certificate (the join keeps its subject DN as the member's key)
        server.store().insert("members", new JSONObject().put("user_id", "newcorp1").put("passwd", "corp!5678")
                .put("user_key", subject).put("user_ipin_ci", subject).put("user_type", "2").put("biz_no", "2208112345")
                .put("sns", "N"));
        FindIdPwMainActivity find = open(FindIdPwMainActivity.class, new Intent());
        ((FindIdPwMainBinding) views(find)).btnFindCorpPw.performClick();
        // the storage permissions the certificate needs are asked for and granted (0: PERMISSION_GRANTED)
        ShadowActivity.PermissionsRequest asked = shadowOf(find).getLastRequestedPermission();
        find.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Picks the only certificate and types PASSWORD, the password copyIn encrypted its private
        // key with, so the signature can be made.
        JointCertificate.choose(open(SignCertSelectWindow.class, waitForStarted(SignCertSelectWindow.class)), JointCertificate.PASSWORD);

        ChangePwdActivity change = open(ChangePwdActivity.class, waitForStarted(ChangePwdActivity.class));
        ChangePwdBinding views = views(change);
        waitFor("the ID shown", () -> views.userIdText.getText().toString().equals("newcorp1"));
        views.newPassword.setText("new!5678");
        views.confirmPassword.setText("new!5678");
        views.txtFirst.performClick();

        waitForStarted(LoginActivity.class);
        // The business member is looked up by user_id to check that the password was replaced.
        assertEquals("new!5678", server.store().one("members", "user_id", "newcorp1").getString("passwd"));
    }
}
