/*
 * Exercises the my-page car screen under Robolectric, signed in as hong1234, against the test
 * server's tables and the local CardDatabase. Each test opens the screen through MyPageActivity's
 * manage-car button, waits for the car list and then drives list rows, toggles, checkboxes or the
 * add popup. Results are checked in three places: the server's cars and push tables, the local car
 * rows (storedLocally) and the rows the adapter draws. openCars keeps the ActivityController in a
 * field so a test can pause and resume the same screen.
 */
package com.ex.plus_hipasscard.mypage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cardstore.CardDatabase;
import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The member's cars on my page (list, add with the owner check, representative car, delete). */
public class MyCarsTest extends JobTest {

    /**
     * The application context, shared by the local store and the preference reads in
     * storedLocally.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openCars; kept so a test can pause and resume the screen.
     */
    private ActivityController<MypageCarActivity> controller;

    @Before
    public void signInHong() throws Exception {
        // the local store's handle is static; each test has a fresh files directory
        new CardDatabase(context).close();
        signIn("hong1234");
    }

    private MypageCarActivity openCars() {
        MyPageActivity myPage = open(MyPageActivity.class, new Intent());
        myPage.findViewById(R.id.btn_manage_car).performClick();
        // The button click only starts the activity, so the test builds it from the intent that
        // was started; setup() runs it through create, start and resume.
        controller = Robolectric.buildActivity(MypageCarActivity.class, waitForStarted(MypageCarActivity.class)).setup();
        MypageCarActivity cars = controller.get();
        // The list arrives asynchronously, so the screen is returned only once at least one car is
        // listed.
        waitFor("car list", () -> cars.carList.length() > 0);
        return cars;
    }

    private static View row(MypageCarActivity cars, int position) {
        ListView list = cars.findViewById(R.id.listView);
        // A fresh view (null convertView) is built from the adapter's current data, so it reflects
        // carList now rather than a stale drawn row; position is the index into carList.
        return list.getAdapter().getView(position, null, list);
    }

    private boolean storedLocally(String carNo) {
        CardDatabase db = new CardDatabase(context);
        // The row is looked up by the signed-in user id, read from the encoded preferences, and
        // the car number; moveToFirst is true only when a row exists, and the finally block closes
        // the cursor either way.
        Cursor cursor = db.selectCar(new Common().getEncodedPrefString(context, "SHARED_USER_ID"), carNo);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void addingAnOwnedCarRegistersItAuthenticated() {
        MypageCarActivity cars = openCars();
        // The member starts with two cars, so the added car becomes index 2.
        assertEquals(2, cars.carList.length());

        cars.findViewById(R.id.btn_car_add).performClick();
        View popup = cars.popup.getContentView();
        ((EditText) popup.findViewById(R.id.edittext_popup_car_number)).setText("78라9012");
        popup.findViewById(R.id.btn_popup_confirm).performClick();

        waitFor("list with the new car", () -> cars.carList.length() == 3);
        // auth_yn Y on the server means the owner check passed for this member's car.
        assertEquals("Y", server.store().one("cars", "user_ipin_ci", "HONG-CI-0001", "car_no", "78라9012").optString("auth_yn"));
        assertTrue(storedLocally("78라9012"));
        assertEquals("인증완료", ((TextView) row(cars, 2).findViewById(R.id.txt_carauth)).getText().toString());
    }

    @Test
    public void choosingTheRepresentativeCarIsSentWithTheNextList() {
        MypageCarActivity cars = openCars();
        ((ToggleButton) row(cars, 1).findViewById(R.id.item_toggle)).performClick();
        assertEquals("34나5678", new Common().getEncodedPrefString(context, "SHARED_DAEPYO_CAR"));

        // the list is fetched again when the screen comes back
        controller.pause().resume();
        waitFor("representative car on the server",
                () -> "Y".equals(server.store().one("cars", "car_no", "34나5678").optString("daepyo")));
        // The former representative car is turned back to N, which leaves one representative car.
        assertEquals("N", server.store().one("cars", "car_no", "12가3456").optString("daepyo"));
    }

    // the ticked cars go; the member's other push registrations stay
    @Test
    public void deletingTheTickedCarsRemovesThemOnTheServerAndLocally() throws Exception {
        // A third car is added on the server so rows 1 and 2 are 34나5678 and 56다7890 and row 0
        // stays.
        server.store().insert("cars", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("car_no", "56다7890").put("auth_yn", "Y"));
        // Two car numbers and one card number are registered for push; only the deleted car's
        // entry should go.
        for (String registered : new String[]{"12가3456", "34나5678", "1111222233334444"})
            server.store().insert("push", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("ecd_no", registered));
        // the row the home screen's sync keeps for each car of the member
        CardDatabase db = new CardDatabase(context);
        db.initDatabase();
        // The local row for 34나5678 under hong1234, which must exist before the delete and be gone
        // after it.
        db.insertCar("hong1234", "", "34나5678", "false", "20250101");
        assertTrue(storedLocally("34나5678"));
        MypageCarActivity cars = openCars();

        ((MypageCarActivity.CarViewHolder) row(cars, 1).getTag()).checkBox.performClick();
        ((MypageCarActivity.CarViewHolder) row(cars, 2).getTag()).checkBox.performClick();
        cars.findViewById(R.id.btn_select_remove).performClick();

        // Three cars minus the two ticked ones leaves one.
        waitFor("list without the cars", () -> cars.carList.length() == 1);
        assertNull(server.store().one("cars", "car_no", "34나5678"));
        assertNull(server.store().one("cars", "car_no", "56다7890"));
        assertEquals(false, storedLocally("34나5678"));
        // the push items of the member follow the deletion
        waitFor("push registration", () -> server.store().one("push", "ecd_no", "34나5678") == null);
        assertNotNull(server.store().one("push", "ecd_no", "12가3456"));
        assertNotNull(server.store().one("push", "ecd_no", "1111222233334444"));
    }

    // the owner check; a car of another owner stays unauthenticated and its check is refused
    @Test
    public void aCarOfAnotherOwnerStaysUnauthenticated() {
        MypageCarActivity cars = openCars();
        cars.findViewById(R.id.btn_car_add).performClick();
        View popup = cars.popup.getContentView();
        ((EditText) popup.findViewById(R.id.edittext_popup_car_number)).setText("56다7890");
        popup.findViewById(R.id.btn_popup_confirm).performClick();
        // The car is still added and listed as a third row; only its authentication fails.
        waitFor("list with the new car", () -> cars.carList.length() == 3);

        TextView auth = row(cars, 2).findViewById(R.id.txt_carauth);
        // Tapping the authentication label runs the owner check again.
        auth.performClick();
        waitFor("refusal", () -> {
            // No dialog may have been shown yet, so a null latest dialog counts as not refused.
            TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tvValue1);
            return message != null && "차량 소유자 정보가 일치하지 않습니다.".equals(message.getText().toString());
        });
        assertEquals("N", server.store().one("cars", "car_no", "56다7890").optString("auth_yn"));
    }

    // what the add popup accepts
    @Test
    public void theAddPopupRefusesBadNumbersAndTheSixthCar() throws Exception {
        // Three more cars bring the member to five, the limit the popup enforces.
        for (String carNo : new String[]{"56다7890", "99마9999", "11바1111"})
            server.store().insert("cars", new org.json.JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("car_no", carNo).put("auth_yn", "Y"));
        MypageCarActivity cars = openCars();
        assertEquals(5, cars.carList.length());

        cars.findViewById(R.id.btn_car_add).performClick();
        View popup = cars.popup.getContentView();
        EditText number = popup.findViewById(R.id.edittext_popup_car_number);
        // Latin letters fail the character rule, which is checked before the count.
        number.setText("12ab3456");
        popup.findViewById(R.id.btn_popup_confirm).performClick();
        assertEquals("차량번호는 한글과 숫자만 입력 가능합니다.", ShadowToast.getTextOfLatestToast());
        // A well-formed number still fails, now on the five-car limit.
        number.setText("78라9012");
        popup.findViewById(R.id.btn_popup_confirm).performClick();
        assertEquals("차량번호는 최대 5대까지 등록 가능합니다.", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertNull(server.store().one("cars", "car_no", "78라9012"));
    }
}
