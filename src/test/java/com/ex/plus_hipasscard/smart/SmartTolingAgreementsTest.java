/*
 * Runs the agreement log and cancel screens reached from the add-service menu against one seeded
 * jajin_regs record. The record is an agreed car for the member, inserted before any screen opens
 * so both lists can load it. Each menu button is found by its label in the add-service activity's
 * view tree. The log list and the cancel list must each show that single row. Ticking the row and
 * pressing cancel must bring the cancel screen up again and leave the record's agreed field at N.
 */
package com.ex.plus_hipasscard.smart;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;
import com.ex.plus_hipasscard.addservice.SmartTolingCarSearchActivity;
import com.ex.plus_hipasscard.addservice.SmartTolingCarSearchCancelActivity;
import com.ex.plus_hipasscard.mypage.Views;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SmartTolingAgreementsTest extends JobTest {

    // the member's auto-payment agreements are listed; cancelling a ticked one ends it
    @Test
    public void listsAndCancelsAnAgreement() throws Exception {
        signIn("hong1234");
        // the car was agreed on the tracking page
        server.store().insert("jajin_regs", new JSONObject().put("user_ci", "HONG-CI-0001").put("carno", "12가3456")
                .put("CUST_NM", "홍길동").put("agreed", "Y").put("RGST_DATES", "20250101").put("RGST_TORD", "7")
                .put("AGRM_RGST_STAT_CD", "02"));
        // The seeded record uses the same user_ci and carno as the agreement test's car, with
        // agreed at Y, so the cancel flow has one live agreement to end.
        AddServiceActivity addService = open(AddServiceActivity.class, new Intent());
        Views.find(addService.getWindow().getDecorView(), Button.class, "스마트 톨링 자동납부 동의 조회").performClick();
        SmartTolingCarSearchActivity log = open(SmartTolingCarSearchActivity.class, waitForStarted(SmartTolingCarSearchActivity.class));
        ListView logList = log.findViewById(R.id.listview_search_result);
        waitFor("the agreement log", () -> logList.getAdapter() != null && logList.getAdapter().getCount() == 1);

        Views.find(addService.getWindow().getDecorView(), Button.class, "스마트 톨링 자동납부 동의 해지").performClick();
        SmartTolingCarSearchCancelActivity cancel = open(SmartTolingCarSearchCancelActivity.class,
                waitForStarted(SmartTolingCarSearchCancelActivity.class));
        ListView list = cancel.findViewById(R.id.listview_search_result);
        waitFor("the agreements", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // performItemClick runs the list's item-click handling for row 0, which is how the row is
        // ticked; its view is built fresh from the adapter for the call.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        cancel.findViewById(R.id.btn_smart_cancel).performClick();

        // The cancel screen starting again is waited for before the store is read, so the agreed
        // field is checked only after the cancel round trip.
        waitForStarted(SmartTolingCarSearchCancelActivity.class);
        assertEquals("N", server.store().one("jajin_regs", "carno", "12가3456").getString("agreed"));
    }
}
