/*
 * Drives the recommend flow under Robolectric from the main screen to a stored recommendation.
 * Location and phone-number permissions are granted and the secure device id is fixed before
 * sign-in. The member then opens the side menu, reaches the recommend screen, and cuts its three
 * listed offices to one with a keyword search. Pressing that row's recommend button must select
 * the button and show the confirmation toast. The server store must then hold a recommends record
 * under the same device id.
 */
package com.ex.plus_hipasscard.recommend;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommending a toll office. */
public class RecommendTest extends JobTest {

    // from the side menu, search offices by keyword and recommend one; the recommendation is kept for this device
    @Test
    public void recommendAnOffice() throws Exception {
        // Both permissions are granted on the application's shadow before any activity starts, so
        // the grant is already in place whenever a screen checks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_NUMBERS);
        // this device's id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        signIn("hong1234");
        MainActivity main = open(MainActivity.class, new Intent());
        // The menu button is clicked only once it has a listener; performClick on a view with no
        // listener runs nothing.
        waitFor("menu button", () -> main.findViewById(R.id.iv_main_menu).hasOnClickListeners());
        main.findViewById(R.id.iv_main_menu).performClick();
        // The side menu opens as a dialog, so the recommend entry is looked up in the latest
        // dialog, not in the main activity's views.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_menu_recommend_hp).performClick();
        RecommendActivity recommend = open(RecommendActivity.class, waitForStarted(RecommendActivity.class));
        ListView list = recommend.findViewById(R.id.listView);
        waitFor("offices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        ((TextView) recommend.findViewById(R.id.edittext_recommend)).setText("천안");
        recommend.findViewById(R.id.btn_search).performClick();
        // The unfiltered list held three offices; the search must leave exactly one, and that
        // single match is the row used below.
        waitFor("search", () -> list.getAdapter().getCount() == 1);

        // Asking the adapter for row 0 with no recycled view builds the row afresh, with its
        // recommend button and that button's click handling.
        TextView button = list.getAdapter().getView(0, null, list).findViewById(R.id.btn_recommend);
        button.performClick();
        assertTrue(button.isSelected());
        waitFor("recommended", () -> "추천하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The lookup key is the id written to ANDROID_ID above, which is what ties the saved
        // recommendation to this device.
        JSONObject saved = server.store().one("recommends", "recommend_userkey", "a1b2c3d4e5f60718");
        assertEquals("3", saved.optString("office_seq"));
    }
}
