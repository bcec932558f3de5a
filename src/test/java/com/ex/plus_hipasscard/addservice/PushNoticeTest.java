/*
 * Checks push-notice sign-up for a member who has not yet given consent. The member's check7 is
 * set to "N", so the screen asks for consent. The member then agrees through the confirm screen
 * and ticks the one car listed. The server should then hold a push record for the car and none for
 * the card, and the local card store should mark the car as chosen. Set-up seeds the local store
 * with one car and one card, so each list has a row.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.Views;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Push notices for the member's cars and cards (consent, then the ticked ones are registered). */
public class PushNoticeTest extends JobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signInHong() throws Exception {
        signIn("hong1234");
        // the rows the home screen's sync keeps for the member's cars and cards
        CardDatabase db = new CardDatabase(context);
        db.close();
        db.initDatabase();
        // The car is stored with "false"; after it is ticked, the test expects column 3 of its row
        // to decrypt to "true".
        db.insertCar("hong1234", "", "12가3456", "false", "20250101");
        db.insertCard("hong1234", "", "1111222233334444", "011", "KB국민카드", "false", "20250101", "2", "Y");
    }

    @Test
    public void agreeingToPushNoticesAndTickingACar() throws Exception {
        // With check7 at "N", opening the push screen leaves SHARED_PUSH_CONFIRMYN at "N", which
        // the wait below checks.
        server.store().one("members", "user_id", "hong1234").put("check7", "N");
        AddServiceActivity hub = open(AddServiceActivity.class, new Intent());
        Views.find(hub.getWindow().getDecorView(), Button.class, "알림 서비스").performClick();
        // The controller is kept so the same screen can later be paused and resumed.
        ActivityController<AddServicePushActivity> controller =
                Robolectric.buildActivity(AddServicePushActivity.class, waitForStarted(AddServicePushActivity.class)).setup();
        AddServicePushActivity push = controller.get();
        ToggleButton consent = Views.find(push.getWindow().getDecorView(), ToggleButton.class, null);
        waitFor("consent asked", () -> "N".equals(new Common().getEncodedPrefString(context, "SHARED_PUSH_CONFIRMYN")));

        consent.performClick();
        AddServicePushConfirmActivity terms = open(AddServicePushConfirmActivity.class, waitForStarted(AddServicePushConfirmActivity.class));
        terms.toggleFirstAgree();
        terms.toggleSecondAgree();
        terms.submitAgreement();
        waitFor("agreed", terms::isFinishing);
        assertEquals("Y", server.store().one("members", "user_id", "hong1234").optString("check7"));

        // Pausing and resuming runs the screen's onPause and onResume, as a return from the
        // finished consent screen would.
        controller.pause().resume();
        ListView cars = push.findViewById(R.id.listview_car);
        View row = cars.getAdapter().getView(0, null, cars);
        Views.find(row, ToggleButton.class, null).performClick();

        // A push record of type "M" is looked up by the car number, held in ecd_no.
        waitFor("car registered", () -> server.store().one("push", "push_type", "M", "ecd_no", "12가3456") != null);
        // Only the car was ticked, so no record exists under the card number.
        assertNull(server.store().one("push", "ecd_no", "1111222233334444"));
        // the choice is kept in the local store too
        android.database.Cursor car = new CardDatabase(context).selectCar("hong1234", "12가3456");
        car.moveToFirst();
        // The flag is stored encrypted; decryptBase64 turns column 3 back into plain text.
        assertEquals("true", new AesKeyCipher(context).decryptBase64(car.getString(3)));
        car.close();
    }
}
