package com.nortevia.xecure.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Result of a screen started by a caller that waits for it on a background thread: the screen
 * sets the result, BlockerActivityUtil.finishBlockerActivity releases the waiting caller.
 */
public class BlockerActivityResult {
	private int mResultCode = Activity.RESULT_CANCELED;
	private Intent mResultData = null;
	private boolean mFinished = false;

	public synchronized void setBlockerResult(int resultCode) {
		setBlockerResult(resultCode, null);
	}

	public synchronized void setBlockerResult(int resultCode, Intent data) {
		mResultCode = resultCode;
		mResultData = data;
	}

	public int getResultCode() {
		return mResultCode;
	}

	public Intent getResultData() {
		return mResultData;
	}

	synchronized void finish() {
		mFinished = true;
		notifyAll();
	}

	/**
	 * Waits until the screen has finished.
	 */
	public synchronized void waitForFinish() throws InterruptedException {
		while (!mFinished) {
			wait();
		}
	}
}
