/*
 * Shows the personal-information consent pages in a WebView and turns what those pages report back
 * into the next screen. onCreate configures the WebView and reads the launching Intent. It then
 * loads either a passed URL, if isServiceUrl accepts it, or a start page built from the encoded CI
 * and user name, and for TYPE_JOIN it also sends the join duplicate check. That check's reply
 * comes back through onResponse. AgreeWebViewClient shows a loading dialog for each page and keeps
 * navigation in the WebView only for allowed hosts, while AgreeJsBridge uses the stored intent's
 * TYPE_AGREE extra to route a successful consent.
 */
package com.ex.plus_hipasscard.agree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinPersonalStep3Activity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.main.MainActivity;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.WebActivityBinding;
import app.dialog.DoubleAuthSettings;
import app.dialog.LoadingDialog;
import app.dialog.SimpleMessageDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

@SuppressLint("SetJavaScriptEnabled")
public class AgreeWebViewActivity extends BaseActivity {

    /**
     * Fully qualified class name, used as the log tag for most log lines here.
     */
    private static final String TAG = AgreeWebViewActivity.class.getName();
    /**
     * Assigned in onCreate; onBackPressed and AgreeResultDialog.onClick read the WebView's current
     * URL through it.
     */
    private WebActivityBinding binding;

    /**
     * The launching Intent, assigned in onCreate; requestDuplicateCheck, onBackPressed and the
     * bridge methods read extras from it, so they rely on onCreate having run.
     */
    Intent intent;

    /**
     * At most one loading dialog is kept: onPageStarted dismisses any previous one before creating
     * a new one, and onPageFinished dismisses and clears it.
     */
    LoadingDialog loadingDialog = null;
    /**
     * Filled from extras in onCreate and, when no url extra is given, replaced by the EUC-KR
     * URL-encoded form before going into the start page query.
     */
    String ipinCi = "";
    String userName = "";
    /**
     * Optional url extra; when it is non-null it replaces the built start page, and nothing loads
     * if it is empty or rejected by isServiceUrl.
     */
    String url = "";
    /**
     * Set when a page whose URL starts with the cert-phone page begins loading; nothing here
     * resets it, and onBackPressed checks it.
     */
    boolean certPhoneDone = false;


    /**
     * Status Message Response
     */
    @Override
    protected void onResponse(String prm, String objStr) {
        Log.d(TAG, "[Primitive] " + prm + " [ObjStr] " + objStr);

        // Parsing tries a JSON object first, then the first element of a JSON array, so a reply
        // like [{"result":"1001"}] is handled the same as {"result":"1001"}.
        JSONObject jsonObject = null;
        // 연결 실패(null)도 JSON 이 아닌 응답처럼 연결 실패로 알린다.
        if (objStr == null) objStr = "";

        try {
            jsonObject = new JSONObject(objStr);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException");

            try {
                JSONArray array = new JSONArray(objStr);

                jsonObject = array.getJSONObject(0);
            } catch (JSONException e1) {
                // Reached when the text is neither form, including the empty string from a null
                // reply and an empty array "[]", where getJSONObject(0) throws.
                Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
        }
        if (jsonObject == null) return;

        // Only the duplicate-check primitive is acted on; any other primitive is just logged
        // above.
        if (prm.equals("JEGUBUN_JOINDUPL")) {
            try {
                // getString throws JSONException when result or resultMsg is missing, which is
                // only logged below, so no dialog appears.
                String result = Objects.requireNonNull(jsonObject).getString("result");
                String resultMsg = jsonObject.getString("resultMsg");

                // Codes 1001 and 9999 both show resultMsg in a dialog that closes this screen; any
                // other result shows nothing and leaves the consent page open.
                if ("1001".equals(result)) {
                    AgreeResultDialog agreeResultDialog = new AgreeResultDialog(this, "", "회원가입", resultMsg + "");
                    // The dialog cannot be dismissed by back or an outside touch, so its buttons,
                    // whose onClick finishes the activity, are the way out.
                    agreeResultDialog.setCancelable(false);
                    agreeResultDialog.setCanceledOnTouchOutside(false);
                    agreeResultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            AgreeWebViewActivity.this.finish();
                        }
                    });
                    agreeResultDialog.show();
                } else if ("9999".equals(result)) {
                    AgreeResultDialog agreeResultDialog = new AgreeResultDialog(this, "", "회원가입", resultMsg + "");
                    agreeResultDialog.setCancelable(false);
                    agreeResultDialog.setCanceledOnTouchOutside(false);
                    agreeResultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            AgreeWebViewActivity.this.finish();
                        }
                    });
                    agreeResultDialog.show();
                }

            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_JOINDUPL] JSONException");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds the duplicate-check query and sends it through RequestTask under the JEGUBUN_JOINDUPL
     * key, which is the prm value that onResponse matches when the reply arrives.
     */
    public void requestDuplicateCheck() {
        RequestParams params = new RequestParams("");

        try {
            params.putString("jegubun", "JEGUBUN_JOINDUPL");

            // This reads the ipinci extra, not user_ipin_ci as onCreate does.
            String ipinCi = intent.getStringExtra("ipinci");

            // Plus and ampersand become percent escapes first, and URLEncoder then encodes the
            // percent sign itself, so "a+b" becomes "a%2Bb" and then "a%252Bb".
            ipinCi = ipinCi.replace("+", "%2B");
            ipinCi = ipinCi.replace("&", "%26");

            // If EUC-KR were unsupported, the exception is logged and params carries only jegubun.
            params.putString("ipin_ci", URLEncoder.encode(ipinCi, "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_JOINDUPL] UnsupportedEncodingException");
        }

        Log.d(TAG, "[JEGUBUN_UPDATEAGREE] 회원가입 아이디 중복 확인");
        // 개인정보(CI)가 담긴 쿼리 문자열은 로그에 남기지 않는다.
        Log.e("홍길동", "https://m.tollcard.example:443/join_new.jsp");
        // The params object is appended through its string form as the query of the request
        // address.
        new RequestTask("JEGUBUN_JOINDUPL", "https://m.tollcard.example:443/join_new.jsp?" + params).execute();
    }

    /**
     * A message dialog whose confirm and cancel buttons close the whole activity, not just the
     * dialog.
     */
    public class AgreeResultDialog extends SimpleMessageDialog {

        /**
         * 생성자
         *
         * @param context
         * @param subTitle
         */
        public AgreeResultDialog(Context context, String subTitle, String title, String message) {
            super(context, subTitle, title, message);
        }


        @Override
        public void setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
        }

        @Override
        public void onClick(View v) {
            // The base dialog handles the click first; the checks below then add activity-level
            // navigation.
            super.onClick(v);

            if (v.getId() == R.id.btn_confirm_dialog || v.getId() == R.id.btn_cancel_dialog) {
                AgreeWebViewActivity.this.finish();
            }

            if (v.getId() == R.id.btn_top_back) {
                // The top-bar back opens MainActivity only when the WebView's current URL does not
                // contain "agree", meaning it is not on a consent page.
                if (!binding.webView.getUrl().contains("agree")) {
                    Intent intent = new Intent(AgreeWebViewActivity.this, MainActivity.class);
                    AgreeWebViewActivity.this.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Once the cert-phone page has been reached, finish is requested; the URL-based routing
        // below still runs after it.
        if (certPhoneDone) {
            finish();
        }

        String url = binding.webView.getUrl();

        // 개인정보(CI)가 담긴 쿼리 문자열은 로그에 남기지 않는다.
        Log.d(TAG, "[onBackPressed] " + String.valueOf(url).split("\\?")[0]);

        Intent intent;
        // Off the consent pages, back opens MainActivity. On them, the SNS join flow returns to an
        // existing LoginActivity, cleared to the top, and every other type falls back to the
        // default back behaviour.
        if (!url.contains("agree")) {
            intent = new Intent(AgreeWebViewActivity.this, MainActivity.class);
        } else {
            if ("TYPE_SNS_JOIN".equals(this.intent.getStringExtra("TYPE_AGREE"))) {
                intent = new Intent(AgreeWebViewActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                super.onBackPressed();
                return;
            }
        }
        startActivity(intent);
    }

    /**
     * Order matters here: the WebView is configured and both bridges are registered before any
     * loadUrl, and intent is assigned before requestDuplicateCheck reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (WebActivityBinding) DataBindingUtil.setContentView(this, R.layout.activity_join_web);
        binding.setAgreeWebActivity(this);

        // Registers in the shared activity list and as currentActivity, which onPageStarted uses
        // as the loading dialog's context.
        BaseActivity.activityList.add(this);
        currentActivity = this;


        // This static flag is cleared every time this screen is created.
        DoubleAuthSettings.doubleAuthEnabled = false;

        binding.topBar.titleText.setText("개인정보 수집 및 이용 동의");
        binding.topBar.backButton.setOnClickListener(this);

        // 시스템이 노출하는 기본 자바스크립트 인터페이스 제거
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");
        binding.webView.removeJavascriptInterface("accessibility");

        // File access is off, the cache is cleared and LOAD_NO_CACHE is set, so each page is
        // fetched from the network.
        binding.webView.getSettings().setAllowFileAccess(false);

        binding.webView.clearCache(true);

        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);

        binding.webView.getSettings().setBuiltInZoomControls(true);

        // JavaScript may open windows, and the page script can call AgreeJsBridge methods under
        // the names registered below.
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.setWebViewClient(new AgreeWebViewClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Two separate bridge instances are registered, so each name keeps its own decodedBody.
        binding.webView.addJavascriptInterface(new AgreeJsBridge(), "smsInterface");

        binding.webView.addJavascriptInterface(new AgreeJsBridge(), "eventDetail");

        intent = getIntent();

        // The VIEWTYPE value is read but not used.
        intent.getStringExtra("VIEWTYPE");
        ipinCi = intent.getStringExtra("user_ipin_ci");
        userName = intent.getStringExtra("user_name");

        url = intent.getStringExtra("url");

        if (url != null) {
            // A non-null url extra that is empty or fails isServiceUrl leaves the WebView with
            // nothing loaded, and the start page below is skipped.
            if (!url.equals("") && isServiceUrl(url)) {
                binding.webView.loadUrl(ServerSetting.url(url));
            }
        } else {
            try {
                // If encoding fails, the raw values are used in the query; any other exception,
                // such as encoding a missing extra, is also only logged.
                ipinCi = URLEncoder.encode(ipinCi, "euc-kr");
                userName = URLEncoder.encode(userName, "euc-kr");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[Webview] UnsupportedEncodingException");
            } catch (Exception e) {
                Log.e(TAG, "[Webview] exception is" + e.toString());
            }

            String type = intent.getStringExtra("TYPE_AGREE");

            // TYPE_LOGIN adds type=LOGIN to the start page query; use_type is always 0, and every
            // other type gets the same page without it.
            if ("TYPE_LOGIN".equals(type)) {
                binding.webView.loadUrl(ServerSetting.url("https://m.tollcard.example:443/agree_join_start_new.jsp?use_type=" + 0 + "&user_ipin_ci=" + ipinCi + "&user_name=" + userName + "&type=LOGIN"));
            } else {
                binding.webView.loadUrl(ServerSetting.url("https://m.tollcard.example:443/agree_join_start_new.jsp?use_type=" + 0 + "&user_ipin_ci=" + ipinCi + "&user_name=" + userName));
            }

            // The duplicate check is sent only for TYPE_JOIN, while the start page is already
            // loading.
            if ("TYPE_JOIN".equals(type)/*회원가입일때만 호출*/) {
                requestDuplicateCheck();
            }
        }
    }

    /**
     * Because && binds tighter than ||, this accepts an https URL on the service host, or any URL
     * that ServerSetting.isMappedPage accepts in its mapped form; an http URL on the service host
     * therefore passes only through the second test.
     */
    private static boolean isServiceUrl(String value) {
        Uri uri = Uri.parse(value);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "m.tollcard.example".equalsIgnoreCase(uri.getHost()) || ServerSetting.isMappedPage(ServerSetting.url(value), "https://m.tollcard.example:443/");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single exit item with the power-off icon.
        menu.add(0, Menu.FIRST, Menu.NONE, "종료").setIcon(android.R.drawable.ic_lock_power_off);
        return true;
    }

    /**
     * Any menu item opens the exit confirmation, since the item id is not checked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
        builder.setTitle("종료");
        builder.setMessage("프로그램을 종료하시겠습니까?");
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel button only dismisses the dialog.
                if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE)
                {
                    dialog.dismiss();
                }
            }
        });
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm button dismisses the dialog and finishes only this activity.
                if (which == DialogInterface.BUTTON_NEGATIVE)
                {
                    dialog.dismiss();
                }
                else if (which == DialogInterface.BUTTON_POSITIVE)
                {
                    dialog.dismiss();
                    AgreeWebViewActivity.this.finish();
                }
            }
        });
        builder.create().show();

        return true;
    }

    @SuppressWarnings("deprecation")
    public class AgreeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Both the raw and the ServerSetting-mapped address of the cert-phone page are
            // checked, so either form sets certPhoneDone.
            if (url.startsWith("https://m.tollcard.example:443/exist_cert_phone.jsp") || url.startsWith(ServerSetting.url("https://m.tollcard.example:443/exist_cert_phone.jsp"))) {
                certPhoneDone = true;
            }
            // Any dialog left from an earlier page is dismissed first, so two loading dialogs
            // never stack.
            if( loadingDialog != null ) {
                if( loadingDialog.isShowing() ) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            // The dialog is built on currentActivity, the static set in onCreate.
            loadingDialog = new LoadingDialog(currentActivity);
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Context context = view.getContext();
            // The dialog is dismissed only while it is showing and the host activity is not
            // finishing; the base onPageFinished also runs only inside this branch.
            if (loadingDialog != null && loadingDialog.isShowing() ) {
                if( !(context instanceof Activity) || !((Activity) context).isFinishing() ) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // After a load error, JavaScript is re-enabled and another eventDetail bridge instance
            // is registered on the view.
            view.getSettings().setJavaScriptEnabled(true);
            view.addJavascriptInterface(new AgreeJsBridge(), "eventDetail");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "[shouldOverrideUrlLoading url] " + request.getUrl());
            // 서비스(본인확인 포함) 페이지가 아닌 곳은 브리지가 열린 웹뷰가 아니라 브라우저에서 연다.
            Uri page = request.getUrl();
            // Only https pages on the service host or the identity-verification host, or pages
            // that ServerSetting maps, stay in this bridge-enabled WebView; anything else is
            // handed to an external app through ACTION_VIEW, and a missing handler is only logged.
            if (!("https".equalsIgnoreCase(page.getScheme()) && ("m.tollcard.example".equalsIgnoreCase(page.getHost()) || "safe.ok-name.co.kr".equalsIgnoreCase(page.getHost())))
                    && !ServerSetting.isMappedPage(page.toString(), "https://m.tollcard.example:443/")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, page));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[ACTION_VIEW] ActivityNotFoundException");
                }
                return true;
            }
            // Both paths return true, so the WebView never navigates by itself; allowed pages are
            // loaded explicitly here.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    /**
     * Methods called by page script through the registered names; as the comment in successPage
     * notes, they run on the WebView's thread rather than the UI thread.
     */
    public class AgreeJsBridge
    {
        private String decodedBody = "";

        @JavascriptInterface
        public void setUserInfo(String body) {
            Log.d("setUserInfo", "setUserInfo " + body);
            // The single-argument URLDecoder.decode uses the platform default charset; any
            // non-empty decoded body leads to MainActivity without being parsed.
            decodedBody = URLDecoder.decode(body);
            if (decodedBody.toString().length() > 0)
            {
                Intent intent = new Intent(AgreeWebViewActivity.this, MainActivity.class);
                // This screen is finished before MainActivity is started, so it is not left in the
                // back stack.
                AgreeWebViewActivity.this.finish();
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void backPage() {
            // Follows the same SNS rule as onBackPressed: return to LoginActivity, otherwise close
            // this screen.
            if ("TYPE_SNS_JOIN".equals(intent.getStringExtra("TYPE_AGREE"))) {
                Intent intent = new Intent(AgreeWebViewActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }

        @JavascriptInterface
        public void successPage(String body) {
            Log.d("successPage", "successPage");
            // The body is URL-encoded JSON carrying result and check1 to check11.
            decodedBody = URLDecoder.decode(body);
            if(decodedBody.toString().length() > 0)
            {

                Log.d("successPage", TAG + "successPage result ====================================== " + decodedBody);

                String result      = "";
                String check1      = "";
                String check2      = "";
                String check3      = "";
                String check4      = "";
                String check5      = "";
                String check6      = "";
                String check7      = "";
                String check8      = "";
                String check9      = "";
                String check10     = "";
                String check11     = "";

                // getString throws at the first missing key, so fields read before it keep their
                // values and later ones stay empty; for example, if check5 is absent, result and
                // check1 to check4 are set and check5 to check11 are "".
                try {
                    JSONObject jsonObject = new JSONObject(decodedBody);
                    result = jsonObject.getString("result");
                    check1 = jsonObject.getString("check1");
                    check2 = jsonObject.getString("check2");
                    check3 = jsonObject.getString("check3");
                    check4 = jsonObject.getString("check4");
                    check5 = jsonObject.getString("check5");
                    check6 = jsonObject.getString("check6");
                    check7 = jsonObject.getString("check7");
                    check8 = jsonObject.getString("check8");
                    check9 = jsonObject.getString("check9");
                    check10 = jsonObject.getString("check10");
                    check11 = jsonObject.getString("check11");

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }

                // Any result other than "1000", including "" when the JSON does not parse, shows
                // the error dialog.
                if ("1000".equals(result)) // 성공
                {
                    String type = intent.getStringExtra("TYPE_AGREE");
                    if ("TYPE_JOIN".equals(type))
                    {

                        // TYPE_JOIN forwards the identity extras plus the eleven consent checks to
                        // join step 3; this activity itself is not finished here.
                        Intent intent = new Intent(AgreeWebViewActivity.this, JoinPersonalStep3Activity.class);

                        // 회원가입(약관보기에서 동의한 항목까지 전달)
                        intent.putExtra("yejbid", AgreeWebViewActivity.this.intent.getStringExtra("yejbid"));
                        intent.putExtra("ipinci", AgreeWebViewActivity.this.intent.getStringExtra("ipinci"));
                        intent.putExtra("ipindi", AgreeWebViewActivity.this.intent.getStringExtra("ipindi"));
                        intent.putExtra("yejbname", AgreeWebViewActivity.this.intent.getStringExtra("yejbname"));
                        intent.putExtra("yejbclass", AgreeWebViewActivity.this.intent.getStringExtra("yejbclass"));
                        intent.putExtra("yejbtype", AgreeWebViewActivity.this.intent.getStringExtra("yejbtype"));
                        intent.putExtra("telno", AgreeWebViewActivity.this.intent.getStringExtra("telno"));
                        intent.putExtra("dis_width", AgreeWebViewActivity.this.intent.getStringExtra("dis_width"));
                        intent.putExtra("birthday", AgreeWebViewActivity.this.intent.getStringExtra("birthday"));

                        intent.putExtra("check1", check1);
                        intent.putExtra("check2", check2);
                        intent.putExtra("check3", check3);
                        intent.putExtra("check4", check4);
                        intent.putExtra("check5", check5);
                        intent.putExtra("check6", check6);
                        intent.putExtra("check7", check7);
                        intent.putExtra("check8", check8);
                        intent.putExtra("check9", check9);
                        intent.putExtra("check10", check10);
                        intent.putExtra("check11", check11);

                        startActivity(intent);
                    }
                    else if ("TYPE_JOIN_BIZ".equals(type))
                    {
                        // TYPE_JOIN_BIZ forwards the same identity extras but no consent checks.
                        Intent intent = new Intent(AgreeWebViewActivity.this, JoinPersonalStep3Activity.class);

                        intent.putExtra("yejbid", AgreeWebViewActivity.this.intent.getStringExtra("yejbid"));
                        intent.putExtra("ipinci", AgreeWebViewActivity.this.intent.getStringExtra("ipinci"));
                        intent.putExtra("ipindi", AgreeWebViewActivity.this.intent.getStringExtra("ipindi"));
                        intent.putExtra("yejbname", AgreeWebViewActivity.this.intent.getStringExtra("yejbname"));
                        intent.putExtra("yejbclass", AgreeWebViewActivity.this.intent.getStringExtra("yejbclass"));
                        intent.putExtra("yejbtype", AgreeWebViewActivity.this.intent.getStringExtra("yejbtype"));
                        intent.putExtra("telno", AgreeWebViewActivity.this.intent.getStringExtra("telno"));
                        intent.putExtra("dis_width", AgreeWebViewActivity.this.intent.getStringExtra("dis_width"));
                        intent.putExtra("birthday", AgreeWebViewActivity.this.intent.getStringExtra("birthday"));

                        startActivity(intent);
                    }
                    else if ("TYPE_LOGIN".equals(type))
                    {
                        BaseActivity baseActivity = AgreeWebViewActivity.this;
                        // For TYPE_LOGIN, MainActivity opens only when the stored login type is
                        // corporate; otherwise nothing happens and the page stays.
                        if("LOGIN_TYPE_CORP".equals(baseActivity.common.getEncodedPrefString(baseActivity, "SHARED_LOGIN_TYPE"))){
                            Intent intent = new Intent(AgreeWebViewActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                    } else if ("TYPE_SNS_JOIN".equals(type))
                    {
                        // For SNS join, result code 123123 is set for the caller, the checks are
                        // saved to the snsJoin preferences, and the screen closes; apply writes
                        // asynchronously.
                        setResult(123123);

                        prefs = AgreeWebViewActivity.this.getSharedPreferences("snsJoin", AgreeWebViewActivity.this.MODE_PRIVATE);
                        prefsEditor = prefs.edit();

                        // SNS 회원가입 동의 항목 check1 ~ check11 저장
                        prefsEditor.putString("check1", check1);
                        prefsEditor.putString("check2", check2);
                        prefsEditor.putString("check3", check3);
                        prefsEditor.putString("check4", check4);
                        prefsEditor.putString("check5", check5);
                        prefsEditor.putString("check6", check6);
                        prefsEditor.putString("check7", check7);
                        prefsEditor.putString("check8", check8);
                        prefsEditor.putString("check9", check9);
                        prefsEditor.putString("check10", check10);
                        prefsEditor.putString("check11", check11);
                        prefsEditor.apply();

                        AgreeWebViewActivity.this.finish();
                    }
                }
                else
                {
                    // the bridge runs on the WebView's thread; the dialog is built on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showIpinErrorDialog();
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void successPageGoMain(String body) {
            Log.d("successPage", "successPage");

            Intent intent = new Intent(AgreeWebViewActivity.this, MainActivity.class);
            AgreeWebViewActivity.this.finish();
            startActivity(intent);

        }

        @JavascriptInterface
        public void successPageGoMain2(String body) {
            // Closes this screen without opening another one.
            AgreeWebViewActivity.this.finish();
        }
    }

    /**
     * Used only by the SNS join branch of successPage.
     */
    private SharedPreferences prefs   = null;
    private SharedPreferences.Editor prefsEditor = null;


    /**
     * 본인인증 오류 안내 대화상자를 띄우고 확인 시 화면을 종료한다.
     */
    public void showIpinErrorDialog() {
        String title = getString(R.string.ipin_error_title_default);
        String message = getString(R.string.ipin_error_message_default);

        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }
}
