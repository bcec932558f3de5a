package com.ex.plus_hipasscard.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;
import com.ex.plus_hipasscard.chatbot.ChatBotActivity;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.mcard.main.TutorialDialog;
import com.ex.plus_hipasscard.refund.RefundActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.List;

import app.dialog.Common;
import app.dialog.RefundDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboard after login. */
public class MainActivityTest extends JobTest {

    /** A member who has logged in on a device that FCM has given a token, on the home screen. */
    private MainActivity openHome(String userId) throws Exception {
        signIn(userId);
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        return open(MainActivity.class, new Intent());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The dialog of that kind on screen, once it shows. */
    private static <T extends Dialog> T shown(Class<T> type) {
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (type.isInstance(dialog) && dialog.isShowing())
                    found[0] = dialog;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    // the dashboard shows the representative car's unpaid tolls, the week's Hi-pass use per card and the refunds
    @Test
    public void homeShowsUnpaidTollsWeeksUseAndRefunds() throws Exception {
        signIn("hong1234");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        waitFor("device registered", () -> "fcm-token-1".equals(server.store().one("members", "user_id", "hong1234").optString("device_token")));
        // a card already registered for use pushes
        server.store().insert("push", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("push_type", "U")
                .put("ecd_no", "1111222233334444"));
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor("refund total", () -> "2,000".equals(text(main, R.id.tv_refundPay)));

        // the representative car's unpaid tolls on the server
        long total = 0;
        int extra = 0;
        List<JSONObject> unpaid = server.store().find("unpaid", "kind", "minap", "car_no", "12가3456");
        for (JSONObject row : unpaid) {
            total += row.getLong("unpaid_amt");
            extra += row.getLong("col_extra_will_amt") != 0 ? 1 : 0;
        }
        assertEquals("12가3456", text(main, R.id.tv_carNum));
        assertEquals("(" + unpaid.size() + "건)", text(main, R.id.tv_minapCount));
        assertEquals(new DecimalFormat("#,###").format(total), text(main, R.id.tv_total_will_amt));
        assertEquals("(" + extra + "건)", text(main, R.id.tv_extraCount));
        assertEquals("2", text(main, R.id.tv_historyCount));
        assertEquals("9,000", text(main, R.id.tv_totalPay));

        // the push icons show which kinds of push are registered: card use yes, unpaid tolls no
        waitFor("push icons", () -> main.findViewById(R.id.iv_cardHistory).isSelected());
        assertFalse(main.findViewById(R.id.iv_minapAlarm).isSelected());

        // tapping the usage row lists the use of each card in use
        RecyclerView perCard = main.findViewById(R.id.recycler_hipass_use_detail);
        main.findViewById(R.id.ll_expandable).performClick();
        assertEquals(3, perCard.getAdapter().getItemCount());
        MainActivity.CardUseAdapter.CardUseViewHolder first = (MainActivity.CardUseAdapter.CardUseViewHolder)
                perCard.getAdapter().createViewHolder(perCard, 0);
        perCard.getAdapter().bindViewHolder(first, 0);
        assertEquals("(4444)", ((TextView) first.itemView.findViewById(R.id.tv_card_no)).getText().toString());
        assertEquals("9,000", ((TextView) first.itemView.findViewById(R.id.tv_amount)).getText().toString());
        main.findViewById(R.id.ll_expandable).performClick();
        assertNull(perCard.getAdapter());
    }

    // back on home from another screen, the notice flipper shows each notice once
    @Test
    public void noticeFlipperShowsEachNoticeOnceAfterAnotherScreen() throws Exception {
        new Common().setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_ACCESS_RIGHTS", "Y");
        open(SplashActivity.class, new Intent());
        waitForStarted(LoginActivity.class);
        signIn("hong1234");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        home.pause().stop().restart().start().resume();
        assertEquals(2, ((ViewFlipper) home.get().findViewById(R.id.viewflip_menu_noti)).getChildCount());
    }

    // without a representative car the unpaid amounts are hidden and the user is asked to register one
    @Test
    public void homeWithoutRepresentativeCarAsksToRegisterOne() throws Exception {
        server.store().one("cars", "car_no", "12가3456").put("daepyo", "N");
        MainActivity main = openHome("hong1234");
        waitFor("unpaid area", () -> "대표차량을 등록해주세요.  ".equals(text(main, R.id.tv_total_will_amt)));

        assertEquals("대표차량 미등록", text(main, R.id.tv_carNum));
        assertEquals(View.GONE, main.findViewById(R.id.layout_minapPay).getVisibility());
    }

    // a refused car lookup shows the server's message and leaves the unpaid area empty
    @Test
    public void refusedCarLookupShowsTheServersMessage() throws Exception {
        signIn("hong1234");
        server.store().remove("members", server.store().one("members", "user_id", "hong1234"));
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        MainActivity main = open(MainActivity.class, new Intent());

        waitFor("message", () -> "회원 정보가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(main, R.id.tv_minapCount));
    }

    // back leaves home only when pressed twice within two seconds
    @Test
    public void backTwiceLeavesHome() throws Exception {
        MainActivity main = openHome("hong1234");
        main.onBackPressed();
        assertEquals("한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // the toll-refund notice opens the refund list; "don't show for a week" keeps it away
    @Test
    public void refundNoticeLeadsToRefundList() throws Exception {
        // the app's start arms the notice once per start
        Common prefs = new Common();
        prefs.setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_ACCESS_RIGHTS", "Y");
        open(SplashActivity.class, new Intent());
        waitForStarted(LoginActivity.class);
        prefs.setPrefEncryptedString(RuntimeEnvironment.getApplication(), "SHARED_ACCESS_RIGHTS", "");
        MainActivity main = openHome("hong1234");
        RefundDialog notice = shown(RefundDialog.class);
        assertEquals("N", prefs.getEncodedPrefString(main, "SHARED_REFUND_WEEK"));

        notice.findViewById(R.id.chk_refund).performClick();
        assertEquals(prefs.getDateAfterDays(7), prefs.getEncodedPrefString(main, "SHARED_REFUND_CHKDATE"));
        notice.findViewById(R.id.btn_cancel_dialog).performClick();

        assertFalse(notice.isShowing());
        waitForStarted(RefundActivity.class);
    }

    // today's event popup; ticking the box opts in to event pushes, the button opens the additional services
    @Test
    public void eventPopupOptsInToEventPushes() throws Exception {
        MainActivity main = openHome("hong1234");
        TutorialDialog popup = shown(TutorialDialog.class);
        assertEquals("하이패스 앱 가입 감사 이벤트", ((TextView) popup.findViewById(R.id.titleDetail)).getText().toString());

        popup.findViewById(R.id.tutorial_check_Box).performClick();
        assertFalse(popup.isShowing());
        waitFor("opt-in saved", () -> server.store().one("event_entries", "user_ipin_ci", "HONG-CI-0001") != null);
        assertEquals(View.GONE, main.findViewById(R.id.dim_page).getVisibility());
    }

    // the popup's button opens the additional services
    @Test
    public void eventPopupButtonOpensAdditionalServices() throws Exception {
        openHome("hong1234");
        shown(TutorialDialog.class).findViewById(R.id.btn_ok).performClick();
        waitForStarted(AddServiceActivity.class);
    }

    // the chatbot icon opens the chat with the Kakao channel
    @Test
    public void chatbotIconOpensTheChat() throws Exception {
        MainActivity main = openHome("hong1234");
        waitFor("icons active", () -> main.findViewById(R.id.iv_main_chatbot).hasOnClickListeners());
        main.findViewById(R.id.iv_main_chatbot).performClick();

        Intent chat = waitForStarted(ChatBotActivity.class);
        ChatBotActivity chatbot = open(ChatBotActivity.class, chat);
        WebView web = chatbot.findViewById(R.id.webView);
        assertEquals("https://pf.kakao.com/_CHANNEL_ID/chat", shadowOf(web).getLastLoadedUrl());
    }

    // a request from the chatbot forwards the member to the refund lookup once
    @Test
    public void chatbotRequestForwardsToRefundLookup() throws Exception {
        Common prefs = new Common();
        prefs.setPrefEncryptedString(RuntimeEnvironment.getApplication(), "CHATBOT", "Y");
        prefs.setPrefEncryptedString(RuntimeEnvironment.getApplication(), "CHATBOT_TYPE", "refund");
        MainActivity main = openHome("hong1234");

        waitForStarted(HipassRefundActivity.class);
        assertEquals("N", prefs.getEncodedPrefString(main, "CHATBOT"));
        assertEquals("", prefs.getEncodedPrefString(main, "CHATBOT_TYPE"));
    }
}
