/*
 * Shows an agreement web page in a WebView and turns what the page does into app navigation.
 * onCreate binds the layout, reads the "url", "value" and "title" extras, then configures and
 * loads the WebView. The "value" mode ("1", "2" or "3") decides what a link tap or the page's
 * existPopupClose call does. In mode 1 it opens MypageCarActivity. In mode 2 it sends a phone
 * certification check, and onResponse then opens either AgreeWebViewActivity or MainActivity. In
 * mode 3 the link loads inside the WebView. AgreeWebViewClient attaches the "eventTest" bridge
 * only for main-frame loads from a fixed host list, and drives the loading dialog.
 */
package com.ex.plus_hipasscard.agree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mypage.MypageCarActivity;

import app.base.BaseActivity;
import app.binding.AgreeWebViewBaseBinding;
import app.callback.AgreementChecker;
import app.dialog.LoadingDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import app.net.ServerSetting;

@SuppressLint("SetJavaScriptEnabled")
public class NewAgreeWebViewActivity extends BaseActivity {
    public static final String TAG = NewAgreeWebViewActivity.class.getName();
    private AgreeWebViewBaseBinding binding;
    private LoadingDialog loadingDialog;
    /**
     * Assigned only from the intent, so onBackPressed always tests the URL the activity was
     * started with, not the page currently shown.
     */
    private String currentUrl = "";
    /**
     * Mode code from the "value" extra, compared against "1", "2" and "3" in initIntentData,
     * existPopupClose and shouldOverrideUrlLoading.
     */
    private String value = "";
    /**
     * Cleared again by a delayed task 2000 ms after being set.
     */
    boolean isBackPressedOnce=false; //백버튼을 한번이상 눌렀는지 체크하는 변수
    /**
     * Returns early while a dialog is already showing, so repeated onPageStarted calls during
     * redirects do not stack dialogs; onPageFinished dismisses it.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("로딩중 입니다.");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /* 서버에서 전달 받은 결과 처리 */
    @Override
    protected void onResponse(String Primitive, String strObj) {
        Log.d(TAG, "[Primitive]: " + Primitive +  "//[ObjStr]: " + strObj);

        // Only the phone certification response is handled; the empty primitive sent by
        // shouldOverrideUrlLoading and any other primitive are ignored.
        if ("/check_cert_phone.jsp".equals(Primitive)) {

            AgreementChecker agreementChecker = new AgreementChecker(NewAgreeWebViewActivity.this);
            String user_ipin_ci = "";
            try {
                // The stored CI is URL-encoded as euc-kr for the query string; if the charset is
                // rejected, user_ipin_ci stays empty and the URL is still built.
                user_ipin_ci = URLEncoder.encode(common.getEncodedPrefString(NewAgreeWebViewActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr");
            } catch(UnsupportedEncodingException ue) {
                Log.e(TAG, "UnsupportedEncodingException");
            }

            Intent intent;
            // A registered phone leads to the existing-certification page with type=LOGIN; any
            // other answer goes to MainActivity.
            if (agreementChecker.isRegisteredPhone(strObj)) {
                intent = new Intent(NewAgreeWebViewActivity.this, AgreeWebViewActivity.class);
                String url = "https://m.tollservice.example:443/exist_cert_phone.jsp?user_ipin_ci=" + user_ipin_ci + "&type=LOGIN";
                intent.putExtra("url", url);
            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }
            startActivity(intent);

        }
    }

    /**
     * The intent must carry a "value" extra, because it is compared with equals here and in the
     * callbacks.
     */
    protected void initIntentData() {
        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("url");
        value = intent.getStringExtra("value");
        binding.titleView.setText(intent.getStringExtra("title"));

        // The back button is visible only in mode "3".
        binding.backButton.setVisibility(value.equals("3") ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run after initIntentData, because it loads currentUrl. Built-in bridges are removed and
     * file access is turned off before the client is set and the page loads. The cache is cleared
     * and disabled, so every load goes to the server.
     */
    protected void setupWebView() {
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");
        binding.webView.removeJavascriptInterface("accessibility");
        binding.webView.getSettings().setAllowFileAccess(false);

        binding.webView.clearCache(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // This client both shows and hides the loading dialog and attaches or detaches the
        // "eventTest" bridge per main-frame host.
        binding.webView.setWebViewClient(new AgreeWebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);

        binding.webView.loadUrl(ServerSetting.url(currentUrl));
    }

    /**
     * On the popup URL, the first press only shows a toast, and a second press within 2 s closes
     * the whole task. On any other URL, back walks the WebView history first.
     */
    @Override
    public void onBackPressed() {
        // 팝업창일 때
        if (currentUrl.startsWith("https://m.tollservice.example:443/exist_agree_popup.jsp")) {
            //백버튼 체크 변수가 true면 종료
            if(isBackPressedOnce){
                super.onBackPressed();
                // finishAffinity also finishes the activities below this one that share its
                // affinity, so the app closes rather than returning to a previous screen.
                androidx.core.app.ActivityCompat.finishAffinity(this);
            }else{
                //백버튼 체크 변수를 true로 변경
                isBackPressedOnce = true;
                //다시한번 눌러주세요 메시지 노출
                Toast.makeText(this,"한번 더 누르시면 종료됩니다.",Toast.LENGTH_SHORT).show();
                //2초후에 백버튼 체크 변수를 false로 변경
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBackPressedOnce = false;
                    }
                },2000);
            }
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                // With no history left, the WebView is detached from its parent before the default
                // back handling finishes the activity.
                if (binding.webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide_web_view);
        binding.bindAgreeActivity(this);

        initIntentData();
        setupWebView();
    }


    /* 전화번호 인증 확인 요청 */
    public void requestPhoneCertCheck() {
        // The primitive string given to RequestTask must equal the one onResponse checks, or the
        // answer is dropped. If encoding fails, the request goes out without user_ipin_ci.
        RequestParams params = new RequestParams("");
        try {
            params.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(NewAgreeWebViewActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch(UnsupportedEncodingException ue) {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE_CAR_PHONENUM] Exception");
        }
        Log.d(TAG, "[JEGUBUN_UPDATEAGREE]  전화번호 인증 확인");

        // 전화번호 인증 확인 요청
        new RequestTask("/check_cert_phone.jsp", "https://m.tollservice.example:443/check_cert_phone.jsp?" + params).execute();
    }


    /* 웹페이지에서 호출하는 자바스크립트 인터페이스 */
    public class PopupJsBridge {
        private final Context context;

        public PopupJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Exposed to page scripts as "eventTest". Mode 1 brings MypageCarActivity to front,
         * reusing an existing instance because of CLEAR_TOP|SINGLE_TOP. Mode 2 starts the
         * certification check and finishes this screen. Mode 3 does nothing.
         */
        @JavascriptInterface
        public void existPopupClose() {
            if(value.equals("1")) {
                Intent intent = new Intent(context, MypageCarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            if(value.equals("2")) {
                requestPhoneCertCheck();
                finish();
            }
        }
    }

    /* WebViewClient 지정 */
    public class AgreeWebViewClient extends WebViewClient {

        /**
         * Closes the dialog opened by onPageStarted, if it is still showing.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            showLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
        /**
         * This runs off the UI thread, so the WebView settings and bridge changes are posted to
         * the view's thread. Sub-resource requests pass straight through. A main-frame host in the
         * list turns JavaScript on and adds the bridge; any other host removes the bridge and
         * turns JavaScript off. The request itself is always handed to super, so loading is not
         * altered here.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            if (!request.isForMainFrame()) {
                return super.shouldInterceptRequest(webView, request);
            }
            if (request.getUrl().getHost().equals("m.partner.example")
                   || request.getUrl().getHost().equals("m.tollservice.example")
                   || request.getUrl().getHost().equals("192.168.0.35")
                   || request.getUrl().getHost().equals("safe.ok-name.co.kr")) {
                // The bridge is added to both the callback's view and the bound WebView, which in
                // this activity are the same view.
                binding.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(webView != null) {
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.addJavascriptInterface(new PopupJsBridge(NewAgreeWebViewActivity.this), "eventTest");
                        }
                        binding.webView.getSettings().setJavaScriptEnabled(true);
                        binding.webView.addJavascriptInterface(new PopupJsBridge(NewAgreeWebViewActivity.this), "eventTest");
                    }
                });
            } else {
                binding.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(webView != null) {

                            webView.removeJavascriptInterface("eventTest");
                            webView.removeJavascriptInterface("searchBoxJavaBridge_");
                            webView.removeJavascriptInterface("accessibilityTraversal");
                            webView.removeJavascriptInterface("accessibility");
                            webView.getSettings().setJavaScriptEnabled(false);
                        }
                    }
                });

            }

            return super.shouldInterceptRequest(webView, request);
        }

        /**
         * Every link tap first fires a RequestTask with an empty primitive, whose response
         * onResponse ignores, and then acts by mode. Returning true stops the WebView from
         * navigating by itself, so only mode 3, which loads the URL explicitly, changes the page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            new RequestTask("", url).execute();
            if(value.equals("1")) {
                Intent intent = new Intent(getApplicationContext(), MypageCarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            if(value.equals("2")) {
                requestPhoneCertCheck();
            }
            if(value.equals("3")) {
                view.loadUrl(request.getUrl().toString());
            }
            return true;
        }
    }

}
