package com.pridalio.android.paycologin.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import sdk.login.ApiError;
import sdk.login.ErrorCode;
import sdk.login.LoginConfig;
import sdk.login.LoginListener;
import sdk.login.ResultListener;

/**
 * Stand-in for the PAYCO login core (its sign-in page and OAuth exchange with the PAYCO servers,
 * a remote vendor service that can't be had). Sign-in answers as cancelled by the user; asking
 * for the member's authorization without a signed-in member answers an error. No token is ever
 * made up.
 */
public class AuthManager {
	private final Handler mMain = new Handler(Looper.getMainLooper());

	public void init(LoginConfig config) {
		PaycoConfig.set(config);
	}

	public String getAccessToken() {
		return PostTask.getInstance().getAccessToken();
	}

	public void login(Activity activity, final LoginListener listener) {
		mMain.post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}

	public void requestAuthorization(String clientId, String serviceProviderCode, final ResultListener listener) {
		mMain.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(ApiError.create(ErrorCode.ERROR.getCode(), "PAYCO 로그인이 되어 있지 않습니다.", null));
			}
		});
	}

	/** the sign-in page is never started, so no result belongs to it */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		return false;
	}
}
