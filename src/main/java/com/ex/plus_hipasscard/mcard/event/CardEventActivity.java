/*
 * Shows the mobile card event page in a WebView under a header whose two home buttons close the
 * activity. onCreate registers the activity with BaseActivity's shared list and current-activity
 * field, then turns caching off and JavaScript on for the WebView. It attaches EventWebViewClient
 * both as the page client and, as a separate instance, as the JavaScript object named android. It
 * then loads the event URL built from a value read through Common.getEncodedPrefString. Page
 * scripts can close the activity by calling android.goBack.
 */
package com.ex.plus_hipasscard.mcard.event;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.CardEventBinding;
import app.dialog.Common;
import app.net.ServerSetting;

public class CardEventActivity extends BaseActivity {

    private static final String TAG = CardEventActivity.class.getName();

    public Common userInfoStore;

    private CardEventBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding  = DataBindingUtil.setContentView(this, R.layout.activity_card_event);
        binding.setActivity(this);
        // Puts this activity into the static list kept by BaseActivity and marks it as the current
        // activity.
        BaseActivity.activityList.add(this);
        currentActivity = this;

        userInfoStore = new Common();

        // Toolbar Title
        setupHeader();
        // WebView Setting
        binding.webView.clearCache(true);
        // Together with clearCache above, LOAD_NO_CACHE makes every visit fetch the event page
        // fresh.
        binding.webView.getSettings().setCacheMode (android.webkit.WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows off, window.open and target=_blank load in this same WebView
        // instead of going through onCreateWindow.
        binding.webView.getSettings().setSupportMultipleWindows(false);
        binding.webView.getSettings().setSaveFormData(true);
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new EventWebViewClient());
        // Remote debugging of the page is turned on only when the application flag marks the build
        // as debuggable, checked at run time.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Page scripts see this second instance as window.android. Only its @JavascriptInterface
        // method, goBack, can be called from JavaScript.
        binding.webView.addJavascriptInterface(new EventWebViewClient(),"android");

         // The ipin_ci query value is joined to the address as stored. The full string goes
         // through ServerSetting.url before loading.
         String weburl = "https://m.mobilecard.example:443/event_popup.jsp?ipin_ci=" + userInfoStore.getEncodedPrefString(CardEventActivity.this, "SHARED_USER_IPIN_CI");
         binding.webView.loadUrl(ServerSetting.url(weburl));
    }

    /**
     * Both header home controls only finish the activity, which returns to whatever screen lies
     * below it.
     */
    private void setupHeader(){
        // Toolbar Title
        binding.includeCardTop.titleText.setText("Roadpay 모바일 카드 이벤트");
        binding.includeCardTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                CardEventActivity.this.finish();
            }
        });
        binding.includeCardTop.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                CardEventActivity.this.finish();
            }
        });
    }

    private class EventWebViewClient extends WebViewClient{

        // Keeps every navigation inside this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG,"[shouldOverrideUrlLoading url] " + request.getUrl());
            view.loadUrl(request.getUrl().toString());
            // Returning true cancels the WebView's own load, so the explicit loadUrl above is what
            // actually navigates. Without that call, a tapped link would go nowhere.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG,"[finishUrl url]" + url);
        }

        /**
         * backPage is only logged. The script always receives true, and the activity finishes.
         */
        @JavascriptInterface
        public boolean goBack(String backPage) {
            Log.d(TAG, "backPage " + backPage);
            CardEventActivity.this.finish();
            return true;
        }
    }

    /**
     * The body is empty, so any action and message delivered here are ignored.
     */
    @Override
    protected void onResponse(String action, String msg) {

    }
}
