/*
 * Covers the agreement page that the Johoi screen opens for a car with no agreement. The first
 * test answers the page's confirm form through PageUser and takes the string the answer passes to
 * android.jajinNapbuAgr. It calls that method on the activity's registered android bridge, as the
 * page's script would. It then expects the Johoi screen again, an agreed jajin_regs record for the
 * member's car, and no second agreement page on a fresh search. The second test calls the bridge's
 * backPage with close and expects the page activity to be finishing.
 */
package com.ex.plus_hipasscard.smart;

import android.content.Intent;
import android.webkit.WebView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.minap.SmartTolingJohoiActivity;
import com.ex.plus_hipasscard.minap.model.SmartTolingRealTimeCarWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmartTolingAgreementTest extends JobTest {

    // a car without an agreement opens the agreement page; agreeing registers it and the search goes on without it
    @Test
    public void agreeingOnThePageRegistersTheCar() throws Exception {
        signIn("hong1234");
        open(SmartTolingJohoiActivity.class, new Intent());
        Intent page = waitForStarted(SmartTolingRealTimeCarWebViewActivity.class);
        SmartTolingRealTimeCarWebViewActivity tracking = open(SmartTolingRealTimeCarWebViewActivity.class, page);
        WebView webView = PageUser.webView(tracking);

        // With no inputs, confirm appends only act=send to the last loaded URL, so the answer is
        // the page's reply to a bare confirm.
        String answer = PageUser.confirm(webView);
        PageUser.call(PageUser.bridge(webView, "android"), "jajinNapbuAgr", PageUser.argument(answer, "android.jajinNapbuAgr"));

        waitForStarted(SmartTolingJohoiActivity.class);
        JSONObject reg = server.store().one("jajin_regs", "user_ci", "HONG-CI-0001", "carno", "12가3456");
        assertEquals("Y", reg.getString("agreed"));

        // searching again asks no more: the list loads and no agreement page follows
        open(SmartTolingJohoiActivity.class, new Intent());
        // waitFor serves as a fixed two-second pause here: its condition turns true only once the
        // clock passes end, giving the reopened screen time to start any activity it would.
        long end = System.currentTimeMillis() + 2000;
        waitFor("the checks to settle", () -> System.currentTimeMillis() > end);
        Intent next;
        // Every activity started since is drained one by one; assertNull fails with the message
        // page opened again only for an intent whose component is the agreement page activity.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            assertNull(next.getComponent() != null && next.getComponent().getClassName()
                    .equals(SmartTolingRealTimeCarWebViewActivity.class.getName()) ? "page opened again" : null);
    }

    // closing the agreement page without agreeing leaves it
    @Test
    public void closingThePageLeavesIt() throws Exception {
        signIn("hong1234");
        open(SmartTolingJohoiActivity.class, new Intent());
        SmartTolingRealTimeCarWebViewActivity tracking = open(SmartTolingRealTimeCarWebViewActivity.class, waitForStarted(SmartTolingRealTimeCarWebViewActivity.class));
        PageUser.call(PageUser.bridge(PageUser.webView(tracking), "android"), "backPage", "close");
        assertTrue(tracking.isFinishing());
    }
}
