/*
 * Tests the Johoi list of a member's smart-tolling items and its hand-off to payment. The first
 * test expects the seeded item 0101 as the only row, with the empty-result layout gone, a summary
 * containing 2,700 and a hidden count containing 2. It then ticks the row and checks the payment
 * intent's car_no and an itemList starting with 0101. The second test seeds 100 more items so the
 * list pages, and checks that a tick survives the second page load and that both ticked items
 * reach payment. The third opens one row's detail and pays from there, expecting a single itemInfo
 * extra.
 */
package com.ex.plus_hipasscard.smart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.SmartTolingDetailActivity;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.minap.SmartTolingNapbuActivity;
import com.ex.plus_hipasscard.minap.model.MinapData;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SmartTolingJohoiTest extends JobTest {

    // the member's smart-tolling items for the representative car; a ticked row goes to payment
    @Test
    public void listsTheCarsItemsAndPaysTheTickedOne() throws Exception {
        signIn("hong1234");
        SmartTolingJohoiActivity screen = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.listview_search_result);
        waitFor("the smart-tolling list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_search_result_no).getVisibility());
        TextView summary = screen.findViewById(R.id.txt_minap_result);
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("2,700"));
        TextView minap = screen.findViewById(R.id.minap_hidden);
        // The unpaid count is waited for separately because it can fill in after the list has
        // loaded.
        waitFor("the unpaid count", () -> minap.getText().toString().contains("2"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.findViewById(R.id.btn_minap_napbu).performClick();

        Intent pay = waitForStarted(SmartTolingNapbuActivity.class);
        assertEquals("12가3456", pay.getStringExtra("car_no"));
        List<?> items = (List<?>) pay.getSerializableExtra("itemList");
        assertEquals("0101", ((MinapData) items.get(0)).getWorkNo());
    }

    // more items than a page: the rows ticked before the next page loads stay ticked and go to payment
    @Test
    public void aTickedRowStaysTickedWhenTheNextPageLoads() throws Exception {
        // Copies get distinct work_no 1000 to 1099, ser_no 900000 to 900099 and out_time from
        // String.format("07%04d", i), e.g. i = 5 gives 070005; with 0101 already in the store, 101
        // items exist.
        JSONObject seeded = server.store().one("unpaid", "kind", "jajin", "work_no", "0101");
        for (int i = 0; i < 100; i++)
            server.store().insert("unpaid", new JSONObject(seeded.toString()).put("work_no", String.valueOf(1000 + i))
                    .put("ser_no", String.valueOf(900000 + i)).put("out_time", String.format("07%04d", i)));
        signIn("hong1234");
        SmartTolingJohoiActivity screen = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.listview_search_result);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 100);
        // Row 0 is ticked while only the first page is loaded.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // Row 99 is the last of the first 100 rows; selecting it scrolls to the end, after which
        // the single remaining item must appear as row 100.
        list.setSelection(99);
        waitFor("the second page", () -> list.getAdapter().getCount() == 101);
        // Row 0's view is built fresh from the adapter, so its checkbox shows the tick the list
        // kept through the reload, not state left on the clicked view.
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox_select)).isChecked());
        // Row 100 is the row added by the second page; position and id are both passed as 100 to
        // match it.
        list.performItemClick(list.getAdapter().getView(100, null, list), 100, 100);
        screen.findViewById(R.id.btn_minap_napbu).performClick();

        List<?> items = (List<?>) waitForStarted(SmartTolingNapbuActivity.class).getSerializableExtra("itemList");
        // Exactly the two ticked items go to payment: row 0's 0101 first, then 1000 from the
        // second page.
        assertEquals(2, items.size());
        assertEquals("0101", ((MinapData) items.get(0)).getWorkNo());
        assertEquals("1000", ((MinapData) items.get(1)).getWorkNo());
    }

    // a row's detail shows the item and hands it on to payment
    @Test
    public void showsOneItemAndPaysIt() throws Exception {
        signIn("hong1234");
        SmartTolingJohoiActivity screen = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.listview_search_result);
        waitFor("the smart-tolling list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking the row's layout_item_right view, rather than an item click, is what opens the
        // detail screen here.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_item_right).performClick();

        SmartTolingDetailActivity detail = open(SmartTolingDetailActivity.class, waitForStarted(SmartTolingDetailActivity.class));
        assertEquals("12가3456", ((TextView) detail.findViewById(R.id.textview_car_number)).getText().toString());
        assertEquals("서울(도공)", ((TextView) detail.findViewById(R.id.textview_exit)).getText().toString());
        assertEquals("2,700원", ((TextView) detail.findViewById(R.id.textview_toll)).getText().toString());
        assertEquals("잔액부족", ((TextView) detail.findViewById(R.id.textview_minap_reason)).getText().toString());
        detail.findViewById(R.id.btn_minap_napbu).performClick();

        Intent pay = waitForStarted(SmartTolingNapbuActivity.class);
        assertEquals("12가3456", pay.getStringExtra("car_no"));
        // From the detail screen the item travels as a single itemInfo extra instead of the
        // itemList used from the list.
        assertEquals("0101", ((MinapData) pay.getSerializableExtra("itemInfo")).getWorkNo());
    }
}
