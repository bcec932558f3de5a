/*
 * WebViewClient that passes page start and finish on to the contract view and intercepts every
 * non-http URL. Such URLs go first to the call factory and then to the scheme handler, which opens
 * an external intent. Load errors are split into request errors, which show the error screen, and
 * network errors, which show the network error view, and both move to the local error page. After
 * each page finishes, the status bar is tinted by URL and, after a 500 ms delay, the registered
 * web options are told the page has finished.
 */
package com.seldanex.android.ubpay.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldanex.core.Ubm;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.ubmcall.UbmcallCallback;
import com.seldanex.feature.ubmcall.UbmcallFactory;
import com.seldanex.feature.ui.web.UbWebOption;
import com.seldanex.feature.ui.web.UbWebOptionContainer;
import com.seldanex.feature.ui.web.UbWebUtilKt;
import com.seldanex.feature.ui.web.UbWebViewContract;
import com.seldanex.feature.ui.web.url.UbUrl;

import java.net.URISyntaxException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UbA23WebViewClientImpl extends WebViewClient implements UbWebViewContract.ViewClient {
	private final UbWebViewContract.View view;
	private boolean isPageloaded;
	/**
	 * Fetched once in the constructor; null is checked before use, and in that case no page-finish
	 * options run.
	 */
	private UbWebOptionContainer optionContainer = null;
	private final UbmcallFactory ubmcallFactory;
	/**
	 * Status bar color for every page that does not look like the main URL.
	 */
	private final String COLOR_WHITE;

	public UbA23WebViewClientImpl(UbWebViewContract.View view) {
		this.view = view;
		optionContainer = Ubm.getBlock(UbWebOptionContainer.class);
		ubmcallFactory = Ubm.getBlock(UbmcallFactory.class);
		COLOR_WHITE = "#FFFFFF";
	}

	/**
	 * A null color leaves the status bar as it is. Color.parseColor throws
	 * IllegalArgumentException for a string it cannot parse.
	 */
	private void changeStatusBarColor(String statusBarColor) {
		if (statusBarColor != null)
			getView().changeColor(Color.parseColor(statusBarColor));
	}

	private boolean checkScheme(String schemeUrl) {
		Ubm.getLog().v(schemeUrl);
		// The text before the first ':' picks the case, for example "tel:123" gives "tel". A URL
		// with no colon is used whole as the key and so reaches the default branch.
		switch (StringsKt.substringBefore(schemeUrl, ":", schemeUrl)) {
			case "tel":
				getView().handleIntent(Intent.ACTION_DIAL, schemeUrl);
				return true;

			case "mailto":
				getView().handleIntent(Intent.ACTION_SENDTO, schemeUrl);
				return true;

			case "intent":
				Intent intent = null;
				try {
					intent = Intent.parseUri(schemeUrl, Intent.URI_INTENT_SCHEME);
					// Component and selector are removed before the intent is turned back into a
					// URL, so the URL passed on names neither; the package and other parsed fields
					// stay.
					intent.setComponent(null);
					intent.setSelector(null);
					final String intentUrl = intent.toUri(Intent.URI_INTENT_SCHEME);
					final String packageName = intent.getPackage();

					// An app that is not installed is replaced by its store details page, built
					// from the intent's package.
					if (!getView().isInstalled(packageName)) {
						getView().handleIntent(Intent.ACTION_VIEW, "market://details?id=" + packageName);
						return true;
					} else {
						getView().handleIntent(Intent.ACTION_VIEW, intentUrl);
						return true;
					}
				} catch (URISyntaxException e) {
					// A malformed intent: URL shows the error screen.
					getView().showError();
					return true;
				}

			case "aptip":
				// The check uses this fixed package name. If it is missing, a fixed web page opens
				// in place of the scheme URL.
				if (getView().isInstalled("aptip.app")) {
					getView().handleIntent(Intent.ACTION_VIEW, schemeUrl);
					return true;
				} else {
					getView().handleIntent(Intent.ACTION_VIEW, "https://www.partner.example/");
					return true;
				}

			// Every branch returns true, so any URL that reaches this method is treated as handled
			// and never loaded by the WebView, even after showError.
			default:
				try {
					getView().handleIntent(Intent.ACTION_VIEW, schemeUrl);
				} catch (Exception ignore) {
					// handleIntent 내부에서 요청한 application 이 없는 등의 에러가 나는 경우 에러 화면 표시.
					getView().showError();
				}
				return true;
		}
	}

	/**
	 * Returns true only when the factory recognizes the string and creating and running the call
	 * does not throw UndefinedUbmcall. That exception is logged and false is returned, so
	 * shouldOverrideUrlLoading goes on to checkScheme. Results arrive through the callback and are
	 * passed to the view.
	 */
	private boolean checkUbmcall(String ubmcallString) {
		boolean accept = false;
		if (isUbmcall(ubmcallString)) {
			try {
				ubmcallFactory.create(ubmcallString).execute(new Function1<UbmcallCallback, Unit>() {
					@Override
					public Unit invoke(UbmcallCallback ubmcallCallback) {
						Intrinsics.checkNotNullParameter(ubmcallCallback, "callback");
						getView().ubmcallCallback(ubmcallCallback);
						return Unit.INSTANCE;
					}
				});
				accept = true;
			} catch (UbmException.UndefinedUbmcall undefinedUbmcall) {
				Ubm.getLog().printStackTrace(undefinedUbmcall);
			}
		}
		return accept;
	}

	@Override
	public UbWebViewContract.View getView() {
		return view;
	}

	private boolean isUbmcall(String ubmcallString) {
		return ubmcallFactory.isUbmcall(ubmcallString);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		isPageloaded = true;

		getView().onPageFinished(url);

		Ubm.getLog().d("======================================");
		Ubm.getLog().d("   " + url);
		Ubm.getLog().d("======================================\n");

		// Both splash URLs count as ready, including the first-time splash.
		if ((url != null && UbWebUtilKt.isUrl(url, UbUrl.Splash)) ||
				(url != null && UbWebUtilKt.isUrl(url, UbUrl.SplashFirstTime))) {
			getView().onReady(true);
		}

		if (view != null) {
			// The 500 ms delay runs the options only if the WebView still shows the same URL. If
			// the user has navigated away in the meantime, that page's options are skipped.
			view.postDelayed(() -> {
				if (Intrinsics.areEqual(url, view.getUrl())) {
					if (optionContainer != null) {
						Iterable<UbWebOption> options = optionContainer.getOptions();
						if (options != null) {
							for (UbWebOption option : options) {
								option.onPageFinish(view, url);
							}
						}
					}
				}
			}, 500);
		}

		// The color comes from the WebView's current URL, which may differ from the url argument
		// after a redirect.
		changeStatusBarColor(view != null && view.getUrl() != null ? toColor(view.getUrl()) : null);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		isPageloaded = false;
		getView().onPageStarted(url);
	}

	/**
	 * Error codes are grouped as request/content failures and network failures; any other code is
	 * only logged. A failing URL that is a call string is ignored before logging. The
	 * checkNotNullParameter calls throw if the view, description or failing URL is null.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
		if (isUbmcall(failingUrl)) {
			return;
		}

		Ubm.getLog().e(failingUrl + " has error " + errorCode + "\n" + description);

		switch (errorCode) {
			case ERROR_TOO_MANY_REQUESTS:
			case ERROR_FILE_NOT_FOUND:
			case ERROR_FILE:
			case ERROR_BAD_URL:
			case ERROR_UNSUPPORTED_SCHEME:
			case ERROR_REDIRECT_LOOP:
			case ERROR_IO:
			case ERROR_PROXY_AUTHENTICATION:
			case ERROR_AUTHENTICATION:
			case ERROR_UNSUPPORTED_AUTH_SCHEME:
				getView().showError();
				getView().moveTo(UbUrl.LocalError);
				break;
			case ERROR_FAILED_SSL_HANDSHAKE:
			case ERROR_TIMEOUT:
			case ERROR_CONNECT:
			case ERROR_HOST_LOOKUP:
				Ubm.getBlock(UbActivityHolder.class).showNetworkErrorView(true);
				getView().moveTo(UbUrl.LocalError);
				break;
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		// Main-frame errors are handled below only; the older overload is not called from here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String viewUrl = null;
			if (view != null)
				viewUrl = view.getUrl();
			// The view's current URL is tested here, not the failing request's URL.
			if (viewUrl != null && isUbmcall(viewUrl))
				return;

			Ubm.getLog().e((view != null ? view.getUrl() : null) + " has error " +
					(error != null ? error.getErrorCode() : null) + "\n" +
					"Error Request : " +
					(request != null ? request.getMethod() : null) + " " + (request != null ? request.getUrl() : null) + "\n" +
					"Description : " + (error != null ? error.getDescription() : null));

			Integer errorCode = null;
			if (error != null) errorCode = error.getErrorCode();

			// Errors from subresources such as images or scripts are logged, then ignored.
			if (request == null || !request.isForMainFrame())
				return;

			// Same two groups as the older overload: request/content errors show the error screen,
			// network errors show the activity's network error view, and both move to the local
			// error page.
			if (errorCode != null && errorCode == ERROR_AUTHENTICATION ||
					errorCode != null && errorCode == ERROR_BAD_URL ||
					errorCode != null && errorCode == ERROR_FILE ||
					errorCode != null && errorCode == ERROR_FILE_NOT_FOUND ||
					errorCode != null && errorCode == ERROR_IO ||
					errorCode != null && errorCode == ERROR_PROXY_AUTHENTICATION ||
					errorCode != null && errorCode == ERROR_REDIRECT_LOOP ||
					errorCode != null && errorCode == ERROR_TOO_MANY_REQUESTS ||
					errorCode != null && errorCode == ERROR_UNSUPPORTED_AUTH_SCHEME ||
					errorCode != null && errorCode == ERROR_UNSUPPORTED_SCHEME) {
				getView().showError();
				getView().moveTo(UbUrl.LocalError);
			} else if (errorCode != null && errorCode == ERROR_CONNECT ||
					errorCode != null && errorCode == ERROR_FAILED_SSL_HANDSHAKE ||
					errorCode != null && errorCode == ERROR_HOST_LOOKUP ||
					errorCode != null && errorCode == ERROR_TIMEOUT) {
				Ubm.getBlock(UbActivityHolder.class).showNetworkErrorView(true);
				getView().moveTo(UbUrl.LocalError);
			}
		}
	}

	/**
	 * A URL that looks like the main page uses the configured main status bar color, any other URL
	 * uses white, and null gives null, so the color is left unchanged.
	 */
	private String toColor(String url) {
		return url == null ? null :
				UbWebUtilKt.likeUrl(url, UbUrl.Main) ?
						Ubm.getBlock(UbAppConfig.class).getStatusbarMainColor() :
						COLOR_WHITE;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			if (StringsKt.startsWith(url, "https", false)) {
				return super.shouldOverrideUrlLoading(view, url);
			} else if (StringsKt.startsWith(url, "http", false)) {
				return super.shouldOverrideUrlLoading(view, url);
			} else if (checkUbmcall(url)) {
				return true;
			} else if (checkScheme(url)) {
				return true;
			}
		}

		return super.shouldOverrideUrlLoading(view, url);
	}
}
