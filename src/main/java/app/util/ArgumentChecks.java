package app.util;

import android.os.Looper;

/**
 * Argument and thread checks for the network and login code. Each throws
 * IllegalArgumentException, or IllegalStateException for the thread check, with the given message.
 */
public class ArgumentChecks {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNullOrEmpty(String value, String message) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Blocking network calls must not run on the main thread.
     */
    public static void checkWorkerThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
