package com.nortevia.xecurekeypad;

import android.content.Context;

/**
 * Stand-in for the JNI bridge that loads the Xecure keypad native library (libXKCore). The
 * keypad core is XKCoreWrapper in Java here, so loading marks the library ready for the
 * application and releasing marks it released.
 */
public class XKCoreWrapperToJni {
	private static Context mContext = null;

	public static synchronized void initializeLibrary(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized void releaseLibrary() {
		mContext = null;
	}
}
