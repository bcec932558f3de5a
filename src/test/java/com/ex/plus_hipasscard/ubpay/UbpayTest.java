package com.ex.plus_hipasscard.ubpay;

import android.app.Activity;
import android.webkit.WebView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.smart.PageUser;
import com.ex.plus_hipasscard.ub.UBPayActivity;
import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.android.ubpay.ui.UbA23WebviewFragment;
import com.seldanex.feature.ubmcall.UbmcallCallback;
import com.seldanex.feature.ubmcall.Ubmcall_action;
import com.seldanex.feature.ubmcall.Ubmcall_authComplete;
import com.seldanex.core.Ubm;
import com.seldanex.feature.securekeypad.UbSecureKeypad;
import com.seldanex.feature.securekeypad.UbSecureKeypadDummy;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a23.UbA23InitProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Z1: the UbPay screen the app opens (request 102) loads its web page from the stand-in, and the
 * page's commands drive it (authenticated: main page; action: the module closes with its result).
 */
public class UbpayTest extends JobTest {

    @Before
    public void startSdk() throws Exception {
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
        // the nFilter keypad can't start here: its colour and labels are hidden (blank) strings in
        // the tree, Color.parseColor("") throws; the SDK's own dummy keypad stands in for it
        Ubm.INSTANCE.unregisterBlock(Ubm.getBlock(UbSecureKeypad.class));
        Ubm.INSTANCE.registerBlock(new UbSecureKeypadDummy());
        signIn("hong1234");
    }

    // Z1
    @Test
    public void theUbpayScreenLoadsItsPage() throws Exception {
        UBPayActivity app = open(UBPayActivity.class, new android.content.Intent());
        ShadowActivity.IntentForResult start = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(102, start.requestCode);

        UbA23MainActivity ubpay = open(UbA23MainActivity.class, start.intent);
        WebView page = PageUser.webView(ubpay);
        waitFor("page requested", () -> page != null && shadowOf(page).getLastLoadedUrl() != null);
        String splash = shadowOf(page).getLastLoadedUrl();
        assertTrue(splash, splash.startsWith(server.url()) && splash.contains("ub_splash") && splash.contains("enter=app"));

        // the page's part: the splash page finishes, then reports the member authenticated
        // (ubmcall authComplete); the command classes are made directly, the factory's scheme and
        // class names being hidden strings
        shadowOf(page).getWebViewClient().onPageFinished(page, splash);
        UbA23WebviewFragment fragment = (UbA23WebviewFragment) ubpay.getSupportFragmentManager()
                .findFragmentByTag(UbMainActivity.MAIN_FRAGMENT_TAG);
        Function1<UbmcallCallback, Unit> toPage = callback -> {
            fragment.ubmcallCallback(callback);
            return Unit.INSTANCE;
        };
        new Ubmcall_authComplete("authComplete", new JSONObject()).execute(toPage);
        // no payment was handed over (the menu's wallet), so the page moves to the main page
        waitFor("main page", () -> (server.url() + "/").equals(shadowOf(page).getLastLoadedUrl()));

        // the page closes the module with its result (ubmcall action)
        new Ubmcall_action("action", new JSONObject().put("rtn_cd", "0000").put("rtn_msg", "정상")).execute(toPage);
        assertTrue(ubpay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ubpay).getResultCode());
    }
}
