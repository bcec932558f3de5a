package com.ex.plus_hipasscard.minap;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.feature.ui.UbMainActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unpaid tolls (minap): look-up, payment by each method, result, history. */
public class MinapJobsTest extends JobTest {

    /** The look-up screen of the signed-in member, once its unpaid list has loaded. */
    private MinapJohoiActivity lookUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        signIn("hong1234");
        MinapJohoiActivity johoi = open(MinapJohoiActivity.class, new Intent());
        ListView list = johoi.findViewById(R.id.listview_search_result);
        waitFor("unpaid list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return johoi;
    }

    /** Ticks the rows and presses pay: the payment screen, once it has set itself up. */
    private MinapNapbuActivity payScreen(int... rows) throws Exception {
        MinapJohoiActivity johoi = lookUp();
        ListView list = johoi.findViewById(R.id.listview_search_result);
        for (int row : rows)
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        johoi.findViewById(R.id.btn_napbu).performClick();
        MinapNapbuActivity napbu = open(MinapNapbuActivity.class, waitForStarted(MinapNapbuActivity.class));
        waitFor("payment methods", () -> napbu.findViewById(R.id.pay_total).hasOnClickListeners());
        return napbu;
    }

    /** The unpaid minap items of the member's car still on the stand-in. */
    private int unpaidLeft(String carNo) {
        return server.store().find("unpaid", "kind", "minap", "car_no", carNo, "paid", "N").size();
    }

    /** What the UbPay server sends the backend once the payer has paid (the site_rtn_url). */
    private void ubpayNotice(String path, String traceNo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + "?trace_no="
                + URLEncoder.encode(traceNo, "UTF-8") + "&tid=U" + traceNo).openConnection();
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) { }
        }
    }

    // M1
    @Test
    public void looksUpTheUnpaidTollsOfTheRepresentativeCar() throws Exception {
        MinapJohoiActivity johoi = lookUp();

        ListView list = johoi.findViewById(R.id.listview_search_result);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("12가3456", ((TextView) johoi.findViewById(R.id.btn_select_car)).getText().toString());
    }

    // M3, M13: simple pay (UBPay credit card); the refund dialog offsets the open refunds
    @Test
    public void paysByUbpayCreditAndSeesTheResult() throws Exception {
        MinapNapbuActivity napbu = payScreen(0);
        napbu.findViewById(R.id.btn_pay_ub_credit).performClick();
        napbu.findViewById(R.id.pay_total).performClick();

        waitFor("refund dialog", () -> latestDialog() instanceof RefundNapbuDialog && latestDialog().isShowing());
        latestDialog().findViewById(R.id.button_refund_napbu_pay).performClick();

        Intent ubpay = waitForStarted(UbA23MainActivity.class);
        JSONObject data = new JSONObject(ubpay.getStringExtra(UbMainActivity.CUSTOM_DATA));
        ubpayNotice("/UBPayNext.jsp", data.getString("trace_no"));
        shadowOf(napbu).receiveResult(ubpay, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"rtn_cd\":\"0000\",\"rtn_msg\":\"정상\"}"));

        waitForStarted(MinapNapbuResultActivity.class);
        assertEquals(1, unpaidLeft("12가3456"));
        assertTrue(napbu.isFinishing());
    }
}
