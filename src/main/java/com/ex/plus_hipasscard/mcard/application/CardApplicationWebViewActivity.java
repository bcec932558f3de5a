/*
 * Hosts the card server's registration pages in a WebView and turns their JavaScript callbacks
 * into app navigation. The "type" extra picks the start page (cardCheck, infoMerge, histList or
 * cardRegister); the other extras are only used to build the infoMerge query. Page loads record
 * the current URL in pageUrl, and each method exposed to JavaScript as "android" checks that
 * pageUrl belongs to the card server before acting. cardReg passes its JSON to
 * handleCardRegResponse, which opens CardApplicationAddressActivity or returns to
 * CardMainActivity. The close button and the back key also go to CardMainActivity.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;

import app.base.BaseActivity;
import app.binding.CardApplicationWebViewBinding;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

public class CardApplicationWebViewActivity extends BaseActivity {
    private String TAG = CardApplicationWebViewActivity.class.getName();

    private CardApplicationWebViewBinding binding;

    /**
     * Launch extras, each set to "" when absent and read again on every onResume.
     */
    String type;
    String checkImg;
    String zipCode;
    String bascAddr;
    String detlAddr;
    String seqNo;
    String birthday;

    private volatile String pageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CardApplicationWebViewBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        activityList.add(this);
        currentActivity = this;

        // Must run before setupWebView, because type selects the page to load; before this call
        // type is still null.
        readIntentExtras();

        binding.topCloseBinding.backButton.setOnClickListener(this);

        setupWebView();
    }

    /**
     * Copies each extra into its field, turning null into "", so the type.equals calls in
     * setupWebView, handleCardRegResponse and onResume never see null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        this.type = intent.getStringExtra("type") != null ? intent.getStringExtra("type") : "";
        this.checkImg = intent.getStringExtra("checkImg") != null ? intent.getStringExtra("checkImg") : "";
        this.zipCode = intent.getStringExtra("zipCode") != null ? intent.getStringExtra("zipCode") : "";
        this.bascAddr = intent.getStringExtra("bascAddr") != null ? intent.getStringExtra("bascAddr") : "";
        this.detlAddr = intent.getStringExtra("detlAddr") != null ? intent.getStringExtra("detlAddr") : "";
        this.seqNo = intent.getStringExtra("seqNo") != null ? intent.getStringExtra("seqNo") : "";
        this.birthday = intent.getStringExtra("birthday") != null ? intent.getStringExtra("birthday") : "";

        Log.d(TAG, "CJHLOG: type = " + type);
        Log.d(TAG, "CJHLOG: checkImg = " + checkImg);
        Log.d(TAG, "CJHLOG: zip_code = " + zipCode);
        Log.d(TAG, "CJHLOG: bascAddr = " + bascAddr);
        Log.d(TAG, "CJHLOG: detlAddr = " + detlAddr);
        Log.d(TAG, "CJHLOG: seqNo = " + seqNo);
        Log.d(TAG, "CJHLOG: birthday = " + birthday);
        this.binding.topCloseBinding.backButton.setOnClickListener(this);
    }

    private void setupWebView() {
        // Clearing the cache and using LOAD_NO_CACHE makes every page come fresh from the server.
        this.binding.webView.clearCache(true);

        this.binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.binding.webView.getSettings().setJavaScriptEnabled(true);
        this.binding.webView.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView.getSettings().setUseWideViewPort(true);
        this.binding.webView.getSettings().setBuiltInZoomControls(true);

        this.binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.binding.webView.getSettings().setSupportMultipleWindows(true);
        this.binding.webView.getSettings().setSaveFormData(true);

        this.binding.webView.setWebChromeClient(new WebChromeClient());
        this.binding.webView.setWebViewClient(new WebBridgeClient());

        // Remote WebView debugging is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // A second WebBridgeClient instance becomes the JavaScript object "android"; pages can
        // call only its @JavascriptInterface methods. Both instances share the outer pageUrl, so
        // this instance's bridge checks see the URLs recorded by the attached client.
        this.binding.webView.addJavascriptInterface(new WebBridgeClient(),"android");	 // 자바스크립트 인터페이스로 연결하여 아래의 메소드를 실행함.

        // Each known type loads one page through ServerSetting.url; any other type, including "",
        // loads nothing. The CI is appended as getEncodedPrefString returns it, without the
        // URLEncoder step that infoMerge applies.
        if(this.type.equals("cardCheck")){

            Log.d(TAG, "CJHLOG: [모바일 앱카드 신청] url = \"https://m.tollcard.example:443/cardReg_cardCheck.jsp?user_ci=" + this.common.getEncodedPrefString(CardApplicationWebViewActivity.this, "SHARED_USER_IPIN_CI"));
            this.binding.webView.loadUrl(ServerSetting.url("https://m.tollcard.example:443/cardReg_cardCheck.jsp?user_ci=" + this.common.getEncodedPrefString(CardApplicationWebViewActivity.this, "SHARED_USER_IPIN_CI")));

        }else if(this.type.equals("infoMerge")){
            try {
                // All seven values are EUC-KR URL-encoded twice and sent as the query string of
                // the loaded URL; for example "12 3" becomes "12+3" and then "12%2B3".
                String postData = "user_ci=" + URLEncoder.encode(URLEncoder.encode(this.common.getEncodedPrefString(CardApplicationWebViewActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr") + "&"
                        + "checkImg=" + URLEncoder.encode(URLEncoder.encode(this.checkImg, "euc-kr"), "euc-kr") + "&"
                        + "zip_code=" + URLEncoder.encode(URLEncoder.encode(this.zipCode, "euc-kr"), "euc-kr") + "&"
                        + "basc_addr=" + URLEncoder.encode(URLEncoder.encode(this.bascAddr, "euc-kr"), "euc-kr") + "&"
                        + "detl_addr=" + URLEncoder.encode(URLEncoder.encode(this.detlAddr, "euc-kr"), "euc-kr") + "&"
                        + "seq_no=" + URLEncoder.encode(URLEncoder.encode(this.seqNo, "euc-kr"), "euc-kr") + "&"
                        + "birthday=" + URLEncoder.encode(URLEncoder.encode(this.birthday, "euc-kr"), "euc-kr");
                this.binding.webView.loadUrl(ServerSetting.url("https://m.tollcard.example:443/cardReg_infoMerge.jsp?" + postData));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_AUTO_NAPBU_CANCEL] UnsupportedEncodingException");
            }
        }else if(this.type.equals("histList")){
            Log.d(TAG, "CJHLOG: [모바일 앱카드 발급현황] url = \"https://m.tollcard.example:443/cardReg_histList.jsp?user_ci=" + this.common.getEncodedPrefString(CardApplicationWebViewActivity.this, "SHARED_USER_IPIN_CI"));
            this.binding.webView.loadUrl(ServerSetting.url("https://m.tollcard.example:443/cardReg_histList.jsp?user_ci=" + this.common.getEncodedPrefString(CardApplicationWebViewActivity.this, "SHARED_USER_IPIN_CI")));

        }else if(this.type.equals("cardRegister")){
            Log.d(TAG, "CJHLOG: [모바일 앱카드 신청] url = \"https://m.tollcard.example:443/cardReg_cardCheck.jsp?user_ci=" + this.common.getEncodedPrefString(CardApplicationWebViewActivity.this, "SHARED_USER_IPIN_CI"));
            this.binding.webView.loadUrl(ServerSetting.url("https://m.tollcard.example:443/cardReg_type_cardNoInput.jsp?user_ci=" + this.common.getEncodedPrefString(CardApplicationWebViewActivity.this, "SHARED_USER_IPIN_CI")));
        }
    }

    /**
     * Serves both as the WebViewClient, which tracks pageUrl and keeps navigation inside the
     * WebView, and as the JavaScript bridge.
     */
    private class WebBridgeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "[shouldOverrideUrlLoading url] "+ request.getUrl());
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // pageUrl is updated on both start and finish, so the bridge checks use the most
            // recent navigation.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageUrl = url;
            Log.d(TAG, "[finishUrl url]" + url);
        }

        /**
         * The data argument is ignored; the call simply returns to CardMainActivity.
         */
        @JavascriptInterface
        public void goBack(String data){
            if (!isAppOrigin(pageUrl)) {
                return;
            }
            goToCardMain();
        }

        /**
         * Sends the user to MainActivity rather than to the card main screen.
         */
        @JavascriptInterface
        public void cardRegSuccess(){
            if (!isAppOrigin(pageUrl)) {
                return;
            }
            goToMain();
        }

        @JavascriptInterface
        public void cardCheckSuccess(){
            if (!isAppOrigin(pageUrl)) {
                return;
            }
            Log.d(TAG, "[cardCheckSuccess] 호출");
            goToCardMain();
        }

        /**
         * Passes the raw response string on; the JSON handling and navigation happen in
         * handleCardRegResponse.
         */
        @JavascriptInterface
        public void cardReg(String response) {
            if (!isAppOrigin(pageUrl)) {
                return;
            }

            Log.d(TAG, "response = " + response);

            handleCardRegResponse(response);
        }
    }

    private static boolean isAppOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "m.tollcard.example".equalsIgnoreCase(uri.getHost())
                || ServerSetting.isMappedPage(url, "https://m.tollcard.example:443/");
    }

    /**
     * URL-decodes the string with the one-argument URLDecoder.decode (platform default charset)
     * and parses it as JSON. cardCheck reads result, checkImg and birthday; other types also read
     * seq_no. getString throws on a missing key, so that field and every later one stay "".
     */
    private void handleCardRegResponse(String responseJsonStr) {
        String response = URLDecoder.decode(responseJsonStr);
        Log.d(TAG, "CJHLOG: response = " + response);

        // These locals shadow the fields of the same names and default to "", so the navigation
        // below still runs after a parse failure.
        String result = "";
        String checkImg = "";
        String yejbid = "";
        String ipinci = "";
        String yejbname = "";
        String seq_no = "";
        String birthday = "";


        try {
            JSONObject jObj = new JSONObject(response);

            Log.d(TAG, "CJHLOG: type = " + type);
            if(type.equals("cardCheck")) {
                result = jObj.getString("result") != null ?  jObj.getString("result") : "";
                if(jObj.getString("resultMsg") != null) jObj.getString("resultMsg");
                checkImg = jObj.getString("checkImg") != null ? jObj.getString("checkImg") : "";
                birthday = jObj.getString("birthday") != null ? jObj.getString("birthday") : "";
            }else{
                result = jObj.getString("result") != null ?  jObj.getString("result") : "";
                checkImg = jObj.getString("checkImg") != null ? jObj.getString("checkImg") : "";
                seq_no = jObj.getString("seq_no") != null ? jObj.getString("seq_no") : "";
                birthday = jObj.getString("birthday") != null ? jObj.getString("birthday") : "";

            }

        } catch (JSONException e) {
            Log.e(TAG, "CJHLOG: [cardReg] jsonexception 발생");
        }

        Log.d(TAG, "CJHLOG: checkImg = " + checkImg);
        Log.d(TAG, "CJHLOG: yejbid = " + yejbid);
        Log.d(TAG, "CJHLOG: ipinci = " + ipinci);
        Log.d(TAG, "CJHLOG: yejbname = " + yejbname);
        Log.d(TAG, "CJHLOG: seq_no = " + seq_no);
        Log.d(TAG, "CJHLOG: birthday = " + birthday);

        // histList always opens the address screen, whatever the result, and passes no birthday.
        // For other types, result "1000" opens it with birthday too. Any other result returns to
        // card main only for cardCheck; other types stay on the page. For example, cardCheck with
        // "1000" passes seqNo as "", because cardCheck never reads seq_no.
        if(type.equals("histList")) {
            Intent intent = new Intent(getApplicationContext(), CardApplicationAddressActivity.class);
            intent.putExtra("path", "cardReg");
            intent.putExtra("checkImg", checkImg);
            intent.putExtra("seqNo", seq_no);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else {

            if (result.equals("1000")) {
                Intent intent = new Intent(getApplicationContext(), CardApplicationAddressActivity.class);
                intent.putExtra("path", "cardReg");
                intent.putExtra("checkImg", checkImg);
                intent.putExtra("seqNo", seq_no);
                intent.putExtra("birthday", birthday);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                if (type.equals("cardCheck")) {
                    goToCardMain();
                }
            }
        }
    }

    /**
     * The superclass handles the click first; only the header back button then leaves for
     * CardMainActivity.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == this.binding.topCloseBinding.backButton.getId()) {
            goToCardMain();
        }
    }

    /**
     * Reads the extras again on every resume, then hides the header for infoMerge, which also
     * hides its back button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        readIntentExtras();
        Log.d(TAG, "CJHLOG2: type = " + type);
        Log.d(TAG, "CJHLOG2: checkImg = " + checkImg);
        Log.d(TAG, "CJHLOG2: zip_code = " + zipCode);
        Log.d(TAG, "CJHLOG2: bascAddr = " + bascAddr);
        Log.d(TAG, "CJHLOG2: detlAddr = " + detlAddr);
        Log.d(TAG, "CJHLOG2: seqNo = " + seqNo);
        Log.d(TAG, "CJHLOG2: birthday = " + birthday);

        if(this.type.equals("infoMerge")) {
            this.binding.topCloseBinding.layoutHeader.setVisibility(View.GONE);
        }
    }

    /**
     * The back key never walks the WebView history; it always leaves for CardMainActivity. Other
     * keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, CardMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Left empty because this screen never starts a RequestTask.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {

    }

    /**
     * CLEAR_TOP|SINGLE_TOP brings an existing CardMainActivity forward and removes the activities
     * above it; finish closes this screen as well.
     */
    private void goToCardMain() {
        Intent intent = new Intent(getApplicationContext(), CardMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void goToMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
