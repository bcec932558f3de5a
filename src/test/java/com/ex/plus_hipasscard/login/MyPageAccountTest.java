/*
 * Drives My Page and the home screen's side menu, from a member already signed in, through
 * Robolectric. The tests cover navigation, logout, turning on two-step login, the phone number
 * display, the password check, withdrawal and unlinking OnePass. Each test clicks through the
 * screens and waits for each started activity before opening it from that intent. It checks the
 * dialogs by their text, the preferences through Common and the server store's members rows.
 * sideMenu is the shared step that opens the menu dialog from MainActivity.
 */
package com.ex.plus_hipasscard.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mypage.MyPageActivity;
import com.ex.plus_hipasscard.security.SecurityAuthSettingActivity;
import com.ex.plus_hipasscard.security.SecurityPasswordConfirmActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.LoginBinding;
import app.binding.MyPageBinding;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page and the side menu: the member's account settings, withdrawal, logout. */
public class MyPageAccountTest extends AccountJobTest {

    /**
     * Writes preferences before a screen opens and reads back what the screens left in them.
     */
    private final Common prefs = new Common();

    /** The side menu of the home screen, opened. */
    private static Dialog sideMenu(MainActivity main) {
        // The menu button is clicked only once it has a click listener; a click before that would
        // open no menu.
        waitFor("the menu button", () -> main.findViewById(R.id.iv_main_menu).hasOnClickListeners());
        main.findViewById(R.id.iv_main_menu).performClick();
        // The menu is taken to be the dialog Robolectric saw shown last, so nothing else may open
        // a dialog between the click and this call.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    @Test
    public void sideMenuOpensMyPage() throws Exception {
        signIn("hong1234");
        MainActivity main = open(MainActivity.class, new Intent());
        sideMenu(main).findViewById(R.id.btn_menu_mypage_hp).performClick();

        MyPageActivity myPage = open(MyPageActivity.class, waitForStarted(MyPageActivity.class));
        MyPageBinding views = views(myPage);
        // The greeting is built from the member's name with the ID in parentheses, followed by
        // 고객님.
        assertEquals("홍길동(hong1234) 고객님", views.txtUserName.getText().toString());

        // the top bar's back button leaves My Page
        myPage.findViewById(R.id.btn_hipass_main_back).performClick();
        assertTrue(myPage.isFinishing());
    }

    // here from My Page's menu; the saved login ID stays
    @Test
    public void logoutClearsTheSession() throws Exception {
        signIn("hong1234");
        // Turning on the save-ID choice and saving the ID are what should keep the ID in the login
        // field after logout.
        prefs.setPrefBoolean(RuntimeEnvironment.getApplication(), "SHARED_SAVE_ID", true);
        prefs.setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_SAVED_ID", "hong1234");
        MainActivity main = open(MainActivity.class, new Intent());
        sideMenu(main).findViewById(R.id.btn_menu_mypage_hp).performClick();
        MyPageActivity myPage = open(MyPageActivity.class, waitForStarted(MyPageActivity.class));
        MyPageBinding myViews = views(myPage);
        // My Page's top menu button opens a dialog that holds the logout button.
        myViews.profileTopBinding.menuButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main_logout).performClick();

        LoginActivity login = open(LoginActivity.class, waitForStarted(LoginActivity.class));
        LoginBinding loginViews = views(login);
        // Logout must close both the home screen and My Page, not only the screen it was started
        // from.
        assertTrue(main.isFinishing());
        assertTrue(myPage.isFinishing());
        assertEquals("", prefs.getEncodedPrefString(main, "SHARED_USER_ID"));
        assertEquals("", prefs.getEncodedPrefString(main, "SHARED_USER_IPIN_CI"));
        // The session's user ID and CI are emptied, but the saved ID is still filled into the
        // login field.
        assertEquals("hong1234", loginViews.editTextId.getText().toString());
    }

    @Test
    public void twoStepLoginIsTurnedOnAfterThePasswordAndPhone() throws Exception {
        signIn("hong1234");
        MyPageActivity myPage = open(MyPageActivity.class, new Intent());
        MyPageBinding myViews = views(myPage);
        // The security setting is reached only through the password confirmation screen.
        myViews.btnSecuritySetting.performClick();

        SecurityPasswordConfirmActivity confirm = open(SecurityPasswordConfirmActivity.class,
                waitForStarted(SecurityPasswordConfirmActivity.class));
        ((EditText) confirm.findViewById(R.id.edt_password)).setText("hong!1234");
        confirm.findViewById(R.id.btn_password_confirm).performClick();

        Intent settingIntent = waitForStarted(SecurityAuthSettingActivity.class);
        // The phone number handed to the setting screen comes from the member's server row.
        assertEquals("01012345678", settingIntent.getStringExtra("telno"));
        SecurityAuthSettingActivity setting = open(SecurityAuthSettingActivity.class, settingIntent);
        // the phone is confirmed again on the identity page
        setting.findViewById(R.id.btn_change_phoneNum).performClick();
        Intent phone = waitForStarted(JoinWebPhoneActivity.class);
        assertEquals("SECURITY_AUTH", phone.getStringExtra("VIEWTYPE"));
        // Confirming the phone sends name, birthday and phone through the identity page's form,
        // which then starts the setting screen again.
        WebPage.submit(WebPage.of(open(JoinWebPhoneActivity.class, phone)),
                "name", "홍길동", "birthday", "19800101", "tel", "01012345678");
        // A fresh SecurityAuthSettingActivity is opened from the new intent; the earlier instance
        // is not reused.
        setting = open(SecurityAuthSettingActivity.class, waitForStarted(SecurityAuthSettingActivity.class));

        setting.findViewById(R.id.radio_agree).performClick();
        setting.findViewById(R.id.btn_auth_setting).performClick();
        ((AlertDialog) dialogSaying("정상")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the confirmation dialog, My Page is started again, and the member's double_chk on
        // the server is now "Y".
        waitForStarted(MyPageActivity.class);
        assertEquals("Y", server.store().one("members", "user_id", "hong1234").getString("double_chk"));
    }

    // a member's ten-digit phone number shows as 3-3-4
    @Test
    public void securitySettingShowsATenDigitPhone() throws Exception {
        signIn("hong1234");
        // The ten-digit number is put in the server row before the password is confirmed, so the
        // setting screen receives it.
        server.store().one("members", "user_id", "hong1234").put("tel", "0111234567");
        SecurityPasswordConfirmActivity confirm = open(SecurityPasswordConfirmActivity.class, new Intent());
        ((EditText) confirm.findViewById(R.id.edt_password)).setText("hong!1234");
        confirm.findViewById(R.id.btn_password_confirm).performClick();

        SecurityAuthSettingActivity setting = open(SecurityAuthSettingActivity.class,
                waitForStarted(SecurityAuthSettingActivity.class));
        // 0111234567 splits as 3, 3 and 4 digits, giving 011, 123 and 4567, joined with spaced
        // dashes.
        assertEquals("011 - 123 - 4567", ((TextView) setting.findViewById(R.id.tv_phoneNum)).getText().toString());
    }

    // the password goes in the request body, not in the URL that server and proxy logs keep
    @Test
    public void passwordConfirmSendsThePasswordOutsideTheUrl() throws Exception {
        signIn("hong1234");
        SecurityPasswordConfirmActivity confirm = open(SecurityPasswordConfirmActivity.class, new Intent());
        ((EditText) confirm.findViewById(R.id.edt_password)).setText("hong!1234");
        confirm.findViewById(R.id.btn_password_confirm).performClick();

        waitForStarted(SecurityAuthSettingActivity.class);
        // The assertion's message lists every recorded request line, so a failure shows how the
        // request was actually sent.
        assertTrue(server.requestLines.toString(), server.requestLines.contains("POST /doubleUserCheck2.jsp HTTP/1.1"));
    }

    // a wrong password keeps the setting closed
    @Test
    public void wrongPasswordKeepsTheSecuritySettingClosed() throws Exception {
        signIn("hong1234");
        SecurityPasswordConfirmActivity confirm = open(SecurityPasswordConfirmActivity.class, new Intent());
        ((EditText) confirm.findViewById(R.id.edt_password)).setText("wrong!1234");
        confirm.findViewById(R.id.btn_password_confirm).performClick();

        dialogSaying("비밀번호가 일치하지 않습니다.");
        // A wrong password shows the mismatch dialog and starts no further screen.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void withdrawalRemovesTheMember() throws Exception {
        signIn("park.naver");
        MyPageActivity myPage = open(MyPageActivity.class, new Intent());
        MyPageBinding views = views(myPage);
        views.btnWithdraw.performClick();
        ((AlertDialog) dialogSaying("회원탈퇴 하시겠습니까?")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForStarted(LoginActivity.class);
        // After withdrawal the store finds no row for the ID, and the session's user ID is
        // emptied.
        assertNull(server.store().one("members", "user_id", "park.naver"));
        assertEquals("", prefs.getEncodedPrefString(myPage, "SHARED_USER_ID"));
    }

    @Test
    public void onePassMemberUnlinksOnePass() throws Exception {
        signIn("hong1234");
        Context context = RuntimeEnvironment.getApplication();
        // The social login type is set to ONEPASS before My Page opens.
        prefs.setPrefEncryptedString(context, "SHARED_SOCIAL_LOGIN_TYPE", "ONEPASS");
        MyPageActivity myPage = open(MyPageActivity.class, new Intent());
        MyPageBinding views = views(myPage);
        views.btnDigitalOnePassWithdraw.performClick();
        ((AlertDialog) dialogSaying("원패스 연동해지를 하시겠습니까?")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // STEP_CD is read with getPrefString rather than getEncodedPrefString, and the test waits
        // until it is empty.
        waitFor("unlinked", () -> "".equals(prefs.getPrefString(context, "STEP_CD")));
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        assertEquals("", hong.getString("step_cd"));
        // Unlinking empties the server's step_cd but keeps the member logged in.
        assertEquals("hong1234", prefs.getEncodedPrefString(myPage, "SHARED_USER_ID"));
    }
}
