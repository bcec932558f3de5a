/*
 * Runs on a phone faked through Robolectric shadows. Before each test the fingerprint feature,
 * detected hardware and one enrolled finger are set up, and the shadow sensor is kept in a field
 * so the tests can make authentication succeed or fail. My page switches the login on and off
 * through the encoded preference SHARED_FINGERPRING_AUTH. The login tests first write that
 * preference and the six-month identity, then wait for the fingerprint dialog fragment tagged
 * my_fragment, and drive it to success, to logout or to a sensor error.
 */
package com.ex.plus_hipasscard.login;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mypage.MyPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import app.binding.MyPageBinding;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with a fingerprint, and turning it on in My page. */
public class FingerprintLoginTest extends AccountJobTest {

    /**
     * Reads and writes, encoded, the same app preferences the screens use, so tests can set them
     * up and check them.
     */
    private final Common prefs = new Common();
    private ShadowFingerprintManager sensor;

    /** A phone with a fingerprint sensor and an enrolled finger. */
    @Before
    public void fingerprintPhone() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The shadow behind the system FingerprintManager, through which the login screen's
        // authentication runs.
        sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled fingerprint, so the phone counts as able to use fingerprint login.
        sensor.setDefaultFingerprints(1);
    }

    @Test
    public void myPageTurnsFingerprintLoginOnAndOff() throws Exception {
        signIn("hong1234");
        MyPageActivity myPage = open(MyPageActivity.class, new Intent());
        MyPageBinding views = views(myPage);

        views.toggleFinger.performClick();
        // The first click turns the login on, stored as the string true; the second click turns it
        // off again.
        assertEquals("true", prefs.getEncodedPrefString(myPage, "SHARED_FINGERPRING_AUTH"));
        assertEquals("지문인증 로그인이 설정 되었습니다.", ShadowToast.getTextOfLatestToast());

        views.toggleFinger.performClick();
        assertEquals("false", prefs.getEncodedPrefString(myPage, "SHARED_FINGERPRING_AUTH"));
    }

    /** Fingerprint login is on; hong1234 logged in before, keeping the login for six months. */
    private LoginActivity loginScreenAskingForAFinger() throws Exception {
        signIn("hong1234");
        Context context = RuntimeEnvironment.getApplication();
        prefs.setPrefEncryptedString(context, "SHARED_FINGERPRING_AUTH", "true");
        // The six-month identity is what a recognized finger logs in with: the home screen
        // receives exactly these values.
        prefs.setPrefEncryptedString(context, "SHARED_YEJBID_SIXMONTH", "Y0000001");
        prefs.setPrefEncryptedString(context, "SHARED_USER_NAME_SIXMONTH", "홍길동");
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The fragment is added first and its dialog shown later, so both are checked; the null
        // check keeps the cast from running before the fragment exists.
        waitFor("the fingerprint dialog", () -> login.getFragmentManager().findFragmentByTag("my_fragment") != null
                && ((DialogFragment) login.getFragmentManager().findFragmentByTag("my_fragment")).getDialog().isShowing());
        return login;
    }

    @Test
    public void recognizedFingerOpensMain() throws Exception {
        loginScreenAskingForAFinger();
        // Tells the callback the login screen registered that the finger was recognized.
        sensor.authenticationSucceeds();
        // the dialog shows the success for a moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent main = waitForStarted(MainActivity.class);
        assertEquals("Y0000001", main.getStringExtra("yejbid"));
        assertEquals("홍길동", main.getStringExtra("yejbname"));
    }

    // logging out from the side menu empties the identity a finger would log in with, and turns the fingerprint off
    @Test
    public void logoutTurnsTheFingerprintLoginOff() throws Exception {
        loginScreenAskingForAFinger();
        // The home screen is opened directly; the helper above only stores the fingerprint login
        // and identity.
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor("the menu button", () -> main.findViewById(R.id.iv_main_menu).hasOnClickListeners());
        main.findViewById(R.id.iv_main_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main_logout).performClick();

        LoginActivity login = open(LoginActivity.class, waitForStarted(LoginActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets any fragment the new login screen would add be added; after the logout no
        // fingerprint dialog appears.
        assertNull(login.getFragmentManager().findFragmentByTag("my_fragment"));
    }

    // a sensor error ends the fingerprint login without logging in
    @Test
    public void sensorErrorDoesNotLogIn() throws Exception {
        LoginActivity login = loginScreenAskingForAFinger();
        // The shadow keeps the app's authentication callback in a private field; reading it lets
        // the test report an error, here a lockout, straight to the app.
        Field pending = ShadowFingerprintManager.class.getDeclaredField("pendingCallback");
        pending.setAccessible(true);
        ((FingerprintManager.AuthenticationCallback) pending.get(sensor))
                .onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "시도 횟수가 너무 많습니다.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        waitFor("the sign-in ends", () -> "지문인증에 실패했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started, so nobody was logged in.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
