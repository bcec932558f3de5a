/*
 * Opens an event web page for the signed-in user inside a WebView and routes the page's navigation
 * and script calls back to Android. onCreate reads the values stored under SHARED_USER_IPIN_CI,
 * NAPBU_CAR and SHARED_USER_NAME through common.getEncodedPrefString, URL-encodes them into the
 * page's query string, then calls configureWebView. That method sets up the WebView, registers the
 * "android" script bridge, and only then loads the page. EventPageClient sends payment-app, store
 * and intent: links to other activities, while its script methods and those of EventJsInterface
 * end the activity with or without a result, and the Back key walks page history before leaving.
 */
package com.ex.plus_hipasscard.minap.model;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.SmartTolingEventWebViewBinding;
import app.callback.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import app.net.ServerSetting;

/**
 * Silences the lint warning for setJavaScriptEnabled(true), which the page needs for its bridge
 * calls.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SmartTolingEventWebViewActivity extends BaseActivity {
    private static final String logTag = SmartTolingEventWebViewActivity.class.getName();
    private SmartTolingEventWebViewBinding binding;


    /**
     * Full page address with its query string, built in onCreate before configureWebView reads it.
     */
    public String url;

    private void configureWebView() {

        // Clearing the cache and then using LOAD_NO_CACHE makes every load fetch from the network,
        // so an earlier copy of the page is never shown.
        binding.webView.clearCache(true);

        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.webView.getSettings().setSupportMultipleWindows(true);
        binding.webView.getSettings().setLightTouchEnabled(true);
        binding.webView.getSettings().setSavePassword(true);
        binding.webView.getSettings().setSaveFormData(true);

        binding.webView.setWebChromeClient(new WebChromeClient());

        binding.webView.setWebViewClient(new EventPageClient());

        // Remote debugging of web contents is turned on only in debuggable builds; the switch is
        // static, so it then covers every WebView in the process.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Registered before loadUrl because an added interface is visible only to pages loaded
        // after the call; scripts reach it as window.android.
        binding.webView.addJavascriptInterface(new EventJsInterface(), "android");

        // With MIXED_CONTENT_NEVER_ALLOW, an HTTPS page cannot load plain HTTP resources.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        binding.webView.loadUrl(ServerSetting.url(url));

        // CookieManager is process-wide, while third-party acceptance is set per WebView and lets
        // content embedded in the page keep its own cookies.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true);

    }

    /**
     * Logs the primitive and payload from the base-class callback and passes the payload to
     * FormatUtil.parse.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(logTag, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        FormatUtil.parse(objStr);

    }

    /**
     * Back first steps through the WebView history; only on the first page does the default
     * handling finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_toling_event_web_view);
        // The DataBindingUtil call sets the content view last, so binding.webView is the WebView
        // shown on screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_event_web_view);
        binding.setActivity(this);

        try {
            // The CI uses the one-argument encode, which applies the platform default charset
            // (UTF-8 on Android), while the car number and name are encoded as EUC-KR.
            String user_ci = URLEncoder.encode(this.common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));

            String carno = URLEncoder.encode(this.common.getEncodedPrefString(this, "NAPBU_CAR"), "euc-kr");

            String user_name = URLEncoder.encode(this.common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr");

            // Stores this activity in the base class's currentActivity field before the page
            // starts loading.
            currentActivity = this;
            url = "https://m.tollcard.example:443/jajinEventpopup.jsp?user_ci=" + user_ci + "&user_name="+user_name+"&carno=" + carno;

            // The query carries the user's identity data, so only the page address is logged
            Log.e("urlTrace", "mobile_url=" + url.substring(0, url.indexOf('?')));


            // Runs last, so url is already set when configureWebView loads it.
            configureWebView();

        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name surfaces here; rethrowing it unchecked makes onCreate
            // fail instead of opening the page without its parameters.
            throw new  RuntimeException(e);
        }

    }

    public class EventPageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Logs page starts whose URL contains "_minap"; onLoadResource logs matching
            // subresources the same way.
            if (url.contains("_minap")) {

                Log.d(logTag, "checkWhoFirst 1 onPageStarted");

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.contains("mx_rnext_Jajin")) {
            }


        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (url.contains("_minap")) {
                Log.d(logTag, "checkWhoFirst onLoadResource ");

            }

        }

        /**
         * Returning true stops the WebView from loading the URL itself; false lets it load as
         * usual.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
            Log.d(logTag, "checkWhoFirst shouldOverrideUrlLoading  " +request.getUrl().toString());
            // Payment app and store links are handed to other apps
            if (request.getUrl().toString().contains("ispmobile")   || request.getUrl().toString().startsWith("market:") ) {

                // Adding CATEGORY_BROWSABLE and clearing the component and selector keeps a
                // page-supplied URI from naming a specific activity, so only handlers that accept
                // browsable links can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(logTag, "[intent] ActivityNotFoundException");
                }

                // Returns true even when no app took the link, so the WebView never tries to
                // render that scheme itself.
                return true;
            }
            else if (request.getUrl().toString().startsWith("intent:")) {
                Log.println(android.util.Log.ASSERT, "DEV TAG INTENT ::", request.getUrl().toString());
                try {
                    // parseUri turns an intent: URI into an Intent with its package, e.g. one
                    // ending in ";package=P;end" yields package P, which is checked below and
                    // reused for the store fallback.
                    Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                    }
                    else {
                        // Target app is not installed: open its store page
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        marketIntent.setComponent(null);
                        marketIntent.setSelector(null);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                    }
                } catch (URISyntaxException e) {
                    Log.e(logTag, "[intent] URISyntaxException");
                } catch (ActivityNotFoundException e) {
                    Log.e(logTag, "[intent] ActivityNotFoundException");
                }
                // Both failure types are only logged, and true is still returned.
                return true;
            }
            return false;
        }


        /**
         * Called from the page: hands its message back under "resultMsg" with RESULT_CANCELED and
         * closes the activity.
         */
        @JavascriptInterface
        public boolean backPage(String e) {
            Log.d(logTag, "backPage " + e);
            Intent data = new Intent();
            data.putExtra("resultMsg", e);

            setResult(RESULT_CANCELED, data);
            finish();
            return true;
        }

        /**
         * Finishes with RESULT_OK and no data; the argument is only logged.
         */
        @JavascriptInterface
        public boolean successPage(String data) {
           Log.d(logTag, "cardnapbu ======== successPage()" + data);



            setResult(RESULT_OK);

            finish();
             return true;
        }

        @JavascriptInterface
        public boolean successPage(String  totalcash,String drivingcarno,String washname,String washtime,String start_time,String end_time, String subscribetime,
                                   String detailinfo,String washzz,String washtype,String contact,String parkingcheck,String sub_ip_cd,String washloca,String washplace,String phone_no
        ) {


            return true;

        }
    }

    // The page calls backPage and successPage on this bridge too; they are the page client's.
    public class EventJsInterface extends EventPageClient {

        /**
         * Closes the activity through a Handler post without calling setResult, so the caller
         * receives RESULT_CANCELED unless a result was set earlier.
         */
        @JavascriptInterface
        public void jajinEventReg(String e){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    finish();
                }
            });
        }

        /**
         * Unlike the Back key, the page's goBack closes the activity outright instead of stepping
         * through the WebView history.
         */
        @JavascriptInterface
        public void goBack(String e){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    finish();
                }
            });
        }

    }
}
