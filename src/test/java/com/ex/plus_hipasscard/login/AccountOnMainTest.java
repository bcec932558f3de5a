/*
 * Each test edits hong1234's record in the fake server's member store, logs in with ID and
 * password, opens the home screen, and then works through the one prompt that record triggers: a
 * password older than 90 days, a missing e-mail address, unagreed terms, the alimtalk consent or a
 * registered phone. The record is fetched once as a JSONObject before the screen opens and read
 * again at the end, so the assertions expect the server to write into that same object. Dialogs
 * are found by their text through dialogSaying, and the screens the app starts are opened by hand
 * from the intent waitForStarted returns.
 */
package com.ex.plus_hipasscard.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.ex.plus_hipasscard.R;

import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.emailRegister.EmailRegisterAgreementActivity;
import com.ex.plus_hipasscard.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.binding.ChangePwdBinding;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the home screen asks of a member who has just logged in: a new password after 90 days, an e-mail address. */
public class AccountOnMainTest extends AccountJobTest {

    /**
     * Formats the date the given number of days back as yyyyMMdd, the form pw_date is kept in. The
     * L suffix keeps days times 86,400,000 ms in long arithmetic, so daysAgo(100) subtracts
     * 8,640,000,000 ms, and daysAgo(0) is today.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** hong1234 has logged in with ID and password; the home screen opens. */
    private MainActivity mainAfterLogin() throws Exception {
        signIn("hong1234");
        // The encrypted flag is written before MainActivity is created, so the screen finds it
        // when it starts.
        new Common().setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_LOGIN_IDPW", "Y");
        return open(MainActivity.class, new Intent().putExtra("TYPE_AGREE", "TYPE_LOGIN"));
    }

    @Test
    public void passwordOlderThan90DaysIsChanged() throws Exception {
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        // 100 days is past the 90-day limit the notice names.
        hong.put("pw_date", daysAgo(100));
        mainAfterLogin();
        AlertDialog notice = (AlertDialog) dialogSaying("90일 마다 비밀번호를 변경");
        // The negative button leads on to the change screen; the positive one postpones, as the
        // next test shows.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Intent open = waitForStarted(ChangePwdActivity.class);
        assertEquals("main", open.getStringExtra("pwchangeType"));
        ChangePwdActivity change = open(ChangePwdActivity.class, open);
        ChangePwdBinding views = views(change);
        assertEquals("hong1234", views.userIdText.getText().toString());
        views.newPassword.setText("new!5678");
        views.confirmPassword.setText("new!5678");
        views.txtFirst.performClick();

        waitForStarted(LoginActivity.class);
        // The server stored the new password and set pw_date to today, which starts the 90 days
        // again.
        assertEquals("new!5678", hong.getString("passwd"));
        assertEquals(daysAgo(0), hong.getString("pw_date"));
    }

    // "다음에 변경하기" postpones the change for another 90 days
    @Test
    public void passwordChangeCanBePostponed() throws Exception {
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        hong.put("pw_date", daysAgo(100));
        mainAfterLogin();
        ((AlertDialog) dialogSaying("90일 마다 비밀번호를 변경")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The postponement reaches the store asynchronously, hence the wait; it only moves pw_date
        // to today, and the password stays the fixture's hong!1234.
        waitFor("postponed", () -> hong.getString("pw_date").equals(daysAgo(0)));
        assertEquals("hong!1234", hong.getString("passwd"));
    }

    @Test
    public void memberWithoutEmailRegistersOne() throws Exception {
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        hong.put("email", "");
        mainAfterLogin();

        // With no address on record, the home screen starts the e-mail registration agreement
        // screen on its own.
        EmailRegisterAgreementActivity register = open(EmailRegisterAgreementActivity.class,
                waitForStarted(EmailRegisterAgreementActivity.class));
        ((EditText) register.findViewById(R.id.edt_userEmail)).setText("hong@new.example.com");
        register.findViewById(R.id.btn_agree).performClick();

        dialogSaying("이메일 등록/수정에 성공하였습니다.");
        assertEquals("hong@new.example.com", hong.getString("email"));
        // The address is also kept on the phone, in the private (mode 0) preferences file
        // userEmail.
        assertEquals("hong@new.example.com", register.getSharedPreferences("userEmail", 0).getString("userEmail", ""));
    }

    @Test
    public void revisedTermsAreAgreedBeforeGoingOn() throws Exception {
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        // With check1 set to N, the home screen sends hong through the terms page again, in its
        // login variant.
        hong.put("check1", "N");
        mainAfterLogin();

        Intent open = waitForStarted(AgreeWebViewActivity.class);
        assertEquals("TYPE_LOGIN", open.getStringExtra("TYPE_AGREE"));
        AgreeWebViewActivity terms = open(AgreeWebViewActivity.class, open);
        // All three checks are submitted as Y; the page then finishes and starts the home screen
        // afresh.
        WebPage.submit(WebPage.of(terms), "check1", "Y", "check2", "Y", "check3", "Y");

        waitForStarted(MainActivity.class);
        assertTrue(terms.isFinishing());
        assertEquals("Y", hong.getString("check1"));
    }

    @Test
    public void alimtalkNoticesAreAgreedTo() throws Exception {
        mainAfterLogin();
        // No field is changed here: the fixture record alone is enough for the consent dialog to
        // appear.
        Dialog consent = dialogSaying("카카오 알림톡");
        // Ticks the consent box, then presses the button that sends it; the server records the
        // consent in check11.
        consent.findViewById(R.id.agree_check_Box).performClick();
        consent.findViewById(R.id.btn_revise).performClick();

        dialogSaying("알림톡 수신에 동의하셨습니다.");
        assertEquals("Y", server.store().one("members", "user_id", "hong1234").getString("check11"));
    }

    @Test
    public void registeredPhoneIsConfirmedAtStart() throws Exception {
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        // With cert_phone Y, the home screen opens a confirmation page whose URL carries the
        // member's CI and type LOGIN.
        hong.put("cert_phone", "Y");
        mainAfterLogin();

        Intent open = waitForStarted(AgreeWebViewActivity.class);
        assertTrue(open.getStringExtra("url").contains("/exist_cert_phone.jsp?user_ipin_ci=HONG-CI-0001&type=LOGIN"));
        AgreeWebViewActivity page = open(AgreeWebViewActivity.class, open);
        // Submitted with no fields, the page sets cert_phone to N.
        WebPage.submit(WebPage.of(page));
        assertEquals("N", hong.getString("cert_phone"));
        // the page done closes, back to the home screen under it
        assertTrue(page.isFinishing());
    }
}
