/*
 * Robolectric tests of the notice screens, run on the JobTest base, whose signIn, open, waitFor
 * and waitForStarted helpers and server drive each case. Started activities are read back from
 * shadows as intents, and the test launches the target screens itself. A NoticeItem travels
 * between screens as the serializable "itemInfo" extra. Preferences written through Common set
 * each screen's signed-in state before it opens.
 */
package com.ex.plus_hipasscard.notice;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.main.SplashActivity;
import com.ex.plus_hipasscard.mypage.Views;
import com.ex.plus_hipasscard.notice.model.NoticeItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dialog.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Notices. */
public class NoticeTest extends JobTest {

    // the notice list; a notice opens its page
    @Test
    public void noticeListOpensANotice() throws Exception {
        signIn("hong1234");
        NoticeActivity notices = open(NoticeActivity.class, new Intent());
        ListView list = notices.findViewById(R.id.listview_notice);
        // The adapter is checked for non-null rather than read at once, so the count check below
        // only runs after the list has been filled; the expected count is 2.
        waitFor("notices", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // performItemClick needs a row view, so getView(0, null, list) builds one; position and id
        // 0 pick the first notice.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric records the start instead of launching it, so the intent is read here and
        // opened by hand on the next lines.
        Intent detailIntent = shadowOf(notices).getNextStartedActivity();
        assertEquals("하이패스 앱 서비스 점검 안내", ((NoticeItem) detailIntent.getSerializableExtra("itemInfo")).getTitle());
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, detailIntent);
        WebView page = detail.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The expected URL is the test server's base plus the page path with seq=1, matching the
        // first notice.
        assertEquals(server.url() + "/notice_html2.jsp?seq=1", shadowOf(page).getLastLoadedUrl());

        // closing it brings the list back, which reloads; a row tapped before the reload answers opens its notice
        detail.findViewById(R.id.btnList).performClick();
        // The intent the detail screen started is handed to the still-open list through
        // onNewIntent, which is the path that triggers the reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(notices, shadowOf(detail).getNextStartedActivity());
        // Row 1 is tapped right after, without waiting, so the second title must still come back
        // from the tap.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("미납통행료 간편결제 안내", ((NoticeItem) shadowOf(notices).getNextStartedActivity().getSerializableExtra("itemInfo")).getTitle());
    }

    // before login the notice list's back button returns to the login screen
    @Test
    public void noticesBeforeLoginGoBackToLogin() {
        // An empty stored user id gives the signed-out case.
        new Common().setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_USER_ID", "");
        NoticeActivity notices = open(NoticeActivity.class, new Intent());
        waitFor("notices", () -> ((ListView) notices.findViewById(R.id.listview_notice)).getAdapter() != null);
        notices.findViewById(R.id.btn_hipass_main_back).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        org.junit.Assert.assertTrue(notices.isFinishing());
    }

    // the notices fetched at start run in the login and home screens' flippers; tapping one opens it
    @Test
    public void homeFlipperOpensTheNotice() throws Exception {
        Common prefs = new Common();
        // The access flag holds "Y" only until the login intent is seen, then is cleared.
        prefs.setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_ACCESS_RIGHTS", "Y");
        open(SplashActivity.class, new Intent());
        Intent loginIntent = waitForStarted(LoginActivity.class);
        prefs.setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_ACCESS_RIGHTS", "");
        // the login screen's flipper, back from a notice, still shows each notice once
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        // This lifecycle cycle replays a return to the login screen, after which the flipper must
        // still hold 2 children.
        login.pause().stop().restart().start().resume();
        assertEquals(2, Views.find(login.get().getWindow().getDecorView(), ViewFlipper.class, null).getChildCount());

        signIn("hong1234");
        // The token is delivered through the service's onNewToken before the home screen opens.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        MainActivity main = open(MainActivity.class, new Intent());
        ViewFlipper flipper = main.findViewById(R.id.viewflip_menu_noti);
        assertEquals(2, flipper.getChildCount());
        TextView first = flipper.getChildAt(0).findViewById(R.id.textview_menu_noti);
        assertEquals("하이패스 앱 서비스 점검 안내", first.getText().toString());

        first.performClick();
        Intent detail = waitForStarted(NoticeDetailActivity.class);
        // The content opened from the flipper is a full https URL with port 443.
        assertEquals("https://m.tollcard.example:443/notice_html2.jsp?seq=1", ((NoticeItem) detail.getSerializableExtra("itemInfo")).getContent());
    }
}
