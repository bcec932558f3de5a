/*
 * Drives the login screen through Robolectric and checks where each login ends up. The static
 * login helper opens LoginActivity, fills in the ID and password and clicks the submit view. Each
 * test then waits for the next started activity or a dialog. It checks what the session left in
 * the preferences read through Common, and what changed in the server store's members rows. The
 * dormant and other-phone cases go on into JoinWebPhoneActivity or DoubleUserCheckActivity, and
 * their web forms are sent through WebPage. The members used, such as hong1234, hanbit and
 * sleepy01, come from the server store.
 */
package com.ex.plus_hipasscard.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.binding.LoginBinding;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: personal and corporate login, dormant accounts, the double-login check. */
public class LoginActivityTest extends AccountJobTest {

    /**
     * Reads back the values the activity saved; each read passes the activity as the Context.
     */
    private final Common prefs = new Common();

    /** Opens the login screen, types the ID and password and taps 로그인. */
    static LoginActivity login(boolean corporate, String id, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent());
        LoginBinding views = views(login);
        if (corporate)
            views.radioCorp.performClick();
        views.editTextId.setText(id);
        views.editTextPassword.setText(password);
        // The helper returns as soon as the click is made, so every caller must wait for the
        // started activity or dialog itself.
        views.nextFocusView.performClick();
        return login;
    }

    @Test
    public void personalLoginOpensMainWithTheSession() throws Exception {
        LoginActivity login = login(false, "hong1234", "hong!1234");

        Intent main = waitForStarted(MainActivity.class);
        assertEquals("TYPE_LOGIN", main.getStringExtra("TYPE_AGREE"));
        assertEquals("hong1234", prefs.getEncodedPrefString(login, "SHARED_USER_ID"));
        assertEquals("HONG-CI-0001", prefs.getEncodedPrefString(login, "SHARED_USER_IPIN_CI"));
        assertEquals("Y0000001", prefs.getEncodedPrefString(login, "SHARED_YEJBID"));
        assertEquals("Y", prefs.getEncodedPrefString(login, "SHARED_LOGIN_IDPW"));
        // this phone is now the member's registered device
        String uuid = login.getSharedPreferences("uuid", 0).getString("uuid", "");
        assertEquals(uuid, server.store().one("members", "user_id", "hong1234").getString("uuid"));
    }

    @Test
    public void corporateLoginOpensMain() {
        LoginActivity login = login(true, "hanbit", "corp!1234");

        waitForStarted(MainActivity.class);
        assertEquals("LOGIN_TYPE_CORP", prefs.getEncodedPrefString(login, "SHARED_LOGIN_TYPE"));
        assertEquals("1234567890", prefs.getEncodedPrefString(login, "SHARED_BIZ_NO"));
        assertEquals("2", prefs.getEncodedPrefString(login, "SHARED_USER_TYPE"));
    }

    // a wrong password is refused with the server's message and counted; an unknown ID is refused
    @Test
    public void wrongPasswordIsRefusedAndCounted() {
        LoginActivity login = login(false, "hong1234", "wrong!1234");
        dialogSaying("아이디 또는 비밀번호가 일치하지 않습니다.");
        // One refused attempt leaves the count at exactly 1, and no next screen is started.
        assertEquals(1, prefs.getPrefLong(login, "SHARED_LAST_INVALID_PASSWORD"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // hong1234 is a personal member, so logging it in with the corporate option draws the
        // unknown-ID dialog instead.
        login(true, "hong1234", "hong!1234");
        dialogSaying("등록되지 않은 아이디입니다.");
    }

    @Test
    public void dormantMemberReleasesTheAccountByPhone() throws Exception {
        LoginActivity login = login(false, "sleepy01", "sleep!1234");
        ((AlertDialog) dialogSaying("휴면 상태인 계정입니다")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the dormant dialog opens phone verification, and the VIEWTYPE extra tells
        // that screen it is releasing a dormant account.
        Intent phone = waitForStarted(JoinWebPhoneActivity.class);
        assertEquals("DORMANT_ACCOUNT", phone.getStringExtra("VIEWTYPE"));
        JoinWebPhoneActivity page = open(JoinWebPhoneActivity.class, phone);
        WebPage.submit(WebPage.of(page), "name", "이휴면", "birthday", "19750505", "tel", "01055556666");
        dialogSaying("휴면 상태가 해제되었습니다").findViewById(R.id.positiveButton).performClick();

        waitForStarted(LoginActivity.class);
        // The release has to reach the server: the member's dormant flag goes from its old value
        // to "N".
        assertEquals("N", server.store().one("members", "user_id", "sleepy01").getString("dormant"));
    }

    @Test
    public void loginFromAnotherPhoneIsConfirmedOnTheCheckPage() throws Exception {
        // The returned JSONObject is the store's own row, so these puts change what the server
        // answers, and later reads of hong see the server's updates.
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        hong.put("double_chk", "Y");
        hong.put("uuid", "the-other-phone");
        // not linked to the digital OnePass
        hong.put("step_cd", "");

        LoginActivity login = login(false, "hong1234", "hong!1234");
        // the next screen is the check, not the home screen
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since the lambda cannot
        // assign a local variable.
        waitFor("the next screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        Intent check = next[0];
        assertEquals(DoubleUserCheckActivity.class.getName(), check.getComponent().getClassName());
        String uuid = login.getSharedPreferences("uuid", 0).getString("uuid", "");
        assertEquals(uuid, check.getStringExtra("uuid"));
        // Before the check page is passed, the server still holds the other phone's ID.
        assertEquals("the-other-phone", hong.getString("uuid"));

        DoubleUserCheckActivity page = open(DoubleUserCheckActivity.class, check);
        WebPage.submit(WebPage.of(page), "tel", "01012345678");

        Intent main = waitForStarted(MainActivity.class);
        // The default of true means this passes only if the extra was set to false explicitly.
        assertFalse(main.getBooleanExtra("isOnepass", true));
        assertEquals(uuid, hong.getString("uuid"));
        assertEquals("hong1234", prefs.getEncodedPrefString(login, "SHARED_USER_ID"));
    }

    // without the server the login says the connection failed and stays
    @Test
    public void unreachableServerFailsTheLogin() {
        server.stop();
        LoginActivity login = login(false, "hong1234", "hong!1234");

        // The login has to show the connect_fail string as a toast, and no screen may be started
        // after it.
        waitFor("the failure shown", () -> login.getString(R.string.connect_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
