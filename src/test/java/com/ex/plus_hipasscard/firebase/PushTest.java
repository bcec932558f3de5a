package com.ex.plus_hipasscard.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ex.plus_hipasscard.JobTest;
import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldanex.android.ubpay.ui.UbA23MainActivity;
import com.seldanex.feature.base.storage.UbStorageDaoImpl;
import com.seldanex.mod.a23.UbA23InitProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push alerts through FCM; the test plays FCM by calling the services as it would. */
public class PushTest extends JobTest {

    @Before
    public void startUbpayModule() {
        // the app's start creates its providers: the UBpay module registers its parts
        Robolectric.setupContentProvider(UbA23InitProvider.class, "com.ex.plus_hipasscard.ubpayinit");
    }

    private static void receive(RemoteMessage message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // an unpaid-toll push shows a notification; tapping it opens the unpaid popup, which closes after 5 s.
    // Of two alerts to the running service, each notification opens its own.
    @Test
    public void unpaidTollPushOpensThePopupFromTheNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("hipass@fcm.googleapis.com")
                .addData("useDate", "2026-12-01 08:15:30").addData("inIc", "서울").addData("outIc", "천안")
                .addData("carNo", "12가3456").addData("message", "잔액부족").addData("useAmt", "4500").build());
        service.onMessageReceived(new RemoteMessage.Builder("hipass@fcm.googleapis.com")
                .addData("useDate", "2026-12-02 09:00:00").addData("inIc", "판교").addData("outIc", "수원신갈")
                .addData("carNo", "12가3456").addData("message", "잔액부족").addData("useAmt", "1400").build());
        Intent second = shadowOf(notifications().get(1).contentIntent).getSavedIntent();
        assertEquals("판교", second.getStringExtra("in_ic"));

        Notification notification = notifications().get(0);
        assertEquals("미납발생 알림", shadowOf(notification).getContentTitle().toString());
        assertEquals("2026/12/01 08:15:30 서울-천안 4,500원", shadowOf(notification).getContentText().toString());
        assertNull("the popup waits for the tap", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        PopupMinapDialog popup = Robolectric.buildActivity(PopupMinapDialog.class, tapped).setup().get();
        assertEquals("2026/12/01 08:15:30", text(popup, R.id.txt_date));
        assertEquals("서울", text(popup, R.id.txt_inic));
        assertEquals("천안", text(popup, R.id.txt_outic));
        assertEquals("4,500원", text(popup, R.id.txt_money));
        assertFalse(popup.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(popup.isFinishing());
    }

    // a card-use push opens the use popup at once, with the card company the member's card list gave
    @Test
    public void cardUsePushOpensThePopupAtOnce() throws Exception {
        signIn("hong1234");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        MainActivity main = open(MainActivity.class, new Intent());
        // the home screen keeps the member's cars and cards on the device
        waitFor("cards stored", () -> !text(main, R.id.tv_totalPay).isEmpty());
        main.finish();

        receive(new RemoteMessage.Builder("hipass@fcm.googleapis.com")
                .addData("ecdNo", "1111222233334444").addData("useDate", "20261201081530").addData("inIc", "서울")
                .addData("outIc", "천안").addData("useAmt", "4500").build());

        assertEquals("사용내역 알림", shadowOf(notifications().get(0)).getContentTitle().toString());
        Intent opened = waitForStarted(PopupUseCardDialog.class);
        PopupUseCardDialog popup = Robolectric.buildActivity(PopupUseCardDialog.class, opened).setup().get();
        assertEquals("KB국민카드", text(popup, R.id.txt_cardsa));
        assertEquals("1111-****-****-4444", text(popup, R.id.txt_cardno));
        assertEquals("2026/12/01 08:15:30", text(popup, R.id.txt_date));
        assertEquals("4,500원", text(popup, R.id.txt_money));

        // a second card-use alert opens its own popup
        receive(new RemoteMessage.Builder("hipass@fcm.googleapis.com")
                .addData("ecdNo", "1111222233334444").addData("useDate", "20261202090000").addData("inIc", "판교")
                .addData("outIc", "수원신갈").addData("useAmt", "1400").build());
        assertEquals("1400", waitForStarted(PopupUseCardDialog.class).getStringExtra("txt_money"));
    }

    // a UBpay push goes to the UBpay module, which posts its own notification opening the UBpay screen
    @Test
    public void ubpayPushIsHandedToTheModule() {
        // the UBpay push keys are hidden in the SDK (their decoder hands back "")
        receive(new RemoteMessage.Builder("hipass@fcm.googleapis.com").addData("", "UBpay 결제 알림").build());

        Notification notification = notifications().get(0);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UbA23MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("UBpay 결제 알림", shadowOf(notification).getContentTitle().toString());
        assertNull("no popup of the app's own", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // a new FCM token is given to UBpay and re-registers the member's cars and cards with the push server
    @Test
    public void newTokenReRegistersTheDevice() throws Exception {
        signIn("hong1234");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        MainActivity main = open(MainActivity.class, new Intent());
        // the home screen keeps the member's cars and cards on the device
        waitFor("cards stored", () -> !text(main, R.id.tv_totalPay).isEmpty());
        main.finish();
        server.store().insert("push", new JSONObject().put("user_ipin_ci", "HONG-CI-0001").put("push_type", "M").put("ecd_no", "12가3456"));

        // Firebase hands the new token to the service the manifest declares for its events
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(main.getPackageName());
        String declared = main.getPackageManager().resolveService(event, 0).serviceInfo.name;
        Robolectric.setupService(Class.forName(declared).asSubclass(FirebaseMessagingService.class))
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-2"));

        assertEquals("fcm-token-2", MyFirebaseInstanceIDService.token);
        assertEquals("fcm-token-2", new UbStorageDaoImpl(RuntimeEnvironment.getApplication()).getPushToken());
        JSONObject member = server.store().one("members", "user_id", "hong1234");
        // the cars and cards go as the device holds them: none is ticked for notices, so the car's old registration goes
        waitFor("token registered", () -> "fcm-token-2".equals(member.optString("device_token"))
                && server.store().one("push", "user_ipin_ci", "HONG-CI-0001", "ecd_no", "12가3456") == null);
    }
}
