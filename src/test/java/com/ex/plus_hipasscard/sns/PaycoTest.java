package com.ex.plus_hipasscard.sns;

import android.app.Activity;
import android.content.Intent;

import com.ex.plus_hipasscard.login.AccountJobTest;
import com.ex.plus_hipasscard.login.LoginActivity;

import org.junit.Test;

import app.binding.LoginBinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** PAYCO sign-in: the PAYCO stand-in cancels every sign-in, so the login stops there. */
public class PaycoTest extends AccountJobTest {

    // L10: as far as the PAYCO stand-in lets it
    @Test
    public void paycoLoginIsStartedAndCancelledByPayco() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        LoginBinding loginViews = views(login);
        loginViews.clearButton.performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("LOGIN", started.getStringExtra("CALLTYPE"));

        PaycoActivity payco = open(PaycoActivity.class, started);
        waitFor("PAYCO answers", payco::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payco).getResultCode());
    }
}
