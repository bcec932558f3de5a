/*
 * Shows a web page that checks whether a user has signed up twice, then finishes the login when
 * the page reports back through a JavaScript bridge. onCreate reads userId, ipAdd and uuid from
 * the launching intent, and initWebView puts them into the page URL. When the page calls
 * doubleUserCheckSuccess with result "1000", saveLoginAndEnterMain writes the session values to
 * preferences, clears per-user card data if the user id changed, and calls requestAgreeCheck. The
 * server reply comes back to onResponse under the "JEGUBUN_CHECKAGREE" primitive, which opens
 * either AgreeWebViewActivity or MainActivity as a fresh task.
 */
package com.ex.plus_hipasscard.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.main.MainActivity;

import app.base.BaseActivity;
import app.binding.DoubleUserCheckBinding;
import app.cardstore.CardDatabase;
import app.dialog.LoadingDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

/**
 * Digital OnePass 이중가입 핸들
 */
@SuppressLint("SetJavaScriptEnabled")
public class DoubleUserCheckActivity extends BaseActivity {
    private static final String TAG = DoubleUserCheckActivity.class.getName();
    private DoubleUserCheckBinding binding;
    /**
     * Filled from intent extras in onCreate before initWebView runs. A missing extra is null and
     * turns into the text "null" when the URL string is concatenated.
     */
    private String userId,ipAdd,uuid;

    /**
     * Needs binding and the three id fields to be set first, because the URL is built from them.
     */
    private void initWebView(){
        WebSettings settings = binding.webView.getSettings();
        // JavaScript must be on or the page can't reach the "android" bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // With no cache, every load fetches the check page from the server, so an earlier result
        // is not shown again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        // Third-party cookies are accepted only for this WebView instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);

        binding.webView.setWebChromeClient( new ChromeClient() );
        // Page script reaches these methods as window.android, for example
        // android.doubleUserCheckSuccess(json) and android.goBack(str).
        binding.webView.addJavascriptInterface(new JavascriptBridge(), "android");
        Log.e(TAG,"[URL]:https://m.tollservice.example:443/doubleUserCheck.jsp?user_id="+userId+"&ip_add="+ipAdd+"&uuid="+uuid);
        // The parameters are concatenated as they are, and the full URL goes through
        // ServerSetting.url before loading.
        binding.webView.loadUrl(ServerSetting.url("https://m.tollservice.example:443/doubleUserCheck.jsp?user_id="+userId+"&ip_add="+ipAdd+"&uuid="+uuid));
    }

    /**
     * 자바스크립트에서 호출되는 메서드
     */
    public class JavascriptBridge {

        /**
         * Called from page script on a WebView thread, not the UI thread. Only result "1000" goes
         * any further; any other result is ignored. If any of the seven keys is missing, getString
         * throws, the JSONException is logged and nothing is saved.
         */
        @JavascriptInterface
        public void doubleUserCheckSuccess(String str) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Log.d("Digital OnePass Parameter", jsonObject.toString());

                if (jsonObject.getString("result").equals("1000")) {
                    //동일계정 조회가 가능하며 로그인을 진행한다.
                    //로그인 성공 후 세션값 저장하고 메인.
                    String user_name = jsonObject.getString("user_name");       //사용자이름
                    String biz_name = jsonObject.getString("biz_name");
                    String user_type = jsonObject.getString("user_type");
                    String user_ipin_ci = jsonObject.getString("user_ipin_ci");
                    String user_id = jsonObject.getString("user_id");
                    String biz_no = jsonObject.getString("biz_no");
                    String step_cd = jsonObject.getString("step_cd");
                    // Only name, IPIN CI, user id and step code must be non-empty; biz_name,
                    // user_type and biz_no may be empty strings.
                    if (!user_name.isEmpty() && !user_ipin_ci.isEmpty() && !user_id.isEmpty() && !step_cd.isEmpty()) {
                        saveLoginAndEnterMain(user_name, biz_name, user_type, user_ipin_ci, user_id, biz_no, step_cd);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }
        }


        /**
         * Starts LoginActivity on top of this screen without finishing it, so this screen stays on
         * the back stack.
         */
        @JavascriptInterface
        public void goBack(String str) {
            Intent loginIntent = new Intent(DoubleUserCheckActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }


        /**
         * 세션값을 저장하고 약관동의 여부 확인을 요청하는 메서드
         */
        private void saveLoginAndEnterMain(String user_name, String biz_name, String user_type, String user_ipin_ci, String user_id, String biz_no, String step_cd) {
            // Each successful login resets this counter to 0.
            common.setPrefLong(DoubleUserCheckActivity.this,"SHARED_LAST_INVALID_PASSWORD",0);
            CardDatabase cardDB = new CardDatabase(DoubleUserCheckActivity.this);
            cardDB.initDatabase();

            // 서로 다른 아이디로 로그인 시 카드리스트 초기화
            Log.d("JEGUBUN_LOGIN", "selected car daepyoCar check shared =  "+common.getEncodedPrefString(DoubleUserCheckActivity.this,"SHARED_USER_ID"));
            Log.d("JEGUBUN_LOGIN", "selected car daepyoCar "+common.getEncodedPrefString(DoubleUserCheckActivity.this,"SHARED_DAEPYO_CAR"));
            Log.d("JEGUBUN_LOGIN", "selected car userId (" + common.getEncodedPrefString(DoubleUserCheckActivity.this,"SHARED_USER_ID")+")  now userID:("+user_id+")");
            // Per-user data is kept only when the same account logs in again. For example, if
            // userA is stored and userB logs in, the representative car and the LMS values are
            // blanked, and the card, car and credit-card tables are emptied. If userA logs in
            // again, all of it is kept.
            if (!user_id.equals(common.getEncodedPrefString(DoubleUserCheckActivity.this,"SHARED_USER_ID"))) {
                // 기존 대표차량, LMS I/F 값 삭제
                Log.d("JEGUBUN_LOGIN", "selected car daepyoCar "+common.getEncodedPrefString(DoubleUserCheckActivity.this,"SHARED_DAEPYO_CAR"));
                common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_DAEPYO_CAR", "");
                common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_LMS_NAME", "");
                common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_LMS_IPINCI", "");
                common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_LMS_TELNO", "");
                common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_LMS_CONFIRMYN", "");
                common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_USER_ID", user_id);
                cardDB.deleteAllCards();
                cardDB.deleteAllCars();
                cardDB.deleteAllCreditCards();
            }
            // Cleared on every login through this path, so the yejbid extra read back below is the
            // value just stored.
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_YEJBID", "");
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_USER_ID", user_id);
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_USER_IPIN_CI", user_ipin_ci);
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_USER_NAME", user_name);
            // This path always records certificate type "2"; the yejbclass and yejbtype extras
            // read it back.
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_USER_CERT_TYPE", "2");
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_BIZ_NO", biz_no);
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_USER_TYPE", user_type);
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_BIZ_NAME", biz_name);
            // Stored with setPrefString, unlike the encrypted setters used for the other session
            // values.
            common.setPrefString(DoubleUserCheckActivity.this, "STEP_CD", step_cd);

            Log.d("JEGUBUN_LOGIN", "selected car daepyoCar check shared =  "+common.getEncodedPrefString(DoubleUserCheckActivity.this,"SHARED_USER_ID"));
            Log.d("JEGUBUN_LOGIN", "selected car daepyoCar "+common.getEncodedPrefString(DoubleUserCheckActivity.this,"SHARED_DAEPYO_CAR"));
            common.setPrefEncryptedString(DoubleUserCheckActivity.this, "SHARED_USER_ID_PUSH", user_id);

            Log.d("JEGUBUN_LOGIN", "saveid check user_iddd="+common.getEncodedPrefString(DoubleUserCheckActivity.this, "SHARED_USER_IPIN_CI"));
            Intent mainIntent = new Intent(DoubleUserCheckActivity.this, MainActivity.class);
            mainIntent.putExtra("yejbid", common.getEncodedPrefString(DoubleUserCheckActivity.this, "SHARED_YEJBID"));
            mainIntent.putExtra("ipinci", user_ipin_ci);
            mainIntent.putExtra("yejbname", user_name);
            mainIntent.putExtra("yejbclass", common.getEncodedPrefString(DoubleUserCheckActivity.this, "SHARED_USER_CERT_TYPE"));
            mainIntent.putExtra("yejbtype", common.getEncodedPrefString(DoubleUserCheckActivity.this, "SHARED_USER_CERT_TYPE"));
            // requestAgreeCheck reads the IPIN CI and name back from preferences, so it must run
            // after the writes above.
            requestAgreeCheck();
        }

        /**
         * Both values are EUC-KR URL-encoded. If encoding throws, the parameters added before the
         * failure are kept and the request is still sent.
         */
        public void requestAgreeCheck() {
            RequestParams requestParams = new RequestParams("JEGUBUN_CHECKAGREE");

            try {
                requestParams.putString("jegubun", "JEGUBUN_CHECKAGREE");
                requestParams.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(DoubleUserCheckActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                requestParams.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(DoubleUserCheckActivity.this, "SHARED_USER_NAME"), "euc-kr"));
                requestParams.putString("check1", "true");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_CHECKAGREE] UnsupportedEncodingException");
            }
            Log.e(TAG, "[JEGUBUN_CHECKAGREE] 약관동의여부 확인");
            // onResponse matches on the same "JEGUBUN_CHECKAGREE" string to handle the reply.
            new RequestTask("JEGUBUN_CHECKAGREE", "https://m.tollservice.example:443/agree_check.jsp?" + requestParams).execute();
        }
    }



    /**
     * 웹뷰에서 뒤로 갈 수 없으면 이전화면으로 돌아간다.
     */
    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the activity closes only when there is no
        // history left.
        if( binding.webView.canGoBack() ) {
            binding.webView.goBack();
        } else {
            // Takes the WebView out of its parent before the activity finishes.
            if (binding.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
            }
            super.onBackPressed();
        }
    }

    /**
     * 서버에 약관동의 여부 확인 거래구분
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        // Replies to any other primitive are ignored.
        if ("JEGUBUN_CHECKAGREE".equals(primitive)) {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
            }

            // If the reply is not valid JSON, jsonObject stays null and no screen is opened, so
            // the user stays on this page.
            if (jsonObject != null) {
                try {
                    Intent intent;
                    // Result "1000" opens AgreeWebViewActivity in TYPE_LOGIN mode with the stored
                    // IPIN CI and name. Any other result, including a different code, opens
                    // MainActivity with isOnepass set to false.
                    if ("1000".equals(jsonObject.getString("result"))) {
                        intent = new Intent(this, AgreeWebViewActivity.class);
                        intent.putExtra("user_ipin_ci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
                        intent.putExtra("user_name", common.getEncodedPrefString(this, "SHARED_USER_NAME"));
                        intent.putExtra("TYPE_AGREE", "TYPE_LOGIN");
                    } else {
                        intent = new Intent(this, MainActivity.class);
                        intent.putExtra("isOnepass",false);
                    }
                    // NEW_TASK together with CLEAR_TASK removes this screen and everything below
                    // it, so Back cannot return to the check page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
                }
            }
        }
    }

    /**
     * 웹 호출 시작
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_user_check);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_double_user_check);
        binding.setActivity(this);
        this.currentActivity = this;
        new LoadingDialog(currentActivity);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        ipAdd = intent.getStringExtra("ipAdd");
        uuid = intent.getStringExtra("uuid");

        // Called last because the URL needs the three extras read just above.
        initWebView();
    }


    /**
     * 웹 이동에 필요한 내부 클래스
     */
    public class ChromeClient extends WebChromeClient{

        /**
         * Runs when page script closes a window. The given WebView is hidden first and then
         * destroyed.
         */
        @Override
        public void onCloseWindow(WebView window) {
            Log.i(ChromeClient.class.getName(), "onCloseWindow");

            window.setVisibility( View.GONE );
            window.destroy();
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Only logs the progress; nothing else depends on it.
            Log.i(TAG, "onProgressChanged(view:"+view.toString()+", newProgress:"+newProgress+")");
        }
    }
}
