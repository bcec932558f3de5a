/*
 * Drives the NFC prepaid card screens under Robolectric. ExCard.Chip shadows IsoDep, so each APDU
 * the app sends is answered by the held ExCard, which keeps its own balance, while the server's
 * store keeps cards, charges and unpaid tolls. nfcOn resets NfcSession's static state and turns
 * NFC on before each test. hold dispatches the tag on a separate thread, and takeCardAway removes
 * the card and joins that thread. Helpers find the app's message dialog, press its buttons, send
 * payment page forms and call WebView bridges as page scripts do.
 */
package com.ex.plus_hipasscard.nfc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreePopupDialog;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.minap.MinapJohoiActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuResultActivity;
import com.ex.plus_hipasscard.minap.SmartTolingCardNapbuActivity;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.minap.SmartTolingNapbuActivity;
import com.ex.plus_hipasscard.nfc.activity.NfcCardScreenActivity;
import com.ex.plus_hipasscard.nfc.model.CardState;
import com.ex.plus_hipasscard.nfc.model.ResultInfo;
import com.ex.plus_hipasscard.nfc.tcp.NfcConnectionState;
import com.ex.plus_hipasscard.nfc.tcp.NfcRequestType;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a23.UbA23InitProvider;

import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The EX prepaid card, held to the phone (ExCard) and served by the stand-in's card server. */
@Config(shadows = ExCard.Chip.class)
public class NfcCardTest extends JobTest {

    /**
     * Card number the store registers to the signed-in member. Charging, unpaid tolls, loss
     * reports and refunds use it, and other numbers stand for cards that must not match it.
     */
    static final String CARD = "0040011234561234";

    /**
     * The thread running the tag dispatch, joined in takeCardAway so its reader loop ends before
     * the next step.
     */
    private Thread reader;
    /**
     * The card last held, removed after each test so the chip it answers for is closed.
     */
    private ExCard card;

    @Before
    public void nfcOn() throws Exception {
        // NfcSession keeps the session in static fields; each test starts from a fresh app process.
        NfcSession.requesting = false;
        NfcSession.chargeRequested = false;
        NfcSession.currentRequest = NfcRequestType.None;
        NfcSession.connectionState = NfcConnectionState.NFC_CLOSED;
        NfcSession.lastConnectionState = NfcConnectionState.NFC_CLOSED;
        NfcSession.cardStatus = new CardState();
        NfcSession.napbuState = new ResultInfo();
        NfcSession.payInfo = null;
        NfcSession.chargeDone = false;
        NfcSession.cancelDone = false;
        NfcSession.napbuRequested = false;
        NfcSession.cancelRequested = false;
        NfcSession.activeCallback = null;
        NfcSession.ipinCi = "";
        NfcSession.balanceBefore = 0;
        NfcSession.chargedAmount = 0;
        // The screen counter is static too, so it is reset along with the session.
        NfcCardScreenActivity.activeCount = 0;
        // The feature flag and the adapter's enabled state are set before any screen checks
        // whether NFC is present and on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        signIn("hong1234");
    }

    /**
     * Runs after each test and is also called mid-test to take the card off the phone. remove
     * makes later APDUs throw and closes the chip so the reader loop ends, and join waits at most
     * 5 seconds. card and reader stay set, so a second call repeats both steps on the same card.
     */
    @After
    public void takeCardAway() throws InterruptedException {
        if (card != null)
            card.remove();
        if (reader != null)
            reader.join(5000);
    }

    /** Holds the card to the phone: the reader mode callback runs on its own thread, as on a device. */
    private void hold(ExCard held) {
        // The card is recorded first so that takeCardAway can remove it.
        card = held;
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        // tag() makes this card the one the chip shadow answers for before the callback runs. The
        // callback stays off the test thread, so the test can keep waiting on the screen while the
        // app reads the card.
        reader = new Thread(() -> shadowOf(adapter).dispatchTagDiscovered(held.tag()));
        reader.start();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The menu's car numbers (JEGUBUN_CARLIST), which it hands to the unpaid toll screen. */
    private static String[] carNumbers(NfcMenuActivity menu) throws Exception {
        // Reads the private carNumbers field by reflection. confirmUnpaidTolls waits for it to be
        // non-null before pressing the unpaid toll button.
        java.lang.reflect.Field field = NfcMenuActivity.class.getDeclaredField("carNumbers");
        field.setAccessible(true);
        return (String[]) field.get(menu);
    }

    /** The button showing the text (the layouts name only some of theirs). */
    private static View button(Activity activity, String label) {
        // findViewsWithText matches case-insensitive substrings, so each hit is checked to be a
        // Button whose text equals the label exactly.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View each : found)
            if (each instanceof Button && ((Button) each).getText().toString().equals(label))
                return each;
        // Failing here names the missing label, rather than leaving a null view to throw later.
        throw new AssertionError("no button " + label);
    }

    /** The app's message dialog showing on top (loading dialogs aside), or null. */
    private static Dialog shownDialog() {
        // Walks the shown dialogs from the newest back and returns the first one still showing
        // with a tvValue1 text. That skips loading dialogs and dismissed ones.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tvValue1) != null)
                return shown.get(i);
        return null;
    }

    private static String dialogMessage() {
        Dialog dialog = shownDialog();
        // Returns null when no message dialog is up, so wait conditions can poll it before the
        // dialog appears.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tvValue1)).getText().toString();
    }

    private static void press(boolean positive) {
        // A message dialog must be up: with none, shownDialog returns null and the click throws.
        shownDialog().findViewById(positive ? R.id.positiveButton : R.id.negativeButton).performClick();
    }

    /** Sends the stand-in's payment page form as the user fills it in; returns the page answering it. */
    private static String submit(String pageUrl, String fields) throws Exception {
        // The page URL already carries a query, so the fields are joined with & and act=send is
        // added. The body is read as UTF-8 for the test to search.
        try (InputStream in = new URL(pageUrl + "&" + fields + "&act=send").openConnection().getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Plays the page's part: calls the activity's JavaScript interface as the page script does. */
    private static void callPage(WebView webView, String name, String method, String... args) throws Exception {
        // Gets the JavaScript object added under that name and keeps the last declared method with
        // the name. The method must exist, and a throw inside it arrives wrapped in
        // InvocationTargetException, which callers unwrap with getCause.
        Object js = shadowOf(webView).getJavascriptInterface(name);
        Method found = null;
        for (Method each : js.getClass().getDeclaredMethods())
            if (each.getName().equals(method))
                found = each;
        found.setAccessible(true);
        found.invoke(js, (Object[]) args);
    }

    /**
     * Kept as fields so chooseCharge and tryCharge can hand the menu and the charge screen to the
     * test. The menu is held as a controller, so a test can pause and resume it.
     */
    private ActivityController<NfcMenuActivity> menu;
    private NfcChargeActivity charge;

    /**
     * The charge screen from the menu: the card held to the phone and read, 10,000 won typed, the
     * payment button pressed; the fee-inclusive amount confirmed with the card taken away again.
     */
    private void chooseCharge(int payButton, ExCard exCard) throws InterruptedException {
        // A fixed device id; interruptedCharge sets the same value and stores it as the charge
        // record's imei.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        menu = Robolectric.buildActivity(NfcMenuActivity.class).setup();
        menu.get().findViewById(R.id.btn_charge).performClick();
        charge = open(NfcChargeActivity.class, waitForStarted(NfcChargeActivity.class));
        // The charge screen first loads the member's chargeable cards into NfcSession.chargedList.
        // The card is held only once that list has its one card.
        waitFor("the card list", () -> NfcSession.chargedList != null && NfcSession.chargedList.size() == 1);

        hold(exCard);
        // 15,000 won shown means the balance APDU was answered. 10,000 then goes into the amount
        // field.
        waitFor("the card read", () -> text(charge, R.id.card_remained).equals("15,000원"));
        ((EditText) charge.findViewById(R.id.et_charge_amount)).setText("10000");
        charge.findViewById(payButton).performClick();
        // The amount dialog appears with 10,000 in its message before anything is paid.
        waitFor("the amount to pay", () -> dialogMessage() != null && dialogMessage().contains("10,000"));
        // The card is taken away while the payment runs, and loadCard holds it again for the load.
        takeCardAway();
        press(true);
    }

    /** The charge screen after payment: go on, hold the card again, and see the charge summary. */
    private NfcChargedActivity loadCard(Intent toCharged, ExCard exCard) {
        // Opens the charged screen. Its first dialog reports the payment done and must be
        // dismissed before the card is held. The load then makes 15,000 + 10,000 = 25,000, which
        // must match on the card, in the summary dialog and in the store's balance.
        NfcChargedActivity charged = open(NfcChargedActivity.class, toCharged);
        assertTrue(dialogMessage().startsWith("결제가 완료 되었습니다."));
        press(true);
        hold(exCard);
        waitFor("the charge summary", () -> dialogMessage() != null && dialogMessage().contains("충전후 잔액 : 25,000원"));
        assertEquals(25000, exCard.balance);
        assertEquals("25000", server.store().one("cards", "ECD_NO", CARD).optString("balance"));
        return charged;
    }

    @Test
    public void chargingTheCardByCreditCardLoadsItAfterPayment() throws Exception {
        ExCard exCard = new ExCard(CARD, 15000);
        chooseCharge(R.id.btn_pay_credit, exCard);

        Intent toPay = waitForStarted(NfcCardNapbuActivity.class);
        NfcCardNapbuActivity pay = open(NfcCardNapbuActivity.class, toPay);
        // Dismisses the payment screen's opening dialog before the page is used.
        press(true);
        WebView page = pay.findViewById(R.id.webview);
        // The form goes straight to the loaded page's URL with a card number. The answer holds a
        // successPage call with two word arguments, and the first is the tid the store's charge
        // record is found by.
        String paid = submit(shadowOf(page).getLastLoadedUrl(), "cardnumber=4518441234565678");
        Matcher call = Pattern.compile("successPage\\(\"(\\w+)\",\"(\\w+)\"\\)").matcher(paid);
        assertTrue(paid, call.find());
        // Calling successPage on the eventDetail bridge with those arguments finishes the payment
        // screen.
        callPage(page, "eventDetail", "successPage", call.group(1), call.group(2));
        assertTrue(pay.isFinishing());
        // The payment screen's OK result is delivered to the charge screen by hand, after which it
        // closes.
        shadowOf(charge).receiveResult(toPay, Activity.RESULT_OK, null);
        waitFor("the charge screen closing", charge::isFinishing);

        // The menu goes through pause and resume before the charged screen's start is awaited.
        menu.pause().resume();
        NfcChargedActivity charged = loadCard(waitForStarted(NfcChargedActivity.class), exCard);
        // The charge record is DONE only once the card has been loaded.
        assertEquals("DONE", server.store().one("nfc_charges", "tid", call.group(1)).getString("status"));
        // Confirming the summary closes the charged screen.
        press(true);
        assertTrue(charged.isFinishing());
    }

    // the payment page's cancel, which its script calls on the WebView's bridge thread while the typed card's payment is still sent, closes the screen
    @Test
    public void cancellingOnThePaymentPageWhileAPaymentIsSentClosesTheScreen() throws Exception {
        chooseCharge(R.id.btn_pay_credit, new ExCard(CARD, 15000));
        NfcCardNapbuActivity pay = open(NfcCardNapbuActivity.class, waitForStarted(NfcCardNapbuActivity.class));
        press(true);
        typeTheCard(pay);
        pay.findViewById(R.id.btn_napbu).performClick();
        // Confirming the payment dialog starts sending the typed card's payment, and the cancel
        // below is called while that is under way.
        pay.paymentDialog.findViewById(R.id.btn_confirm_dialog).performClick();

        Throwable[] failed = new Throwable[1];
        // backPage is called on its own thread, as the WebView's bridge thread would call it.
        // Whatever the bridge method threw is kept from the wrapped exception's cause and must be
        // null.
        Thread bridge = new Thread(() -> {
            try {
                callPage(pay.findViewById(R.id.webview), "eventDetail", "backPage", "cancel");
            } catch (Exception e) {
                failed[0] = e.getCause(); // what the bridge method threw
            }
        });
        bridge.start();
        bridge.join(5000);
        assertEquals(null, failed[0]);
        // Idling the main looper runs what the bridge posted there. After that the screen is
        // finishing and its pay button is enabled again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertTrue(pay.findViewById(R.id.btn_napbu).isEnabled());
    }

    /** Types the card on the card payment screen: number, expiry, password digits and birth date. */
    private static void typeTheCard(NfcCardNapbuActivity pay) {
        // Fills the eight fields in order: the number in four groups of four, month 07, year 29,
        // two password digits and a six-digit birth date.
        int[] fields = {R.id.ed_cardNumber1, R.id.ed_cardNumber2, R.id.ed_cardNumber3, R.id.ed_cardNumber4, R.id.ed_expm, R.id.ed_expy, R.id.ed_pwd, R.id.ed_authnumber};
        String[] typed = {"4518", "4412", "3456", "5678", "07", "29", "12", "900101"};
        for (int i = 0; i < fields.length; i++)
            ((TextView) pay.findViewById(fields[i])).setText(typed[i]);
    }

    // a card saved with the payment is offered again on the next charge as it was typed
    @Test
    public void aSavedCardIsOfferedAgainOnTheNextCharge() throws Exception {
        chooseCharge(R.id.btn_pay_credit, new ExCard(CARD, 15000));
        Intent toPay = waitForStarted(NfcCardNapbuActivity.class);
        NfcCardNapbuActivity pay = open(NfcCardNapbuActivity.class, toPay);
        press(true);
        typeTheCard(pay);
        pay.findViewById(R.id.btn_napbu).performClick();
        // the confirm dialog's save-card box, then confirm
        ((ViewGroup) ((ViewGroup) pay.paymentDialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        pay.paymentDialog.findViewById(R.id.btn_confirm_dialog).performClick();

        // A new payment screen from the same intent already shows the saved card's second group,
        // 4412, and its year, 29.
        NfcCardNapbuActivity next = open(NfcCardNapbuActivity.class, toPay);
        assertEquals("4412", text(next, R.id.ed_cardNumber2));
        assertEquals("29", text(next, R.id.ed_expy));
    }

    // a card saved on the smart-tolling card page is listed for the charge as the other card pages list it, and picking it fills it in
    @Test
    public void aCardSavedOnTheSmartTollingCardPageIsOfferedForTheCharge() throws Exception {
        SmartTolingJohoiActivity johoi = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = johoi.findViewById(R.id.listview_search_result);
        // The smart-tolling list holds one entry, and clicking its row picks it for payment.
        waitFor("the smart-tolling list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        johoi.findViewById(R.id.btn_minap_napbu).performClick();
        SmartTolingNapbuActivity napbu = open(SmartTolingNapbuActivity.class, waitForStarted(SmartTolingNapbuActivity.class));
        waitFor("the payment options", () -> napbu.findViewById(R.id.btn_pay_dg).hasOnClickListeners());
        napbu.findViewById(R.id.btn_pay_dg).performClick();
        // The first press may leave the payment view hidden, so the button is pressed again only
        // when the view is still not visible.
        if (napbu.findViewById(R.id.view_dg_pay).getVisibility() != View.VISIBLE)
            napbu.findViewById(R.id.btn_pay_dg).performClick();
        napbu.findViewById(R.id.btn_pay_dg_credit).performClick();
        napbu.findViewById(R.id.pay_total).performClick();
        SmartTolingCardNapbuActivity saving = open(SmartTolingCardNapbuActivity.class, waitForStarted(SmartTolingCardNapbuActivity.class));
        // This screen uses its own field ids but takes the same eight values as typeTheCard.
        int[] fields = {R.id.edt_cardNumber1, R.id.edt_cardNumber2, R.id.edt_cardNumber3, R.id.edt_cardNumber4, R.id.ed_expm, R.id.ed_expy, R.id.edt_xecure_pw, R.id.edt_xecure_authnumber};
        String[] typed = {"4518", "4412", "3456", "5678", "07", "29", "12", "900101"};
        for (int i = 0; i < fields.length; i++)
            ((TextView) saving.findViewById(fields[i])).setText(typed[i]);
        saving.findViewById(R.id.btn_napbu).performClick();
        // the confirm dialog's save-card box, then confirm
        ((ViewGroup) ((ViewGroup) saving.paymentDialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        saving.paymentDialog.findViewById(R.id.btn_confirm_dialog).performClick();

        // A charge on the NFC screen must then find that card among the saved ones.
        chooseCharge(R.id.btn_pay_credit, new ExCard(CARD, 15000));
        NfcCardNapbuActivity pay = open(NfcCardNapbuActivity.class, waitForStarted(NfcCardNapbuActivity.class));
        press(true);
        // The card spinner opens a list dialog. Its first row shows the masked number with a
        // leading space, and picking it fills group two, the month and the year.
        pay.findViewById(R.id.spin_creditcard).performClick();
        ListView cards = latestDialog().findViewById(R.id.listview);
        assertEquals(" 4518-****-****-5678", text(cards.getAdapter().getView(0, null, cards), R.id.text1));
        cards.performItemClick(null, 0, 0);
        assertEquals("4412", text(pay, R.id.ed_cardNumber2));
        assertEquals("07", text(pay, R.id.ed_expm));
        assertEquals("29", text(pay, R.id.ed_expy));
    }

    @Test
    public void chargingTheCardBySimplePayLoadsItAfterPayment() throws Exception {
        // The phone-numbers permission is granted before the simple-pay path starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS);
        // the UbPay SDK starts from the provider the manifest declares, which Robolectric leaves to the test
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
        ExCard exCard = new ExCard(CARD, 15000);
        chooseCharge(R.id.btn_pay_ub, exCard);

        // The account payment screen starts UbA23MainActivity, whose CUSTOM_DATA extra is the
        // order as JSON: a request of 10,000 and a trace number.
        NfcAccountNapbuActivity pay = open(NfcAccountNapbuActivity.class, waitForStarted(NfcAccountNapbuActivity.class));
        Intent ubpay = waitForStarted(UbA23MainActivity.class);
        JSONObject order = new JSONObject(ubpay.getStringExtra(UbMainActivity.CUSTOM_DATA));
        assertEquals("10000", order.getString("req_amt"));
        String trace = order.getString("trace_no");
        // The next-step page is sent a tid of UB plus the trace number and an approval number. The
        // same values come back as the payment screen's result, so the server and the screen agree
        // on the tid checked below.
        submit(server.url() + "/nfcUBPayNext.jsp?trace_no=" + trace, "tid=UB" + trace + "&app_no=77001");
        shadowOf(pay).receiveResult(ubpay, Activity.RESULT_OK, new Intent().putExtra("result",
                "{\"rtn_cd\":\"0000\",\"rtn_msg\":\"정상\",\"ub_tid\":\"UB" + trace + "\",\"app_no\":\"77001\"}"));

        loadCard(waitForStarted(NfcChargedActivity.class), exCard);
        assertEquals("DONE", server.store().one("nfc_charges", "tid", "UB" + trace).getString("status"));
        press(true);
        // Confirming the summary returns to the NFC menu.
        waitForStarted(NfcMenuActivity.class);
    }

    // no user path leads to it (see the README): the bank transfer page is asked for a bank transfer payment
    @Test
    public void theBankTransferPageIsAskedForABankTransfer() {
        NfcKanbingNapbuActivity pay = bankTransferPage(true);
        // The page URL must name the cross-platform pay request page and the banking payment kind.
        String page = shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.contains("/nfc_payreq_crossplatform2.jsp?") && page.contains("jegubun=JEGUBUN_NFCBANKINGNAPBU"));
    }

    // the bank transfer page for 10,000 won, opened from the NFC menu or, without it, as the system reopens it
    private NfcKanbingNapbuActivity bankTransferPage(boolean fromMenu) {
        // With fromMenu false no menu runs, so the page opens with only the totalMoney extra,
        // 10,000.
        if (fromMenu)
            open(NfcMenuActivity.class, null);
        return open(NfcKanbingNapbuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NfcKanbingNapbuActivity.class).putExtra("totalMoney", 10000));
    }

    // the bank transfer page that the system opens again in a new app process, before the menu has loaded the pay info
    @Test
    public void theBankTransferPageReopenedInANewProcessIsAskedForTheTransfer() {
        NfcKanbingNapbuActivity pay = bankTransferPage(false);
        String page = shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.contains("jegubun=JEGUBUN_NFCBANKINGNAPBU"));
    }

    // only the bank transfer page answers the screen: a page of another site opened inside it can't, and an app file it links goes to the browser
    @Test
    public void onlyTheBankTransferPageReportsTheCharge() throws Exception {
        NfcKanbingNapbuActivity pay = bankTransferPage(true);
        WebView page = pay.findViewById(R.id.webView);
        // WebPage.load plays the page loading. An apk link followed from it returns true and goes
        // out as an intent carrying that URL.
        WebPage.load(page);
        String app = Uri.parse(shadowOf(page).getLastLoadedUrl()).buildUpon().path("/V3Mobile.apk").clearQuery().toString();
        assertTrue(WebPage.follow(page, app));
        assertEquals(app, shadowOf(pay).getNextStartedActivity().getDataString());

        // After a page of another host starts in the WebView, the bridge calls come from it.
        // Neither its resultPage tid nor its backPage closes the screen.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://www.bank.example/notice.html", null);
        WebPage.call(page, "android", "resultPage", new JSONArray().put("TID_B1_20260101120000"));
        WebPage.call(page, "eventDetail", "backPage", new JSONArray());
        assertFalse(pay.isFinishing());
        WebPage.submit(page, "bank_code", "004", "account_no", "12345678901234");
        // the bank transfer page's own answer is heard
        assertTrue(pay.isFinishing());
    }

    // the bank transfer page's answer of a paid transfer without its time is still the payment done
    @Test
    public void aBankTransferAnsweredWithoutItsTimeIsPaid() throws Exception {
        NfcKanbingNapbuActivity pay = bankTransferPage(true);
        WebView page = pay.findViewById(R.id.webView);
        WebPage.load(page);
        // A tid with no time part still counts as paid. The screen finishes with OK, and
        // payInfo.appId is the part after TID_, here B1.
        WebPage.call(page, "android", "resultPage", new JSONArray().put("TID_B1"));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("B1", NfcSession.payInfo.appId);
    }

    /** Holds the card to the charge screen, types the amount and presses the credit card button. */
    private void tryCharge(ExCard exCard, String amount, int lostCards) throws InterruptedException {
        // Same path as chooseCharge up to the button. The wait also expects lostCards of the
        // member's one card in cancelList and the rest, 1 − lostCards, in chargedList. The card
        // counts as read once its formatted number shows.
        menu = Robolectric.buildActivity(NfcMenuActivity.class).setup();
        menu.get().findViewById(R.id.btn_charge).performClick();
        charge = open(NfcChargeActivity.class, waitForStarted(NfcChargeActivity.class));
        waitFor("the card list and states", () -> NfcSession.cancelList != null && NfcSession.cancelList.size() == lostCards
                && NfcSession.chargedList.size() == 1 - lostCards);
        hold(exCard);
        waitFor("the card read", () -> text(charge, R.id.card_num).equals(FormatUtil.formatCardNumber(exCard.number)));
        ((EditText) charge.findViewById(R.id.et_charge_amount)).setText(amount);
        charge.findViewById(R.id.btn_pay_credit).performClick();
    }

    // only the member's own registered card that is not reported lost can be charged
    @Test
    public void chargingRefusesAnotherPersonsCardAndALostCard() throws Exception {
        // A number not registered to the member. lostCards is 0 because the member's own card is
        // not lost.
        tryCharge(new ExCard("0040019999999999", 5000), "10000", 0);
        waitFor("the refusal", () -> "본인명의로 기명 등록된 카드만 충전 가능합니다.".equals(dialogMessage()));
        // The card is taken away and the screen finished before the second try builds a new menu.
        takeCardAway();
        charge.finish();

        // Flagging the registered card lost moves it to cancelList, so tryCharge waits for one
        // lost card and no chargeable one.
        server.store().one("cards", "ECD_NO", CARD).put("bl_yn", "Y");
        tryCharge(new ExCard(CARD, 15000), "10000", 1);
        waitFor("the refusal", () -> "분실신고 된 카드는 충전이 불가합니다.".equals(dialogMessage()));
        // Neither refusal leaves a charge record under the member's CI.
        assertTrue(server.store().find("nfc_charges", "ipin_ci", "HONG-CI-0001").isEmpty());
    }

    // the card may hold at most 500,000 won after the charge
    @Test
    public void chargingRefusesAnAmountOverTheCardLimit() throws Exception {
        // 450,000 + 60,000 = 510,000 passes the 500,000 won cap, so the charge is refused and no
        // record is made.
        tryCharge(new ExCard(CARD, 450000), "60000", 0);
        waitFor("the refusal", () -> "샘플모빌리티 하이패스 카드 충전은 카드잔액 포함 최대 50만원까지 가능합니다.".equals(dialogMessage()));
        assertTrue(server.store().find("nfc_charges", "ipin_ci", "HONG-CI-0001").isEmpty());
    }

    /** A charge paid by credit card on this phone whose card load was interrupted (the card left the phone). */
    private void interruptedCharge() throws Exception {
        // Sets the device id and the stored charge type 01, then inserts a PAID charge for this
        // device and card that was never loaded. Opening the charge screen finds it and offers to
        // finish it, counting one failed charge of 10,000 won.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        new Common().setPrefString(RuntimeEnvironment.getApplication(), "nfcChargeType", "01");
        server.store().insert("nfc_charges", new JSONObject().put("tid", "N900").put("ipin_ci", "HONG-CI-0001")
                .put("charge_amount", "10000").put("interface_code", "SP01").put("imei", "a1b2c3d4").put("auth_no", "55501")
                .put("ex_card_no", CARD).put("status", "PAID"));
        NfcMenuActivity menu = open(NfcMenuActivity.class, null);
        menu.findViewById(R.id.btn_charge).performClick();
        open(NfcChargeActivity.class, waitForStarted(NfcChargeActivity.class));
        waitFor("the interrupted charge", () -> dialogMessage() != null && dialogMessage().startsWith("1건의 충전실패 금액 10,000원"));
    }

    @Test
    public void finishingAnInterruptedChargeLoadsTheCard() throws Exception {
        interruptedCharge();
        // The positive answer goes on to load that charge. The card goes from 15,000 to 25,000 and
        // the record turns DONE.
        press(true);
        NfcChargedActivity charged = open(NfcChargedActivity.class, waitForStarted(NfcChargedActivity.class));

        ExCard exCard = new ExCard(CARD, 15000);
        hold(exCard);
        waitFor("the charge done", () -> dialogMessage() != null && dialogMessage().contains("충전이 정상적으로 이루어졌습니다."));
        assertEquals(25000, exCard.balance);
        assertEquals("DONE", server.store().one("nfc_charges", "tid", "N900").getString("status"));
        press(true);
        assertTrue(charged.isFinishing());
    }

    // the payment of an interrupted charge can be cancelled instead
    @Test
    public void cancellingThePaymentOfAnInterruptedCharge() throws Exception {
        interruptedCharge();
        // The negative answer cancels the payment instead, and the record turns CANCELLED.
        press(false);
        waitFor("the cancel", () -> "결제 취소가 완료 되었습니다.".equals(dialogMessage()));
        assertEquals("CANCELLED", server.store().one("nfc_charges", "tid", "N900").getString("status"));
    }

    // leaving the screen while that cancel is sent: its answer shows no dialog on the screen left
    @Test
    public void leavingWhileThePaymentIsCancelledShowsNoDialogThere() throws Exception {
        interruptedCharge();
        // The screen showing the dialog is taken from NfcSession.activeBase before pressing, so it
        // can be left while the cancel is sent.
        Activity charge = NfcSession.activeBase;
        press(false);
        charge.onBackPressed();
        // Waits until both the cancel is saved and every loading dialog is gone, so its answer has
        // been handled before checking that no done message shows.
        waitFor("the cancel", () -> "CANCELLED".equals(server.store().one("nfc_charges", "tid", "N900").getString("status"))
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        assertFalse("결제 취소가 완료 되었습니다.".equals(dialogMessage()));
    }

    /** The unpaid toll screen from the menu: the server's unpaid tolls of the car, confirmed. */
    private NfcMinapNapbuActivity confirmUnpaidTolls() throws Exception {
        NfcMenuActivity menu = open(NfcMenuActivity.class, null);
        // The menu hands its car numbers to the unpaid toll screen, so they must be loaded before
        // the button is pressed.
        waitFor("the car list", () -> carNumbers(menu) != null);
        menu.findViewById(R.id.btn_minapnapbu).performClick();
        NfcMinapNapbuActivity napbu = open(NfcMinapNapbuActivity.class, waitForStarted(NfcMinapNapbuActivity.class));
        // The screen asks whether to pay the car's 2 tolls, 19,900 won in all, and the positive
        // answer leaves it waiting for the card.
        waitFor("the unpaid tolls", () -> "통행료 미납 총 2건, 총액 19,900원에 대하여 새빛교통 하이패스 카드로 납부하시겠습니까?.".equals(dialogMessage()));
        press(true);
        return napbu;
    }

    /** The car's unpaid tolls (19,900 won) paid with a card holding 30,000 won, held to the phone. */
    private NfcMinapNapbuActivity payUnpaidTolls(ExCard exCard) throws Exception {
        // The store's balance is set to the card's 30,000 won, so both sides start equal and end
        // at 30,000 − 19,900 = 10,100.
        server.store().one("cards", "ECD_NO", CARD).put("balance", "30000");
        NfcMinapNapbuActivity napbu = confirmUnpaidTolls();
        hold(exCard);
        waitFor("the payment", () -> text(napbu, R.id.tv_message).startsWith("미납납부완료"));
        return napbu;
    }

    // the unpaid-toll and unmanned-toll payment screens open this screen too
    @Test
    public void payingUnpaidTollsFromTheCardBalance() throws Exception {
        ExCard exCard = new ExCard(CARD, 30000);
        NfcMinapNapbuActivity napbu = payUnpaidTolls(exCard);
        assertEquals("2", text(napbu, R.id.tv_minap_cnt));
        assertEquals("19,900", text(napbu, R.id.tv_minap_amt));
        assertEquals(10100, exCard.balance);
        assertEquals("10100", server.store().one("cards", "ECD_NO", CARD).optString("balance"));
        // No minap row of the car is left unpaid.
        assertTrue(server.store().find("unpaid", "car_no", "12가3456", "kind", "minap", "paid", "N").isEmpty());
        // The OK button closes the screen with RESULT_OK.
        napbu.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(napbu).getResultCode());
        assertTrue(napbu.isFinishing());
    }

    // the unpaid-toll payment screen's EX prepaid card option opens the card payment for the car
    @Test
    public void payingUnpaidTollsWithThePrepaidCardFromThePaymentScreen() throws Exception {
        MinapJohoiActivity johoi = open(MinapJohoiActivity.class, new Intent());
        ListView list = johoi.findViewById(R.id.listview_search_result);
        // The unpaid list holds two rows, and both are clicked so that both are picked.
        waitFor("the unpaid list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int row = 0; row < 2; row++)
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        johoi.findViewById(R.id.btn_napbu).performClick();
        MinapNapbuActivity pay = open(MinapNapbuActivity.class, waitForStarted(MinapNapbuActivity.class));
        waitFor("the payment options", () -> pay.findViewById(R.id.pay_total).hasOnClickListeners());
        // The NFC button leads to the card payment for the picked tolls.
        pay.findViewById(R.id.btn_nfc).performClick();

        Intent toCard = waitForStarted(NfcMinapNapbuActivity.class);
        open(NfcMinapNapbuActivity.class, toCard);
        waitFor("the unpaid tolls", () -> "통행료 미납 총 2건, 총액 19,900원에 대하여 새빛교통 하이패스 카드로 납부하시겠습니까?.".equals(dialogMessage()));
        // paid from the card, the card screen closes with RESULT_OK
        shadowOf(pay).receiveResult(toCard, Activity.RESULT_OK, null);
        waitForStarted(MinapNapbuResultActivity.class);
    }

    // the payment cancelled with the card still held to the phone, which gets the amount back
    @Test
    public void cancellingAPaymentOfUnpaidTollsPutsTheAmountBackOnTheCard() throws Exception {
        ExCard exCard = new ExCard(CARD, 30000);
        NfcMinapNapbuActivity napbu = payUnpaidTolls(exCard);
        // The cancel button has no id, so it is found by its label. After confirming, the card
        // gets its 19,900 back to 30,000 and both toll rows are unpaid again.
        button(napbu, "미납납부 취소").performClick();
        press(true);
        waitFor("the cancel", () -> text(napbu, R.id.tv_message).startsWith("미납납부 취소완료"));
        assertEquals(30000, exCard.balance);
        assertEquals("30000", server.store().one("cards", "ECD_NO", CARD).optString("balance"));
        assertEquals(2, server.store().find("unpaid", "car_no", "12가3456", "kind", "minap", "paid", "N").size());
    }

    // a card holding less than the unpaid total is refused before anything is paid
    @Test
    public void payingUnpaidTollsRefusesACardWithTooLittleBalance() throws Exception {
        confirmUnpaidTolls();
        // 15,000 is below 19,900, so the balance dialog comes and nothing is marked paid.
        hold(new ExCard(CARD, 15000));
        waitFor("the balance check", () -> dialogMessage() != null && dialogMessage().contains("잔액이 부족하여"));
        assertEquals(2, server.store().find("unpaid", "car_no", "12가3456", "kind", "minap", "paid", "N").size());
    }

    @Test
    public void registeringATappedCardAddsItToTheAccount() {
        NfcMenuActivity menu = open(NfcMenuActivity.class, null);
        // The register button shows the terms popup first, and closing it opens the registration
        // screen.
        menu.findViewById(R.id.btn_register).performClick();
        AgreePopupDialog agree = open(AgreePopupDialog.class, waitForStarted(AgreePopupDialog.class));
        button(agree, "닫기").performClick();
        NfcRegisterActivity register = open(NfcRegisterActivity.class, waitForStarted(NfcRegisterActivity.class));

        // An unregistered card holding nothing; once read, its number shows in groups of four.
        hold(new ExCard("0040019876543210", 0));
        waitFor("the card read", () -> text(register, R.id.card_num).equals("0040-0198-7654-3210"));
        ((EditText) register.findViewById(R.id.edit_no1)).setText("010");
        ((EditText) register.findViewById(R.id.edit_no2)).setText("1234");
        ((EditText) register.findViewById(R.id.edit_no3)).setText("5678");
        button(register, "등록신청").performClick();
        // The confirm dialog repeats the ungrouped card number before anything is sent.
        assertTrue(dialogMessage().contains("0040019876543210"));
        press(true);

        waitFor("the answer", () -> "카드 등록이 완료되었습니다.".equals(dialogMessage()));
        // The new card is stored under the member's CI, with the three phone parts joined.
        JSONObject card = server.store().one("cards", "ECD_NO", "0040019876543210");
        assertEquals("HONG-CI-0001", card.optString("user_ipin_ci"));
        assertEquals("01012345678", card.optString("clphNo"));
    }

    // a card already registered is refused with the server's reason
    @Test
    public void registeringACardAlreadyRegisteredShowsTheReason() {
        // Opened directly, with the number typed in the field instead of read from a card. CARD is
        // already registered, so the server refuses it.
        NfcRegisterActivity register = open(NfcRegisterActivity.class, null);
        ((EditText) register.findViewById(R.id.card_num)).setText(CARD);
        ((EditText) register.findViewById(R.id.edit_no1)).setText("010");
        ((EditText) register.findViewById(R.id.edit_no2)).setText("1234");
        ((EditText) register.findViewById(R.id.edit_no3)).setText("5678");
        button(register, "등록신청").performClick();
        press(true);
        waitFor("the answer", () -> "이미 등록된 카드입니다.".equals(dialogMessage()));
    }

    @Test
    public void reportingACardLostAndCancellingTheReport() {
        NfcMenuActivity menu = open(NfcMenuActivity.class, null);
        menu.findViewById(R.id.btn_lost).performClick();
        NfcLostActivity lost = open(NfcLostActivity.class, waitForStarted(NfcLostActivity.class));
        ListView cards = lost.findViewById(R.id.listview);
        waitFor("the card list", () -> cards.getAdapter().getCount() == 1);
        // populateItems gives the ListView child views, so getChildAt(0) returns a row to click.
        shadowOf(cards).populateItems();
        cards.getChildAt(0).findViewById(R.id.tv_card_num).performClick();
        button(lost, "분실신고").performClick();
        press(true);
        // Reporting moves the card into cancelList and sets bl_yn to Y. The cancel below moves it
        // back and sets N.
        waitFor("the report", () -> NfcSession.cancelList.size() == 1);
        assertEquals("Y", server.store().one("cards", "ECD_NO", CARD).optString("bl_yn"));

        ListView reported = lost.findViewById(R.id.listview_cancel);
        shadowOf(reported).populateItems();
        reported.getChildAt(0).findViewById(R.id.tv_card_num).performClick();
        button(lost, "분실신고 취소").performClick();
        press(true);
        waitFor("the cancel", () -> NfcSession.cancelList.isEmpty() && NfcSession.chargedList.size() == 1);
        assertEquals("N", server.store().one("cards", "ECD_NO", CARD).optString("bl_yn"));
    }

    @Test
    public void applyingForTheRefundOfALostCard() throws Exception {
        // The record is kept so that the refund fields can be read from it at the end.
        JSONObject card = server.store().one("cards", "ECD_NO", CARD);
        card.put("bl_yn", "Y");
        NfcMenuActivity menu = open(NfcMenuActivity.class, null);
        menu.findViewById(R.id.btn_refund).performClick();
        AgreePopupDialog agree = open(AgreePopupDialog.class, waitForStarted(AgreePopupDialog.class));
        button(agree, "닫기").performClick();
        // A controller is kept so the screen can be paused and resumed around the zip code result.
        ActivityController<NfcRefundActivity> screen = Robolectric.buildActivity(NfcRefundActivity.class, waitForStarted(NfcRefundActivity.class)).setup();
        NfcRefundActivity refund = screen.get();
        waitFor("the lost cards", () -> text(refund, R.id.card_num).equals("분실신고 카드수 : 1개"));

        // The card field opens a list of the lost cards, and picking the first shows its number
        // grouped.
        refund.findViewById(R.id.card_num).performClick();
        shadowOf((ListView) latestDialog().findViewById(R.id.listview)).performItemClick(0);
        assertEquals("0040-0112-3456-1234", text(refund, R.id.card_num));
        refund.findViewById(R.id.spin_bank).performClick();
        shadowOf((ListView) latestDialog().findViewById(R.id.listview)).performItemClick(0);
        assertEquals("KB국민은행", text(refund, R.id.spin_bank));
        ((EditText) refund.findViewById(R.id.et_account)).setText("12345678901234");
        ((EditText) refund.findViewById(R.id.et_depositor)).setText("홍길동");
        ((EditText) refund.findViewById(R.id.et_phone1)).setText("010");
        ((EditText) refund.findViewById(R.id.et_phone2)).setText("1234");
        ((EditText) refund.findViewById(R.id.et_phone3)).setText("5678");
        // the address from the zip code search: the picked card stays picked when the screen resumes
        refund.findViewById(R.id.txt_search_zip_code).performClick();
        Intent zip = waitForStarted(SearchZipCodeActivity.class);
        // The result arrives between pause and resume, as for a returning screen, and the picked
        // card must still be shown afterwards.
        screen.pause();
        shadowOf(refund).receiveResult(zip, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_ZIP_CODE", "06234").putExtra("INTENT_ROAD_ADDR", "서울 강남구 테헤란로 1"));
        screen.resume();
        ((EditText) refund.findViewById(R.id.edt_addr2)).setText("101호");
        refund.findViewById(R.id.btn_refund).performClick();
        press(true);

        waitFor("the refund filed", () -> "환불신청이 완료 되었습니다.".equals(dialogMessage()));
        // The store gets refund code 10 and the account as the first bank's code, 004, joined to
        // the account number by a hyphen.
        assertEquals("10", card.optString("rfnd_cd"));
        assertEquals("004-12345678901234", card.optString("rfnd_account"));
    }

    @Test
    public void tappingTheCardShowsItsBalance() {
        NfcMenuActivity menu = open(NfcMenuActivity.class, null);
        // The handler is called directly, with null as the clicked view.
        menu.onBtnQueryClicked(null);
        NfcQueryActivity query = open(NfcQueryActivity.class, waitForStarted(NfcQueryActivity.class));

        hold(new ExCard(CARD, 15000));

        // The query screen shows the card's 15,000 with a thousands comma and its number in groups
        // of four.
        waitFor("the balance", () -> text(query, R.id.card_remained).equals("15,000원"));
        assertEquals("0040-0112-3456-1234", text(query, R.id.card_num));
    }
}
