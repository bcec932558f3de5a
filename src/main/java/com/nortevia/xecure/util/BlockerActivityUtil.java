package com.nortevia.xecure.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a BlockerActivityResult to the screen a waiting caller starts. The result object stays
 * in this process; the intent carries only its key.
 */
public class BlockerActivityUtil {
	private static final String mBlockerKey = "xecure_blocker_key";
	private static final Map<String, BlockerActivityResult> mBlockers = new HashMap<String, BlockerActivityResult>();

	/**
	 * Starts the screen and blocks the calling (background) thread until it has finished.
	 */
	public static BlockerActivityResult startBlockerActivity(Context context, Intent intent) throws InterruptedException {
		BlockerActivityResult result = new BlockerActivityResult();
		String key = String.valueOf(System.identityHashCode(result));
		synchronized (mBlockers) {
			mBlockers.put(key, result);
		}
		intent.putExtra(mBlockerKey, key);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		result.waitForFinish();
		return result;
	}

	/**
	 * The result object of the waiting caller, or null when the screen was started without one.
	 */
	public static BlockerActivityResult getParam(Activity activity, Intent intent) {
		if (intent == null)
			return null;
		String key = intent.getStringExtra(mBlockerKey);
		if (key == null)
			return null;
		synchronized (mBlockers) {
			return mBlockers.get(key);
		}
	}

	public static void finishBlockerActivity(BlockerActivityResult result) {
		if (result == null)
			return;
		synchronized (mBlockers) {
			mBlockers.values().remove(result);
		}
		result.finish();
	}
}
