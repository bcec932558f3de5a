/*
 * Drives the card usage history screen in Robolectric. A signed-in member opens it, and each test
 * waits until the passage list has an adapter before checking one of four things: the card choice
 * and listed rows, the period rules of a search, the detail screen a row opens, or the receipt
 * screen that ticked rows lead to. Rows are read through row(), which builds a fresh row view from
 * the list's adapter, and dates are set through pickDate(), which uses the dialog as a user would.
 * Clicks only record the started intent, so each next screen is opened by hand from the intent the
 * previous one recorded, and replies that arrive later are awaited with waitFor.
 */
package com.ex.plus_hipasscard.card;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mypage.Views;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hi-pass card usage history. */
public class CardHistoryTest extends JobTest {

    /**
     * Signs in as the member whose cards and passages the tests expect, opens the screen, and
     * returns only once the list has an adapter, because the passages arrive after the screen
     * starts.
     */
    private CardHistoryActivity openHistory() throws Exception {
        signIn("hong1234");
        CardHistoryActivity history = open(CardHistoryActivity.class, new Intent());
        ListView list = history.findViewById(R.id.listview_search_result);
        waitFor("passages", () -> list.getAdapter() != null);
        return history;
    }

    /**
     * Passes no view to recycle, so each call returns a new row view filled from the adapter's
     * current data rather than one of the list's own children.
     */
    private static View row(CardHistoryActivity history, int position) {
        ListView list = history.findViewById(R.id.listview_search_result);
        return list.getAdapter().getView(position, null, list);
    }

    // the member's cards in use are offered and the first card's passages of the last 30 days are listed
    @Test
    public void historyListsTheFirstCardsPassages() throws Exception {
        CardHistoryActivity history = openHistory();

        // The card choice holds three cards and the list three passages; the first row is the
        // 4,500-won passage between 서울 and 천안.
        assertEquals(3, ((Spinner) history.findViewById(R.id.spinner_card)).getAdapter().getCount());
        ListView list = history.findViewById(R.id.listview_search_result);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("서울-천안", ((TextView) row(history, 0).findViewById(R.id.tvPlace)).getText().toString());
        assertEquals("4,500원", ((TextView) row(history, 0).findViewById(R.id.tvPrice)).getText().toString());
        // printing before any passage is ticked is refused
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The image permission is granted just before this, so the refusal can only come from no
        // passage being ticked: the toast is the selection error and no receipt screen is started.
        history.onPrintClick();
        assertEquals(history.getString(R.string.a_error_sel_print), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());

        // the header's home button leads home
        history.findViewById(R.id.btn_top_home).performClick();
        // The home button's click only records the start of MainActivity; the intent is checked,
        // not opened.
        assertEquals(MainActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks a day in the start- or end-date picker, as the user does. */
    private static void pickDate(CardHistoryActivity history, boolean start, int daysAgo) {
        // The start and end buttons are found by their text; the click shows a DatePickerDialog,
        // which becomes the latest dialog.
        Views.find(history.getWindow().getDecorView(), Button.class, start ? "날짜 시작" : "날짜 종료").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Counts back from today; Calendar.add rolls over month and year boundaries, so a daysAgo
        // of 40 lands correctly in an earlier month.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the month
        // passes through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing OK delivers the date to the screen's listener, and idling the main looper runs
        // whatever that posted, so the screen holds the new date before the test goes on.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a business member may search at most 31 days; the start may not be after the end
    @Test
    public void historySearchChecksThePeriod() throws Exception {
        signIn("hanbit");
        CardHistoryActivity history = open(CardHistoryActivity.class, new Intent());
        ListView list = history.findViewById(R.id.listview_search_result);
        waitFor("passages", () -> list.getAdapter() != null);

        // A start 40 days back with the end left as it was spans more than 31 days, so the search
        // is refused with the period-length message.
        pickDate(history, true, 40);
        history.onCardSelected();
        assertEquals(history.getString(R.string.a_error_date_check_new), ShadowToast.getTextOfLatestToast());

        // A start 5 days back and an end 10 days back puts the start five days after the end,
        // which gives the order message instead.
        pickDate(history, true, 5);
        pickDate(history, false, 10);
        history.onCardSelected();
        assertEquals(history.getString(R.string.a_error_date_check), ShadowToast.getTextOfLatestToast());

        // a period without passages shows the empty notice in place of the list; the header stays
        pickDate(history, true, 10);
        // Start and end now both lie 10 days back, a valid one-day period in which this member has
        // no passages.
        history.onCardSelected();
        View empty = history.findViewById(R.id.layout_search_result_no);
        // The empty notice appears only after the reply, so it is awaited; then the result panel
        // must be gone while the top panel stays.
        waitFor("no passages", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.layout_search_result).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.layout_top).getVisibility());
    }

    // a passage opens its detail with the toll offices crossed and their distances
    @Test
    public void passageDetailShowsTheLanesCrossed() throws Exception {
        CardHistoryActivity history = openHistory();
        // Only the row's right-hand part is clicked, and it records the start of the detail screen
        // with the passage in its intent.
        row(history, 0).findViewById(R.id.layout_item_right).performClick();

        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        CardDetailActivity detail = open(CardDetailActivity.class, detailIntent);
        TextView distance = detail.findViewById(R.id.biz1_distance);
        // The distance is filled after the detail's reply, so the test waits for the km suffix
        // before reading 81.0km and the operator name.
        waitFor("distance", () -> distance.getText().toString().endsWith("km"));
        assertEquals("81.0km", distance.getText().toString());
        assertEquals("한국도로공사", ((TextView) detail.findViewById(R.id.biz1_biz_unit)).getText().toString());
        // the passage's time is in the date row, not in the route's
        assertTrue(((TextView) detail.findViewById(R.id.textview_minap_date)).getText().toString().endsWith("081530"));
        // the operator's part is the passage's toll (supply price and vat), the route row its road
        assertEquals("4,500원", ((TextView) detail.findViewById(R.id.biz1_col_amt)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.textview_use_line)).getText().toString());
    }

    // ticked passages give receipts that are shared as an image
    @Test
    public void tickedPassagesAreSharedAsReceipts() throws Exception {
        CardHistoryActivity history = openHistory();
        ListView list = history.findViewById(R.id.listview_search_result);
        // Each call passes the built row and its position, mimicking a tap on the first and the
        // second passage, which ticks both.
        list.performItemClick(row(history, 0), 0, 0);
        list.performItemClick(row(history, 1), 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With the permission granted and two passages ticked, printing records the start of the
        // receipt screen.
        history.onPrintClick();

        Intent receiptIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(CardReceiptActivity.class.getName(), receiptIntent.getComponent().getClassName());
        CardReceiptActivity receipt = open(CardReceiptActivity.class, receiptIntent);
        GridView grid = receipt.findViewById(R.id.gridview_receipt);
        waitFor("receipts", () -> grid.getAdapter() != null);
        // Two ticked 4,500-won passages give two receipts and a total of 4,500 + 4,500 = 9,000
        // won.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("거래금액합계 : 9,000원", ((TextView) receipt.findViewById(R.id.txt_total_amt)).getText().toString());
        // a 4,500-won toll's receipt: its supply price and the vat add up to it
        View first = grid.getAdapter().getView(0, null, grid);
        // The receipt splits the toll into supply price and VAT: 4,091 + 409 = 4,500, the VAT
        // being about a tenth of the supply price.
        assertEquals("공급가액 4,091원", ((TextView) first.findViewById(R.id.textview_supply_value)).getText().toString());
        assertEquals("부가세 409원", ((TextView) first.findViewById(R.id.textview_tax)).getText().toString());

        // a sharing app on the device
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.ShareActivity");
        // Registers an activity accepting ACTION_SEND of any image type, so that the share the
        // receipt screen builds has an activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sharer, filter);
        // Printing makes the image and shares it; the chooser can be recorded after other starts,
        // so the wait drains every recorded start and keeps the chooser.
        receipt.printReceipt();
        // A one-element array lets the lambda hand back the chooser intent, because a captured
        // local must be effectively final.
        Intent[] shared = new Intent[1];
        waitFor("share", () -> {
            Intent next;
            while ((next = shadowOf(receipt).getNextStartedActivity()) != null)
                if (Intent.ACTION_CHOOSER.equals(next.getAction()))
                    shared[0] = next;
            return shared[0] != null;
        });
        // ACTION_CHOOSER carries the intent it offers in EXTRA_INTENT; that intent must be a send
        // with the receipt image as its stream.
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
