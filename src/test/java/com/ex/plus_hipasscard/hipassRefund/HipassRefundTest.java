package com.ex.plus_hipasscard.hipassRefund;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.dialog.ItemSelectionDialog;

import app.callback.RefundGridDialog;
import app.callback.RefundSuccessDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1-F5: the Hi-pass refund centre's four tabs (F6, the home screen's refund total, is in MainActivityTest). */
public class HipassRefundTest extends JobTest {

    private HipassRefundActivity refund;

    @Before
    public void openRefundCentre() throws Exception {
        signIn("hong1234");
        refund = open(HipassRefundActivity.class, null);
        waitFor("the start requests", () -> refund.cardList != null);
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing())
                return type.cast(d);
        return null;
    }

    /** The lookup tab: the search, all cars chosen, the real-time check of their owner. */
    private RecyclerView lookUpRefunds() {
        refund.findViewById(R.id.ll_search_refund).performClick();
        waitFor("the car choice", () -> shown(ItemSelectionDialog.class) != null);
        ItemSelectionDialog cars = shown(ItemSelectionDialog.class);
        cars.findViewById(R.id.tv_select_all).performClick();
        cars.findViewById(R.id.tv_search).performClick();
        RecyclerView list = refund.findViewById(R.id.fixed_refundRecyclerView);
        waitFor("the refundable tolls", () -> list.getAdapter() != null);
        return list;
    }

    /** Taps the item of a list inside a dialog once the list has laid its rows out. */
    private static void tapItem(RecyclerView list, int position) {
        waitFor("the list rows", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // F1
    @Test
    public void lookingUpTheRefundableTollsOfTheCars() {
        RecyclerView list = lookUpRefunds();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("총 금액:2,000원 / 차량대수:02대", ((TextView) refund.findViewById(R.id.tv_current_car_number)).getText().toString());
    }

    // F2
    @Test
    public void applyingForTheRefundOfTheLookedUpTolls() {
        lookUpRefunds();
        refund.findViewById(R.id.ll_apply_refund).performClick();
        Intent toApply = waitForStarted(HipassRefundApplyFragment.class);
        HipassRefundApplyFragment apply = open(HipassRefundApplyFragment.class, toApply);

        apply.findViewById(R.id.tv_bank_name).performClick();
        tapItem(shown(RefundGridDialog.class).findViewById(R.id.myRecyclerList), 0);
        assertEquals("KB국민은행", ((TextView) apply.findViewById(R.id.tv_bank_name)).getText().toString());
        ((EditText) apply.findViewById(R.id.edtv_account)).setText("12345678901234");
        apply.findViewById(R.id.btn_account_auth).performClick();
        waitFor("the account check", () -> apply.refundInfo.verified);
        apply.findViewById(R.id.btn_agree).performClick();
        apply.findViewById(R.id.btn_apply).performClick();

        waitFor("the application", apply::isFinishing);
        shadowOf(refund).receiveResult(toApply, shadowOf(apply).getResultCode(), null);
        assertTrue(shown(RefundSuccessDialog.class) != null);
        assertEquals(2, server.store().find("refunds", "applied", "Y").size());
        assertEquals("2000", server.store().table("refund_apps").get(0).optString("tot_repay_amt"));
    }

    // F4
    @Test
    public void viewingTheRefundApplicationsOfACar() throws Exception {
        server.store().insert("refund_apps", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("reg_date", today())
                .put("car_no", "12가3456").put("status_code", "01").put("status_name", "접수").put("refund_type", "J")
                .put("tot_repay_cnt", "1").put("cust_account_no", "12345678901234").put("tot_repay_amt", "1200").put("repay_date", ""));
        refund.binding.titleText.performClick();
        HipassRefundHistoryFragment history = refund.historyFragment;
        waitFor("the history tab", () -> history.binding != null && history.carNo != null);
        assertEquals("12가3456", history.binding.tvCarNumber.getText().toString());

        history.binding.footerLayout.performClick();
        waitFor("the applications", () -> history.binding.recyclerView.getAdapter() != null);
        assertEquals("1건", history.binding.dateText.getText().toString());
        assertEquals(1, history.binding.recyclerView.getAdapter().getItemCount());
    }

    // F5
    @Test
    public void searchingTheFaq() {
        refund.binding.dateText.performClick();
        HipassRefundFaqFragment faq = refund.faqFragment;
        waitFor("the faq tab", () -> faq.getView() != null);
        ViewGroup tab = (ViewGroup) faq.getView(); // the search field, its icon and the list
        ExpandableListView list = (ExpandableListView) tab.getChildAt(2);
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());

        ((EditText) tab.getChildAt(0)).setText("입금");
        tab.getChildAt(1).performClick();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("환불은 언제 입금되나요?", list.getExpandableListAdapter().getGroup(0));
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.KOREA).format(new java.util.Date());
    }
}
