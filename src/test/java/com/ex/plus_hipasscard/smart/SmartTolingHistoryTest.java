/*
 * Tests the smart-tolling payment history screen against the store's jajin unpaid item 0101, which
 * each test first marks as paid today by postpaid card for 2700. The first test ticks the listed
 * payment, grants image-media permission and prints it, expecting a receipt that shows 2,700원. It
 * then switches to the member's second car through the car dialog, expecting a zero total, and
 * follows the header's home button to the main screen. The second test adds 100 copies of the paid
 * item, 101 rows in all. It checks that the list first holds 100 and reaches 101 after scrolling
 * to its end.
 */
package com.ex.plus_hipasscard.smart;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuHistoryActivity;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuReceiptActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmartTolingHistoryTest extends JobTest {

    // the paid smart-tolling items of the last week; ticked rows become receipts
    @Test
    public void listsPaymentsAndPrintsTheTickedOnes() throws Exception {
        signIn("hong1234");
        // the item was paid today by the postpaid card
        JSONObject item = server.store().one("unpaid", "kind", "jajin", "work_no", "0101");
        // paydate is the current time as fourteen digits from year to second, so the payment falls
        // inside the last-week window the screen lists.
        item.put("paid", "Y").put("pay_method", "후불카드").put("paid_amt", "2700").put("refund_amt", "0")
                .put("paydate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date()));

        SmartTolingNapbuHistoryActivity history = open(SmartTolingNapbuHistoryActivity.class, new Intent());
        ListView list = history.findViewById(R.id.listview_search_result);
        waitFor("the payments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The permission is granted just before print is pressed, so the print step finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        history.findViewById(R.id.btn_print).performClick();

        SmartTolingNapbuReceiptActivity receipt = open(SmartTolingNapbuReceiptActivity.class,
                waitForStarted(SmartTolingNapbuReceiptActivity.class));
        assertTrue(PageUser.shows(receipt.getWindow().getDecorView(), "2,700원"));

        // the member's other car has paid nothing: its total is nil
        history.findViewById(R.id.btn_select_car).performClick();
        // Item 1 of the car dialog is its second entry, the member's other car; its total must
        // read zero won over zero items.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        TextView total = history.findViewById(R.id.totalCntMoney);
        waitFor("the other car's payments", () -> "총 0원 (0건)".equals(total.getText().toString()));

        // the header's home button leads home
        history.findViewById(R.id.btn_top_home).performClick();
        waitForStarted(MainActivity.class);
    }

    // a week with more payments than one page holds: scrolling down adds the next page
    @Test
    public void scrollingDownAddsTheNextPage() throws Exception {
        signIn("hong1234");
        JSONObject item = server.store().one("unpaid", "kind", "jajin", "work_no", "0101");
        item.put("paid", "Y").put("pay_method", "후불카드").put("paid_amt", "2700").put("refund_amt", "0")
                .put("paydate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date()));
        // Each copy is built from the paid item's JSON text with only work_no changed, 1000 to
        // 1099; with the original that makes 101 paid rows.
        for (int i = 0; i < 100; i++)
            server.store().insert("unpaid", new JSONObject(item.toString()).put("work_no", String.valueOf(1000 + i)));

        SmartTolingNapbuHistoryActivity history = open(SmartTolingNapbuHistoryActivity.class, new Intent());
        ListView list = history.findViewById(R.id.listview_search_result);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 100);
        // Selecting row 99, the last of the first 100, stands for scrolling to the bottom; the
        // count then reaching 101 shows a second page with the one remaining row was added.
        list.setSelection(99);
        waitFor("both pages", () -> list.getAdapter().getCount() == 101);
    }
}
