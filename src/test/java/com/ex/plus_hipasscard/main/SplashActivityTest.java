/*
 * Builds the splash screen and presses confirm on the AccessRightDialog it shows. It then checks
 * the effects: the consent flag stored through Common, the login screen started, the splash
 * finishing, and BaseActivity.noticeJson holding JSON array text.
 */
package com.ex.plus_hipasscard.main;

import android.app.Dialog;
import android.content.Intent;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.base.BaseActivity;
import app.dialog.Common;
import app.ui.access.AccessRightDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher shows the access-rights notice; OK stores the consent, fetches the notice, opens login. */
public class SplashActivityTest extends JobTest {

    @Test
    public void acceptingTheNoticeLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();

        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof AccessRightDialog);
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertEquals("Y", new Common().getEncodedPrefString(splash, "SHARED_ACCESS_RIGHTS"));
        waitForStarted(LoginActivity.class);
        assertTrue(splash.isFinishing());
        // The notice counts as fetched once the shared JSON text begins as an array.
        assertTrue(BaseActivity.noticeJson.startsWith("["));
    }
}
