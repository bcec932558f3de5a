/*
 * Writes each log call to Logcat under one fixed tag, filtered by an optional UbLogOption. Every
 * level method first asks enabled() with the matching android.util.Log priority. attachOption can
 * swap the filter or clear it at any time.
 */
package com.seldanex.feature.base.util.log;

import android.util.Log;

import com.seldanex.core.util.log.UbLog;
import com.seldanex.core.util.log.UbLogOption;

/**
 * android.util.Log 로 남긴다. UbLogOption 이 붙으면 그 옵션이 허락한 level 만 남긴다.
 */
public final class UbAndroidLogImpl implements UbLog {
    private static final String TAG = "UbPay";
    /**
     * Stays null until attachOption is called, and while it is null every level is written.
     */
    private UbLogOption option;

    private boolean enabled(int level) {
        UbLogOption logOption = this.option;
        return logOption == null || logOption.checkLogLevel(level);
    }

    @Override
    public void d(String str) {
        if (enabled(Log.DEBUG)) {
            // String.valueOf turns a null message into the text "null", here and in the other
            // level methods.
            Log.d(TAG, String.valueOf(str));
        }
    }

    @Override
    public void e(String str) {
        if (enabled(Log.ERROR)) {
            Log.e(TAG, String.valueOf(str));
        }
    }

    @Override
    public void i(String str) {
        if (enabled(Log.INFO)) {
            Log.i(TAG, String.valueOf(str));
        }
    }

    @Override
    public void printStackTrace(Throwable th) {
        // Stack traces share the ERROR gate, so an option that drops errors drops these too.
        if (enabled(Log.ERROR)) {
            Log.e(TAG, Log.getStackTraceString(th));
        }
    }

    @Override
    public void v(String str) {
        if (enabled(Log.VERBOSE)) {
            Log.v(TAG, String.valueOf(str));
        }
    }

    @Override
    public void w(String str) {
        if (enabled(Log.WARN)) {
            Log.w(TAG, String.valueOf(str));
        }
    }

    @Override
    public Class<UbLogOption> getOptionType() {
        return UbLogOption.class;
    }

    @Override
    public void attachOption(UbLogOption option) {
        this.option = option;
    }

    @Override
    public Class<UbLog> getType() {
        return UbLog.DefaultImpls.getType(this);
    }
}
