package com.nortevia.xecure.util;

import android.os.AsyncTask;

import java.lang.reflect.Method;

/**
 * Runs a no-argument method (found by name by the caller) on a background thread, so that the
 * blocking Xecure calls (certificate selection, signing) do not run on the UI thread.
 */
public class XCoreWrapperAsyncCaller extends AsyncTask<XCoreWrapperAsyncParam, Void, Void> {

	@Override
	protected Void doInBackground(XCoreWrapperAsyncParam... params) {
		for (XCoreWrapperAsyncParam param : params) {
			Method method = param.getMethod();
			try {
				method.setAccessible(true);
				method.invoke(param.getTarget());
			} catch (Exception e) {
				XSLog.e("XCoreWrapperAsyncCaller " + method.getName() + " : " + e);
			}
		}
		return null;
	}

	public void execute(XCoreWrapperAsyncParam param) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
	}
}
