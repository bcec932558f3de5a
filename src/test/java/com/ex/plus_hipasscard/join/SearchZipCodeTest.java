package com.ex.plus_hipasscard.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The road-name address search the join, card, contract and NFC forms use. */
public class SearchZipCodeTest extends JobTest {

    // search by keyword, pick an address, hand road address, jibun address and zip code back
    @Test
    public void searchAndPickAnAddress() {
        SearchZipCodeActivity search = open(SearchZipCodeActivity.class, new Intent());
        search.finishWithSelection();
        assertEquals("주소지를 선택해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edt_search_addr)).setText("김천");
        search.searchAddress();
        ListView list = search.findViewById(R.id.listview_search_result);
        // the list refreshes a second after the page arrives
        waitFor("addresses", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter().getCount() == 1;
        });

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        search.finishWithSelection();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("경기도 김천시 혁신8로 77", result.getStringExtra("INTENT_ROAD_ADDR"));
        assertEquals("경상북도 김천시 율곡동 1", result.getStringExtra("INTENT_JIBUN_ADDR"));
        assertEquals("39660", result.getStringExtra("INTENT_ZIP_CODE"));

        // the top bar's back button closes the search
        SearchZipCodeActivity again = open(SearchZipCodeActivity.class, new Intent());
        again.findViewById(R.id.btn_top_back).performClick();
        assertTrue(again.isFinishing());
    }
}
