package com.ex.plus_hipasscard.ubpay;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.ub.UBPayActivity;
import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.mod.a23.UbA23InitProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * UbPay up to the hand-over: the app starts the UbPay module (UBModule.startUBpay, request 102) with the
 * SDK's blocks as the program registers them (its init provider). The module's screen stops there
 * (README, Known limits: the registered nFilter keypad reads a hidden colour string).
 */
public class UbpayTest extends JobTest {

    @Test
    public void theAppHandsItsOrderToTheUbpayScreen() throws Exception {
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
        signIn("hong1234");
        UBPayActivity app = open(UBPayActivity.class, new android.content.Intent());

        ShadowActivity.IntentForResult start = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(102, start.requestCode);
        assertEquals(UbA23MainActivity.class.getName(), start.intent.getComponent().getClassName());
        // no payment order: the module opens its own main page (the wallet)
        assertEquals("", start.intent.getStringExtra(UbMainActivity.CUSTOM_DATA));
    }
}
