package com.ex.plus_hipasscard.smart;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.minap.SmartTolingNapbuActivity;
import com.ex.plus_hipasscard.minap.model.MinapData;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SmartTolingJohoiTest extends JobTest {

    // S1: the member's smart-tolling items for the representative car; a ticked row goes to payment
    @Test
    public void listsTheCarsItemsAndPaysTheTickedOne() throws Exception {
        signIn("hong1234");
        SmartTolingJohoiActivity screen = open(SmartTolingJohoiActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.listview_search_result);
        waitFor("the smart-tolling list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView summary = screen.findViewById(R.id.txt_minap_result);
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("2,700"));
        TextView minap = screen.findViewById(R.id.minap_hidden);
        waitFor("the unpaid count", () -> minap.getText().toString().contains("2"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.findViewById(R.id.btn_minap_napbu).performClick();

        Intent pay = waitForStarted(SmartTolingNapbuActivity.class);
        assertEquals("12가3456", pay.getStringExtra("car_no"));
        List<?> items = (List<?>) pay.getSerializableExtra("itemList");
        assertEquals("0101", ((MinapData) items.get(0)).getWorkNo());
    }
}
