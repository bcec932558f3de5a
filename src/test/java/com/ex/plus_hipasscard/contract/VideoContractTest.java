/*
 * Exercises the video-toll contract screens against the test server's store. The sign-up runs
 * through cars, agreements, a phone check and a card payment page; other tests view, change,
 * terminate and list an existing contract, or refuse a car that has a terminal. Each screen
 * records the next one's intent for the test to open, and the web pages inside are driven through
 * PageUser, which calls the pages' bridge methods with values the test chooses. Existing contracts
 * are seeded by contract(), and the tests read its returned record again to see what the server
 * saved. Confirmations are AlertDialogs, answered through confirm().
 */
package com.ex.plus_hipasscard.contract;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.smart.PageUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoContractTest extends JobTest {

    // cars, terms, phone identity, applicant, card, then the contract is registered
    @Test
    public void appliesForAVideoTollContract() throws Exception {
        signIn("hong1234");
        VideoContractMainActivity main = open(VideoContractMainActivity.class, new Intent());
        // Waits until the customer id is in the encoded preferences, so the car registration below
        // runs after the main screen has it.
        waitFor("the customer id", () -> !new Common().getEncodedPrefString(main, "SHARED_CUST_ID").isEmpty());
        ((EditText) main.findViewById(R.id.edt_car_num)).setText("34나5678");
        main.findViewById(R.id.btn_register).performClick();
        ListView cars = main.findViewById(R.id.listview);
        // The car is listed only after the server replies, so the count is awaited; the second
        // registration must then add to the list, not replace it.
        waitFor("the car listed", () -> cars.getAdapter().getCount() == 1);
        // a second car joins the first
        ((EditText) main.findViewById(R.id.edt_car_num)).setText("78라9012");
        main.findViewById(R.id.btn_register).performClick();
        waitFor("both cars listed", () -> cars.getAdapter().getCount() == 2);
        ((Switch) main.findViewById(R.id.switch_agree)).setChecked(true);

        // Turning the agreement switch on records the terms step, which is opened from that
        // intent.
        VideoContractStep1Activity terms = open(VideoContractStep1Activity.class, waitForStarted(VideoContractStep1Activity.class));
        // each agreement's tick is the image tapped: the terms' first, the privacy policy's second
        ViewGroup ticks = (ViewGroup) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
        ticks.getChildAt(1).performClick();
        assertTrue(ticks.getChildAt(1).isSelected());
        assertFalse(ticks.getChildAt(2).isSelected());
        ticks.getChildAt(2).performClick();
        assertTrue(ticks.getChildAt(2).isSelected());
        terms.onNextClick();
        // Next on the terms returns to the main screen, whose cert button leads to the identity
        // step.
        VideoContractMainActivity agreed = open(VideoContractMainActivity.class, waitForStarted(VideoContractMainActivity.class));
        agreed.findViewById(R.id.btn_cert).performClick();
        VideoContractCertActivity cert = open(VideoContractCertActivity.class, waitForStarted(VideoContractCertActivity.class));
        // The phone check opens its own web page; the helper below completes it and returns the
        // contract form it leads to.
        cert.onPhoneCertClick();

        VideoContractStep2Activity form = passPhoneCheckAsHong();
        ((EditText) form.findViewById(R.id.edt_email)).setText("hong@example.com");
        ((CheckBox) form.findViewById(R.id.chck_contract)).setChecked(true);
        // The card search shows a dialog holding the payment page; the test confirms card company
        // 02 and a card number there, then passes that result to the page's HiPASS bridge as
        // payResult.
        form.findViewById(R.id.btn_search_card).performClick();
        WebView payPage = PageUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String paid = PageUser.confirm(payPage, "card_com", "02", "cardnumber", "9409121234561234");
        PageUser.call(PageUser.bridge(payPage, "HiPASS"), "payResult", PageUser.argument(paid, "HiPASS.payResult"));
        // Requesting asks for confirmation, and its positive button sends the contract.
        form.findViewById(R.id.btn_request).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForStarted(VideoContractMainActivity.class);
        JSONObject contract = server.store().one("engm", "user_ci", "HONG-CI-0001");
        // The saved card company is the 02 picked on the payment page; the end date uses
        // LocalDate.plusYears, which keeps month and day but clamps 29 February to 28 February.
        assertEquals("02", contract.getString("crdt_crco_cd"));
        // the contract runs a year from today
        assertEquals(LocalDate.now().plusYears(1).toString(), contract.getString("aplct_term_end_date"));
        // Both cars are stored under the new contract's registration number, one record each.
        assertNotNull(server.store().one("engm_cars", "engm_rgst_no", contract.getString("engm_rgst_no"), "cust_vhno", "34나5678"));
        assertNotNull(server.store().one("engm_cars", "engm_rgst_no", contract.getString("engm_rgst_no"), "cust_vhno", "78라9012"));
    }

    // a corporate member's staff, after the phone check, types the applicant and opens the card payment check
    @Test
    public void corporateMemberOpensThePaymentCheck() throws Exception {
        signIn("hanbit");
        VideoContractCertActivity cert = open(VideoContractCertActivity.class, new Intent());
        cert.onPhoneCertClick();
        // Here the applicant's phone (in three parts), name and birth date are typed on the form
        // before the card search.
        VideoContractStep2Activity form = passPhoneCheckAsHong();
        ((EditText) form.findViewById(R.id.edt_phone1)).setText("010");
        ((EditText) form.findViewById(R.id.edt_phone2)).setText("1234");
        ((EditText) form.findViewById(R.id.edt_phone3)).setText("5678");
        ((EditText) form.findViewById(R.id.edt_name)).setText("홍길동");
        ((EditText) form.findViewById(R.id.edt_birth)).setText("19800101");
        form.findViewById(R.id.btn_search_card).performClick();
        // With those fields filled, the card search shows a PaymentDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaymentDialog);
    }

    /** Passes the phone check on its page as 홍길동 and opens the contract form it leads to. */
    private VideoContractStep2Activity passPhoneCheckAsHong() throws Exception {
        // The phone page is marked as started and confirmed with a name, birth date and phone
        // number; those values go to the smsInterface bridge's setUserInfo, after which the
        // contract form is recorded and opened.
        JoinWebPhoneActivity phone = open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class));
        WebView phonePage = PageUser.webView(phone);
        PageUser.started(phonePage);
        String person = PageUser.confirm(phonePage, "name", "홍길동", "birthday", "19800101", "tel", "01012345678");
        PageUser.call(PageUser.bridge(phonePage, "smsInterface"), "setUserInfo", PageUser.argument(person, "smsInterface.setUserInfo"));
        return open(VideoContractStep2Activity.class, waitForStarted(VideoContractStep2Activity.class));
    }

    /** A card contract of hong1234 on 12가3456 (as the sign-up leaves it). */
    private JSONObject contract() throws Exception {
        // Seeds one car under registration E900 and a card contract for the same CI (payment means
        // 01, card company 02); the inserted contract is returned, and the tests read it after the
        // screen acts to see what the server changed.
        server.store().insert("engm_cars", new JSONObject().put("engm_rgst_no", "E900").put("cust_vhno", "12가3456")
                .put("car_class", "1종").put("vhcl_nm", "쏘나타"));
        return server.store().insert("engm", new JSONObject().put("user_ci", "HONG-CI-0001").put("engm_rgst_no", "E900")
                .put("intg_cust_id", "C900").put("engm_paym_mean_cd", "01").put("aplct_term_strt_date", "2025-01-01")
                .put("aplct_term_end_date", "2027-06-30").put("crdt_crco_cd", "02").put("crdt_crco_nm", "KB국민카드")
                .put("cust_cpno", "010-1234-5678").put("cust_bryr_mmdd", "19800101").put("email", "hong@example.com")
                .put("user_name", "홍길동"));
    }

    /** The contract page (PAGE3) opened with the edit button of the first page. */
    private static void openTheContract(VideoContractMainActivity main) {
        // The edit button shows only once the contract has loaded, so it is awaited before the
        // click; the page counts as shown once the e-mail field has text.
        waitFor("the contract loaded", () -> main.findViewById(R.id.btn_edit) != null
                && main.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_edit).performClick();
        waitFor("the contract shown", () -> main.findViewById(R.id.edt_email) != null
                && ((EditText) main.findViewById(R.id.edt_email)).getText().length() > 0);
    }

    /**
     * Answers the latest confirmation with its positive button; the cast requires the latest
     * dialog to be an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // the contract is shown; a new e-mail is saved; then the contract is terminated
    @Test
    public void changesThenTerminatesTheContract() throws Exception {
        signIn("hong1234");
        JSONObject contract = contract();
        VideoContractMainActivity main = open(VideoContractMainActivity.class, new Intent());
        openTheContract(main);
        assertEquals("hong@example.com", ((EditText) main.findViewById(R.id.edt_email)).getText().toString());
        assertEquals("KB국민카드", ((EditText) main.findViewById(R.id.edt_card)).getText().toString());

        // In change mode the e-mail becomes editable, and the btn_cancel button then sends the
        // change for the confirmation to approve.
        main.findViewById(R.id.btn_change).performClick();
        ((EditText) main.findViewById(R.id.edt_email)).setText("gildong@example.com");
        main.findViewById(R.id.btn_cancel).performClick();
        confirm();
        // Waits until the server's record holds the new e-mail; the end date must keep its seeded
        // value rather than become a year from now, as a new sign-up's does.
        waitFor("the change saved", () -> "gildong@example.com".equals(contract.optString("email")));
        // the contract keeps its own end date
        assertEquals("2027-06-30", contract.getString("aplct_term_end_date"));

        // Opened again without change mode, the same button terminates the contract, and once
        // confirmed the record leaves the store.
        openTheContract(main);
        main.findViewById(R.id.btn_cancel).performClick();
        confirm();
        waitFor("the contract ended", () -> server.store().one("engm", "user_ci", "HONG-CI-0001") == null);
    }

    // an account contract: only the e-mail is changed, and the contract keeps paying from the account
    @Test
    public void changesTheEmailOfAnAccountContract() throws Exception {
        signIn("hong1234");
        // Turns the seeded contract into an account contract: payment means 06, no card company,
        // and a bank code and account number.
        JSONObject contract = contract().put("engm_paym_mean_cd", "06").put("crdt_crco_cd", "").put("crdt_crco_nm", "")
                .put("engm_acnt_bank_cd", "004").put("engm_actno", "12345678901");
        VideoContractMainActivity main = open(VideoContractMainActivity.class, new Intent());
        openTheContract(main);
        main.findViewById(R.id.btn_change).performClick();
        ((EditText) main.findViewById(R.id.edt_email)).setText("gildong@example.com");
        main.findViewById(R.id.btn_cancel).performClick();
        confirm();

        waitFor("the change saved", () -> "gildong@example.com".equals(contract.optString("email")));
        // After the e-mail change the payment means must still be 06.
        assertEquals("06", contract.getString("engm_paym_mean_cd"));
    }

    // the contract's payment records of a period
    @Test
    public void listsTheContractsPaymentRecords() throws Exception {
        signIn("hong1234");
        contract();
        VideoContractMainActivity main = open(VideoContractMainActivity.class, new Intent());
        // Opens the payment records page directly rather than through the first page.
        main.showSecondPage();
        // the car choice is filled from the page's first reply
        waitFor("the car choice", () -> main.findViewById(R.id.spinner) != null
                && ((Spinner) main.findViewById(R.id.spinner)).getSelectedItem() != null);
        ((TextView) main.findViewById(R.id.text_start_date)).setText(
                new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis() - 30L * 86400000)));
        // The start date was set 30 days back; 30L makes the product a long, since 30 × 86,400,000
        // ms = 2,592,000,000 exceeds int's 2,147,483,647. The search then lists the seeded car's
        // single record.
        main.findViewById(R.id.btn_search).performClick();

        ListView records = main.findViewById(R.id.listview);
        waitFor("the records", () -> records.getAdapter().getCount() == 1);
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("12가3456", ((TextView) row.findViewById(R.id.txt_car_no)).getText().toString());
    }

    // sign-up rule: a car with a Hi-pass terminal cannot join; the reason is shown and the car is not listed
    @Test
    public void refusesACarWithAHipassTerminal() throws Exception {
        signIn("hong1234");
        VideoContractMainActivity main = open(VideoContractMainActivity.class, new Intent());
        // As in the sign-up, the customer id must be stored before a car is registered.
        waitFor("the customer id", () -> !new Common().getEncodedPrefString(main, "SHARED_CUST_ID").isEmpty());
        ((EditText) main.findViewById(R.id.edt_car_num)).setText("12가3456");
        main.findViewById(R.id.btn_register).performClick();

        // The refusal arrives in a dialog, awaited until its text mentions the terminal-issued
        // car; afterwards the car list must still be empty.
        waitFor("the reason", () -> PageUser.mentions(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "하이패스 단말기 발급 차량"));
        assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
