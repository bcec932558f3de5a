/*
 * Turns FCM data maps into stored alarms and either web commands or notifications. Every
 * notification path funnels through notify. notify ensures the high-importance channel exists,
 * attaches the converted message as the PUSH_DATA extra and wraps the target activity in an
 * immutable PendingIntent keyed by the notification id. The alarm list lives in UbStorageDao under
 * one key and grows by copy-then-write. getPushToken always answers through its callback, with the
 * empty string on failure.
 */
package com.seldanex.feature.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.seldanex.core.Ubm;
import com.seldanex.core.repository.device.OnResultPushToken;
import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.feature.base.push.UbPush;
import com.seldanex.feature.base.push.UbPushCommand;
import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.ui.UbActivityLifeCycle;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.UbUiSetting;
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * FCM 으로 받은 UBpay push 를 처리한다. 받은 push 는 알람 목록에 쌓고, UBpay 화면이 떠 있으면 화면에 바로 넘기고
 * 아니면 알림으로 띄운다.
 */
public final class UbPushFcm implements UbPush {
    private static final String CHANNEL_ID = "ubpay_push";
    private static final String KEY_ALARMS = "ubpay_alarms";

    private final Context context;

    public UbPushFcm(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Derives an id from the clock that always falls in 0 to Integer.MAX_VALUE - 1; for example,
     * 2,147,483,650 ms gives 3. Two pushes in the same millisecond get the same id, so the later
     * notification replaces the earlier one.
     */
    private static int newNotificationId() {
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

    @Override
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is looked up first, so it is created only once; below Android O no
            // channel is needed.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "UBpay", NotificationManager.IMPORTANCE_HIGH));
            }
        }
    }

    @Override
    public void createNotification(Map<String, String> pushMessage, int notificationId) {
        createNotification(pushMessage, notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void createNotification(Map<String, String> pushMessage, int notificationId, int flags) {
        // Without an explicit activity, the target is the main activity class configured in
        // UbUiSetting.
        createNotification(pushMessage, Ubm.getBlock(UbUiSetting.class).getMainActivity(), notificationId, flags);
    }

    @Override
    public void createNotification(Map<String, String> pushMessage, Class<?> activityClass, int notificationId) {
        createNotification(pushMessage, activityClass, notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void createNotification(Map<String, String> pushMessage) {
        createNotification(pushMessage, newNotificationId());
    }

    private void createNotification(Map<String, String> pushMessage, Class<?> activityClass, int notificationId, int flags) {
        Intent intent = new Intent(context, activityClass);
        // SINGLE_TOP and REORDER_TO_FRONT bring an existing instance of the activity forward
        // instead of stacking a new one. When that instance is already on top, the intent arrives
        // through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        notify(pushMessage, intent, notificationId, flags);
    }

    @Override
    public void createNotificationWithBaseIntent(Map<String, String> pushMessage, Intent baseIntent) {
        // Copies baseIntent so the PUSH_DATA extra added in notify never changes the caller's
        // intent.
        notify(pushMessage, new Intent(baseIntent), newNotificationId(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 알림을 누르면 intent 의 화면이 push 내용을 받아 열린다.
     */
    private void notify(Map<String, String> pushMessage, Intent intent, int notificationId, int flags) {
        // The channel must exist before posting, or Android O and later does not show the
        // notification.
        createNotificationChannel();
        intent.putExtra(UbMainActivity.PUSH_DATA, toUbpayPushMessage(pushMessage).getMessage());
        // notificationId doubles as the request code, so distinct ids give distinct
        // PendingIntents. A reused id with FLAG_UPDATE_CURRENT swaps in the new extras.
        // FLAG_IMMUTABLE is always added, as Android 12 requires a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        // Title and text come straight from the raw map, so a missing key leaves that field null.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(pushMessage.get(UbPushUtil.CHECK_PUSH_TITLE))
                .setContentText(pushMessage.get(UbPushUtil.CHECK_PUSH_MESSAGE))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notificationId, builder.build());
        }
    }

    @Override
    public Set<String> getAlarms() {
        return Ubm.getBlock(UbStorageDao.class).getStringSet(KEY_ALARMS);
    }

    @Override
    public void setAlarms(UbPushMessage data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Copies the stored set so it is never changed in place. A message string already stored
        // is not added twice, and the copy keeps insertion order.
        Set<String> alarms = new LinkedHashSet<>(getAlarms());
        alarms.add(data.getMessage());
        updateAlarmStatus(alarms);
    }

    @Override
    public void updateAlarmStatus(Set<String> alarmValue) {
        Intrinsics.checkNotNullParameter(alarmValue, "alarmValue");
        Ubm.getBlock(UbStorageDao.class).setStringSet(KEY_ALARMS, alarmValue);
    }

    /**
     * FirebaseApp 이 없거나 토큰을 받지 못하면 빈 문자열을 넘긴다.
     */
    @Override
    public void getPushToken(OnResultPushToken onResultPushToken) {
        Intrinsics.checkNotNullParameter(onResultPushToken, "onResultPushToken");
        try {
            // The listener runs asynchronously, when the token task completes, not before
            // getPushToken returns.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                String token = task.isSuccessful() ? task.getResult() : null;
                onResultPushToken.onResult(token == null ? "" : token);
            });
        } catch (IllegalStateException e) {
            Ubm.getLog().printStackTrace(e);
            onResultPushToken.onResult("");
        }
    }

    @Override
    public boolean isUbpayPush(Map<String, String> pushMessage) {
        return UbPushUtilKt.isUbPush(pushMessage);
    }

    @Override
    public UbPushMessage toUbpayPushMessage(Map<String, String> pushMessage) {
        Intrinsics.checkNotNullParameter(pushMessage, "pushMessage");
        return UbPushUtilKt.toUbpayPushMessage(pushMessage);
    }

    @Override
    public void handlePushMessage(Map<String, String> pushMessage, int notificationId, boolean isIgnoreTopActivity) {
        Intrinsics.checkNotNullParameter(pushMessage, "pushMessage");
        UbPushMessage message = toUbpayPushMessage(pushMessage);
        // The alarm is stored before the branch, so it is kept whether the push goes to the web or
        // to a notification.
        setAlarms(message);
        UbActivityLifeCycle lifeCycle = Ubm.getBlock(UbActivityLifeCycle.class);
        // isIgnoreTopActivity true forces a notification even when the UBpay screen is in front.
        if (!isIgnoreTopActivity && lifeCycle.isAppModuleActivated() && lifeCycle.isAppForegrounded()) {
            // UBpay 화면이 앞에 있으면 알림 없이 메인 웹에 전달한다
            Ubm.getBlock(UbWebViewGateway.class).notifyCommand(UbMainActivity.MAIN_FRAGMENT_TAG, new UbPushCommand(message));
            return;
        }
        // notify converts the raw map to a UbPushMessage a second time for the PUSH_DATA extra.
        createNotification(pushMessage, notificationId);
    }

    @Override
    public void handlePushMessage(Map<String, String> pushMessage, Class<?> activityClass, int notificationId) {
        Intrinsics.checkNotNullParameter(pushMessage, "pushMessage");
        setAlarms(toUbpayPushMessage(pushMessage));
        // This overload never checks the foreground state; it always posts a notification that
        // opens activityClass.
        createNotification(pushMessage, activityClass, notificationId);
    }

    @Override
    public void handlePushMessage(Map<String, String> pushMessage, boolean isIgnoreTopActivity) {
        // Each call gets a fresh clock-based id.
        handlePushMessage(pushMessage, newNotificationId(), isIgnoreTopActivity);
    }

    @Override
    public Class<UbPush> getType() {
        return UbPush.DefaultImpls.getType(this);
    }
}
