package com.ex.plus_hipasscard.sns;

import android.content.Intent;
import android.webkit.WebView;

import com.ex.plus_hipasscard.login.AccountJobTest;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import app.binding.LoginBinding;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Digital OnePass sign-in. */
public class OnePassTest extends AccountJobTest {

    @Test
    public void onePassLoginOpensMain() throws Exception {
        // park.naver used this phone last
        signIn("park.naver");
        LoginActivity login = open(LoginActivity.class, new Intent());
        LoginBinding loginViews = views(login);
        loginViews.numButton3.performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(OnePassActivity.class.getName(), started.getComponent().getClassName());
        ShadowLog.clear();
        WebPage.submit(WebPage.of(open(OnePassActivity.class, started)), "user_id", "hong1234");

        Intent main = waitForStarted(MainActivity.class);
        assertTrue(main.getBooleanExtra("isOnepass", false));
        Common prefs = new Common();
        assertEquals("hong1234", prefs.getEncodedPrefString(login, "SHARED_USER_ID"));
        assertEquals("01", prefs.getPrefString(login, "STEP_CD"));
        assertEquals("N", prefs.getEncodedPrefString(login, "SHARED_LOGIN_IDPW"));
        // this phone is registered for the charge card of the member who logged in
        waitFor("the phone registered", () -> server.store().one("cc_users", "CI", "HONG-CI-0001").has("DEVICE_ID"));
        assertEquals("fcm-token-of-this-phone", server.store().one("cc_users", "CI", "HONG-CI-0001").getString("DEVICE_ID"));
        // the member's CI stays out of the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains("HONG-CI-0001"));
    }

    // the OnePass pages stay in the screen; a link to another site opens in the browser
    @Test
    public void otherSitesOpenInTheBrowser() throws Exception {
        OnePassActivity onePass = open(OnePassActivity.class, new Intent());
        WebView page = WebPage.of(onePass);
        assertTrue(WebPage.follow(page, "https://www.onepass.go.kr/membership/find"));
        assertEquals("https://www.onepass.go.kr/membership/find", shadowOf(page).getLastLoadedUrl());

        assertTrue(WebPage.follow(page, "https://www.gov.kr/portal/main"));
        Intent browser = shadowOf(onePass).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.gov.kr/portal/main", browser.getDataString());
        assertEquals("https://www.onepass.go.kr/membership/find", shadowOf(page).getLastLoadedUrl());
    }

    // a link to an app that names no app's package opens in the app that takes its address
    @Test
    public void anAppLinkWithoutPackageOpens() throws Exception {
        OnePassActivity onePass = open(OnePassActivity.class, new Intent());
        assertTrue(WebPage.follow(WebPage.of(onePass), "intent://auth?code=1#Intent;scheme=onepassauth;end"));
        Intent app = shadowOf(onePass).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("onepassauth://auth?code=1", app.getDataString());
    }

    // a tapped link that the page opens in a new window and that no app on the phone takes: the screen stays
    @Test
    public void aNewWindowLinkNoAppTakesLeavesTheScreen() throws Exception {
        OnePassActivity onePass = open(OnePassActivity.class, new Intent());
        WebView page = WebPage.of(onePass);
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "onepassauth://auth?code=1"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, null));
        assertFalse(onePass.isFinishing());
    }
}
