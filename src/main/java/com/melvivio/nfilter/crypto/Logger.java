package com.melvivio.nfilter.crypto;

import android.util.Log;

import com.melvivio.nfilter.PopupController;

public class Logger {
    public static boolean debugEnabled; // default = false

    /**
     * Writes the tag and message to Logcat when debugging is enabled.
     *
     * @param tag
     * @param msg
     */
    public static void log(String tag, String msg) {
        if (debugEnabled) {
            StringBuilder sbuf = new StringBuilder();
            sbuf.append(PopupController.decodeXor("")).append(tag).append(PopupController.decodeXor("")).append(msg);

            Log.i(PopupController.decodeXor(""), sbuf.toString());
        }
    }
}
