/*
 * Drives the smart-tolling result flow from start to finish under the JobTest harness. It signs in
 * and opens the lookup screen so its counts load from the server. It then marks one stored unpaid
 * item as paid and opens the result screen. From there it checks the buttons and the unpaid-toll
 * text, follows the event dialog into the event web page, registers through the page's JavaScript
 * bridge and closes the page. Finally it confirms back to the lookup screen. The server's store is
 * the state the screens read and the test edits between steps.
 */
package com.ex.plus_hipasscard.smart;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.SmartTolingEventDialog;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.minap.SmartTolingNapbuResultActivity;
import com.ex.plus_hipasscard.minap.model.SmartTolingEventWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SmartTolingResultTest extends JobTest {

    // no smart-tolling item left: the result offers the unpaid tolls and refunds, and invites to the event
    @Test
    public void theResultOffersTheRestAndTheEvent() throws Exception {
        signIn("hong1234");
        SmartTolingJohoiActivity johoi = open(SmartTolingJohoiActivity.class, new Intent());
        TextView refunds = johoi.findViewById(R.id.refund_hidden);
        // Waiting until the hidden refund text has content means the lookup screen's data has
        // arrived before the store is edited below.
        waitFor("the counts", () -> refunds.getText().length() > 0);
        // the item was paid
        JSONObject item = server.store().one("unpaid", "kind", "jajin", "work_no", "0101");
        // The item is marked paid before the result screen is opened, so that screen's requests
        // see it settled.
        item.put("paid", "Y");

        SmartTolingNapbuResultActivity result = open(SmartTolingNapbuResultActivity.class, new Intent());
        // waitFor polls with latestDialogOrNull because no dialog may exist yet when polling
        // starts.
        waitFor("the invitation", () -> latestDialogOrNull() instanceof SmartTolingEventDialog);
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_print).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_ok).getVisibility());
        // the member's ordinary unpaid tolls are offered as such
        assertTrue(PageUser.shows(result.getWindow().getDecorView(), "미납 통행료 2건"));

        // The dialog's OK button starts the event page. The captured intent is reused below to
        // open two separate instances of that page.
        latestDialog().findViewById(R.id.btn_ok).performClick();
        Intent invited = waitForStarted(SmartTolingEventWebViewActivity.class);
        SmartTolingEventWebViewActivity event = open(SmartTolingEventWebViewActivity.class, invited);
        WebView page = PageUser.webView(event);
        // confirm returns the page's answer, which is passed on as the argument of the
        // jajinEventReg bridge call.
        String answer = PageUser.confirm(page);
        // The entry is checked before the bridge call, so it must already exist once the page's
        // confirm has been answered.
        assertNotNull(server.store().one("event_entries", "user_ipin_ci", "HONG-CI-0001", "event", "jajin"));
        PageUser.call(PageUser.bridge(page, "android"), "jajinEventReg", PageUser.argument(answer, "android.jajinEventReg"));
        waitFor("the page closed", event::isFinishing);
        // the page's close button leaves it too
        SmartTolingEventWebViewActivity again = open(SmartTolingEventWebViewActivity.class, invited);
        PageUser.call(PageUser.bridge(PageUser.webView(again), "android"), "backPage", "close");
        assertTrue(again.isFinishing());

        // 확인 leads back to the smart-tolling list
        result.findViewById(R.id.btn_confirm).performClick();
        waitForStarted(SmartTolingJohoiActivity.class);
    }

    /**
     * Returns null when no dialog has been shown yet, which the invitation poll relies on.
     */
    private static Dialog latestDialogOrNull() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }
}
