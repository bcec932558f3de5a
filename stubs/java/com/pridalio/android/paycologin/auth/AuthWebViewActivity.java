package com.pridalio.android.paycologin.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.net.ServerSetting;
import payco.auth.url.PaycoUrls;
import payco.ui.PaycoBaseActivity;
import sdk.login.Language;
import sdk.login.LayoutId;
import sdk.login.ViewId;

/**
 * Stand-in for the PAYCO sign-in screen: the PAYCO sign-in page (PaycoUrls' authorize URL, which
 * app.net.ServerSetting maps to the backend stand-in) in the SDK's auth_webview layout. When the
 * page goes on to the redirect URI, the screen closes with that URI (the authorization code, or
 * the error) for AuthManager; back closes it as cancelled.
 */
public class AuthWebViewActivity extends PaycoBaseActivity {
	private static final String REDIRECT_URI = "paycologin://auth";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutId.com_pridalio_android_paycologin_auth_webview);
		if (!isServiceAvailable()) {
			showNotice();
			return;
		}
		WebView webView = findViewById(ViewId.com_pridalio_android_paycologin_auth_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(REDIRECT_URI))
					return false;
				setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
				finish();
				return true;
			}
		});
		webView.loadUrl(ServerSetting.url(PaycoUrls.getMobileAppJoinUrl(PaycoConfig.getServiceProviderCode(), PaycoConfig.getClientId(),
				REDIRECT_URI, "N", Language.KOREAN.getLocaleTag(), String.valueOf(System.currentTimeMillis())).toString()));
	}
}
