/*
 * Logs error messages under one fixed tag, writing "null" for a null message.
 */
package app.callback;

import android.util.Log;

public class LogUtils {
    private static final String logTag = "HIPASS";

    public static void logError(String message) {
        Log.e(logTag, message == null ? "null" : message);
    }
}
