/*
 * Incoming messages are routed one of two ways. Payloads that UBModule recognises are handed to
 * it, and any other non-empty data payload becomes a local notification. sendNotification picks
 * the alert kind by whether an "ecdNo" key is present. With it, a usage alert opens
 * PopupUseCardDialog at once and is also posted as a notification. Without it, an unpaid-toll
 * alert opens PopupMinapDialog only when the notification is tapped. Both kinds turn "useDate"
 * into yyyy/MM/dd HH:mm:ss from different input formats. notifyId serves as both the PendingIntent
 * request code and the notification id, and it grows by one per alert.
 */
package com.ex.plus_hipasscard.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.callback.FormatUtil;

import com.ex.plus_hipasscard.R;
import com.google.firebase.messaging.RemoteMessage;
import com.seldanex.android.ubpay.a23.UBModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * UBpay SDK pushes go to the SDK. Any other message with a data payload becomes a notification.
 * Firebase hands every event to this one service, so a new token re-registers the device here too.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

    /**
     * Overwritten on every call; each notification keeps the PendingIntent it was built with.
     */
    PendingIntent pendingIntent;
    /**
     * Counts per service object, so ids start again at 0 whenever the service is recreated.
     */
    int notifyId = 0;

    /**
     * The same id is used to create the channel and to build the notification, which Android 8 and
     * later require to match.
     */
    private static final String CHANNEL_ID = "hipass_push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("Firebase_Messaging", "[From] " + remoteMessage.getFrom());

        // UBPay SDK push message.
        if (UBModule.getUBpayModule().isUbpayPush(remoteMessage.getData())) {
            UBModule.getUBpayModule().handleUbpayPush(remoteMessage.getData());
            return;
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map data = remoteMessage.getData();

            Log.d("Firebase_Messaging", "[Message data payload] " +data);

            sendNotification(data);
        }
    }

    private void sendNotification(Map<String, String> aMessage) {
        Log.d("Firebase_Messaging", "sendNotification");

        String ecdNo = aMessage.get("ecdNo");
        Log.d("Firebase_Messaging", "[ecdNo] " + ecdNo);

        // Only presence decides: a non-null ecdNo, even an empty one, gives "U"; a missing key
        // gives "M".
        String type = "";
        if (ecdNo != null){
            type = "U";
        } else {
            type = "M";
        }

        Intent intent;
        String contextTitle;
        String date;
        String description;

        if ("M".equals(type)) {
            String useDate = aMessage.get("useDate");
            date = "";
            // Unpaid alerts carry the date with dashes and colons; the output uses slashes.
            SimpleDateFormat tmpDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            SimpleDateFormat targetDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.KOREA);
            Date tmpDate;
            try {
                if (useDate != null) {
                    tmpDate =tmpDateFormat.parse(useDate);

                    // date stays "" when useDate is missing or fails to parse, so the popup and
                    // notification text show no date.
                    if (tmpDate != null) {
                        date = targetDateFormat.format(tmpDate);
                    }
                }
            } catch (ParseException e) {
                Log.e("Firebase_Messaging", "[sendNotification] ParseException");
            }

            contextTitle = "미납발생 알림";
            intent = new Intent(this, PopupMinapDialog.class);
            // Prefixing "" turns a missing key into the text "null"; carNo, message and useAmt
            // below are passed as they are and may be null.
            intent.putExtra("txt_date", "" + date);
            intent.putExtra("in_ic", "" + aMessage.get("inIc"));
            intent.putExtra("out_ic", "" + aMessage.get("outIc"));
            intent.putExtra("car_no", aMessage.get("carNo"));
            intent.putExtra("message", aMessage.get("message"));
            intent.putExtra("useAmt", aMessage.get("useAmt"));

        } else {
            String useDate = aMessage.get("useDate");
            date = "";
            // Usage alerts carry a compact 14-digit date with no separators, read as
            // yyyyMMddHHmmss.
            SimpleDateFormat tmpDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
            SimpleDateFormat targetDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.KOREA);
            Date tmpDate;
            try {
                if (useDate != null) {
                    tmpDate =tmpDateFormat.parse(useDate);
                    if (tmpDate != null) {
                        date = targetDateFormat.format(tmpDate);
                    }
                }
            } catch (ParseException e) {
                Log.e("Firebase_Messaging", "[sendNotification] ParseException");
            }

            contextTitle = "사용내역 알림";
            intent = new Intent(this, PopupUseCardDialog.class);

            // PopupUseCardDialog shows the card company name it looks up in its database by card
            // number.
            intent.putExtra("cardsa", "");
            // Never "null" here, because this branch runs only when ecdNo is present.
            intent.putExtra("cardno", "" + aMessage.get("ecdNo"));
            intent.putExtra("txt_date", "" + date);
            intent.putExtra("in_ic", "" + aMessage.get("inIc"));
            intent.putExtra("out_ic", "" + aMessage.get("outIc"));
            intent.putExtra("txt_money", "" + aMessage.get("useAmt"));
            intent.putExtra("txt_refund", "" + aMessage.get(" "));
        }

        // Needed because the activity is started from a service context rather than from another
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Android 12 (S) and later require a mutability flag, so IMMUTABLE is used there. Earlier
        // versions get no extra flag. The notification's id as request code and UPDATE_CURRENT give each
        // alert its own extras (Android would hand back an earlier alert's PendingIntent).
        pendingIntent = PendingIntent.getActivity(
                this, notifyId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0)
        );

        try {
            if (!"M".equals(type)) {
                // Usage alerts open their popup immediately without a tap; unpaid alerts open only
                // through the notification's content intent.
                pendingIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            Log.e("Firebase_Messaging", "CanceledException");
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Both kinds share this text; a missing inIc or outIc appears as "null" in it.
        description = date + " " + aMessage.get("inIc") + "-" + aMessage.get("outIc") + " " + FormatUtil.formatAmount(aMessage.get("useAmt")) + "원";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_minap)
                .setContentTitle(contextTitle)
                .setContentText(description)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this on every alert is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "알림", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The post-increment gives the first alert id 0 and the next id 1, matching the request
        // codes used above.
        notificationManager.notify(notifyId++, notificationBuilder.build());
    }

}
