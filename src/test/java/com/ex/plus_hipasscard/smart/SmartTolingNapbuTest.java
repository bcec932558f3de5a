/*
 * Tests SmartTolingNapbuActivity, the payment screen for smart-tolling items, across its payment
 * routes against the test server's store. payScreenForTheItem signs in, ticks the seeded item 0101
 * on the Johoi list, and opens the payment screen with the intent the list started. state reads an
 * option's availability text, and openCardOptions makes sure the card and account panel is
 * showing. Each test picks a route and presses pay_total. It then checks the result screen and the
 * store's payment fields, or the dialog, popup or UBPay request the route produces. The error
 * tests change the store before or after the screen has loaded the item.
 */
package com.ex.plus_hipasscard.smart;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.minap.SmartTolingCardNapbuActivity;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.minap.SmartTolingNapbuActivity;
import com.ex.plus_hipasscard.minap.SmartTolingNapbuResultActivity;
import com.ex.plus_hipasscard.minap.model.MinapData;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuHistoryActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a23.UbA23InitProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmartTolingNapbuTest extends JobTest {

    /** The payment screen as the list hands it the ticked item. */
    private SmartTolingNapbuActivity payScreenForTheItem() throws Exception {
        signIn("hong1234");
        SmartTolingJohoiActivity johoi = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = johoi.findViewById(R.id.listview_search_result);
        waitFor("the smart-tolling list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // An item click on row 0 ticks the only item, so the pay button below hands just that item
        // to the payment screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        johoi.findViewById(R.id.btn_minap_napbu).performClick();
        SmartTolingNapbuActivity pay = open(SmartTolingNapbuActivity.class, waitForStarted(SmartTolingNapbuActivity.class));
        // The screen is returned only once the card-category button has a click listener, so
        // callers' clicks on it are not dropped.
        waitFor("the payment options", () -> pay.findViewById(R.id.btn_pay_dg).hasOnClickListeners());
        return pay;
    }

    /** The availability text of an option, once the screen has worked them out. */
    private static String state(SmartTolingNapbuActivity pay, int id) {
        TextView credit = pay.findViewById(R.id.napbuyn_creditcard);
        // The credit-card availability text is the signal: once it is non-empty, the requested
        // option's text is read, expecting it to be set by then as well.
        waitFor("the options' availability", () -> credit.length() > 0);
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** Opens the card/account options (the category button toggles; the screen keeps the last choice). */
    private static void openCardOptions(SmartTolingNapbuActivity pay) {
        pay.findViewById(R.id.btn_pay_dg).performClick();
        // A single click toggles the panel, and the screen keeps the last choice, so the first
        // click may have closed an open panel; a second click follows only if the panel is not
        // visible after the first.
        if (pay.findViewById(R.id.view_dg_pay).getVisibility() != android.view.View.VISIBLE)
            pay.findViewById(R.id.btn_pay_dg).performClick();
    }

    // pay with the member's registered Hi-pass postpaid card
    @Test
    public void paysWithThePostpaidCard() throws Exception {
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        // The postpaid option must read 납부가능 before the route is used.
        assertEquals("납부가능", state(pay, R.id.napbuyn_hubulcard));
        openCardOptions(pay);
        pay.findViewById(R.id.btn_pay_dg_hipass).performClick();
        // pay_total becomes clickable only once a card is chosen, so the click waits for that.
        waitFor("a card chosen", () -> pay.findViewById(R.id.pay_total).isClickable());
        pay.findViewById(R.id.pay_total).performClick();

        waitForStarted(SmartTolingNapbuResultActivity.class);
        assertEquals("Y", server.store().one("unpaid", "kind", "jajin", "work_no", "0101").getString("paid"));
        // Both paid and pay_method are read back from the store; pay_method 후불카드 ties the payment
        // to the postpaid route.
        assertEquals("후불카드", server.store().one("unpaid", "kind", "jajin", "work_no", "0101").getString("pay_method"));
    }

    // pay from the balance of the member's EX mobile charge card, chosen after the postpaid card
    // whose list answers late
    @Test
    public void paysWithTheChargeCard() throws Exception {
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        openCardOptions(pay);
        pay.findViewById(R.id.btn_pay_dg_hipass).performClick();
        // The charge card is picked immediately after the postpaid card, whose card list answers
        // late; the payment must still go to the charge card.
        pay.findViewById(R.id.btn_pay_dg_v_exmcard).performClick();
        android.widget.Spinner cards = pay.findViewById(R.id.spinner_card_num);
        // The listener current now belongs to the charge-card list; the wait ends when a different
        // listener is set, which is the late postpaid list arriving, and the spinner has no layout
        // pending.
        Object chargeCards = cards.getOnItemSelectedListener();
        waitFor("the late card list", () -> cards.getOnItemSelectedListener() != chargeCards && !cards.isLayoutRequested());
        pay.findViewById(R.id.pay_total).performClick();

        waitForStarted(SmartTolingNapbuResultActivity.class);
        assertEquals("Y", server.store().one("unpaid", "kind", "jajin", "work_no", "0101").getString("paid"));
        // The charge card's balance must drop by exactly the item's toll, 23000 - 2700 = 20300,
        // which shows the charge card paid even though the postpaid list answered last.
        assertEquals(23000 - 2700, server.store().one("chargecards", "CARD_NO", "1000200030004000").getLong("LSTTM_TR_AFT_BALN"));
    }

    // simple pay (UBPay account): the pre-process hands the items to UBPay; its approval pays them
    @Test
    public void paysBySimplePay() throws Exception {
        // the device starts the UBPay SDK's init provider with the app
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        assertEquals("납부가능", state(pay, R.id.napbuyn_account));
        // btn_pay_ub_deposit selects simple pay directly; no card panel is opened for it.
        pay.findViewById(R.id.btn_pay_ub_deposit).performClick();
        pay.findViewById(R.id.pay_total).performClick();

        // A one-element array lets the lambda keep the intent it finds, since a lambda can capture
        // only effectively final locals.
        ShadowActivity.IntentForResult[] ubpay = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next activity started for result; polling goes on until one with
        // request code 102 is found, the code this test treats as UBPay's.
        waitFor("UBPay opened", () -> (ubpay[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && ubpay[0].requestCode == 102);
        // The UBPay request carries its data as JSON text in the CUSTOM_DATA extra; req_amt must
        // equal the item's 2700 toll.
        JSONObject data = new JSONObject(ubpay[0].intent.getStringExtra(UbMainActivity.CUSTOM_DATA));
        assertEquals("2700", data.getString("req_amt"));

        // UBPay's server approves and calls the site's return page, then the SDK screen answers
        HttpURLConnection next = (HttpURLConnection) new URL(server.url() + "/jajinNapbuUBPayNext.jsp?trace_no="
                + data.getString("trace_no") + "&tid=U1").openConnection();
        // The return page is called with the request's trace_no and a tid of U1, as UBPay's server
        // would after approving, and must answer 200 before the SDK result is delivered.
        assertEquals(HttpURLConnection.HTTP_OK, next.getResponseCode());
        // receiveResult hands the activity the SDK screen's answer to that same intent; rtn_cd
        // 0000 here, against 9999 in the failure test below, must lead to the result screen.
        shadowOf(pay).receiveResult(ubpay[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"rtn_cd\":\"0000\",\"rtn_msg\":\"OK\"}"));

        waitForStarted(SmartTolingNapbuResultActivity.class);
        assertEquals("Y", server.store().one("unpaid", "kind", "jajin", "work_no", "0101").getString("paid"));
    }

    // pay by credit card on the card payment page
    @Test
    public void paysByCreditCardOnThePage() throws Exception {
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        openCardOptions(pay);
        pay.findViewById(R.id.btn_pay_dg_credit).performClick();
        pay.findViewById(R.id.pay_total).performClick();

        SmartTolingCardNapbuActivity card = open(SmartTolingCardNapbuActivity.class, waitForStarted(SmartTolingCardNapbuActivity.class));
        // the WebView posted the screen's fields to the card page (postUrl loads nothing here); the page
        // approves the card and hands the PG result to the app (Pages.cardPayment)
        Field posted = SmartTolingCardNapbuActivity.class.getDeclaredField("requestParams");
        // requestParams is private, so it is read by reflection; its value becomes the query of
        // the credit page, replaying the post the WebView would have made.
        posted.setAccessible(true);
        WebView page = PageUser.webView(card);
        page.loadUrl(server.url() + "/mx_start_JajinNapbuCredit.jsp?" + posted.get(card));
        // Submitting the page's form with a card number approves the card, and that approval must
        // bring up the result screen.
        WebPage.submit(page, "cardnumber", "4518441234565678");

        waitForStarted(SmartTolingNapbuResultActivity.class);
        // pay_method 신용카드 marks the credit route, as 후불카드 marks the postpaid one.
        assertEquals("신용카드", server.store().one("unpaid", "kind", "jajin", "work_no", "0101").getString("pay_method"));
    }

    // a card saved with the payment is not kept in plain text and is offered again on the next payment
    @Test
    public void aSavedCardIsKeptEncryptedAndOfferedAgain() throws Exception {
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        openCardOptions(pay);
        pay.findViewById(R.id.btn_pay_dg_credit).performClick();
        pay.findViewById(R.id.pay_total).performClick();
        Intent toCard = waitForStarted(SmartTolingCardNapbuActivity.class);
        SmartTolingCardNapbuActivity card = open(SmartTolingCardNapbuActivity.class, toCard);
        // Ids and typed values pair by index: the four card number groups, expiry month 07 and
        // year 29, then edt_xecure_pw and edt_xecure_authnumber.
        int[] fields = {R.id.edt_cardNumber1, R.id.edt_cardNumber2, R.id.edt_cardNumber3, R.id.edt_cardNumber4, R.id.ed_expm, R.id.ed_expy, R.id.edt_xecure_pw, R.id.edt_xecure_authnumber};
        String[] typed = {"4518", "4412", "3456", "5678", "07", "29", "12", "900101"};
        for (int i = 0; i < fields.length; i++)
            ((TextView) card.findViewById(fields[i])).setText(typed[i]);
        card.findViewById(R.id.btn_napbu).performClick();
        // the confirm dialog's save-card box, then confirm
        ((ViewGroup) ((ViewGroup) card.paymentDialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        card.paymentDialog.findViewById(R.id.btn_confirm_dialog).performClick();

        // The credit_card preferences' key entry must be non-empty and must not contain the second
        // number group 4412 as plain text.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("credit_card", 0).getString("key", "");
        assertFalse(stored, stored.isEmpty() || stored.contains("4412"));
        // A new card screen opened with the same intent must prefill 4412 and 29 from the saved
        // entry, which shows the entry is read back and not only written.
        SmartTolingCardNapbuActivity next = open(SmartTolingCardNapbuActivity.class, toCard);
        assertEquals("4412", ((TextView) next.findViewById(R.id.edt_cardNumber2)).getText().toString());
        assertEquals("29", ((TextView) next.findViewById(R.id.ed_expy)).getText().toString());
    }

    // credit card with an item a card can't pay: once the payer accepts paying the rest, the card page opens for it
    @Test
    public void paysTheItemsACardTakesOnThePage() throws Exception {
        JSONObject seeded = server.store().one("unpaid", "kind", "jajin", "work_no", "0101");
        // The copy 0102 differs from 0101 in work_no, ser_no and out_time, and has r_crdt_yn set
        // to N; the test treats it as the item a card cannot pay.
        server.store().insert("unpaid", new JSONObject(seeded.toString()).put("work_no", "0102").put("ser_no", "001002")
                .put("out_time", "071530").put("r_crdt_yn", "N"));
        signIn("hong1234");
        SmartTolingJohoiActivity johoi = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = johoi.findViewById(R.id.listview_search_result);
        waitFor("the smart-tolling list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Both rows are ticked, so two items go to the payment screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        johoi.findViewById(R.id.btn_minap_napbu).performClick();
        SmartTolingNapbuActivity pay = open(SmartTolingNapbuActivity.class, waitForStarted(SmartTolingNapbuActivity.class));
        waitFor("the payment options", () -> pay.findViewById(R.id.btn_pay_dg).hasOnClickListeners());
        openCardOptions(pay);
        pay.findViewById(R.id.btn_pay_dg_credit).performClick();
        pay.findViewById(R.id.pay_total).performClick();

        // The warning popup comes because one ticked item cannot be paid by card; confirming it
        // accepts paying only the rest.
        waitFor("the warning popup", () -> pay.popup != null && pay.popup.isShowing());
        pay.popup.getContentView().findViewById(R.id.btn_popup_confirm).performClick();
        List<?> items = (List<?>) waitForStarted(SmartTolingCardNapbuActivity.class).getSerializableExtra("itemList");
        // Only 0101 reaches the card page; 0102 is left out of itemList.
        assertEquals(1, items.size());
        assertEquals("0101", ((MinapData) items.get(0)).getWorkNo());
    }

    // a virtual account per bank for the item; a deposit into it pays the item
    @Test
    public void showsVirtualAccounts() throws Exception {
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        assertEquals("납부가능", state(pay, R.id.napbuyn_vaccount));
        openCardOptions(pay);
        pay.findViewById(R.id.btn_pay_dg_v_deposit).performClick();
        pay.findViewById(R.id.pay_total).performClick();

        waitFor("the account popup", () -> pay.popup != null && pay.popup.isShowing());
        // The main layout must still be showing beneath the account popup.
        assertTrue(pay.findViewById(R.id.layout_main).isShown());
        String account = ((TextView) pay.popup.getContentView().findViewById(R.id.txt_account_no1)).getText().toString();
        // The shown account number is the trace_no of a pending record whose rows begin with
        // jajin|, linking a deposit into it to the jajin item.
        assertTrue(account, server.store().one("pending", "trace_no", account).getString("rows").startsWith("jajin|"));
    }

    /**
     * Reads txt_content_dialog from the dialog latestDialog returns, so callers use it only once
     * that dialog is expected to be showing.
     */
    private static String dialogText() {
        return ((TextView) latestDialog().findViewById(R.id.txt_content_dialog)).getText().toString();
    }

    /**
     * The postpaid route as in paysWithThePostpaidCard, minus its checks, shared by the error
     * tests below.
     */
    private void payWithThePostpaidCard(SmartTolingNapbuActivity pay) {
        openCardOptions(pay);
        pay.findViewById(R.id.btn_pay_dg_hipass).performClick();
        waitFor("a card chosen", () -> pay.findViewById(R.id.pay_total).isClickable());
        pay.findViewById(R.id.pay_total).performClick();
    }

    // rule: a postpaid card pays less than 50,000 won at once
    @Test
    public void refusesAPostpaidPaymentOf50000OrMore() throws Exception {
        // Setting unpaid_amt and col_will_amt to 50000 puts the item exactly at the limit; a
        // postpaid payment must be under 50,000 won, so 50000 must be refused.
        server.store().one("unpaid", "kind", "jajin", "work_no", "0101").put("unpaid_amt", "50000").put("col_will_amt", "50000");
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        payWithThePostpaidCard(pay);

        // No wait precedes this check, so the a_total_money_over text is expected as soon as
        // pay_total is clicked, and the item must stay unpaid.
        assertEquals(pay.getString(R.string.a_total_money_over), dialogText());
        assertEquals("N", server.store().one("unpaid", "kind", "jajin", "work_no", "0101").getString("paid"));
    }

    // postpaid card error path: the item was paid elsewhere meanwhile; the server's reason is shown
    @Test
    public void showsWhyThePaymentWasRefused() throws Exception {
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        // The item is marked paid only after the screen has loaded it, so the screen still offers
        // it and the refusal has to come back from the server.
        server.store().one("unpaid", "kind", "jajin", "work_no", "0101").put("paid", "Y");
        payWithThePostpaidCard(pay);

        // The wait checks each step for null because no dialog, or one without this content view,
        // may be showing yet; the text must be the server's reason.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_content_dialog) != null
                && dialogText().equals("납부할 수 없는 통행 건이 있습니다."));
        // After the refusal the payment screen must stay open.
        assertFalse(pay.isFinishing());
    }

    // simple pay error path: UBPay answers a failure; the user is sent to the payment history
    @Test
    public void aFailedSimplePayLeadsToTheHistory() throws Exception {
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
        SmartTolingNapbuActivity pay = payScreenForTheItem();
        pay.findViewById(R.id.btn_pay_ub_deposit).performClick();
        pay.findViewById(R.id.pay_total).performClick();
        ShadowActivity.IntentForResult[] ubpay = new ShadowActivity.IntentForResult[1];
        waitFor("UBPay opened", () -> (ubpay[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && ubpay[0].requestCode == 102);

        // rtn_cd 9999 with its failure message must make the screen show its own failure text, not
        // the message UBPay returned.
        shadowOf(pay).receiveResult(ubpay[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"rtn_cd\":\"9999\",\"rtn_msg\":\"잔액 부족\"}"));
        assertEquals("번호판인식 통행료 납부에 실패했습니다.", dialogText());
        // Confirming the failure dialog must lead on to the payment history screen.
        latestDialog().findViewById(R.id.btn_confirm_dialog).performClick();
        waitForStarted(SmartTolingNapbuHistoryActivity.class);
    }
}
