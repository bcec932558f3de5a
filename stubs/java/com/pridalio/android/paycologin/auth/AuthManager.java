package com.pridalio.android.paycologin.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import app.net.result.ApiResult;
import payco.auth.api.OAuthTokenApi;
import payco.auth.url.PaycoUrls;
import payco.friends.FriendSearchFlow;
import payco.net.api.ApiCallback;
import sdk.login.ApiError;
import sdk.login.ApiRequest;
import sdk.login.ErrorCode;
import sdk.login.LoginConfig;
import sdk.login.LoginListener;
import sdk.login.ResultListener;
import sdk.login.util.PageController;

/**
 * Stand-in for the PAYCO login core (a remote vendor service): sign-in opens the PAYCO sign-in
 * page (AuthWebViewActivity) and trades the authorization code it hands back for an access token
 * (OAuthTokenApi); the member's authorization reads the signed-in member's profile with that token
 * (FriendSearchFlow). The PAYCO hosts are mapped to the backend stand-in by app.net.ServerSetting.
 * Leaving the page cancels; an error the page or the token exchange gives answers onError. Without
 * a sign-in there is no token, and the authorization answers an error.
 */
public class AuthManager {
	private static final int REQUEST_LOGIN = 9001;

	private LoginListener mListener = null;

	public void init(LoginConfig config) {
		PaycoConfig.set(config);
	}

	public String getAccessToken() {
		return PostTask.getInstance().getAccessToken();
	}

	public void login(Activity activity, LoginListener listener) {
		mListener = listener;
		activity.startActivityForResult(new Intent(activity, AuthWebViewActivity.class), REQUEST_LOGIN);
	}

	public void requestAuthorization(String clientId, String serviceProviderCode, final ResultListener listener) {
		if (getAccessToken() == null) {
			PageController.post(() -> listener.onError(ApiError.create(ErrorCode.ERROR.getCode(), "PAYCO 로그인이 되어 있지 않습니다.", null)));
			return;
		}
		new FriendSearchFlow(clientId, getAccessToken(), listener).execute(PaycoUrls.getBaseUrl());
	}

	/** the sign-in page's result: the redirect URI it went on to, with the code or the error */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		final LoginListener listener = mListener;
		if (requestCode != REQUEST_LOGIN || listener == null)
			return false;
		mListener = null;
		Uri redirect = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
		if (redirect == null) {
			listener.onCancel();
		} else if (redirect.getQueryParameter("code") == null) {
			listener.onError(ApiError.create(ErrorCode.ERROR.getCode(), redirect.getQueryParameter("error_description"), null));
		} else {
			OAuthTokenApi.requestAccessToken(redirect.getQueryParameter("code"), redirect.getQueryParameter("state"), new ApiCallback<JSONObject>() {
				@Override
				public void onSuccess(ApiResult<JSONObject> result) {
					String token = result.getData().optString("access_token");
					if (token.isEmpty()) {
						onError(new Exception(result.getData().optString("error_description")));
						return;
					}
					PostTask.getInstance().setAccessToken(token);
					PageController.post(() -> listener.onSuccess(new ApiRequest.ApiRequestBuilder().setToken(token).build()));
				}

				@Override
				public void onError(Exception error) {
					PageController.post(() -> listener.onError(ApiError.create(ErrorCode.ERROR.getCode(), error.getMessage(), null)));
				}
			});
		}
		return true;
	}
}
