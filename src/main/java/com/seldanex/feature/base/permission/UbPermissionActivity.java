/*
 * Runs one runtime-permission request for a caller and reports the outcome through a listener.
 * Companion.start drops permissions that are already granted and parks the listener in a static
 * map under a fresh id. It then launches this activity with the id, the remaining permissions and
 * an optional denial message as extras. onCreate asks the system for the permissions,
 * onRequestPermissionsResult collects the denied ones, and deliver closes the screen and calls the
 * listener.
 */
package com.seldanex.feature.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 권한 요청 창만 띄우는 화면. 결과는 start 로 넘겨받은 UbPermissionListener 에 알리고 바로 닫힌다.
 */
public final class UbPermissionActivity extends Activity {
    public static final Companion Companion = new Companion();

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_DENIED_MESSAGE = "deniedMessage";
    private static final int REQUEST_PERMISSION = 10;
    private static final String EXTRA_REQUEST_ID = "requestId";

    /**
     * Holds each listener from start until deliver removes it. Ids begin at 1, so an intent
     * without a request id looks up the default 0 and finds nothing.
     */
    private static final HashMap<Integer, UbPermissionListener> pendingListeners = new HashMap<>();
    private static int nextRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        // With nothing to request, deliver gets an empty denied list, which means onGranted.
        if (permissions == null || permissions.isEmpty()) {
            deliver(new ArrayList<>());
            return;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        // The system returns empty result arrays when the request is interrupted, so every
        // permission from the intent counts as denied.
        if (permissions.length == 0) {
            denied.addAll(getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS));
        }
        for (int i = 0; i < permissions.length; i++) {
            // A missing or non-granted result marks the permission as denied. For example,
            // [CAMERA, RECORD_AUDIO] with results [GRANTED] gives denied = [RECORD_AUDIO].
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        String deniedMessage = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
        // The toast appears only when something was denied and start was given a non-empty
        // message.
        if (!denied.isEmpty() && !TextUtils.isEmpty(deniedMessage)) {
            Toast.makeText(this, deniedMessage, Toast.LENGTH_LONG).show();
        }
        deliver(denied);
    }

    private void deliver(ArrayList<String> denied) {
        // remove is used rather than get, so a second deliver for the same id finds no listener
        // and calls nothing.
        UbPermissionListener listener = pendingListeners.remove(getIntent().getIntExtra(EXTRA_REQUEST_ID, 0));
        // finish runs before the callback, and even when no listener is found, so the screen
        // always closes.
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * 이미 모두 허용된 권한이면 화면 없이 바로 onGranted 를 부른다.
         */
        public final void start(Context context, ArrayList<String> permissions, String deniedMessage, UbPermissionListener listener) {
            ArrayList<String> needed = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    needed.add(permission);
                }
            }
            // When every permission is already granted, onGranted runs synchronously on the
            // caller's thread and no activity starts.
            if (needed.isEmpty()) {
                listener.onGranted();
                return;
            }
            int requestId = ++nextRequestId;
            pendingListeners.put(requestId, listener);
            Intent intent = new Intent(context, UbPermissionActivity.class);
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
            intent.putStringArrayListExtra(EXTRA_PERMISSIONS, needed);
            intent.putExtra(EXTRA_DENIED_MESSAGE, deniedMessage);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
