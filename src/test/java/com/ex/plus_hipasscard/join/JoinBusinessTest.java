package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.ex.plus_hipasscard.login.AccountJobTest;
import com.nortevia.xecure.ui.crypto.SignCertSelectWindow;

import org.junit.Test;

import app.binding.JoinBusinessStep1Binding;
import app.binding.JoinBusinessStep2Binding;

import static org.junit.Assert.assertEquals;

/**
 * Joining as a business member signs with a joint certificate: the certificate store stand-in
 * holds none (and its CA stand-in issues none), so the join stops at the certificate choice.
 */
public class JoinBusinessTest extends AccountJobTest {

    // L16: as far as the certificate store lets it
    @Test
    public void businessJoinGoesUpToTheCertificateChoice() throws Exception {
        int corps = server.store().table("corps").size();
        JoinMainActivity joinMain = open(JoinMainActivity.class, new Intent());
        // the storage permissions the certificate needs are granted
        joinMain.onRequestPermissionsResult(100, new String[]{"r", "w"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        JoinBusinessStep1Activity terms = open(JoinBusinessStep1Activity.class, waitForStarted(JoinBusinessStep1Activity.class));
        JoinBusinessStep1Binding termViews = views(terms);
        termViews.imgStep1.performClick();
        termViews.imgStep2.performClick();
        termViews.txtStep1.performClick();

        JoinBusinessStep2Activity form = open(JoinBusinessStep2Activity.class, waitForStarted(JoinBusinessStep2Activity.class));
        JoinBusinessStep2Binding views = views(form);
        views.editUserName.setText("김사장");
        views.editBizName.setText("새물류");
        views.editBizNo1.setText("220");
        views.editBizNo2.setText("81");
        views.editBizNo3.setText("12345");
        views.editZipCode.setText("06236");
        views.editAddress1.setText("서울특별시 강남구 테헤란로 1");
        views.editAddress2.setText("2층");
        views.editBizClass.setText("운수업");
        views.editBizKind.setText("화물운송");
        views.btnSearchBizKind.performClick();

        // the server's certificate has come (JEGUBUN_PEM_REQUEST): the signing asks for the certificate
        SignCertSelectWindow choice = open(SignCertSelectWindow.class, waitForStarted(SignCertSelectWindow.class));
        choice.onBackPressed();
        assertEquals(corps, server.store().table("corps").size());
    }
}
