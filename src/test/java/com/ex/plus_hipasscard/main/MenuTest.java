/*
 * Drives the side menu and bottom bar shared by every screen, starting from the home screen of a
 * signed-in member, and checks which screen each control opens using Robolectric's record of
 * started activities. Every test builds the home screen through home(). Each test then empties
 * that record with nextStarted before clicking, so the next start read back belongs to the control
 * just pressed. sideMenu clicks the menu button and returns the dialog it shows. The entry loop
 * opens the menu again for every entry, because a click closes it. Logout is checked by the screen
 * it starts and by the stored user values it clears.
 */
package com.ex.plus_hipasscard.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServicePushActivity;
import com.ex.plus_hipasscard.card.CardHistoryActivity;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.hipass.GuideWebViewActivity;
import com.ex.plus_hipasscard.hipass.UntactMinwonMainActivity;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.manless.ManLessMinapJohoiActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;
import com.ex.plus_hipasscard.minap.MinapJohoiActivity;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.mypage.MyPageActivity;
import com.ex.plus_hipasscard.mypage.MyPageObuActivity;
import com.ex.plus_hipasscard.nfc.NfcMenuActivity;
import com.ex.plus_hipasscard.notice.NoticeActivity;
import com.ex.plus_hipasscard.ub.UBPayActivity;
import com.ex.plus_hipasscard.useguide.UseGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.Common;

import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.mod.a23.UbA23InitProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu and the bottom bar every screen shares (app.base.BaseActivity). */
public class MenuTest extends JobTest {

    /**
     * Signs the member in, hands the Firebase service a token, then opens the home screen. Both
     * waits hold the test until the menu button has a click listener and
     * BaseActivity.isTermsAgreed is true, so a later click doesn't reach a button that isn't wired
     * yet.
     */
    private MainActivity home() throws Exception {
        signIn("hong1234");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        MainActivity main = open(MainActivity.class, new Intent());
        // the home chain ends by activating the menu button
        waitFor("menu button", () -> main.findViewById(R.id.iv_main_menu).hasOnClickListeners());
        waitFor("charge card state", () -> app.base.BaseActivity.isTermsAgreed);
        return main;
    }

    /**
     * The menu opens through the button's real listener, and the dialog read back is whichever one
     * ShadowDialog recorded last. The assertion fails the test if that latest dialog is not
     * showing.
     */
    private static Dialog sideMenu(MainActivity main) {
        main.findViewById(R.id.iv_main_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** The screen started last; earlier starts are dropped. */
    private static Intent nextStarted(Activity activity) {
        // Takes starts off the queue while another waits behind the current one. With three queued
        // starts A, B and C, it takes A, then B, and returns C with the queue left empty. With
        // none queued it returns null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && shadowOf(activity).peekNextStartedActivity() != null)
            next = shadowOf(activity).getNextStartedActivity();
        return next;
    }

    // each side-menu entry opens its screen
    @Test
    public void eachSideMenuEntryOpensItsScreen() throws Exception {
        MainActivity main = home();
        Object[][] entries = {
                {R.id.btn_menu_minap_hp, MinapJohoiActivity.class},
                {R.id.btn_menu_hipass_hp, CardHistoryActivity.class},
                {R.id.btn_menu_refund_hp, HipassRefundActivity.class},
                {R.id.btn_menu_manless_johoi, ManLessMinapJohoiActivity.class},
                {R.id.btn_menu_ubpay_hp, UBPayActivity.class},
                {R.id.btn_menu_smart_toling, SmartTolingJohoiActivity.class},
                {R.id.btn_menu_nfc_hp, NfcMenuActivity.class},
                {R.id.btn_mcard, CardMainActivity.class},
                {R.id.btn_menu_obu_hp, MyPageObuActivity.class},
                {R.id.btn_push, AddServicePushActivity.class},
                {R.id.btn_menu_mypage_hp, MyPageActivity.class},
                {R.id.btn_menu_user_info_hp, MyPageActivity.class},
                {R.id.iv_menuAlarm, NoticeActivity.class},
                {R.id.btn_menu_help_hp, UseGuideActivity.class},
                {R.id.layout_complaint, UntactMinwonMainActivity.class},
                {R.id.tv_privacy_policy, GuideWebViewActivity.class},
        };
        // Drops the starts the home screen made on its own, so the first entry's check reads only
        // its own start.
        nextStarted(main);
        for (Object[] entry : entries) {
            Dialog menu = sideMenu(main);
            // The menu header shows the signed-in member's name. It is read from the dialog, not
            // the activity.
            assertEquals("홍길동", ((TextView) menu.findViewById(R.id.txt_user_name_hp)).getText().toString());
            menu.findViewById((Integer) entry[0]).performClick();
            // A click on any entry closes the menu, which is why it is opened again at the top of
            // each pass.
            assertFalse(menu.isShowing());
            Intent started = nextStarted(main);
            // The button's resource name is the failure message, so a wrong target names the entry
            // at fault. Two entries lead to MyPageActivity.
            assertEquals(main.getResources().getResourceEntryName((Integer) entry[0]),
                    ((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
    }

    // the call-centre icon opens the dialer
    @Test
    public void callCentreIconOpensTheDialer() throws Exception {
        MainActivity main = home();
        Dialog menu = sideMenu(main);
        // Clearing after the menu has opened leaves only the icon's start to read.
        nextStarted(main);
        menu.findViewById(R.id.iv_callcenter).performClick();
        // Only the action is compared, since the dialer intent carries ACTION_DIAL rather than a
        // component of this app.
        assertEquals(Intent.ACTION_DIAL, nextStarted(main).getAction());
    }

    // the UBpay menu entry opens the UBpay module's own screen (the wallet)
    @Test
    public void ubpayEntryOpensTheWallet() throws Exception {
        // The UBpay module's init provider is registered under this authority before any screen is
        // built.
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
        MainActivity main = home();
        nextStarted(main);
        sideMenu(main).findViewById(R.id.btn_menu_ubpay_hp).performClick();

        // The intent the menu entry started is used to open UBPayActivity, which in turn starts
        // the module's main screen for a result. The test checks that screen's component and the
        // request code it was given.
        UBPayActivity ubpay = open(UBPayActivity.class, nextStarted(main));
        ShadowActivity.IntentForResult wallet = shadowOf(ubpay).getNextStartedActivityForResult();
        assertEquals(UbA23MainActivity.class.getName(), wallet.intent.getComponent().getClassName());
        assertEquals(102, wallet.requestCode);
    }

    // each bottom-bar button opens its screen
    @Test
    public void eachBottomBarButtonOpensItsScreen() throws Exception {
        MainActivity main = home();
        Object[][] entries = {
                {R.id.btn_bottom_minap, MinapJohoiActivity.class},
                {R.id.btn_bottom_smart_toling, SmartTolingJohoiActivity.class},
                {R.id.btn_bottom_card, CardHistoryActivity.class},
                {R.id.btn_bottom_nfc, NfcMenuActivity.class},
                {R.id.btn_bottom_mcard, CardMainActivity.class},
                {R.id.btn_bottom_refund, HipassRefundActivity.class},
        };
        nextStarted(main);
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // Each tab is pressed on the home screen itself, with no menu, and the queue is
            // cleared by reading its last start.
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    // logging out clears the session and returns to the login screen
    @Test
    public void logoutClearsTheSession() throws Exception {
        MainActivity main = home();
        nextStarted(main);
        sideMenu(main).findViewById(R.id.btn_main_logout).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Logout both starts the login screen and finishes the home screen.
        assertTrue(main.isFinishing());
        Common prefs = new Common();
        // Both user values read back as empty strings through Common's encoded getter.
        assertEquals("", prefs.getEncodedPrefString(RuntimeEnvironment.getApplication(), "SHARED_USER_ID"));
        assertEquals("", prefs.getEncodedPrefString(RuntimeEnvironment.getApplication(), "SHARED_USER_IPIN_CI"));
    }
}
