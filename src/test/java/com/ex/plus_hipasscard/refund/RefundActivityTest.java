/*
 * Checks the refund screen for a signed-in member. Its result list must show two refundable items
 * and its card spinner three cards. A search before any dates are picked must answer with a toast
 * asking for the period. Tapping the first row's detail control must open the detail screen, where
 * some TextView shows exactly 1200원.
 */
package com.ex.plus_hipasscard.refund;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.smart.PageUser;

import app.binding.RefundBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RefundActivityTest extends JobTest {

    // the member's refundable tolls, the cards to choose from, and one refund's detail
    @Test
    public void listsRefundsAndShowsOne() throws Exception {
        signIn("hong1234");
        RefundActivity refunds = open(RefundActivity.class, new Intent());
        ListView list = refunds.findViewById(R.id.listview_search_result);
        waitFor("the refunds", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Spinner cards = refunds.findViewById(R.id.refund_spinner_card);
        waitFor("the member's cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        // a search before both dates are picked asks for them
        RefundBinding views = DataBindingUtil.findBinding(list);
        // No date has been picked at this point, so this full search hits the missing-period
        // check; the binding is looked up from the list because the list sits inside the
        // data-bound layout.
        views.selectAllButton.performClick();
        assertEquals("조회 기간을 선택해 주세요.", ShadowToast.getTextOfLatestToast());

        list.getAdapter().getView(0, null, list).findViewById(R.id.Refund_Dtl).performClick();
        RefundDetailActivity detail = open(RefundDetailActivity.class, waitForStarted(RefundDetailActivity.class));
        assertTrue(PageUser.shows(detail.getWindow().getDecorView(), "1200원"));
    }
}
