/*
 * Hosts the digital OnePass login inside a WebView and turns the page's JavaScript callbacks into
 * an app login. setupWebView loads the login page and attaches PageClient for navigation routing,
 * ChromeClient for popup windows and JsBridge under the name "android". When the page reports
 * success, the user fields are kept on the activity, saved to preferences by saveLoginAndOpenMain,
 * and the terms-agreement check and the charge-card device request are sent. onResponse reads the
 * agreement answer and starts either the agreement screen or MainActivity. A dormant account first
 * goes through requestHumanDelete, and its answer resumes the same save path.
 */
package com.ex.plus_hipasscard.sns;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.main.MainActivity;

import app.base.BaseActivity;
import app.binding.OnePassBinding;
import app.cardstore.CardDatabase;
import app.dialog.Common;
import app.dialog.LoadingDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

@SuppressLint("SetJavaScriptEnabled")
public class OnePassActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = OnePassActivity.class.getName();
    /**
     * Hold the values from the last login callback whose result was "1000", so that the
     * dormant-account release in onResponse can run the same save path later without the original
     * JSON.
     */
    String userName, bizName, userType, userIpinCi, userId, bizNo, stepCd;

    private OnePassBinding binding;
    /**
     * Shared by every PageClient, including those on popup WebViews, so all page loads show and
     * hide one dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * onCreate builds loadingDialog before setupWebView starts the first load, because
     * PageClient's page callbacks call loadingDialog and would hit null if the order were swapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_one_pass);
        binding.setActivity(this);
        currentActivity = this;

        binding.includeTop.titleText.setText("디지털원패스");
        binding.includeTop.backButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(currentActivity);

        setupWebView();
    }

    /**
     * Shows the loading dialog while a page loads and decides which navigations stay in the
     * WebView, which go to other apps, and which go to the browser.
     */
    public class PageClient extends WebViewClient {

        /**
         * The isShowing guards here and in onPageStarted keep redirects and repeated callbacks
         * from showing the dialog twice or dismissing it when it is already hidden.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        /**
         * Returning false lets the WebView load the URL itself, and returning true means the URL
         * was handled here. All the checks use substring matching on the full URL, so a URL
         * matches when the string appears anywhere in it, query included.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("[shouldOverrideUrlLoading url] " ,request.getUrl().toString());
            // The identity-check response URL stays in the WebView unchanged, and it is tested
            // before any other rule.
            if (request.getUrl().toString().contains("https://www.onepass.go.kr/external/kcb/response")) {
                return false;

            }
            else if (request.getUrl().toString().contains("https://www.tollpay.example/")) {
                // A URL under the app server root ends the sign-up flow: the login page is loaded
                // in place of it, and the main WebView's history is cleared so Back cannot return
                // into the sign-up pages.
                Toast.makeText(OnePassActivity.this, "디지털 원패스 회원가입이 완료되었습니다.", Toast.LENGTH_LONG).show();

                view.loadUrl(ServerSetting.url("https://m.tollpay.example:443/onepasslogin_new_kgcTest.jsp"));
                binding.webView.clearHistory();
                return true;
            }
            else {
                // intent: URLs are parsed into Intents with URI_INTENT_SCHEME. Three cases follow:
                // the one package the code names, no package at all, or any other package.
                if (request.getUrl().toString().contains("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                        // For this package the app is launched directly. If it is missing, its
                        // store page is opened through a market: URI and the login page is
                        // reloaded so the WebView is not left on the intent URL.
                        if ("kr.go.gfido.m".equals(intent.getPackage())) {

                            try {
                                Intent gfidoIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("kr.go.gfido.m");
                                // getLaunchIntentForPackage returns null for a package that is not
                                // installed; throwing here sends that case into the same catch as
                                // a failed start.
                                if (gfidoIntent == null) {
                                    throw new ActivityNotFoundException();
                                }
                                gfidoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(gfidoIntent);
                            } catch (ActivityNotFoundException e) {
                                Intent existIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.go.gfido.m"));
                                startActivity(existIntent);
                                view.loadUrl(ServerSetting.url("https://m.tollpay.example:443/onepasslogin_new_kgcTest.jsp"));
                            }

                            return true;
                        } else if (intent.getPackage() == null) {
                            // 앱을 지정하지 않은 링크는 그 링크를 받는 앱으로 연다 (브라우저에서 열 수 있는 화면만).
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing component and selector, together with the BROWSABLE
                            // category, keeps the parsed URL from targeting a specific component,
                            // so only activities that accept browsable links can receive it.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } else {
                            Intent appIntent = null;
                            try {
                                // The target app is opened by its launcher intent with the
                                // intent's data attached. If it is not installed, its store page
                                // is opened instead; if that also fails, false is returned and the
                                // WebView tries the URL itself.
                                appIntent = view.getContext().getPackageManager().getLaunchIntentForPackage(intent.getPackage());
                                if (appIntent == null) {
                                    throw new ActivityNotFoundException();
                                }
                                appIntent.setData(Uri.parse(intent.getDataString()));
                                appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                startActivity(appIntent);
                                return true;
                            } catch (ActivityNotFoundException e) {
                                try {
                                    Log.e(TAG, "[CATEGORY_LAUNCHER] error's " + e.toString());
                                    String packageStr = "market://details?id=" + intent.getPackage();
                                    Intent existIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageStr));
                                    startActivity(existIntent);
                                    return true;
                                } catch (ActivityNotFoundException ee) {
                                    Log.e(TAG, "[URI_INTENT_SCHEME] error's " + ee.toString());
                                    return false;
                                }
                            }
                        }
                    } catch (URISyntaxException ee) {
                        // A malformed intent URL, or an ActivityNotFoundException from the
                        // no-package branch, falls through to the WebView by returning false.
                        Log.e(TAG, "[URI_INTENT_SCHEME] error's " + ee.toString());
                        return false;
                    } catch (ActivityNotFoundException ee) {
                        Log.e(TAG, "[URI_INTENT_SCHEME] error's " + ee.toString());
                        return false;
                    }
                } else if (isOnePassPage(request.getUrl())) {
                    // Allowed hosts are loaded explicitly in the same WebView, and true is
                    // returned so the default load does not run a second time.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                } else {
                    // 앱 서버와 디지털원패스(본인확인 포함) 페이지가 아닌 곳은 브리지가 열린 웹뷰가 아니라 브라우저에서 연다.
                    try {
                        // Returns true even when no browser can be started, so such a URL is never
                        // loaded in the WebView that carries the bridge.
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "[ACTION_VIEW] error's " + e.toString());
                    }
                    return true;
                }
            }
        }
    }

    private static boolean isOnePassPage(Uri uri) {
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        return "https".equalsIgnoreCase(uri.getScheme()) && (host.equals("m.tollpay.example") || host.equals("www.tollpay.example")
                || host.equals("onepass.go.kr") || host.endsWith(".onepass.go.kr") || host.equals("safe.ok-name.co.kr"))
                || ServerSetting.isMappedHost(host, "m.tollpay.example");
    }

    /**
     * Manages popup windows that page scripts open, which setupWebView enables with
     * setSupportMultipleWindows(true).
     */
    public class ChromeClient extends WebChromeClient {
        /**
         * Hides and destroys the WebView that script closed; the popup variant created in
         * onCreateWindow replaces this method so it can also dismiss its dialog.
         */
        @Override
        public void onCloseWindow(WebView window) {
            Log.i(getClass().getName(), "onCloseWindow");
            window.setVisibility(View.GONE);
            window.destroy();
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.i(TAG, "onProgressChanged(view:" + view.toString() + ", newProgress:" + newProgress + ")");
        }

        /**
         * Popups without the dialog flag go to an external app using the link under the last
         * touch, and false tells the WebView no window was created. Dialog popups get a fresh
         * WebView in a full-screen Dialog, handed back to the WebView through the WebViewTransport
         * in resultMsg.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, final Message resultMsg) {
            WebView newWebView = new WebView(view.getContext());
            WebSettings webSettings = newWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // The popup itself cannot open further windows, so nested window requests are not
            // routed through onCreateWindow.
            webSettings.setSupportMultipleWindows(false);

            if (!dialog)   //팝업의 속성에 dialog가 없는 경우 외부에서 열기
            {
                // getExtra holds the URL of the link under the last touch, and it is null when no
                // link was hit, in which case nothing is opened.
                String vString = view.getHitTestResult().getExtra();
                if (vString != null) {
                    try {
                        view.getContext().startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(vString)));
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "[ACTION_VIEW] error's " + e.toString());
                    }
                }
                // The unused WebView is destroyed before returning false, since no transport
                // receives it.
                newWebView.destroy();
                return false;
            } else {
                // 새 웹뷰를 다이얼로그에 추가시키기 위한 설정 시작

                final Dialog dig = new Dialog(view.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);

                final Dialog dialon = dig;
                dialon.setContentView(newWebView);
                dialon.show();
                // Back in the popup dismisses the dialog and asks the page to close itself through
                // script.
                dialon.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            newWebView.loadUrl("javascript:self.close();");
                            return true;
                        }
                        return false;
                    }
                });
                // 새 웹뷰를 다이얼로그에 추가시키기 위한 설정 종료

                newWebView.setWebViewClient(new PageClient());
                // This ChromeClient subclass ties closing the popup window to dismissing the
                // dialog that holds it.
                newWebView.setWebChromeClient(new ChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        // 새 웹뷰가 닫히면 다이얼로그도 닫기

                        dialon.dismiss();
                        window.destroy();

                    }
                });
            }

            // Only dialog popups reach here, because the other branch has already returned;
            // downloads are passed to an app that handles the URL.
            newWebView.setDownloadListener(new DownloadListener() {
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            // sendToTarget completes the handoff; without it the WebView never loads the popup
            // content into newWebView.
            resultMsg.sendToTarget();
            return true;
        }
    }

    /**
     * Registered as "android", so page script calls these methods by name on that object, passing
     * the login or sign-up result.
     */
    public class JsBridge {

        /**
         * The page passes a JSON string. Only result "1000" leads anywhere: HumanCheck "N" saves
         * the login and sends both follow-up requests, and any other HumanCheck shows popupMsg
         * with a choice to release the dormant account or leave. Any missing key throws
         * JSONException, which is only logged.
         */
        @JavascriptInterface
        public void digitalOnepassLoginSuccess(String param) {
            // 개인정보(CI)가 담긴 로그인 정보는 로그에 남기지 않는다 (아래 로그는 CI 를 뺀 것).
            Log.d("MyBridge", "digitalOnepassLoginSuccess");

            try {
                JSONObject jsonObject = new JSONObject(param);

                // A second parse is logged with user_ipin_ci set to null, which org.json handles
                // by removing that key, so the logged copy lacks the CI while jsonObject keeps it.
                Log.d("Digital OnePass Parameter", new JSONObject(param).put("user_ipin_ci", (Object) null).toString());

                if (jsonObject.getString("result").equals("1000")) {
                    // Stored on the activity fields, not in locals, so the JEGUBUN_HUMANDELETE
                    // answer in onResponse can reuse them.
                    userName = jsonObject.getString("user_name");
                    bizName = jsonObject.getString("biz_name");
                    userType = jsonObject.getString("user_type");
                    userIpinCi = jsonObject.getString("user_ipin_ci");
                    userId = jsonObject.getString("user_id");
                    bizNo = jsonObject.getString("biz_no");
                    stepCd = jsonObject.getString("step_cd");

                    String humancheck = jsonObject.getString("HumanCheck");
                    String popupMsg = jsonObject.getString("popupMsg");

                    if (humancheck.equals("N")) {
                        // saveLoginAndOpenMain itself ends by sending the agreement check, so that
                        // request goes out before the charge-card request.
                        saveLoginAndOpenMain(userName, bizName, userType, userIpinCi, userId, bizNo, stepCd);
                        requestChargeCardLogin();

                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(OnePassActivity.this);
                        dialog.setTitle("로그인");
                        dialog.setMessage(popupMsg);
                        dialog.setPositiveButton("휴면계정 해지",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // The release request's answer comes back through
                                        // onResponse under JEGUBUN_HUMANDELETE.
                                        requestHumanDelete(userIpinCi);
                                    }
                                });
                        dialog.setNegativeButton("취소",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                        dialog.create().show();
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }
        }

        @JavascriptInterface
        public void digitalOnepassJoinSuccess(String param) {
            Log.d("MyBridge", "digitalOnepassJoinSuccess : " + param);
            // The page supplies the message text shown to the user.
            Toast.makeText(OnePassActivity.this, param, Toast.LENGTH_LONG).show();

            Intent intent = new Intent(OnePassActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        @JavascriptInterface
        public void digitalOnepassFailure() {
            Log.d("MyBridge", "digitalOnepassFailure");
            Toast.makeText(OnePassActivity.this, "로그인에 실패하였습니다.", Toast.LENGTH_LONG).show();

            // CLEAR_TOP with SINGLE_TOP returns to a LoginActivity already in the back stack,
            // removing the activities above it, including this one.
            Intent intent = new Intent(OnePassActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

    /**
     * Resets the invalid-password counter and, when the logged-in user id differs from the stored
     * one, clears the previous user's car and LMS preferences and deletes all cards, cars and
     * credit cards in the local database. It then clears every *_SIXMONTH key, marks the session
     * false, writes the new user's values with cert type "2", and finally calls requestAgreeCheck,
     * whose response decides the next screen.
     */
    private void saveLoginAndOpenMain(String userName, String bizName, String userType, String userIpinCi, String userId, String bizNo, String stepCd) {
        common.setPrefLong(this, "SHARED_LAST_INVALID_PASSWORD", 0L);
        // initDatabase runs before the delete calls below, which need the database ready.
        CardDatabase cardDB = new CardDatabase(this);
        cardDB.initDatabase();

        Log.d("JEGUBUN_LOGIN", "selected car daepyoCar check shared =  " + common.getEncodedPrefString(this, "SHARED_USER_ID"));
        Log.d("JEGUBUN_LOGIN", "selected car daepyoCar " + common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));
        Log.d("JEGUBUN_LOGIN", "selected car userId (" + common.getEncodedPrefString(this, "SHARED_USER_ID") + ")  now userID:(" + userId + ")");
        // userId comes from getString, which throws on a missing key instead of returning null. A
        // first login with no stored id counts as a different user, so the wipe also runs then.
        if (!userId.equals(common.getEncodedPrefString(this, "SHARED_USER_ID"))) {
            Log.d("JEGUBUN_LOGIN", "selected car daepyoCar " + common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));

            common.setPrefEncryptedString(this, "SHARED_DAEPYO_CAR", "");

            common.setPrefEncryptedString(this, "SHARED_LMS_NAME", "");
            common.setPrefEncryptedString(this, "SHARED_LMS_IPINCI", "");
            common.setPrefEncryptedString(this, "SHARED_LMS_TELNO", "");
            common.setPrefEncryptedString(this, "SHARED_LMS_CONFIRMYN", "");

            // Written here and written again below; the second write covers logins by the same
            // user, who skip this block.
            common.setPrefEncryptedString(this, "SHARED_USER_ID", userId);
            cardDB.deleteAllCards();
            cardDB.deleteAllCars();
            cardDB.deleteAllCreditCards();

        }
        common.setPrefEncryptedString(this, "SHARED_YEJBID_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_USER_ID_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_USER_NAME_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE_SIXMONTH", "");
        // Together with the cleared *_SIXMONTH keys, this leaves no older session state beside the
        // OnePass login written next.
        common.setPrefBoolean(this, "SHARED_SESSION_STATUS", false);
        common.setPrefEncryptedString(this, "SHARED_BIZ_NO_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_BIZ_NAME_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_USER_TYPE_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_LOGIN_TYPE_SIXMONTH", "");

        common.setPrefEncryptedString(this, "SHARED_YEJBID", "");
        common.setPrefEncryptedString(this, "SHARED_USER_ID", userId);
        common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI", userIpinCi);
        common.setPrefEncryptedString(this, "SHARED_USER_NAME", userName);

        // Cert type "2" is the fixed value this login path stores; requestAgreeCheck and
        // onResponse read the CI and name back from preferences, not from the fields.
        common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE", "2");
        common.setPrefEncryptedString(this, "SHARED_BIZ_NO", bizNo);
        common.setPrefEncryptedString(this, "SHARED_USER_TYPE", userType);
        common.setPrefEncryptedString(this, "SHARED_BIZ_NAME", bizName);

        // STEP_CD is written with setPrefString, not the encrypted setter used for the other keys,
        // so it must be read back through the matching plain getter.
        common.setPrefString(this, "STEP_CD", stepCd);


        Log.d("JEGUBUN_LOGIN", "selected car daepyoCar check shared =  " + common.getEncodedPrefString(this, "SHARED_USER_ID"));
        Log.d("JEGUBUN_LOGIN", "selected car daepyoCar " + common.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));

        common.setPrefEncryptedString(this, "SHARED_USER_ID_PUSH", userId);
        // 개인정보(CI)는 로그에 남기지 않는다.
        Log.d("JEGUBUN_LOGIN", "saveid check");

        Intent intent = new Intent(OnePassActivity.this, MainActivity.class);
        intent.putExtra("yejbid", common.getEncodedPrefString(this, "SHARED_YEJBID"));
        intent.putExtra("ipinci", userIpinCi);
        intent.putExtra("yejbname", userName);
        intent.putExtra("yejbclass", common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));
        intent.putExtra("yejbtype", common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));

        requestAgreeCheck();
    }

    /**
     * Sends the stored CI and name, each URL-encoded as EUC-KR, to the agreement-check page. The
     * query text comes from params' string form, and the answer is handled in onResponse under
     * JEGUBUN_CHECKAGREE.
     */
    public void requestAgreeCheck() {
        RequestParams params = new RequestParams("JEGUBUN_CHECKAGREE");
        try {
            params.putString("jegubun", "JEGUBUN_CHECKAGREE");
            params.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("check1", "true");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CHECKAGREE] UnsupportedEncodingException");
        }

        Log.e(TAG, "[JEGUBUN_CHECKAGREE] 약관동의여부 확인");
        new RequestTask("JEGUBUN_CHECKAGREE", "https://m.tollpay.example:443/agree_check.jsp?" + params).execute();
    }

    /**
     * Branches on primitive; JEGUBUN_HUMANDELETE and JEGUBUN_CHECKAGREE match the names passed to
     * RequestTask in requestHumanDelete and requestAgreeCheck. Any other primitive, such as
     * chargeCardLoginDevice, is only logged.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        if (primitive.equals("JEGUBUN_HUMANDELETE")) {
            try {
                JSONObject jsonObject = new JSONObject(objStr);
                String result = jsonObject.getString("result");
                String resultMsg = jsonObject.getString("resultMsg");
                AlertDialog.Builder builder;

                // Result "1000" means the release succeeded: confirming resumes the normal login
                // path with the saved fields. Any other result shows the server's message, and
                // confirming closes this screen.
                if (result.equals("1000")) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle("휴면계정");
                    builder.setMessage(resultMsg);
                    builder.setPositiveButton("확인",

                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    saveLoginAndOpenMain(userName, bizName, userType, userIpinCi, userId, bizNo, stepCd);
                                    requestChargeCardLogin();
                                }
                            });
                } else {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle("휴면계정");
                    builder.setMessage(resultMsg);
                    builder.setPositiveButton("확인",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                }
                builder.create().show();
            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }
        } else if ("JEGUBUN_CHECKAGREE".equals(primitive)) {
            // A body that does not parse leaves jsonObject null, and the null check below then
            // skips all navigation.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
            }
            if (null != jsonObject) {
                try {
                    Intent intent = null;
                    // Result "1000" opens the terms agreement screen with TYPE_LOGIN; any other
                    // result, including a missing one that parses, goes straight to MainActivity
                    // flagged as a OnePass login.
                    if ("1000".equals(jsonObject.getString("result"))) { //약관동의
                        intent = new Intent(OnePassActivity.this, AgreeWebViewActivity.class);
                        intent.putExtra("user_ipin_ci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
                        intent.putExtra("user_name", common.getEncodedPrefString(this, "SHARED_USER_NAME"));
                        intent.putExtra("TYPE_AGREE", "TYPE_LOGIN");
                    } else {
                        intent = new Intent(this, MainActivity.class);
                        intent.putExtra("isOnepass", true);
                    }

                    common.setPrefEncryptedString(OnePassActivity.this, "SHARED_LOGIN_IDPW", "N");
                    // NEW_TASK with CLEAR_TASK clears the whole task, so Back from the next screen
                    // cannot return to this WebView or the login screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
                }
            }
        }
    }

    /**
     * Registers this device for the charge-card login with the stored CI, the messaging token and
     * OS code "A". Any encoding failure is only logged, and the request is still sent with
     * whatever parameters were set.
     */
    public void requestChargeCardLogin() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("FUN_CASE", "chargeCardLoginDevice");
            // Each value is URL-encoded twice with EUC-KR; for example "=" becomes "%3D" after the
            // first pass and "%253D" after the second, since the second pass encodes the "%".
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
            // The token goes through Common.emptyIfNull before encoding, since URLEncoder.encode
            // throws on a null string.
            params.putString("DEVICE_ID", URLEncoder.encode(URLEncoder.encode(Common.emptyIfNull(MyFirebaseInstanceIDService.token), "euc-kr"), "euc-kr"));
            params.putString("OS_CD", "A");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "" + e);
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }

        new RequestTask("chargeCardLoginDevice", "https://m.tollpay.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * Asks the server to release the dormant account for this CI; the answer is read in onResponse
     * under JEGUBUN_HUMANDELETE.
     */
    private void requestHumanDelete(String userIpinCi) {
        RequestParams params = new RequestParams("");
        params.putString("user_ci", userIpinCi);
        params.putString("jegubun", "JEGUBUN_HUMANDELETE");
        new RequestTask("JEGUBUN_HUMANDELETE", "https://m.tollpay.example:443/HumanCheck.jsp?" + params).execute();
    }

    private void setupWebView() {
        WebSettings webSetting = binding.webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Multiple-window support together with automatic window opening sends script window.open
        // calls to ChromeClient.onCreateWindow instead of loading them in this view.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes each login visit fetch pages again and not use stored copies.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted only for this WebView; popup WebViews get no such
        // setting here.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true);

        binding.webView.setWebViewClient(new PageClient());
        binding.webView.setWebChromeClient(new ChromeClient());
        // Clients and the bridge are attached before loadUrl, so the first page already has
        // navigation routing, popup handling and the "android" object.
        binding.webView.addJavascriptInterface(new JsBridge(), "android");

        Log.e(TAG, "[URL]:https://m.tollpay.example:443/onepasslogin_new_kgcTest.jsp");
        binding.webView.loadUrl(ServerSetting.url("https://m.tollpay.example:443/onepasslogin_new_kgcTest.jsp"));
    }

    /**
     * Back walks the WebView history first. With no history left, the WebView is detached from its
     * parent before the default Back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            if (binding.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
            }
            super.onBackPressed();
        }
    }
}
