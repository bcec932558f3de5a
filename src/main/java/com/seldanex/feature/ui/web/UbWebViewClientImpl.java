/*
 * Routes a WebView's navigation and page events to its UbWebViewContract.View. A URL being
 * navigated to is first offered to the UbmcallFactory, whose calls report back through
 * UbmcallCallbackHandler; otherwise it is sorted by scheme into intents or activity launches. When
 * a page finishes, the client stores its URL as lastUrl and in UbWebViewGateway, then sets the
 * status bar color, screen capture and soft input mode. It also tells the UbWebOption list after a
 * delay, but only if that page is still shown. Load errors are sorted by code into the error
 * screen or the network error view, followed by a move to UbUrl.LocalError.
 */
package com.seldanex.feature.ui.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldanex.core.Ubm;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.attacher.UbAppInitializer;
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;
import com.seldanex.feature.base.sys.device.UbUsimInfo;
import com.seldanex.feature.ubmcall.UbmcallCallback;
import com.seldanex.feature.ubmcall.UbmcallFactory;
import com.seldanex.feature.ui.UbBaseActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.UbUiSetting;
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway;
import com.seldanex.feature.ui.web.url.UbUrl;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.net.URISyntaxException;
import java.util.Locale;

public final class UbWebViewClientImpl extends WebViewClient implements UbWebViewContract.ViewClient {

    /**
     * This is the target of every UI effect. It is never null, because the constructor checks it.
     */
    private final UbWebViewContract.View view;
    private boolean isPageloaded;
    /**
     * This is fetched once in the constructor and may be null; notifyPageFinish treats null as
     * having no options.
     */
    private UbWebOptionContainer optionContainer = null;
    private final UbmcallFactory ubmcallFactory;
    /**
     * This is the status bar color for every page except the main URL. It must be text that
     * Color.parseColor accepts, or onPageFinished throws.
     */
    private final String COLOR_WHITE = UbAppInitializer.decodeString("");
    /**
     * This is never null: it starts empty, onPageFinished stores "" for a null URL, and setLastUrl
     * rejects null.
     */
    private String lastUrl = "";

    /**
     * Both blocks are looked up once here, so a block registered in Ubm after construction is not
     * seen by this client.
     */
    public UbWebViewClientImpl(UbWebViewContract.View view) {

        Intrinsics.checkNotNullParameter(view, UbUsimInfo.decodeString(""));
        this.view = view;
        this.optionContainer = Ubm.getBlock(UbWebOptionContainer.class);
        this.ubmcallFactory = Ubm.getBlock(UbmcallFactory.class);
    }


    /**
     * A null color leaves the status bar unchanged. Color.parseColor throws
     * IllegalArgumentException for text it cannot parse.
     */
    private final void changeStatusBarColor(String color) {
        if (color != null) {
            getView().changeColor(Color.parseColor(color));
        }
    }

    /**
     * Handles a URL by its scheme, which is the text before the first delimiter, or the whole URL
     * when the delimiter is missing. Every path that returns without an exception returns true, so
     * the WebView never loads a URL that reaches this method. A scheme that matches no branch goes
     * to the last else.
     */
    private final boolean checkScheme(String str) {
        try {
            Ubm.getLog().v(str);
            String scheme = StringsKt.substringBefore(str, UbAppInitializer.decodeString(""), str);
            if (Intrinsics.areEqual(scheme, UbUsimInfo.decodeString(""))) {
                getView().handleIntent(UbAppInitializer.decodeString(""), str);
                return true;
            } else if (Intrinsics.areEqual(scheme, UbUsimInfo.decodeString(""))) {
                getView().handleIntent(UbAppInitializer.decodeString(""), str);
                return true;
            } else if (Intrinsics.areEqual(scheme, UbUsimInfo.decodeString(""))) {
                // This scheme targets one fixed package. If that package is installed, the URL is
                // handed on; otherwise the view gets a fixed fallback.
                String pkgName = UbAppInitializer.decodeString("");
                if (getView().isInstalled(pkgName)) {
                    getView().handleIntent(UbUsimInfo.decodeString(""), str);
                } else {
                    getView().handleIntent(UbAppInitializer.decodeString(""), UbUsimInfo.decodeString(""));
                }
                return true;
            } else if (Intrinsics.areEqual(scheme, UbAppInitializer.decodeString(""))) {
                // URLs with this prefix target one fixed package. If it is installed, the URL is
                // parsed and launched as an intent; otherwise the view gets a fixed fallback
                // joined with the package name.
                if (StringsKt.startsWith(str, UbUsimInfo.decodeString(""), false)) {
                    String pkgName = UbAppInitializer.decodeString("");
                    if (getView().isInstalled(pkgName)) {
                        // Several steps limit the parsed intent. Clearing the component and
                        // selector and adding CATEGORY_BROWSABLE restrict it to activities that
                        // accept browsable links. Stripping the four grant flags means the URL
                        // cannot pass on URI read, write, persistable or prefix access.
                        Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        UbWebViewContract.View view = getView();
                        Intrinsics.checkNotNullExpressionValue(intent, UbUsimInfo.decodeString(""));
                        view.handleIntent(intent);
                        return true;
                    }
                    getView().handleIntent(UbAppInitializer.decodeString(""), UbUsimInfo.decodeString("") + pkgName);
                    return true;
                }
                // Other intent URLs name their own package. The installed check and the fallback
                // value both use the package from the URL.
                Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                String pkgName = intent.getPackage();
                if (getView().isInstalled(pkgName)) {
                    getView().handleIntent(UbAppInitializer.decodeString(""), str);
                } else {
                    getView().handleIntent(UbUsimInfo.decodeString(""), UbAppInitializer.decodeString("") + pkgName);
                }
                return true;
            } else if (Intrinsics.areEqual(scheme, UbMainActivity.ZERO_POINT_SCHEME)) {
                try {
                    Intent intent = new Intent(Ubm.getBlock(UbActivityHolder.class).getContext(), Ubm.getBlock(UbUiSetting.class).getMainActivity());
                    intent.setData(Uri.parse(str));
                    Ubm.getBlock(UbActivityHolder.class).getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // Any other scheme is passed whole to the view with a fixed action.
                getView().handleIntent(UbUsimInfo.decodeString(""), str);
                return true;
            }
        } catch (URISyntaxException e) {
            // A malformed intent: URL shows the error screen.
            getView().showError();
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns false for a URL that is not a ubmcall, and for one the factory rejects with
     * UndefinedUbmcall; the caller then tries checkScheme. A true result means the call started
     * and its result will arrive through UbmcallCallbackHandler.
     */
    private final boolean checkUbmcall(String requestUrl) {
        if (!isUbmcall(requestUrl)) {
            return false;
        }
        try {
            this.ubmcallFactory.create(requestUrl).execute(new UbmcallCallbackHandler());
            return true;
        } catch (UbmException.UndefinedUbmcall e) {
            Ubm.getLog().printStackTrace(e);
            return false;
        }
    }

    /**
     * Screen capture is allowed unless the URL contains a fixed marker. The match is
     * case-sensitive.
     */
    private final boolean isCaptureUrl(String url) {
        return !StringsKt.contains(url, UbUsimInfo.decodeString(""), false);
    }

    private final boolean isUbmcall(String url) {
        return this.ubmcallFactory.isUbmcall(url);
    }


    /**
     * Returns true when the URL equals a fixed value, or when its lowercase form ends with any of
     * six fixed suffixes. For such URLs, both onReceivedError methods ignore ERROR_CONNECT.
     */
    private final boolean isWhiteList(String url) {
        if (Intrinsics.areEqual(url, UbAppInitializer.decodeString(""))) {
            return true;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language, so the suffix
        // checks match in the same way on every device.
        String lowerUrl1 = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerUrl1, UbUsimInfo.decodeString(""));
        if (StringsKt.endsWith(lowerUrl1, UbAppInitializer.decodeString(""), false)) {
            return true;
        }
        String lowerUrl2 = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerUrl2, UbUsimInfo.decodeString(""));
        if (StringsKt.endsWith(lowerUrl2, UbAppInitializer.decodeString(""), false)) {
            return true;
        }
        String lowerUrl3 = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerUrl3, UbUsimInfo.decodeString(""));
        if (StringsKt.endsWith(lowerUrl3, UbAppInitializer.decodeString(""), false)) {
            return true;
        }
        String lowerUrl4 = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerUrl4, UbUsimInfo.decodeString(""));
        if (StringsKt.endsWith(lowerUrl4, UbAppInitializer.decodeString(""), false)) {
            return true;
        }
        String lowerUrl5 = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerUrl5, UbUsimInfo.decodeString(""));
        if (StringsKt.endsWith(lowerUrl5, UbAppInitializer.decodeString(""), false)) {
            return true;
        }
        String lowerUrl6 = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerUrl6, UbUsimInfo.decodeString(""));
        if (!StringsKt.endsWith(lowerUrl6, UbAppInitializer.decodeString(""), false)) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null URL, which leaves the bar as it is. A URL that likeUrl loosely
     * matches to UbUrl.Main gets the configured main color; every other URL gets COLOR_WHITE.
     */
    private final String toColor(String url) {
        if (url == null) {
            return null;
        }
        if (!UbWebUtilKt.likeUrl(url, UbUrl.Main)) {
            return this.COLOR_WHITE;
        }
        return Ubm.getBlock(UbAppConfig.class).getStatusbarMainColor();
    }

    public final String getLastUrl() {
        return this.lastUrl;
    }

    @Override
    public UbWebViewContract.View getView() {
        return this.view;
    }

    /**
     * The view hears of the finish before the gateway gets lastUrl. onReady(true) fires only for
     * an exact main URL match through isUrl, while the status bar uses the looser likeUrl check.
     */
    @Override
    public void onPageFinished(final WebView webView, final String url) {
        Context context;
        boolean isMainUrl;
        super.onPageFinished(webView, url);
        this.isPageloaded = true;
        this.lastUrl = url == null ? "" : url;
        getView().onPageFinished(url);
        Ubm.getLog().d(UbAppInitializer.decodeString(""));
        Ubm.getLog().d(UbUsimInfo.decodeString("") + url);
        Ubm.getLog().d(UbAppInitializer.decodeString(""));
        Ubm.getBlock(UbWebViewGateway.class).setCurrentUrl(this.lastUrl);
        if (url != null) {
            isMainUrl = UbWebUtilKt.isUrl(url, UbUrl.Main);
        } else {
            isMainUrl = false;
        }
        if (isMainUrl) {
            getView().onReady(true);
        }
        if (webView != null) {
            // The options are told 500 ms later, and only if webView.getUrl() still equals url at
            // that time. A page that a redirect replaces within those 500 ms never reaches them.
            webView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    notifyPageFinish(url, webView, UbWebViewClientImpl.this);
                }
            }, 500L);
        }
        String statusBarColor = null;
        if (webView != null) {
            // The color comes from the WebView's current URL rather than from the finished one, so
            // after a redirect the two can differ.
            String currentUrl = webView.getUrl();
            if (currentUrl != null) {
                statusBarColor = toColor(currentUrl);
            }
        }
        changeStatusBarColor(statusBarColor);
        if (url != null) {
            if (webView != null) {
                context = webView.getContext();
            } else {
                context = null;
            }
            // Only a UbBaseActivity host gets the capture setting; any other context, or a null
            // WebView, skips it.
            UbBaseActivity activity = context instanceof UbBaseActivity ? (UbBaseActivity) context : null;
            if (activity != null) {
                activity.setScreenCaptureEnable(isCaptureUrl(url));
            }
            // On every finish with a non-null URL, the soft input mode is switched on for URLs
            // that contain a fixed marker and off for all others.
            if (StringsKt.contains(url, UbUsimInfo.decodeString(""), false)) {
                Ubm.getBlock(UbActivityHolder.class).setWindowSoftInputMode(true);
            } else {
                Ubm.getBlock(UbActivityHolder.class).setWindowSoftInputMode(false);
            }
        }
    }

    // Notifies the web options only if the WebView still shows the finished page
    private static final void notifyPageFinish(final String url, final WebView webView, final UbWebViewClientImpl client) {
        Intrinsics.checkNotNullParameter(client, UbUsimInfo.decodeString(""));
        if (Intrinsics.areEqual(url, webView.getUrl())) {
            UbWebOptionContainer ubWebOptionContainer = client.optionContainer;
            Iterable<UbWebOption> options = ubWebOptionContainer != null ? ubWebOptionContainer.getOptions() : null;
            if (options != null) {
                for (UbWebOption option : options) {
                    option.onPageFinish(webView, url);
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.isPageloaded = false;
        getView().onPageStarted(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(webView, UbAppInitializer.decodeString(""));
        Intrinsics.checkNotNullParameter(description, UbUsimInfo.decodeString(""));
        Intrinsics.checkNotNullParameter(failingUrl, UbAppInitializer.decodeString(""));
        if (isUbmcall(failingUrl)) {
            return;
        }
        Ubm.getLog().e(failingUrl + UbUsimInfo.decodeString("") + errorCode + '\n' + description);
        // Nine codes show the error screen. SSL handshake, timeout and host lookup failures show
        // the network error view. Both then move to LocalError; any other code is only logged.
        switch (errorCode) {
            case ERROR_TOO_MANY_REQUESTS:
            case ERROR_FILE_NOT_FOUND:
            case ERROR_FILE:
            case ERROR_BAD_URL:
            case ERROR_REDIRECT_LOOP:
            case ERROR_IO:
            case ERROR_PROXY_AUTHENTICATION:
            case ERROR_AUTHENTICATION:
            case ERROR_UNSUPPORTED_AUTH_SCHEME:
                getView().showError();
                getView().moveTo(UbUrl.LocalError);
                return;
            case ERROR_FAILED_SSL_HANDSHAKE:
            case ERROR_TIMEOUT:
            case ERROR_HOST_LOOKUP:
                Ubm.getBlock(UbActivityHolder.class).showNetworkErrorView(true);
                getView().moveTo(UbUrl.LocalError);
                return;
            // A refused connection is ignored for whitelisted URLs; any other URL gets the network
            // error view.
            case ERROR_CONNECT:
                if (!isWhiteList(failingUrl)) {
                    Ubm.getBlock(UbActivityHolder.class).showNetworkErrorView(true);
                    getView().moveTo(UbUrl.LocalError);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Below API 23 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isUbmcallPage = false;
            String currentUrl;
            // Unlike the legacy overload, the ubmcall check here uses the WebView's current URL,
            // not the URL of the failing request.
            if (webView != null && (currentUrl = webView.getUrl()) != null) {
                isUbmcallPage = isUbmcall(currentUrl);
            }
            if (isUbmcallPage) {
                return;
            }
            Ubm.getLog().d((webView != null ? webView.getUrl() : null) + UbAppInitializer.decodeString("") + (error != null ? Integer.valueOf(error.getErrorCode()) : null) + UbUsimInfo.decodeString("") + (request != null ? request.getMethod() : null) + ' ' + (request != null ? request.getUrl() : null) + UbAppInitializer.decodeString("") + (error != null ? error.getDescription() : null));
            // The chained checks set isCritical for the same nine codes as the legacy switch. For
            // example, ERROR_TIMEOUT leaves isCritical false, fails the ERROR_CONNECT test and
            // reaches the last branch, which shows the network error view. A null error matches
            // nothing and is only logged.
            boolean isCritical = false;
            Integer errorCode;
            if (error != null) {
                errorCode = Integer.valueOf(error.getErrorCode());
            } else {
                errorCode = null;
            }
            if ((errorCode != null && errorCode.intValue() == ERROR_AUTHENTICATION) || (errorCode != null && errorCode.intValue() == ERROR_BAD_URL)) {
                isCritical = true;
            }
            if ((isCritical || (errorCode != null && errorCode.intValue() == ERROR_FILE)) || (errorCode != null && errorCode.intValue() == ERROR_FILE_NOT_FOUND)) {
                isCritical = true;
            }
            if ((isCritical || (errorCode != null && errorCode.intValue() == ERROR_IO)) || (errorCode != null && errorCode.intValue() == ERROR_TOO_MANY_REQUESTS)) {
                isCritical = true;
            }
            if ((isCritical || (errorCode != null && errorCode.intValue() == ERROR_PROXY_AUTHENTICATION)) || (errorCode != null && errorCode.intValue() == ERROR_REDIRECT_LOOP)) {
                isCritical = true;
            }
            if (isCritical || (errorCode != null && errorCode.intValue() == ERROR_UNSUPPORTED_AUTH_SCHEME)) {
                isCritical = true;
            }
            if (isCritical) {
                getView().showError();
                getView().moveTo(UbUrl.LocalError);
            } else if (errorCode != null && errorCode.intValue() == ERROR_CONNECT) {
                // The whitelist is checked against the failing request's URL here, not the
                // WebView's current URL.
                if (!isWhiteList(String.valueOf(request != null ? request.getUrl() : null))) {
                    Ubm.getBlock(UbActivityHolder.class).showNetworkErrorView(true);
                    getView().moveTo(UbUrl.LocalError);
                }
            } else if ((errorCode != null && errorCode.intValue() == ERROR_FAILED_SSL_HANDSHAKE) || (errorCode != null && errorCode.intValue() == ERROR_HOST_LOOKUP) || (errorCode != null && errorCode.intValue() == ERROR_TIMEOUT)) {
                Ubm.getBlock(UbActivityHolder.class).showNetworkErrorView(true);
                getView().moveTo(UbUrl.LocalError);
            }
        }
    }

    public final void setLastUrl(String lastUrl) {
        Intrinsics.checkNotNullParameter(lastUrl, UbUsimInfo.decodeString(""));
        this.lastUrl = lastUrl;
    }

    /**
     * Returning true stops the WebView from loading the URL. URLs with either fixed prefix load
     * normally; other URLs go to checkUbmcall and then to checkScheme.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // String.valueOf turns a null request or a null URL into the text "null" instead of
        // skipping it.
        String requestUrl = String.valueOf(request != null ? request.getUrl() : null);
        if (!StringsKt.startsWith(requestUrl, UbAppInitializer.decodeString(""), false)) {
            if (!StringsKt.startsWith(requestUrl, UbUsimInfo.decodeString(""), false)) {
                if (checkUbmcall(requestUrl)) {
                    return true;
                }
                if (checkScheme(requestUrl)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url != null) {
            if (StringsKt.startsWith(url, UbAppInitializer.decodeString(""), false) || StringsKt.startsWith(url, UbUsimInfo.decodeString(""), false)) {
                return super.shouldOverrideUrlLoading(webView, url);
            } else if (checkUbmcall(url)) {
                return true;
            } else {
                if (checkScheme(url)) {
                    return true;
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    // Rethrows any other exception of checkScheme without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The Kotlin Function1 passed to each ubmcall's execute. It forwards the finished call's
     * callback to the view.
     */
    private final class UbmcallCallbackHandler extends Lambda implements Function1 {
        public UbmcallCallbackHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object ubmcallCallback) {
            invoke((UbmcallCallback) ubmcallCallback);
            return Unit.INSTANCE;
        }

        public final void invoke(UbmcallCallback callback) {
            // A null callback throws here and never reaches the view.
            Intrinsics.checkNotNullParameter(callback, UbDeviceIdGetter.decodeString(""));
            UbWebViewClientImpl.this.getView().ubmcallCallback(callback);
        }
    }
}
