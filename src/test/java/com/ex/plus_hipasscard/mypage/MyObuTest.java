/*
 * Drives the member's OBU screens through Robolectric against the server's store, signed in before
 * each test. openObus reaches the OBU list from the my-page side menu and waits until rows arrive.
 * row builds one row's view from the adapter, and obu reads the OBU's store record so a test can
 * check what a screen changed on the server. The tests cover the listing and its empty case, the
 * query by car number and serial, the car change after a phone check and terms, the change
 * screen's refusals, and the quality screen's error rate.
 */
package com.ex.plus_hipasscard.mypage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.CardHistoryActivity;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.smart.PageUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The OBUs (on-board units) registered to the member's cars: look-up, query, change, quality. */
public class MyObuTest extends JobTest {

    /**
     * Serial of the one OBU the store holds for the signed-in member. obu() looks its record up by
     * this value, and the list rows and the change intent are checked against it.
     */
    private static final String OBU = "3300123400001234";

    /**
     * Runs before each test, so every screen opens as the member whose cars own this OBU record.
     */
    @Before
    public void signInHong() throws Exception {
        signIn("hong1234");
    }

    /**
     * Follows a user's path: open my page, show its side menu, click the OBU entry in the menu
     * dialog, then open the activity from the intent that click started. The list fills only after
     * the screen opens, so the wait is needed before row(obus, 0) can read a row.
     */
    private MyPageObuActivity openObus() {
        MyPageActivity myPage = open(MyPageActivity.class, new Intent());
        myPage.showSideMenu();
        latestDialog().findViewById(R.id.btn_menu_obu_hp).performClick();
        MyPageObuActivity obus = open(MyPageObuActivity.class, waitForStarted(MyPageObuActivity.class));
        waitFor("OBU list", () -> ((ListView) obus.findViewById(R.id.listview_search_result)).getAdapter().getCount() > 0);
        return obus;
    }

    /**
     * Builds the row's view straight from the adapter with no convert view, so its widgets can be
     * read and clicked without the ListView having laid out children.
     */
    private static android.view.View row(MyPageObuActivity obus, int position) {
        ListView list = obus.findViewById(R.id.listview_search_result);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Looks the record up again on each call, so the fields checked after a screen acts, such as
     * beforeCarno and tel, are read from the store.
     */
    private JSONObject obu() {
        return server.store().one("obus", "obuNo", OBU);
    }

    @Test
    public void theOBUsOfMyCarsAreListed() {
        MyPageObuActivity obus = openObus();
        android.view.View row = row(obus, 0);
        assertEquals("12가3456", ((TextView) row.findViewById(R.id.txt_car_no)).getText().toString());
        assertEquals(OBU, ((TextView) row.findViewById(R.id.txt_obu_no)).getText().toString());
        assertEquals("모델 : 하이패스산업\nHP-900", ((TextView) row.findViewById(R.id.txt_obu_model)).getText().toString());
        // the bottom menu leads on, here to the Hi-pass card history
        obus.findViewById(R.id.btn_bottom_card).performClick();
        // getNextStartedActivity takes the intent the bottom card button started; its component
        // names the card history screen.
        assertEquals(CardHistoryActivity.class.getName(), shadowOf(obus).getNextStartedActivity().getComponent().getClassName());

        // with no OBU registered to the cars, the list gives way to the notice that there is none
        server.store().table("obus").clear();
        // A new screen instance is needed because the first one loaded its list before the table
        // was cleared.
        MyPageObuActivity none = open(MyPageObuActivity.class, new Intent());
        // The empty answer arrives after the screen opens, so the hidden result layout is awaited
        // before the no-result layout is checked.
        waitFor("the list hidden", () -> none.findViewById(R.id.layout_search_result).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_search_result_no).getVisibility());
    }

    @Test
    public void queryingAnOBUByCarAndSerialOpensItsChange() {
        MyPageObuActivity obus = openObus();
        // The list screen's query button leads to the look-up by car number and serial.
        obus.findViewById(R.id.btn_query).performClick();
        MyPageObuInfoQueryActivity query = open(MyPageObuInfoQueryActivity.class, waitForStarted(MyPageObuInfoQueryActivity.class));

        ((EditText) query.findViewById(R.id.edt_car_no)).setText("12가3456");
        ((EditText) query.findViewById(R.id.edt_obu_no)).setText("3300123400009999");
        query.findViewById(R.id.btn_confirm).performClick();
        // A serial the store doesn't hold for this car is refused with a toast. The same query
        // screen is then reused with the registered serial.
        waitFor("refusal", () -> "등록된 단말기 정보가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) query.findViewById(R.id.edt_obu_no)).setText(OBU);
        query.findViewById(R.id.btn_confirm).performClick();
        // With the registered serial the change screen starts, carrying the found OBU as a JSON
        // string in the ObuInfo extra.
        Intent change = waitForStarted(MyPageObuInfoChangeActivity.class);
        assertTrue(change.getStringExtra("ObuInfo").contains(OBU));
    }

    @Test
    public void changingTheOBUsCarAfterPhoneCheckAndTerms() throws Exception {
        // Setting check6 to N leaves the terms unagreed, so the confirm step goes through the
        // terms screen. The last wait checks that the change sets it back to Y.
        server.store().one("members", "user_id", "hong1234").put("check6", "N");
        MyPageObuActivity obus = openObus();
        // The row's own change button hands that OBU to the change screen, which shows its current
        // car number.
        row(obus, 0).findViewById(R.id.btn_change).performClick();
        MyPageObuInfoChangeActivity change = open(MyPageObuInfoChangeActivity.class, waitForStarted(MyPageObuInfoChangeActivity.class));
        assertEquals("12가3456", ((TextView) change.findViewById(R.id.txt_car_no)).getText().toString());

        ((EditText) change.findViewById(R.id.edt_car_no)).setText("78라9012");
        ((EditText) change.findViewById(R.id.edt_user_name)).setText("홍길동");
        // Tapping the phone field starts the phone check for a result. The peek keeps the intent
        // and its request code, and the following getNextStartedActivity consumes it so later
        // checks see only newer intents.
        change.findViewById(R.id.txt_phone).performClick();
        ShadowActivity.IntentForResult phone = shadowOf(change).peekNextStartedActivityForResult();
        assertEquals("OBU", phone.intent.getStringExtra("VIEWTYPE"));
        shadowOf(change).getNextStartedActivity();
        // The phone check screen is built from the captured intent, and PageUser plays its page:
        // start, confirm name, birth date and number, then call the smsInterface bridge's
        // setUserInfo with that person as the page script would.
        Activity phoneScreen = Robolectric.buildActivity(JoinWebPhoneActivity.class, phone.intent).setup().get();
        WebView page = PageUser.webView(phoneScreen);
        PageUser.started(page);
        String person = PageUser.confirm(page, "name", "홍길동", "birthday", "19800101", "tel", "01012345678");
        PageUser.call(PageUser.bridge(page, "smsInterface"), "setUserInfo", PageUser.argument(person, "smsInterface.setUserInfo"));
        assertTrue(phoneScreen.isFinishing());
        // the check goes back to the change screen with its result, opening no screen of its own
        assertEquals(null, shadowOf(phoneScreen).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(phoneScreen).getResultCode());
        // The result is delivered to the change screen by hand with the request code it used,
        // after which the phone field shows the checked number.
        shadowOf(change).callOnActivityResult(phone.requestCode, Activity.RESULT_OK, null);
        assertEquals("01012345678", ((TextView) change.findViewById(R.id.txt_phone)).getText().toString());

        // Confirming with the new car number, the name and the checked phone opens the
        // confirmation screen, because the terms are still unagreed.
        change.findViewById(R.id.btn_confirm).performClick();
        // the terms of the change are not agreed yet: the confirmation screen asks for them
        MyPageObuInfoChangeConfirmActivity confirm = open(MyPageObuInfoChangeConfirmActivity.class,
                waitForStarted(MyPageObuInfoChangeConfirmActivity.class));
        // All three consent buttons are pressed before next, which sends the change.
        confirm.findViewById(R.id.btn_confirm1).performClick();
        confirm.findViewById(R.id.btn_confirm2).performClick();
        confirm.findViewById(R.id.btn_confirm3).performClick();
        confirm.findViewById(R.id.btn_next).performClick();

        waitForStarted(MyPageObuInfoChangeCompleteActivity.class);
        // Once the complete screen has started, the store's record holds the new car number in
        // beforeCarno and the checked phone in tel.
        assertEquals("78라9012", obu().optString("beforeCarno"));
        assertEquals("01012345678", obu().optString("tel"));
        // The flag is polled rather than asserted at once, since its save may land after the
        // complete screen starts.
        waitFor("terms agreed", () -> "Y".equals(server.store().one("members", "user_id", "hong1234").optString("check6")));
    }

    // what the change screen refuses
    @Test
    public void aStoppedOBUOrAMissingPhoneIsRefused() throws Exception {
        MyPageObuActivity obus = openObus();
        // The change screen is opened straight from the store's record instead of through the
        // row's change button.
        Intent intent = new Intent().putExtra("ObuInfo", obu().toString());
        MyPageObuInfoChangeActivity change = open(MyPageObuInfoChangeActivity.class, intent);
        ((EditText) change.findViewById(R.id.edt_car_no)).setText("78라9012");
        ((EditText) change.findViewById(R.id.edt_user_name)).setText("홍길동");
        // With no phone checked, confirm is refused by a toast.
        change.findViewById(R.id.btn_confirm).performClick();
        assertEquals("휴대폰번호를 입력하세요.", ShadowToast.getTextOfLatestToast());

        // The record is marked as lost with its state text. The change screen opened from it shows
        // that state and refuses with a dialog, and beforeCarno keeps the original car number.
        obu().put("beforeStateName", "분실").put("beforeStateContent", "분실 신고된 단말기입니다.");
        // A new screen is opened from the updated record, because the state is taken from the
        // ObuInfo extra it starts with.
        change = open(MyPageObuInfoChangeActivity.class, new Intent().putExtra("ObuInfo", obu().toString()));
        assertEquals("분실", ((TextView) change.findViewById(R.id.txt_state)).getText().toString());
        change.findViewById(R.id.btn_confirm).performClick();
        assertEquals("명의변경할 수 없는 단말기 입니다.", ((TextView) latestDialog().findViewById(R.id.txt_content_dialog)).getText().toString());
        assertEquals("12가3456", obu().optString("beforeCarno"));
    }

    @Test
    public void theOBUsQualityShowsItsErrors() {
        MyPageObuActivity obus = openObus();
        // Each row's query button opens the quality screen for that OBU.
        row(obus, 0).findViewById(R.id.btn_query).performClick();
        MyPageObuQualityManageActivity quality = open(MyPageObuQualityManageActivity.class,
                waitForStarted(MyPageObuQualityManageActivity.class));
        // The quality layout gives its list no id, so Views.find walks the window's view tree for
        // the first ListView.
        ListView errors = Views.find(quality.getWindow().getDecorView(), ListView.class, null);
        // The error list fills from the server. The wait ends when the list holds exactly the one
        // error the store records.
        waitFor("errors", () -> errors.getAdapter() != null && errors.getAdapter().getCount() == 1);
        // one error in four passages of the last 30 days
        assertTrue(Views.find(quality.getWindow().getDecorView(), TextView.class, "25.0%") != null);
        assertTrue(Views.find(quality.getWindow().getDecorView(), TextView.class, "4회") != null);
    }
}
