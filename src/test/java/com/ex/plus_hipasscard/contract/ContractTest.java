/*
 * Walks the contract screens, each of which the test opens directly. The first test takes the
 * sign-up steps from terms through contact and payment to the additional-services screen. The
 * second ticks one of the member's car's unpaid tolls and sends it to payment, and the third ticks
 * one recent payment and sends it to receipts. Each step records the next screen's intent, which
 * waitForStarted hands back so the test can open that screen from it. The payments test changes a
 * record in the server's store first, so the screen fetches the state the test needs.
 */
package com.ex.plus_hipasscard.contract;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuActivity;
import com.ex.plus_hipasscard.minap.model.MinapRecord;
import com.ex.plus_hipasscard.mypage.Views;
import com.ex.plus_hipasscard.napbu.NapbuReceiptActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy contract screens: nothing in the app starts ContractMainActivity or ContractNapbuActivity. */
public class ContractTest extends JobTest {

    // terms, contact, payment option, then on to the additional services
    @Test
    public void goesThroughTheSignUpSteps() throws Exception {
        signIn("hong1234");
        open(ContractMainActivity.class, new Intent()).openContractStep1();
        ContractStep1Activity terms = open(ContractStep1Activity.class, waitForStarted(ContractStep1Activity.class));
        // Both agreements are switched on before Next, which then records the contact step.
        terms.toggleAgreement1();
        terms.toggleAgreement2();
        terms.onNextClick();
        ContractStep2Activity contact = open(ContractStep2Activity.class, waitForStarted(ContractStep2Activity.class));
        // an empty field is asked for and the step stays; filled in, the payment step follows
        contact.onNextClick();
        assertEquals("성명을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Fills all eight contact fields with the same digits, which the step accepts, so Next
        // then records the payment step.
        for (int id : new int[] {R.id.edt_name, R.id.edt_tel, R.id.edt_email, R.id.edt_zip_code, R.id.edt_addr1,
                R.id.edt_addr2, R.id.edt_car_no, R.id.edt_user_name})
            ((EditText) contact.findViewById(id)).setText("1234");
        contact.onNextClick();
        ContractStep3Activity payment = open(ContractStep3Activity.class, waitForStarted(ContractStep3Activity.class));
        // choosing the first option clears the second and colours the two option panels, the bank's and the card's
        RadioButton secondOption = Views.find(payment.getWindow().getDecorView(), RadioButton.class, "둘째");
        // Clicking the second option and then the first shows the two exclude each other; the
        // first option leaves the bank panel light grey and the card panel light blue.
        secondOption.performClick();
        Views.find(payment.getWindow().getDecorView(), RadioButton.class, "첫째").performClick();
        assertFalse(secondOption.isChecked());
        assertEquals(ContextCompat.getColor(payment, R.color.colorLightGrey),
                ((ColorDrawable) payment.findViewById(R.id.layout_bank).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(payment, R.color.colorLightBlue),
                ((ColorDrawable) payment.findViewById(R.id.layout_credit).getBackground()).getColor());
        RadioButton firstAgreement = Views.find(payment.getWindow().getDecorView(), RadioButton.class, "첫째 동의");
        firstAgreement.performClick();
        assertTrue(firstAgreement.isChecked());
        // the first option's fields are the bank panel's: filled in, nothing is asked for
        for (int id : new int[] {R.id.account_edt1, R.id.account_edt2, R.id.account_edt3, R.id.account_edt4, R.id.account_edt5})
            ((EditText) payment.findViewById(id)).setText("1234");
        // Counting toasts before and after shows that validateAndGoNext asked for nothing once the
        // five bank fields were filled.
        int toasts = ShadowToast.shownToastCount();
        payment.validateAndGoNext();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Step 4's Next leads to the additional-services screen, the end of the sign-up.
        open(ContractStep4Activity.class, waitForStarted(ContractStep4Activity.class)).onNextClick();
        waitForStarted(AddServiceActivity.class);
        // the terms step's header leads back
        terms.findViewById(R.id.btn_top_back).performClick();
        assertTrue(terms.isFinishing());
    }

    // the representative car's unpaid tolls; the ticked ones go to payment
    @Test
    public void listsUnpaidTollsAndPaysTheTickedOne() throws Exception {
        signIn("hong1234");
        open(ContractMainActivity.class, new Intent()).openContractHistory();
        ContractHistoryActivity history = open(ContractHistoryActivity.class, waitForStarted(ContractHistoryActivity.class));
        ListView list = history.findViewById(R.id.listview_search_result);
        // The list fills after the reply, and the wait is for both of the car's two unpaid tolls.
        waitFor("the unpaid tolls", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Ticks only the second toll, so the payment screen's itemList holds that one record,
        // which belongs to the member's car.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        history.openPaymentScreen();

        List<?> items = (List<?>) waitForStarted(MinapNapbuActivity.class).getSerializableExtra("itemList");
        assertEquals(1, items.size());
        assertEquals("12가3456", ((MinapRecord) items.get(0)).getCarNo());
    }

    // the car's payments of the last week; ticked ones become receipts
    @Test
    public void listsPaymentsAndPrintsTheTickedOne() throws Exception {
        signIn("hong1234");
        // Marks the store's unpaid toll 0012 as paid by credit card for 4,500 won, dated now in
        // the yyyyMMddHHmmss form, so that it falls inside the last week the screen lists.
        JSONObject paid = server.store().one("unpaid", "kind", "minap", "work_no", "0012");
        paid.put("paid", "Y").put("pay_method", "신용카드").put("paid_amt", "4500").put("refund_amt", "0")
                .put("paydate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date()));
        ContractNapbuActivity napbu = open(ContractNapbuActivity.class, new Intent());
        ListView list = napbu.findViewById(R.id.listview_search_result);
        // Exactly one payment is awaited, namely the record just marked as paid.
        waitFor("the payments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Granting the image permission first lets printing go on to the receipt screen with the
        // one ticked payment.
        napbu.onPrintClick();

        List<?> items = (List<?>) waitForStarted(NapbuReceiptActivity.class).getSerializableExtra("itemList");
        assertEquals(1, items.size());
        // the header leads back
        napbu.findViewById(R.id.btn_top_back).performClick();
        assertTrue(napbu.isFinishing());
    }
}
