/*
 * Drives the automatic-payment screens and checks the server store's "autopays" records by car
 * number. Each test signs in one member, opens the add-service hub, follows its button to the
 * automatic-payment screen and waits for that screen's cards and car to load. The tests cover four
 * cases: registering with a picked start date, an agreement the server refuses, moving an existing
 * registration to another card after the user agrees to end the old one, and cancelling a row
 * ticked in the history list.
 */
package com.ex.plus_hipasscard.addservice;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.Views;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import app.binding.AddServiceTermsAutoBinding;
import app.cardstore.CardDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Automatic payment of a car's unpaid tolls from a Hi-pass card (register; list and cancel). */
public class AutoPayTest extends JobTest {

    /**
     * The card number a new registration is expected to carry, and the card the cancel test seeds.
     */
    private static final String KB = "1111222233334444";

    @Before
    public void signInHong() throws Exception {
        signIn("hong1234");
        // the local card store the home screen opens (the history rows read card names from it)
        CardDatabase db = new CardDatabase(RuntimeEnvironment.getApplication());
        db.close();
        db.initDatabase();
    }

    /**
     * The wait ends only when the card spinner has an adapter and the car number reads 12가3456, so
     * every caller starts from loaded data.
     */
    private AddServiceAutoActivity openAutoPay() {
        AddServiceActivity hub = open(AddServiceActivity.class, new Intent());
        Views.find(hub.getWindow().getDecorView(), Button.class, "미납요금 자동납부 신청").performClick();
        AddServiceAutoActivity auto = open(AddServiceAutoActivity.class, waitForStarted(AddServiceAutoActivity.class));
        waitFor("cards and cars", () -> {
            Spinner cards = auto.findViewById(R.id.spinner_card_num);
            return cards != null && cards.getAdapter() != null
                    && "12가3456".equals(((TextView) auto.findViewById(R.id.txt_car_no)).getText().toString());
        });
        return auto;
    }

    /**
     * The container the current tab's fragment is shown in; Views.find searches only inside it.
     */
    private static View tab(AddServiceAutoActivity auto) {
        return auto.findViewById(R.id.frameLayout);
    }

    /**
     * Returns the store's record for the car, or null when there is none, as the refusal test
     * relies on.
     */
    private JSONObject autopay(String carNo) {
        return server.store().one("autopays", "car_no", carNo);
    }

    // the start picked runs the registration a year, to the day before
    @Test
    public void registeringAutomaticPaymentOfACar() {
        AddServiceAutoActivity auto = openAutoPay();
        ((AddServiceAutoApplyFragment) auto.getSupportFragmentManager().findFragmentByTag(AddServiceAutoApplyFragment.class.getName()))
                .showStartDatePicker();
        LocalDate start = LocalDate.now().plusDays(1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so a March start is passed as 2.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's date callback run before the confirm button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Views.find(tab(auto), Button.class, "확인").performClick();

        waitFor("registered", () -> autopay("12가3456") != null);
        assertEquals(KB, autopay("12가3456").optString("card_no"));
        // BASIC_ISO_DATE gives yyyyMMdd with no separators, the form start_ymd and end_ymd are
        // compared in.
        assertEquals(start.format(DateTimeFormatter.BASIC_ISO_DATE), autopay("12가3456").optString("start_ymd"));
        assertEquals(start.plusYears(1).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE), autopay("12가3456").optString("end_ymd"));
        // "N" marks the registration as still in force; the cancel test waits for the same field
        // to turn "Y".
        assertEquals("N", autopay("12가3456").optString("TRMNT_YN"));
        // the history tab follows with the new registration
        waitFor("history", () -> auto.getSupportFragmentManager().findFragmentByTag(AutoHistoryFragment.class.getName()) != null);
        ListView history = Views.find(tab(auto), ListView.class, null);
        waitFor("listed", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
    }

    // the terms step: an agreement the server does not record is told and nothing is registered
    @Test
    public void anAgreementTheServerRefusesRegistersNothing() throws Exception {
        JSONObject hong = server.store().one("members", "user_id", "hong1234");
        // With check2 at "N", the confirm click leads to the terms fragment instead of straight to
        // a registration.
        hong.put("check2", "N");
        AddServiceAutoActivity auto = openAutoPay();
        Views.find(tab(auto), Button.class, "확인").performClick();
        waitFor("the terms", () -> auto.getSupportFragmentManager().findFragmentByTag(AutoTermsFragment.class.getName()) != null);
        AddServiceTermsAutoBinding terms = DataBindingUtil.getBinding(
                auto.getSupportFragmentManager().findFragmentByTag(AutoTermsFragment.class.getName()).getView());
        // This click still runs while the member exists; only the next click comes after the
        // removal.
        terms.imgIcon.performClick();
        // the member has left meanwhile: the agreement answers 9000
        server.store().remove("members", hong);
        terms.txtPrice.performClick();

        // The refusal shows up only as the a_result_error toast, and no record is written for the
        // car.
        waitFor("the error", () -> auto.getString(R.string.a_result_error).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(autopay("12가3456"));
    }

    // a car paid automatically already moves to the new card once the user agrees to end the old registration
    @Test
    public void anEarlierRegistrationIsEndedWhenTheUserAgrees() throws Exception {
        // An open registration of the same car on another card makes the first confirm end in the
        // a_result_auto_data toast, with the old card kept.
        server.store().insert("autopays", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("car_no", "12가3456")
                .put("card_no", "5555666677778888").put("TRMNT_YN", "N"));
        AddServiceAutoActivity auto = openAutoPay();
        Views.find(tab(auto), Button.class, "확인").performClick();
        waitFor("refusal", () -> auto.getString(R.string.a_result_auto_data).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("5555666677778888", autopay("12가3456").optString("card_no"));

        // A second screen instance is opened for the retry. The first stays open until the base
        // class's @After destroys every tracked screen.
        AddServiceAutoActivity again = openAutoPay();
        ((CheckBox) again.findViewById(R.id.checkbox_autotermination)).performClick();
        // Ticking the auto-termination box shows a dialog whose agree button has to be pressed
        // before confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_agree).performClick();
        Views.find(tab(again), Button.class, "확인").performClick();

        // Waits until the car's single record carries the new card number instead of the old one.
        waitFor("moved", () -> KB.equals(autopay("12가3456").optString("card_no")));
        waitFor("ended", () -> ShadowDialog.getLatestDialog() instanceof AddServiceAutoTerminationCompletionDialog);
        // The completion dialog's OK button leads on to the history tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        waitFor("history", () -> again.getSupportFragmentManager().findFragmentByTag(AutoHistoryFragment.class.getName()) != null);
    }

    @Test
    public void cancellingATickedRegistration() throws Exception {
        // One registration on the test card, already in force, gives the history list exactly one
        // row.
        server.store().insert("autopays", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("car_no", "34나5678")
                .put("card_no", KB).put("user_name", "홍길동").put("email", "").put("start_ymd", "20250101")
                .put("end_ymd", "20260101").put("email_yn", "0").put("TRMNT_YN", "N"));
        AddServiceAutoActivity auto = openAutoPay();
        auto.findViewById(R.id.btn_request_history).performClick();
        waitFor("history", () -> Views.find(tab(auto), ListView.class, null) != null);
        ListView history = Views.find(tab(auto), ListView.class, null);
        waitFor("listed", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);

        Button cancel = Views.find(tab(auto), Button.class, "제출");
        cancel.performClick();
        // Submitting with no row picked changes nothing. This is checked at once, without a wait.
        assertEquals("N", autopay("34나5678").optString("TRMNT_YN"));

        View row = history.getAdapter().getView(0, null, history);
        // getView builds the view for position 0, and performItemClick picks that row as a tap
        // would. The next submit then ends that registration.
        history.performItemClick(row, 0, 0);
        cancel.performClick();
        waitFor("cancelled", () -> "Y".equals(autopay("34나5678").optString("TRMNT_YN")));
    }
}
