/*
 * Exercises the unmanned-lane toll screens against the test server's data store. The tests look up
 * a car's unpaid tolls, pay them by UBpay, card, bank transfer or postpaid Hi-pass card, and read
 * the history, detail and receipt. lookUp and payScreen build the starting screens and wait for
 * their lists to load. view reaches into a screen's binding by reflection, so the tests press the
 * same bound views the screens use. Payment results are checked through unpaidLeft, which counts
 * the store's still-unpaid manless rows. Steps that take place in web pages or the UBpay SDK are
 * driven by calling the server's URLs directly and handing activity results back with
 * receiveResult.
 */
package com.ex.plus_hipasscard.manless;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.WebPage;
import com.ex.plus_hipasscard.napbu.NapbuReceiptActivity;
import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a23.UbA23InitProvider;

import app.binding.IncludeBottomBtnBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unmanned-lane toll notices (manless): look-up, payment, result, history. */
public class ManlessJobsTest extends JobTest {

    /** The look-up screen of the signed-in member, once the unpaid list of the car has loaded. */
    private ManLessMinapJohoiActivity lookUp() throws Exception {
        signIn("hong1234");
        ManLessMinapJohoiActivity johoi = open(ManLessMinapJohoiActivity.class, new Intent());
        ListView list = view(johoi, "listView");
        // The wait ends only once the list has at least one row, so callers can read row 0 at
        // once.
        waitFor("unpaid list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return johoi;
    }

    /** Ticks every row and presses pay: the payment screen, once its card list has come. */
    private ManLessMinapNapbuActivity payScreen() throws Exception {
        ManLessMinapJohoiActivity johoi = lookUp();
        ListView list = view(johoi, "listView");
        // performItemClick drives the same item listener a tap would, and is used here to tick
        // every row before pay is pressed.
        for (int row = 0; row < list.getAdapter().getCount(); row++)
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ((View) view(johoi, "secondButton")).performClick();
        // The payment screen is opened from the intent the pay button started. The test then waits
        // for the card spinner's adapter, which the screen sets once its card list has come.
        ManLessMinapNapbuActivity napbu = open(ManLessMinapNapbuActivity.class, waitForStarted(ManLessMinapNapbuActivity.class));
        Spinner cards = view(napbu, "spinnerCard");
        waitFor("card list", () -> cards.getAdapter() != null);
        return napbu;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int unpaidLeft() {
        // Counts the store rows of kind manless still marked paid N. A successful payment of every
        // row brings it to 0.
        return server.store().find("unpaid", "kind", "manless", "paid", "N").size();
    }

    @SuppressWarnings("unchecked")
    static <T> T view(Activity screen, String name) throws Exception {
        Field field;
        try {
            // Screens name their binding field either binding or b. getDeclaredField looks only at
            // the screen's own class, and if neither field exists, the NoSuchFieldException for b
            // escapes to the test.
            field = screen.getClass().getDeclaredField("binding");
        } catch (NoSuchFieldException e) {
            field = screen.getClass().getDeclaredField("b");
        }
        field.setAccessible(true);
        Object binding = field.get(screen);
        // The requested member must be a public field of the binding class. The cast to T is
        // unchecked, so a wrong type fails only where the caller uses the value.
        return (T) binding.getClass().getField(name).get(binding);
    }

    private String get(String url) throws Exception {
        // Opens the URL with a plain connection and decodes the whole body as EUC-KR. The callers
        // here ignore the body and call only for the effect on the server.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), "EUC-KR");
        }
    }

    // the total adds up the car's tolls
    @Test
    public void looksUpTheUnmannedLaneTollsOfTheCar() throws Exception {
        for (String amount : new String[] {"2300", "6800"}) {
            // Each extra toll is a copy of the seeded one, made through its JSON text. A put on a
            // row from one() changes the stored row itself, as the card-state change further down
            // relies on.
            JSONObject toll = new JSONObject(server.store().one("unpaid", "kind", "manless").toString());
            // work_no and ser_no take the amount so the rows differ, and col_will_amt sets the
            // toll due.
            server.store().insert("unpaid", toll.put("work_no", "02" + amount).put("ser_no", amount).put("col_will_amt", amount));
        }
        ManLessMinapJohoiActivity johoi = lookUp();
        ListView list = view(johoi, "listView");
        assertEquals(3, list.getAdapter().getCount());
        // Worked total: 2,300 + 6,800 + the seeded toll's 1,400 (the amount the history shows for
        // it below) = 10,500 over 3 rows.
        assertEquals("총 10,500원 (3건)", text(johoi, R.id.txt_minap_result));
    }

    // more tolls than a page: scrolling down adds the next page, the total counts both, a ticked row stays ticked
    @Test
    public void scrollingDownAddsTheNextPageOfTolls() throws Exception {
        JSONObject toll = server.store().one("unpaid", "kind", "manless");
        // One hundred copies keep the seeded amount and differ only in work_no and ser_no, 1000
        // through 1099.
        for (int i = 0; i < 100; i++)
            server.store().insert("unpaid", new JSONObject(toll.toString()).put("work_no", String.valueOf(1000 + i))
                    .put("ser_no", String.valueOf(1000 + i)));
        ManLessMinapJohoiActivity johoi = lookUp();
        ListView list = view(johoi, "listView");
        // Row 0 is ticked before paging, so the last check can show the tick survives the next
        // page.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Selecting index 99 moves the list to its far end, which is what brings in the next page.
        list.setSelection(99);
        waitFor("the second page", () -> list.getAdapter().getCount() == 101);
        // 101 rows of 1,400 each: 101 x 1,400 = 141,400.
        assertEquals("총 141,400원 (101건)", text(johoi, R.id.txt_minap_result));
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox_select)).isChecked());
    }

    // simple pay (UBPay credit card); the UbPay server's notice pays, the SDK returns
    @Test
    public void paysByUbpayAndSeesTheResult() throws Exception {
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
        ManLessMinapNapbuActivity napbu = payScreen();
        ((View) view(napbu, "btnPayUbCredit")).performClick();
        ((View) view(napbu, "btnPayTotal")).performClick();

        // The SDK's main screen is the start to wait for. Its CUSTOM_DATA extra is a JSON object
        // that carries the payment's trace_no.
        Intent ubpay = waitForStarted(UbA23MainActivity.class);
        JSONObject data = new JSONObject(ubpay.getStringExtra(UbMainActivity.CUSTOM_DATA));
        get(server.url() + "/manLessUBPayNext.jsp?trace_no=" + data.getString("trace_no") + "&tid=U1");
        // Once the server's notice URL has been called with that trace_no, the SDK's return
        // reaches the payment screen as RESULT_OK with a result JSON whose rtn_cd is 0000.
        shadowOf(napbu).receiveResult(ubpay, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"rtn_cd\":\"0000\",\"rtn_msg\":\"정상\"}"));

        open(ManLessMinapNapbuResultActivity.class, waitForStarted(ManLessMinapNapbuResultActivity.class));
        // Every row was ticked, so none remains unpaid.
        assertEquals(0, unpaidLeft());
    }

    // credit card on the card page
    @Test
    public void paysByCreditCardOnThePaymentPage() throws Exception {
        ManLessMinapNapbuActivity napbu = payScreen();
        // Before any choice, the state images mark the card-company credit option and leave the
        // UBpay one blank.
        assertNotNull(((ImageView) napbu.findViewById(R.id.state_pay_dg_credit)).getDrawable());
        assertNull(((ImageView) napbu.findViewById(R.id.state_pay_ub_credit)).getDrawable());
        ((View) view(napbu, "btnPayDg")).performClick();
        ((View) view(napbu, "btnPayDgCredit")).performClick();
        // Choosing card payment hides the Hi-pass card spinner.
        assertEquals(View.GONE, napbu.findViewById(R.id.spinner_hipass).getVisibility());
        ((View) view(napbu, "btnPayTotal")).performClick();
        // paying by card folds away the postpaid card notice, not the pay button's label
        assertEquals(View.GONE, napbu.findViewById(R.id.txt_hubul_hipass_info).getVisibility());
        // The pay button stays visible after the total is pressed.
        assertEquals(View.VISIBLE, napbu.findViewById(R.id.btn_minap_napbu).getVisibility());

        ManLessMinapCardNapbuActivity card = open(ManLessMinapCardNapbuActivity.class, waitForStarted(ManLessMinapCardNapbuActivity.class));
        // the month arrow steps the expiry month the form shows
        ((TextView) card.findViewById(R.id.ed_expm)).setText("05");
        // increaseExpiryMonth steps the month the field shows from 05 to 06.
        card.increaseExpiryMonth();
        assertEquals("06", text(card, R.id.ed_expm));
        // the payer enters a card on the page, which hands the approval to the bridge
        WebPage.submit(view(card, "webView"), "cardnumber", "4518441234565678");

        // No activity result is handed back here. The page's submission alone leads to the result
        // screen.
        waitForStarted(ManLessMinapNapbuResultActivity.class);
        assertEquals(0, unpaidLeft());
    }

    // a card saved with the payment is not kept in plain text and is offered again on the next payment
    @Test
    public void aSavedCardIsKeptEncryptedAndOfferedAgain() throws Exception {
        ManLessMinapNapbuActivity napbu = payScreen();
        ((View) view(napbu, "btnPayDg")).performClick();
        ((View) view(napbu, "btnPayDgCredit")).performClick();
        ((View) view(napbu, "btnPayTotal")).performClick();
        Intent toCard = waitForStarted(ManLessMinapCardNapbuActivity.class);
        ManLessMinapCardNapbuActivity card = open(ManLessMinapCardNapbuActivity.class, toCard);
        // The two arrays run in parallel, one typed value for each binding field.
        String[] fields = {"etCardNo1", "etCardNo2", "etCardNo3", "etCardNo4", "etExpiryMonth", "etExpiryYear", "etPassword", "etAuthNumber"};
        String[] typed = {"4518", "4412", "3456", "5678", "07", "29", "12", "900101"};
        for (int i = 0; i < fields.length; i++)
            ((TextView) view(card, fields[i])).setText(typed[i]);
        // the pay button (the binding calls it titleText)
        ((View) view(card, "titleText")).performClick();
        // the confirm dialog's save-card box, then confirm
        ((ViewGroup) ((ViewGroup) card.paymentDialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The earlier click hit the save-card box, which is the second child of the dialog
        // content's root. Confirming then pays with saving asked for.
        card.paymentDialog.findViewById(R.id.btn_confirm_dialog).performClick();

        // The saved card is read raw from the credit_card preferences under key. It must be
        // present, yet must not contain the group 4412 as plain digits.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("credit_card", 0).getString("key", "");
        assertFalse(stored, stored.isEmpty() || stored.contains("4412"));
        // Reopening the card screen with the same intent must fill the fields in again from the
        // saved card.
        ManLessMinapCardNapbuActivity next = open(ManLessMinapCardNapbuActivity.class, toCard);
        assertEquals("4412", ((TextView) view(next, "etCardNo2")).getText().toString());
        assertEquals("29", ((TextView) view(next, "etExpiryYear")).getText().toString());
    }

    // bank transfer on the bank page
    @Test
    public void paysByBankTransferOnThePaymentPage() throws Exception {
        ManLessMinapNapbuActivity napbu = payScreen();
        // The availability labels show account transfer allowed and virtual account not allowed at
        // all.
        assertEquals("납부가능", text(napbu, R.id.napbuyn_account));
        assertEquals("전체불가", text(napbu, R.id.napbuyn_vaccount));
        ((View) view(napbu, "btnPayDg")).performClick();
        ((View) view(napbu, "btnPayDgDeposit")).performClick();
        ((View) view(napbu, "btnPayTotal")).performClick();

        Intent toBank = waitForStarted(ManLessMinapNapbuBankingActivity.class);
        ManLessMinapNapbuBankingActivity bank = open(ManLessMinapNapbuBankingActivity.class, toBank);
        WebView page = view(bank, "mWebView");
        WebPage.load(page);
        get(shadowOf(page).getLastLoadedUrl() + "&bank_code=004&account_no=12345678901234&act=send");
        // The page's JavaScript bridge is fetched by its registered name, and successPage is
        // invoked on it as the page would call it after the transfer request sent above.
        Object bridge = shadowOf(page).getJavascriptInterface("eventDetail");
        bridge.getClass().getMethod("successPage").invoke(bridge);
        // The banking screen's result code and intent are handed to the payment screen, as if the
        // banking screen had closed.
        shadowOf(napbu).receiveResult(toBank, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());

        waitForStarted(ManLessMinapNapbuResultActivity.class);
        assertEquals(0, unpaidLeft());
    }

    // links on the bank page: an app file goes to the browser; a page of another site opened inside can't report the transfer
    @Test
    public void onlyTheBankPageEndsTheTransfer() throws Exception {
        ManLessMinapNapbuActivity napbu = payScreen();
        ((View) view(napbu, "btnPayDg")).performClick();
        ((View) view(napbu, "btnPayDgDeposit")).performClick();
        ((View) view(napbu, "btnPayTotal")).performClick();
        ManLessMinapNapbuBankingActivity bank = open(ManLessMinapNapbuBankingActivity.class, waitForStarted(ManLessMinapNapbuBankingActivity.class));
        WebView page = view(bank, "mWebView");
        WebPage.load(page);
        // The link keeps the bank page's scheme and host, with the path /V3Mobile.apk and no
        // query.
        String app = Uri.parse(shadowOf(page).getLastLoadedUrl()).buildUpon().path("/V3Mobile.apk").clearQuery().toString();
        assertTrue(WebPage.follow(page, app));
        // follow returned true, so the WebView did not load the link itself. It left in an intent
        // whose data is the link.
        assertEquals(app, shadowOf(bank).getNextStartedActivity().getDataString());

        // Reporting a page start on another host changes which page the banking screen holds as
        // current. The bridge call that follows must then not finish the screen.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://www.bank.example/notice.html", null);
        Object bridge = shadowOf(page).getJavascriptInterface("eventDetail");
        bridge.getClass().getMethod("successPage").invoke(bridge);
        assertFalse(bank.isFinishing());
    }

    // a registered post-paid Hi-pass card; the payment then shows in the history
    @Test
    public void paysByHipassCardAndSeesItInTheHistory() throws Exception {
        ManLessMinapNapbuActivity napbu = payScreen();
        assertEquals("납부가능", text(napbu, R.id.napbuyn_hubulcard));
        ((View) view(napbu, "btnPayDg")).performClick();
        ((View) view(napbu, "btnPayDgHipass")).performClick();
        Spinner cards = view(napbu, "spinnerCard");
        // The first card is chosen by calling the spinner's listener directly, as a user's
        // selection would.
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 0, 0);
        ((View) view(napbu, "btnPayTotal")).performClick();

        ManLessMinapNapbuResultActivity result = open(ManLessMinapNapbuResultActivity.class,
                waitForStarted(ManLessMinapNapbuResultActivity.class));
        assertEquals(0, unpaidLeft());
        // The paid row records the postpaid-card pay method.
        assertEquals("후불카드", server.store().one("unpaid", "kind", "manless").getString("pay_method"));

        // the result links to the history; the paid toll, its detail and its receipt
        ((View) view(result, "btnNapbuGo")).performClick();
        ManLessNapbuHistoryActivity history = open(ManLessNapbuHistoryActivity.class, waitForStarted(ManLessNapbuHistoryActivity.class));
        ListView paid = view(history, "historyListView");
        // Exactly one paid toll is expected in the history.
        waitFor("payment history", () -> paid.getAdapter() != null && paid.getAdapter().getCount() == 1);
        View row = paid.getAdapter().getView(0, null, paid);
        // the row shows the toll's entry and exit, its payment date and its amount
        assertEquals("판교-수원신갈", text(row, R.id.tvPlace));
        // The date column shows the paydate the server stored during payment.
        assertEquals(server.store().one("unpaid", "kind", "manless").getString("paydate"), text(row, R.id.tvDate));
        // This is the seeded toll's amount, shown with a thousands separator.
        assertEquals("1,400원", text(row, R.id.tvPrice));
        row.findViewById(R.id.layout_item_right).performClick();
        ManLessNapbuDetailActivity detail = open(ManLessNapbuDetailActivity.class, waitForStarted(ManLessNapbuDetailActivity.class));
        assertEquals("12가3456", ((TextView) view(detail, "textviewCarNumber")).getText().toString());

        // the car button shows the car; "select all" ticks the paid toll
        assertEquals("12가3456", text(history, R.id.btn_select_car));
        history.findViewById(R.id.btn_check_all).performClick();
        // Select all counts the single paid toll on the print button's label.
        assertTrue(text(history, R.id.btn_print).endsWith("(1건)"));
        history.findViewById(R.id.btn_uncheck_all).performClick();
        // After unticking all, the single row is ticked again by item click, then the media
        // permission is granted before print is pressed.
        paid.performItemClick(row, 0, 0);
        shadowOf(history.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ((View) view(history, "printButton")).performClick();
        NapbuReceiptActivity receipt = open(NapbuReceiptActivity.class, waitForStarted(NapbuReceiptActivity.class));
        // The receipt grid holds one receipt, for the one ticked toll.
        assertEquals(1, ((GridView) view(receipt, "gridviewReceipt")).getAdapter().getCount());
    }

    // a post-paid card pays less than 50,000 won at once; a larger total is refused on the screen
    @Test
    public void aHipassCardDoesNotPayFiftyThousandWonOrMore() throws Exception {
        JSONObject toll = new JSONObject(server.store().one("unpaid", "kind", "manless").toString());
        // An extra 48,600 toll plus the seeded 1,400 totals exactly 50,000, which is not below
        // 50,000, so the card is refused.
        server.store().insert("unpaid", toll.put("work_no", "0248600").put("ser_no", "48600").put("col_will_amt", "48600"));
        ManLessMinapNapbuActivity napbu = payScreen();
        ((View) view(napbu, "btnPayDg")).performClick();
        ((View) view(napbu, "btnPayDgHipass")).performClick();
        Spinner cards = view(napbu, "spinnerCard");
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 0, 0);
        ((View) view(napbu, "btnPayTotal")).performClick();

        // The refusal is the dialog whose text equals the app's a_total_money_over string.
        waitFor("refusal", () -> {
            TextView text = latestDialog().findViewById(R.id.txt_content_dialog);
            return text != null && napbu.getString(R.string.a_total_money_over).equals(text.getText().toString());
        });
        // Both tolls remain unpaid.
        assertEquals(2, unpaidLeft());
    }

    // postpaid card error path: the server refuses a card stopped meanwhile; its message shows, the toll stays unpaid
    @Test
    public void aCardTheServerRefusesLeavesTheTollUnpaid() throws Exception {
        ManLessMinapNapbuActivity napbu = payScreen();
        ((View) view(napbu, "btnPayDg")).performClick();
        ((View) view(napbu, "btnPayDgHipass")).performClick();
        Spinner cards = view(napbu, "spinnerCard");
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 0, 0);
        // The card is marked stopped in the store only after it was chosen on screen, so only the
        // server's check can catch it.
        server.store().one("cards", "ECD_NO", "1111222233334444").put("CARD_STATE", "정지");
        ((View) view(napbu, "btnPayTotal")).performClick();

        waitFor("refusal", () -> {
            TextView text = latestDialog().findViewById(R.id.txt_content_dialog);
            // The dialog must show the server's refusal message word for word.
            return text != null && "납부에 사용할 수 없는 카드입니다.".equals(text.getText().toString());
        });
        // The seeded toll stays unpaid.
        assertEquals(1, unpaidLeft());

        // nor does the history list a payment
        ManLessNapbuHistoryActivity history = open(ManLessNapbuHistoryActivity.class, new Intent());
        TextView total = view(history, "totalText");
        // The total label filling in marks the end of the history load. With nothing paid, the
        // empty-result layout shows and the list layout is hidden.
        waitFor("payment history", () -> total.getText().length() > 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.layout_search_result_no).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.layout_search_result).getVisibility());
    }

    // the one-month button sets the history's period to the last month
    @Test
    public void theOneMonthButtonSetsTheHistoryPeriod() throws Exception {
        signIn("hong1234");
        ManLessNapbuHistoryActivity history = open(ManLessNapbuHistoryActivity.class, new Intent());
        IncludeBottomBtnBinding period = view(history, "periodMenu");
        // The period buttons live in an included layout, reached through its own binding.
        period.oneMonthButton.performClick();

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // The expected start is today minus one calendar month in yyyy-MM-dd. Calendar clamps the
        // day, so a 31st moved back into a 30-day month becomes the 30th.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(monthAgo.getTime()),
                ((TextView) view(history, "startDateText")).getText().toString());
        assertTrue(period.oneMonthButton.isSelected());
        // Only the pressed period button is selected. The one-week button is deselected.
        assertFalse(period.oneWeekButton.isSelected());
    }
}
