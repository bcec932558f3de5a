package com.pridalio.android.paycologin.auth;

import android.content.Context;

/**
 * Stand-in for the PAYCO login core's session: the application context and the access token of
 * the signed-in PAYCO member (none before a sign-in, see AuthManager).
 */
public class PostTask {
	private static PostTask mInstance = null;

	private Context mContext = null;
	private String mAccessToken = null;

	public static synchronized PostTask getInstance() {
		if (mInstance == null)
			mInstance = new PostTask();
		return mInstance;
	}

	public void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	public Context getContext() {
		return mContext;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}
}
