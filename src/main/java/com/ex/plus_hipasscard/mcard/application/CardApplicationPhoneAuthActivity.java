/*
 * Runs phone identity verification inside a WebView and routes the user according to the result.
 * The start page is loaded through ServerSetting, every navigation stays in the same WebView, and
 * the page's scripts call back through the object exposed as "eventDetail". backPage ends the
 * screen with a cancelled result. successPage first checks that the current page is on the start
 * URL's host or is mapped by ServerSetting. It then compares the verified name with the stored
 * user name and opens the next screen according to the "path" extra. currentPageUrl is written by
 * WebView client callbacks and read from the JavaScript bridge thread, hence volatile.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardApplicationPhoneAuthBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

public class CardApplicationPhoneAuthActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardApplicationPhoneAuthActivity.class.getName();

    private static final String AUTH_START_URL = "https://m.tollcard.example:443/hs_cnfrm_popup_chargecard_start.jsp";

    private CardApplicationPhoneAuthBinding binding;

    /**
     * The value "findPwd" selects the password reset routing in successPage; any other value,
     * including a missing extra, takes the application routing.
     */
    private String path;

    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_phone_auth);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";

        initViews();

        // The cache is cleared and disabled so every visit fetches the verification pages fresh.
        binding.webView.clearCache(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setSupportMultipleWindows(true);
        binding.webView.getSettings().setSaveFormData(true);

        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new AuthWebClient());
        // Remote debugging of the page is turned on only when the app is built debuggable.
        binding.webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 인증 페이지에서 backPage / successPage 를 호출한다
        binding.webView.addJavascriptInterface(new AuthWebClient(), "eventDetail");
        binding.webView.loadUrl(ServerSetting.url(AUTH_START_URL));
        String AUTHURL = "https://m.tollcard.example:443/hs_cnfrm_popup_chargecard_start.jsp";
        Log.d("AUTHURL", AUTHURL);
    }

    private void initViews() {
        binding.bindingCardTop.titleText.setText("휴대폰 인증");
        binding.bindingCardTop.imBtnTopHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack(CardApplicationPhoneAuthActivity.this);
            }
        });

        binding.bindingCardTop.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack(CardApplicationPhoneAuthActivity.this);
            }
        });

    }

    @Override
    protected void onResponse(String strPrimitive, String objStr) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        goBack(getApplicationContext());
    }

    /**
     * Returns false until some page has started loading. It returns true when the page uses https
     * on the same host as AUTH_START_URL, whatever its path, or when ServerSetting maps the URL to
     * the start page.
     */
    private boolean isAuthHostPage() {
        String url = currentPageUrl;
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri start = Uri.parse(AUTH_START_URL);
        return "https".equalsIgnoreCase(page.getScheme()) && page.getHost() != null
                && page.getHost().equalsIgnoreCase(start.getHost()) || ServerSetting.isMappedPage(url, AUTH_START_URL);
    }

    private class AuthWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The URL is recorded at page start as well as at finish, so a bridge call made during
            // a navigation is checked against the page being loaded.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "[shouldOverrideUrlLoading url] " + request.getUrl());
            // Every link, whatever its target, is loaded in this same WebView; returning true
            // stops the default handling so the URL is not loaded twice.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentPageUrl = url;
            Log.d(TAG, "[finishUrl url]" + url);
        }

        @JavascriptInterface
        public boolean backPage(String resultMsg) {
            Log.d(TAG, "backPage " + resultMsg);
            Intent intent = new Intent();
            intent.putExtra("resultMsg", resultMsg);
            setResult(RESULT_CANCELED, intent);

            finish();
            return true;
        }

        @JavascriptInterface
        public boolean successPage(String userInfo) {
            // A call from a page failing the host check returns false to the script and leaves
            // this screen open.
            if (!isAuthHostPage()) {
                Log.e(TAG, "[successPage] unexpected page origin");
                return false;
            }
            JSONObject jObject = null;
            String birthday = "";
            String phoneNo = "";

            try {

                // Only invalid JSON leaves jObject null. If BIRTHDAY is missing, both values stay
                // empty. If only PHONE_NO is missing, the birthday is kept and the phone number
                // stays empty. In either case the name check below still runs.
                jObject = new JSONObject(userInfo);
                birthday = jObject.getString("BIRTHDAY");
                phoneNo = jObject.getString("PHONE_NO");
                Log.d("result", jObject.toString());
            } catch (JSONException e) {
                Log.e(TAG, "[successPage] JSONException");
            }
            if (jObject == null) {
                return false;
            }

            // 인증된 이름이 로그인한 사용자 이름과 같은지 확인
            try {
                // A missing USER_NM throws, which is logged and skips both the navigation and
                // finish, yet the method still returns true.
                if (common.getEncodedPrefString(CardApplicationPhoneAuthActivity.this, "SHARED_USER_NAME")
                        .equals(jObject.getString("USER_NM"))) {

                    if ("findPwd".equals(path)) {

                        // Clears the shared password lock before the password screen opens.
                        BaseActivity.passwordLocked = false;

                        Intent intent = new Intent(CardApplicationPhoneAuthActivity.this,
                                CardPasswordAddActivity.class);
                        // On the reset route, the next screen receives path "changePwd" instead of
                        // the birthday and phone number.
                        intent.putExtra("path", "changePwd");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CardApplicationPhoneAuthActivity.this,
                                CardApplicationTermsActivity.class);
                        intent.putExtra("BIRTHDAY", birthday);
                        intent.putExtra("PHONE_NO", phoneNo);
                        // phoneAuthCheck is "Y" when the names match and "E" on the mismatch route
                        // below, with the birthday and phone number passed in both cases.
                        intent.putExtra("phoneAuthCheck", "Y");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                } else {

                    if ("findPwd".equals(path)) {
                        Toast.makeText(CardApplicationPhoneAuthActivity.this,
                                "인증된 정보가 로그인한 정보와 다릅니다.\n메인페이지로 이동합니다.", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(CardApplicationPhoneAuthActivity.this,
                                MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CardApplicationPhoneAuthActivity.this,
                                "인증된 정보가 로그인한 정보와 다릅니다.\n이전 페이지로 이동합니다.", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(CardApplicationPhoneAuthActivity.this,
                                CardApplicationAuthActivity.class);
                        intent.putExtra("BIRTHDAY", birthday);
                        intent.putExtra("PHONE_NO", phoneNo);
                        intent.putExtra("phoneAuthCheck", "E");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                }
                // Each name outcome starts the next screen and then finishes this one.
                finish();
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }
            return true;
        }
    }
}
