/*
 * Runs the business join end to end: the join choice, the terms, the business form with its type
 * and kind search, the signature with a joint certificate, the account step and the final step.
 * The success test ends at the main screen with a member stored under the certificate's subject.
 * signTheForm drives every step up to the certificate choice and takes the last part of the
 * business number. Because the certificate is made from the business number, a different last part
 * makes the server's check fail. The other tests cover that refusal and the duplicate-ID check on
 * the account step.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.widget.ListView;

import com.ex.plus_hipasscard.login.AccountJobTest;
import com.ex.plus_hipasscard.login.JointCertificate;
import com.ex.plus_hipasscard.main.MainActivity;
import com.nortevia.xecure.ui.crypto.SignCertSelectWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.binding.JoinBusinessStep1Binding;
import app.binding.JoinBusinessStep2Binding;
import app.binding.JoinBusinessStep3Binding;
import app.binding.JoinBusinessStep4Binding;
import app.binding.JoinBusinessStep5Base;
import app.binding.JoinMainBinding;
import app.binding.SearchBizKindBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining as a business member: the form is signed with the business's joint certificate, which the
 * server checks against the business number before the member is registered.
 */
public class JoinBusinessTest extends AccountJobTest {

    @Test
    public void businessJoinsWithItsJointCertificate() throws Exception {
        // copyIn places a joint certificate for the given business name and number, and returns
        // its subject, which later becomes the member's CI.
        String subject = JointCertificate.copyIn("새물류", "2208112345");
        // "12345" completes the same business number the certificate was made from.
        signTheForm("12345");

        JoinBusinessStep3Activity cert = open(JoinBusinessStep3Activity.class, waitForStarted(JoinBusinessStep3Activity.class));
        JoinBusinessStep3Binding certViews = views(cert);
        // The certificate step needs no input; its next button leads on to the account step.
        certViews.mNextButton.performClick();

        JoinBusinessStep4Activity account = open(JoinBusinessStep4Activity.class, waitForStarted(JoinBusinessStep4Activity.class));
        JoinBusinessStep4Binding accountViews = views(account);
        accountViews.edtUserId.setText("newcorp1");
        accountViews.labelThree.performClick();
        // The ID is held back until the server has answered the duplicate check.
        waitFor("the ID checked", () -> account.duplicateChecked);
        accountViews.edtUserName.setText("김담당");
        accountViews.edtXecurePw1.setText("corp!5678");
        accountViews.edtXecurePw2.setText("corp!5678");
        // The titleText view sends the account step.
        accountViews.titleText.performClick();

        JoinBusinessStep5Activity done = open(JoinBusinessStep5Activity.class, waitForStarted(JoinBusinessStep5Activity.class));
        JoinBusinessStep5Base doneViews = views(done);
        doneViews.businessEmailText.performClick();

        // Reaching the main screen means the member has been registered.
        waitForStarted(MainActivity.class);
        JSONObject member = server.store().one("members", "user_id", "newcorp1");
        assertEquals(subject, member.getString("user_ipin_ci"));
        // The stored business number is the three form parts joined with no separators.
        assertEquals("2208112345", member.getString("biz_no"));
        assertEquals("corp!5678", member.getString("passwd"));
    }

    // the certificate must be the business's own (its VID is made from the business number)
    @Test
    public void aCertificateOfAnotherBusinessIsRefused() throws Exception {
        JointCertificate.copyIn("새물류", "2208112345");
        // "99999" gives a business number that does not match the certificate's.
        signTheForm("99999");

        waitFor("the check's refusal", () -> "전자서명 검증 실패".equals(ShadowToast.getTextOfLatestToast()));
        // The refused signature leaves no certificate stored.
        assertTrue(server.store().table("certs").isEmpty());
    }

    // the account step's check button asks the server about the typed ID: a member's ID is taken
    @Test
    public void theIdCheckRefusesATakenId() throws Exception {
        JointCertificate.copyIn("새물류", "2208112345");
        signTheForm("12345");
        JoinBusinessStep3Activity cert = open(JoinBusinessStep3Activity.class, waitForStarted(JoinBusinessStep3Activity.class));
        ((JoinBusinessStep3Binding) views(cert)).mNextButton.performClick();

        JoinBusinessStep4Activity account = open(JoinBusinessStep4Activity.class, waitForStarted(JoinBusinessStep4Activity.class));
        JoinBusinessStep4Binding accountViews = views(account);
        // "hanbit" is already taken by an existing member in the test data, so the check refuses
        // it.
        accountViews.edtUserId.setText("hanbit");
        accountViews.labelThree.performClick();
        waitFor("the check's answer", () -> "이미 가입된 아이디 입니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the join choice to the signature: the form of business number 220-81-(last part), signed. */
    private void signTheForm(String bizNo3) {
        JoinMainActivity joinMain = open(JoinMainActivity.class, new Intent());
        ((JoinMainBinding) views(joinMain)).businessButton.performClick();
        // the storage permissions the certificate needs are asked for and granted (0: PERMISSION_GRANTED)
        ShadowActivity.PermissionsRequest asked = shadowOf(joinMain).getLastRequestedPermission();
        // A new int array is all zeros, so every requested permission reads as granted.
        joinMain.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        JoinBusinessStep1Activity terms = open(JoinBusinessStep1Activity.class, waitForStarted(JoinBusinessStep1Activity.class));
        JoinBusinessStep1Binding termViews = views(terms);
        // Both terms are ticked before the next button will move on.
        termViews.imgStep1.performClick();
        termViews.imgStep2.performClick();
        termViews.txtStep1.performClick();

        JoinBusinessStep2Activity form = open(JoinBusinessStep2Activity.class, waitForStarted(JoinBusinessStep2Activity.class));
        JoinBusinessStep2Binding views = views(form);
        views.editUserName.setText("김사장");
        views.editBizName.setText("새물류");
        views.editBizNo1.setText("220");
        views.editBizNo2.setText("81");
        views.editBizNo3.setText(bizNo3);
        views.editZipCode.setText("06236");
        views.editAddress1.setText("서울특별시 강남구 테헤란로 1");
        views.editAddress2.setText("2층");

        // the business type and kind are chosen on their search screen
        views.editBizClass.performClick();
        // The search screen is started for a result; its intent is kept so the answer can be
        // delivered back to the same request.
        ShadowActivity.IntentForResult search = shadowOf(form).getNextStartedActivityForResult();
        SearchBizKindActivity kinds = open(SearchBizKindActivity.class, search.intent);
        SearchBizKindBinding kindViews = views(kinds);
        // The spinner's adapter is set only after the types have loaded.
        waitFor("the business types", () -> kindViews.kindSpinner.getAdapter() != null);
        // Chooses type 1, then okButton lists the kinds of that type.
        kindViews.kindSpinner.setSelection(1);
        kindViews.okButton.performClick();
        ListView list = kindViews.kindList;
        // A row click is simulated with the row view the adapter builds for position 0, the first
        // kind.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric does not pass the result back by itself, so the search's result code and
        // intent are handed to the form.
        shadowOf(form).receiveResult(search.intent, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
        assertEquals("일반 화물자동차 운송업", views.editBizKind.getText().toString());
        // The subtitleText view sends the form; the server's certificate request follows.
        views.subtitleText.performClick();

        // the server's certificate has come (JEGUBUN_PEM_REQUEST): the signing asks for the certificate
        JointCertificate.choose(open(SignCertSelectWindow.class, waitForStarted(SignCertSelectWindow.class)), JointCertificate.PASSWORD);
    }
}
