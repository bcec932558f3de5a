package com.nortevia.xecure.util;

import android.util.Log;

/**
 * Xecure log: messages at or above the level set by setLogLevel go to logcat.
 * Levels follow android.util.Log (2 verbose .. 6 error).
 */
public class XSLog {
	private static final String TAG = "XecureSmart";

	private static int mLevel = Log.DEBUG;

	public static void setLogLevel(int level) {
		mLevel = level;
	}

	public static void d(String msg) {
		if (mLevel <= Log.DEBUG)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (mLevel <= Log.ERROR)
			Log.e(TAG, msg);
	}
}
