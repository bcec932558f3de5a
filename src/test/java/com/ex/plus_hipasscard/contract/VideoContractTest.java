package com.ex.plus_hipasscard.contract;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.smart.PageUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class VideoContractTest extends JobTest {

    // T1: cars, terms, phone identity, applicant, card, then the contract is registered
    @Test
    public void appliesForAVideoTollContract() throws Exception {
        signIn("hong1234");
        VideoContractMainActivity main = open(VideoContractMainActivity.class, new Intent());
        waitFor("the customer id", () -> !new Common().getEncodedPrefString(main, "SHARED_CUST_ID").isEmpty());
        ((EditText) main.findViewById(R.id.edt_car_num)).setText("34나5678");
        main.findViewById(R.id.btn_register).performClick();
        ListView cars = main.findViewById(R.id.listview);
        waitFor("the car listed", () -> cars.getAdapter().getCount() == 1);
        ((Switch) main.findViewById(R.id.switch_agree)).setChecked(true);

        VideoContractStep1Activity terms = open(VideoContractStep1Activity.class, waitForStarted(VideoContractStep1Activity.class));
        terms.toggleTermsAgree();
        terms.togglePrivacyAgree();
        terms.onNextClick();
        VideoContractMainActivity agreed = open(VideoContractMainActivity.class, waitForStarted(VideoContractMainActivity.class));
        agreed.findViewById(R.id.btn_cert).performClick();
        VideoContractCertActivity cert = open(VideoContractCertActivity.class, waitForStarted(VideoContractCertActivity.class));
        cert.onPhoneCertClick();

        JoinWebPhoneActivity phone = open(JoinWebPhoneActivity.class, waitForStarted(JoinWebPhoneActivity.class));
        WebView phonePage = PageUser.webView(phone);
        PageUser.started(phonePage);
        String person = PageUser.confirm(phonePage, "name", "홍길동", "birthday", "19800101", "tel", "01012345678");
        PageUser.call(PageUser.bridge(phonePage, "smsInterface"), "setUserInfo", PageUser.argument(person, "smsInterface.setUserInfo"));

        VideoContractStep2Activity form = open(VideoContractStep2Activity.class, waitForStarted(VideoContractStep2Activity.class));
        ((EditText) form.findViewById(R.id.edt_email)).setText("hong@example.com");
        ((CheckBox) form.findViewById(R.id.chck_contract)).setChecked(true);
        form.findViewById(R.id.btn_search_card).performClick();
        WebView payPage = PageUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String paid = PageUser.confirm(payPage, "card_com", "02", "cardnumber", "9409121234561234");
        PageUser.call(PageUser.bridge(payPage, "HiPASS"), "payResult", PageUser.argument(paid, "HiPASS.payResult"));
        form.findViewById(R.id.btn_request).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForStarted(VideoContractMainActivity.class);
        JSONObject contract = server.store().one("engm", "user_ci", "HONG-CI-0001");
        assertEquals("02", contract.getString("crdt_crco_cd"));
        assertNotNull(server.store().one("engm_cars", "engm_rgst_no", contract.getString("engm_rgst_no"), "cust_vhno", "34나5678"));
    }
}
