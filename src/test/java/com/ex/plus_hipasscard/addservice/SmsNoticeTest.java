/*
 * Tests SMS notices of unpaid tolls, all of which start from a phone check. The check drives the
 * verification page through PageUser and hands the verified person back over the page's
 * smsInterface bridge, which starts the SMS screen again with that name shown. The tests then
 * apply for a car, agree to the SMS terms before applying, or delete a ticked notice. Results are
 * read from the server store's "lms" records and the member's check4 field.
 */
package com.ex.plus_hipasscard.addservice;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.mypage.Views;
import com.ex.plus_hipasscard.smart.PageUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** SMS notices of unpaid tolls for a car (apply after the phone check; list and delete). */
public class SmsNoticeTest extends JobTest {

    @Before
    public void signInHong() throws Exception {
        signIn("hong1234");
    }

    /** The SMS notice screen after the owner's phone check. */
    private AddServiceSMSActivity openVerified() throws Exception {
        AddServiceActivity hub = open(AddServiceActivity.class, new Intent());
        Views.find(hub.getWindow().getDecorView(), Button.class, "미납요금 문자고지 신청").performClick();
        AddServiceSMSActivity sms = open(AddServiceSMSActivity.class, waitForStarted(AddServiceSMSActivity.class));
        // The cert button starts the phone verification screen, which is opened next from the
        // intent it started.
        sms.findViewById(R.id.btn_smscert).performClick();

        JoinWebPhoneActivity phone = open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class));
        WebView page = PageUser.webView(phone);
        PageUser.started(page);
        String person = PageUser.confirm(page, "name", "홍길동", "birthday", "19800101", "tel", "01012345678");
        // The verified name, birthday and phone are passed to the bridge's setUserInfo. That phone
        // number is the one the apply test later expects as lms_tel.
        PageUser.call(PageUser.bridge(page, "smsInterface"), "setUserInfo", PageUser.argument(person, "smsInterface.setUserInfo"));

        // The bridge call starts the SMS screen again, and that new instance is the one returned.
        AddServiceSMSActivity verified = open(AddServiceSMSActivity.class, waitForStarted(AddServiceSMSActivity.class));
        assertEquals("홍길동", ((TextView) verified.findViewById(R.id.txt_name)).getText().toString());
        return verified;
    }

    private static View tab(AddServiceSMSActivity sms) {
        return sms.findViewById(R.id.frameLayout);
    }

    @Test
    public void applyingForSmsNoticesOfACar() throws Exception {
        AddServiceSMSActivity sms = openVerified();
        // A button labelled with the car number appears only once the car list has loaded.
        waitFor("car list", () -> Views.find(tab(sms), Button.class, "12가3456") != null);

        Views.find(tab(sms), Button.class, "12가3456").performClick();
        // The dialog's second item is picked, and the registration is then found under 34나5678
        // rather than the car whose button was clicked.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The owner name has to match the verified name; the terms test shows the toast a mismatch
        // gives.
        Views.find(tab(sms), EditText.class, null).setText("홍길동");
        Views.find(tab(sms), Button.class, "신청").performClick();

        waitFor("registered", () -> server.store().one("lms", "car_no", "34나5678") != null);
        assertEquals("01012345678", server.store().one("lms", "car_no", "34나5678").getString("lms_tel"));
        // After applying, the SMS screen is started again with action "list".
        assertEquals("list", waitForStarted(AddServiceSMSActivity.class).getStringExtra("action"));
    }

    // the owner name must be the verified one; a member without the SMS terms agrees to them first
    @Test
    public void theSmsTermsAreAgreedBeforeApplying() throws Exception {
        // With check4 at "N", a valid application first opens the terms fragment.
        server.store().one("members", "user_id", "hong1234").put("check4", "N");
        AddServiceSMSActivity sms = openVerified();
        waitFor("car list", () -> Views.find(tab(sms), Button.class, "12가3456") != null);
        EditText owner = Views.find(tab(sms), EditText.class, null);
        owner.setText("김철수");
        Views.find(tab(sms), Button.class, "신청").performClick();
        // The toast is read straight after the click, with no wait, and no terms fragment is shown
        // for the wrong name.
        assertEquals("인증 정보와 소유주 명이 일치하지 않습니다.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        owner.setText("홍길동");
        Views.find(tab(sms), Button.class, "신청").performClick();
        waitFor("terms", () -> sms.getSupportFragmentManager().findFragmentByTag(TermsSmsFragment.class.getName()) != null);
        TermsSmsFragment terms = (TermsSmsFragment) sms.getSupportFragmentManager().findFragmentByTag(TermsSmsFragment.class.getName());
        terms.toggleSms();
        terms.toggleTerms();
        terms.submit();

        waitFor("registered", () -> server.store().one("lms", "car_no", "12가3456") != null);
        // Agreeing both records the notice and sets the member's check4 to "Y".
        waitFor("terms agreed", () -> "Y".equals(server.store().one("members", "user_id", "hong1234").optString("check4")));
    }

    @Test
    public void deletingATickedSmsNotice() throws Exception {
        // One stored notice for the member gives the list exactly one row.
        server.store().insert("lms", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("car_no", "12가3456")
                .put("car_own_name", "홍길동").put("lms_tel", "01012345678"));
        // Only the verification matters here. Its returned screen is not used, and a list screen
        // is opened with action "list" instead.
        openVerified();
        AddServiceSMSActivity sms = open(AddServiceSMSActivity.class, new Intent().putExtra("action", "list"));
        ListView list = Views.find(tab(sms), ListView.class, null);
        waitFor("registrations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("12가3456", ((TextView) row.findViewById(R.id.item_carno)).getText().toString());
        ((CheckBox) row.findViewById(R.id.item_chk)).performClick();
        Views.find(tab(sms), Button.class, "삭제").performClick();

        waitFor("deleted", () -> server.store().one("lms", "car_no", "12가3456") == null);
        // The list is redrawn to zero rows once the store no longer holds the notice.
        waitFor("list redrawn", () -> list.getAdapter().getCount() == 0);
    }
}
