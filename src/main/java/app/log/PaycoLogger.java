/*
 * Static wrapper over android.util.Log that prefixes every tag and writes each message as two
 * entries: a dashed separator line, then the level name and the message. Only debug output is
 * gated, by the public debugEnabled flag taken from PaycoConfig.isDebug(); info and error always
 * log.
 */
package app.log;

import android.util.Log;

import com.pridalio.android.paycologin.auth.PaycoConfig;

/**
 * ----------------------------------------------------------------
 * Logging for debugging
 * Usage:
 * PaycoLogger.debug("SomeTag", "string message")
 * ----------------------------------------------------------------
 */
public class PaycoLogger {

    /**
     * Public and mutable, so callers can switch debug output at runtime; it is read on every debug
     * call.
     */
    public static boolean debugEnabled = PaycoConfig.isDebug();
    public static String tagPrefix = "PaycoLoginSDK";

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(buildTag(tag), "-------------------");
            // An enum constant prints as its name, so a message hi appears as DEBUG:hi.
            Log.d(buildTag(tag), LogLevel.DEBUG + ":" + message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(buildTag(tag), "-------------------");
        Log.e(buildTag(tag), LogLevel.ERROR + ":" + message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable tr) {
        Log.e(buildTag(tag), "-------------------");
        Log.e(buildTag(tag), LogLevel.ERROR + ":" + message, tr);
    }


    /**
     * Example: with the default prefix and the tag Login, the result is [PaycoLoginSDK:Login].
     */
    private static String buildTag(String tag) {
        return String.format("[%s:%s]", tagPrefix, tag);
    }

    public static void info(String tag, String message) {
        Log.i(buildTag(tag), "-------------------");
        Log.i(buildTag(tag), LogLevel.INFO + ":" + message);
    }

    public enum LogLevel {
        DEBUG, INFO, WARNING, ERROR
    }
}
