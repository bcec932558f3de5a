/*
 * Keeps a process-wide flag driven by one broadcast action. The first getInstance call registers
 * the receiver, not exported, on the application context, and later calls ignore their context;
 * onReceive then sets the flag from an integer extra, which isActive reports.
 */
package com.melvivio.nfilter.crypto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.melvivio.nfilter.XorStringB;

public class StateReceiver extends BroadcastReceiver {

    private static StateReceiver instance;
    private boolean active = false;

    private StateReceiver(Context context) {
        ContextCompat.registerReceiver(context.getApplicationContext(), this,
                new IntentFilter(StringXorDecoder.xorDecode("")), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized StateReceiver getInstance(Context context) {
        if (instance == null) {
            instance = new StateReceiver(context);
        }
        return instance;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(StringXorDecoder.xorDecode(""))) {
            // A missing extra reads as -1; only 0 and 1 change the flag, and any other value
            // leaves it as it was.
            int code = intent.getIntExtra(XorStringB.decode(""), -1);

            switch (code) {
                case 0: {
                    active = false;
                    break;
                }
                case 1: {
                    active = true;
                }
            }
        }
    }
}
