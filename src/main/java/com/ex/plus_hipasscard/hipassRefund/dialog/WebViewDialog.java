/*
 * Shows a web page in a dimmed dialog and lets only pages from a fixed set of service hosts call
 * back into the app through a JavaScript bridge named "android". Every main-frame request is
 * checked by host: a service host gets the bridge and JavaScript, and any other host loses both.
 * Through the bridge a page can close the dialog, or hand a result string with the RefundType
 * given at construction to the RefundTypeCallback. Each bridge call rechecks the current page on
 * the UI thread first, and a loading dialog covers each page load.
 */
package com.ex.plus_hipasscard.hipassRefund.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipassRefund.RefundType;
import com.ex.plus_hipasscard.hipassRefund.RefundTypeCallback;

import app.dialog.LoadingDialog;
import app.net.ServerSetting;

public class WebViewDialog extends Dialog {

    private static final String TAG = WebViewDialog.class.getName();
    LoadingDialog progressDialog = null;
    /**
     * Passed back unchanged to the listener with each result.
     */
    RefundType host;

    public String url;
    public WebView webView = null;
    RefundTypeCallback listener= null;

    public WebViewDialog(RefundType host, Context context, RefundTypeCallback listener, String url) {
        super(context);
        this.setCancelable(true);
        this.listener = listener;
        this.url = url;
        this.host = host;
    }

    /**
     * Matches the three service hostnames exactly or through ServerSetting.isMappedHost. A null
     * host fails the literal comparisons, since equals(null) is false.
     */
    private static boolean isServiceHost(String host) {
        return "m.roadfee.example".equals(host) || "m.refundportal.example".equals(host) || "m.chargeservice.example".equals(host)
                || ServerSetting.isMappedHost(host, "m.roadfee.example", "m.refundportal.example", "m.chargeservice.example");
    }

    /**
     * Checks the page currently shown, not the caller's frame, and is false while the WebView has
     * no URL yet.
     */
    private boolean isServicePage() {
        String current = webView.getUrl();
        return current != null && isServiceHost(Uri.parse(current).getHost());
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.simple_alert_dialog_webview);

        WindowManager.LayoutParams blurlp = new WindowManager.LayoutParams();
        blurlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Full width, with a lighter dim of 0.1 than the other two dialogs use.
        blurlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        blurlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        blurlp.dimAmount = 0.1f;
        getWindow().setAttributes(blurlp);

        webView = findViewById(R.id.webView);
        webView.clearCache(true);

        setupWebView();

    }

    public void setupWebView() {

        // Removes these three interface names before any page loads; the request handler below
        // removes them again on every main-frame navigation.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        // File access is off and caching is disabled, so each load is fetched anew rather than
        // served from cache.
        webView.getSettings().setAllowFileAccess(false);
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        // Remote debugging is turned on only in debuggable builds.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(progressDialog != null)
                    progressDialog.dismiss();

            }

            // A loading dialog left from an earlier start is dismissed first, so at most one is on
            // screen. The new one cannot be cancelled and closes in onPageFinished.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(progressDialog != null)
                    progressDialog.dismiss();
                progressDialog = new LoadingDialog(getContext());
                progressDialog.show();
                progressDialog.setCancelable(false);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default response is returned unchanged on every path, so this hook only
                // watches requests and never substitutes content.
                WebResourceResponse obj = super.shouldInterceptRequest(view, request);
                Log.d(TAG, "[shouldinterceptRequest url] "+request.getUrl().toString()+ "] obj :[" +obj+"] host ["+request.getUrl().getHost()+ "]");
                // Only the known service hosts get the JavaScript bridge; any other host loses it and JavaScript
                if(!request.isForMainFrame()) {
                    // Subresources such as scripts or images leave the bridge as it is; only the
                    // page being navigated to decides.
                    return obj;
                }
                if(isServiceHost(request.getUrl().getHost())) {
                    // This callback runs off the UI thread, so the WebView changes are posted to
                    // it.
                    webView.post(new Runnable() {
                        @Override

                        public void run() {
                            webView.removeJavascriptInterface("searchBoxJavaBridge_");
                            webView.removeJavascriptInterface("accessibilityTraversal");
                            webView.removeJavascriptInterface("accessibility");
                            webView.addJavascriptInterface(new JsBridge(), "android");
                            webView.getSettings().setJavaScriptEnabled(true);
                        }
                    });

                } else {

                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.removeJavascriptInterface("searchBoxJavaBridge_");
                            webView.removeJavascriptInterface("accessibilityTraversal");
                            webView.removeJavascriptInterface("accessibility");
                            webView.removeJavascriptInterface("android");
                            webView.getSettings().setJavaScriptEnabled(false);
                        }
                    });

                }

                return obj;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("joinClient", "[shouldOverrideUrlLoading url] "+request.getUrl().toString());
                // Every link, including other hosts, loads in this same WebView. Returning true
                // cancels the default handling, and the host check above then applies to the new
                // page.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

        });

        webView.setHorizontalScrollBarEnabled(false);
        // The stored url goes through ServerSetting.url before it is loaded.
        webView.loadUrl(ServerSetting.url(this.url));
    }


    /**
     * Page JavaScript calls these methods on a WebView background thread. Each one therefore posts
     * its work to the UI thread, where isServicePage can read the current URL.
     */
    public class JsBridge {

        /**
         * Dismisses only when the current page is on a service host; otherwise the call is
         * ignored.
         */
        @JavascriptInterface
        public void minwoClosePage() {
            Log.e("PJSLOG", "JAVASCRIPT NATIVE CALL\n closePopup");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isServicePage()) {
                        return;
                    }
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void minwoResultPage(final String result) {
            Log.e("PJSLOG ", "JAVASCRIPT NATIVE CALL\n" + result);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isServicePage()) {
                        return;
                    }
                    // The result string goes to the listener as is, together with host, and the
                    // dialog closes right after.
                    listener.onTypeSelected(result, host);
                    dismiss();
                }
            });
        }
    }
}
