package sdk.login.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's listener calls on the main thread.
 */
public class PageController {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void post(Runnable runnable) {
		MAIN.post(runnable);
	}
}
