/*
 * Checks the toll-fee screen. One test reaches it from the main screen's side menu, enters two
 * interchange names and checks the route, distance, section layout and fee that come back from the
 * server. The other checks the toast for a missing destination, and that an unknown name leaves
 * the distance empty. Both call validateAndSearch directly.
 */
package com.ex.plus_hipasscard.usefee;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The toll fee between two interchanges. */
public class UseFeeTest extends JobTest {

    /**
     * Reads a TextView on the fee screen as a String, for comparisons and emptiness checks.
     */
    private static String text(UseFeeActivity fee, int id) {
        return ((TextView) fee.findViewById(id)).getText().toString();
    }

    // the side menu's toll fee entry; the route and the fee per vehicle class between two ICs
    @Test
    public void feeBetweenTwoInterchanges() throws Exception {
        signIn("hong1234");
        MainActivity main = open(MainActivity.class, new Intent());
        // The menu button gets its listener only after the main screen has loaded, so the click
        // waits for it.
        waitFor("menu button", () -> main.findViewById(R.id.iv_main_menu).hasOnClickListeners());
        main.findViewById(R.id.iv_main_menu).performClick();
        // The side menu is a dialog, and its toll-fee entry starts UseFeeActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_menu_usefee_hp).performClick();
        UseFeeActivity fee = open(UseFeeActivity.class, waitForStarted(UseFeeActivity.class));
        ((EditText) fee.findViewById(R.id.usefee_edit_start)).setText("서울");
        ((EditText) fee.findViewById(R.id.usefee_edit_end)).setText("천안");
        fee.validateAndSearch();

        // The result arrives in the background. A non-empty distance marks that it has been
        // applied.
        waitFor("fees", () -> !text(fee, R.id.usefee_text_distance).isEmpty());
        assertEquals("81km", text(fee, R.id.usefee_text_distance));
        assertEquals("서울->판교->수원신갈->기흥->천안", text(fee, R.id.usefee_text_linelist));
        assertEquals(View.VISIBLE, fee.findViewById(R.id.layout_usefee_gyeonglo).getVisibility());
        assertEquals("4,500", text(fee, R.id.usefee_text_payment1));
    }

    // both names are required; an unknown name finds no route
    @Test
    public void feeNeedsKnownInterchanges() {
        UseFeeActivity fee = open(UseFeeActivity.class, new Intent());
        ((EditText) fee.findViewById(R.id.usefee_edit_start)).setText("서울");
        // Only the start name is set, so validation stops with a toast before any search.
        fee.validateAndSearch();
        assertEquals("도착지를 적어주세요", ShadowToast.getTextOfLatestToast());

        ((EditText) fee.findViewById(R.id.usefee_edit_end)).setText("목포");
        fee.validateAndSearch();
        // The unknown destination is rejected only after a reply, so the toast is polled.
        waitFor("no route", () -> "검색결과가 없습니다. 검색어를 확인하여 주세요.".equals(ShadowToast.getTextOfLatestToast()));
        // The distance stays empty when no route is found.
        assertEquals("", text(fee, R.id.usefee_text_distance));
    }
}
