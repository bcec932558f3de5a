/*
 * Shows an identity-verification web page in a WebView and turns the page's reply into a hand-off
 * to the next screen. onCreate picks a title and use_type from the VIEWTYPE extra, seeds userInfo
 * from the launch extras and loads the page. IpinWebViewClient records each page's host in
 * pageHost. On each resource request it also turns JavaScript and the ipinInterface bridge on or
 * off. When page script calls IpinJsBridge.setUserInfo from an accepted host, the decoded JSON
 * replaces userInfo and startNextActivity opens the screen chosen by viewType; failures go through
 * showErrorDialog back to LoginActivity. viewType is read again at hand-off, so it must keep the
 * value set in onCreate.
 */
package com.ex.plus_hipasscard.join;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.contract.VideoContractStep2Activity;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import com.ex.plus_hipasscard.login.LoginActivity;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.WebActivityBinding;
import app.dialog.Common;
import app.dialog.model.ResponseInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

@SuppressLint("SetJavaScriptEnabled")
public class JoinWebIPINActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = JoinWebIPINActivity.class.getName();

    /**
     * Holds the VIEWTYPE extra, or empty when absent. onCreate reads it to pick the title and
     * use_type, and startNextActivity reads it again to pick the target screen.
     */
    String viewType = "";
    private final Common stringUtil = new Common();

    /**
     * Starts with the non-empty launch extras and is replaced by the parsed page result on
     * success. Both exit paths copy its fields into the outgoing intent.
     */
    private ResponseInfo userInfo;
    /**
     * Reassigned on each pass of the setUserInfo loop, so after the loop it holds the object built
     * from the array's last entry.
     */
    private ResponseInfo parsedUserInfo;
    /**
     * Stays null until a setUserInfo call gets as far as parsing the outer JSON array; a null list
     * leads to the default error dialog.
     */
    private List<ResponseInfo> userInfoList;

    /**
     * Starts as the launching intent and is overwritten with the outgoing intent in
     * showErrorDialog and startNextActivity.
     */
    private Intent intent;
    private Bundle extras;

    private int displayWidth = 0;
    private WebActivityBinding binding;

    /**
     * Host of the page now loading. onPageStarted writes it and the bridge reads it, and WebView
     * calls the bridge on a different thread, hence volatile. It is null when the URL is null or
     * has no host, and isIpinHost then rejects it.
     */
    private volatile String pageHost = "";

    /**
     * Accepts the three listed hosts exactly, or any host ServerSetting.isMappedHost accepts for
     * them. The literal is the receiver of equals, so a null host gives false. Both the bridge
     * gate in setUserInfo and the JavaScript toggle in shouldInterceptRequest depend on this one
     * check.
     */
    private static boolean isIpinHost(String host) {
        return "m.partnersite.example".equals(host)
                || "m.mainsite.example".equals(host)
                || "m.membersite.example".equals(host)
                || ServerSetting.isMappedHost(host, "m.partnersite.example", "m.mainsite.example", "m.membersite.example");
    }

    @Override
    protected void onResponse(String TRNo, String ITEM01) {



    }

    @Override
    public void finish(){
        super.finish();

        // Every exit from this screen reaches finish(): back, the menu confirmation, the error
        // dialog and the hand-off. So these ActivityManager calls on the app's own package run
        // after each of them.
        ActivityManager am = (ActivityManager)this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.restartPackage(getPackageName());
        // Build.VERSION.SDK is the API level as a string, so it is parsed before comparing with 8,
        // the level that added killBackgroundProcesses.
        if(Integer.parseInt(Build.VERSION.SDK) >= 8){
            am.killBackgroundProcesses(this.getPackageName());
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling calls finish(), so the override above still runs on back.
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_join_web);
        binding.setJoinIpinActivity(this);

        BaseActivity.activityList.add(this);
        currentActivity = this;

        intent = getIntent();
        viewType = Common.emptyIfNull(intent.getStringExtra("VIEWTYPE"));

        int iUseType = 0;
        // Maps VIEWTYPE to the use_type query value: JOIN gives 1, IDPW 3, LOGIN 6. Any other
        // value, CONTRACT included, keeps 0 and sets no title, so the page loads with use_type=0.
        switch (viewType) {

            case "JOIN":
                iUseType = 1;
                ((TextView)findViewById(R.id.tvTopTitle)).setText("회원가입");
                break;
            case "IDPW":
                iUseType = 3;
                ((TextView)findViewById(R.id.tvTopTitle)).setText("비밀번호 변경");
                break;
            case "LOGIN":
                iUseType = 6;
                hideLoading();
                ((TextView)findViewById(R.id.tvTopTitle)).setText("본인인증");
                break;

        }

        Button btnPrev = findViewById(R.id.btn_top_back);
        btnPrev.setOnClickListener(this);

        // Each extra is copied only when it is non-empty after trimming, so absent fields keep
        // whatever a fresh ResponseInfo holds.
        userInfo = new ResponseInfo();
        if(!stringUtil.trimOrEmpty(intent.getStringExtra("yejbid")).equals("")){
            userInfo.setYejbId(stringUtil.trimOrEmpty(intent.getStringExtra("yejbid")));
        }

        if(!stringUtil.trimOrEmpty(intent.getStringExtra("ipinci")).equals("")){
            userInfo.setIpinCi(stringUtil.trimOrEmpty(intent.getStringExtra("ipinci")));
        }

        if(!stringUtil.trimOrEmpty(intent.getStringExtra("yejbname")).equals("")){
            userInfo.setYejbName(stringUtil.trimOrEmpty(intent.getStringExtra("yejbname")));
        }

        if(!stringUtil.trimOrEmpty(intent.getStringExtra("yejbtype")).equals("")){
            userInfo.setYejbType(stringUtil.trimOrEmpty(intent.getStringExtra("yejbtype")));
        }

        if(!stringUtil.trimOrZero(intent.getStringExtra("yejbclass")).equals("")){
            userInfo.setYejbClass(stringUtil.trimOrZero(intent.getStringExtra("yejbclass")));
        }

        // If trimOrZero gives anything other than "0", that text is parsed as an int, and a
        // non-numeric value throws NumberFormatException. Otherwise the default display's width is
        // used, e.g. no dis_width extra falls through to the screen width.
        displayWidth = !stringUtil.trimOrZero(intent.getStringExtra("dis_width")).equals("0") ?
            Integer.parseInt(stringUtil.trimOrZero(intent.getStringExtra("dis_width"))) :
            ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        // These names are removed before the first load. shouldInterceptRequest removes them
        // again, together with ipinInterface, whenever a request fails its host and scheme test.
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");
        binding.webView.removeJavascriptInterface("accessibility");
        // File access is off, including universal access from file URLs. clearCache(true) empties
        // stored entries, and LOAD_NO_CACHE makes loads skip the cache.
        binding.webView.getSettings().setAllowFileAccess(false);
        binding.webView.clearCache(true);
        binding.webView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.webView.getSettings().setSupportMultipleWindows(true);
        binding.webView.getSettings().setLightTouchEnabled(true);
        binding.webView.getSettings().setSaveFormData(true);
        // The client is installed before loadUrl, so onPageStarted sets pageHost and
        // shouldInterceptRequest wires the bridge from the very first request.
        binding.webView.setWebViewClient(new IpinWebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // use_type carries iUseType, e.g. a JOIN launch requests use_type=1. The full URL passes
        // through ServerSetting.url before loading.
        binding.webView.loadUrl(ServerSetting.url("https://m.mainsite.example:443/ipin_main2.jsp?islatest=true&use_type="+ iUseType));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "종료").setIcon(android.R.drawable.ic_lock_power_off);
        return true;
    }

    /**
     * Any menu item, not only item 1, opens the confirmation; only the 확인 button ends the screen
     * through finish().
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
        builder.setTitle("종료");
        builder.setMessage("프로그램을 종료하시겠습니까?");
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        });
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        JoinWebIPINActivity.this.finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;

                }
            }
        });
        builder.create().show();
        return true;
    }

    /**
     * i-PIN 오류 코드에 맞는 안내 팝업을 띄우고, 확인 시 로그인 화면으로 이동한다.
     */
    public void showErrorDialog(String param) {
        // Codes 99901 to 99903 each have their own title and message resources. Anything else,
        // including the empty string passed when parsing failed, gets the default pair.
        String strTitle = "";
        String strMessage = "";

        // 에러 처리 문구는 이로인해서 출력된다.
        if("99901".equals(param)) {
            strTitle = getString(R.string.ipin_error_title_99901);
            strMessage = getString(R.string.ipin_error_message_99901);
        } else if("99902".equals(param)) {
            strTitle = getString(R.string.ipin_error_title_99902);
            strMessage = getString(R.string.ipin_error_message_99902);
        } else if("99903".equals(param)) {
            strTitle = getString(R.string.ipin_error_title_99903);
            strMessage = getString(R.string.ipin_error_message_99903);
        } else {
            strTitle = getString(R.string.ipin_error_title_default);
            strMessage = getString(R.string.ipin_error_message_default);
        }

        final BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Returns to LoginActivity with act=ipl and the fields now in userInfo, which on
                // this path are still the launch extras; ipindi and birthday are not forwarded
                // here.
                extras = new Bundle();
                intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("act", "ipl");
                intent.putExtra("yejbid", userInfo.getYejbId());
                intent.putExtra("ipinci", userInfo.getIpinCi());
                intent.putExtra("yejbname", userInfo.getYejbName());
                intent.putExtra("yejbclass", userInfo.getYejbClass());
                intent.putExtra("yejbtype", userInfo.getYejbType());
                intent.putExtra("dis_width", "" + displayWidth);
                intent.putExtras(extras);

                JoinWebIPINActivity.this.startActivity(intent);
                JoinWebIPINActivity.this.finish();
            }
        });
        // The bridge calls this on the WebView's thread; the dialog is built on the UI thread.
        binding.webView.post(new Runnable() {
            @Override
            public void run() {
                builder.create().show();
            }
        });
    }

    /**
     * 인증 결과를 담아 화면 유형에 맞는 다음 화면으로 이동한다.
     */
    public void startNextActivity() {
        Log.d(TAG, " setIntentAndStartActivity start");
        extras = new Bundle();

        // CONTRACT goes to VideoContractStep2Activity, JOIN to JoinPersonalStep2Activity, IDPW to
        // ChangePwdActivity and LOGIN to LoginActivity. All of them receive the same extras below.
        switch (viewType) {

            case "CONTRACT":

                intent = new Intent(getApplicationContext(), VideoContractStep2Activity.class);

                // carList is copied from the launching intent's extras only when present and
                // non-empty, so the next step gets the same list this screen was started with.
                Bundle bundleKey = getIntent().getExtras();
                if(bundleKey != null && bundleKey.getParcelableArrayList("carList") != null
                        && bundleKey.getParcelableArrayList("carList").size() > 0) {
                    intent.putExtra("carList", bundleKey.getParcelableArrayList("carList"));
                }

                break;
            case "JOIN":
                intent = new Intent(getApplicationContext(), JoinPersonalStep2Activity.class);
                break;
            case "IDPW":
                intent = new Intent(getApplicationContext(), ChangePwdActivity.class);
                break;
            case "LOGIN":
                intent = new Intent(getApplicationContext(), LoginActivity.class);
                break;
        }

        // Unlike the error path, this also adds ipindi and birthday, which only the parsed page
        // result supplies.
        intent.putExtra("act", "ipl");
        intent.putExtra("yejbid", userInfo.getYejbId()); // 사용자 정보
        intent.putExtra("ipinci", userInfo.getIpinCi());
        intent.putExtra("ipindi", userInfo.getIpinDi());
        intent.putExtra("yejbname", userInfo.getYejbName());
        intent.putExtra("yejbclass", userInfo.getYejbClass());
        intent.putExtra("yejbtype", userInfo.getYejbType());
        intent.putExtra("dis_width", "" + displayWidth);
        intent.putExtra("birthday", userInfo.getBirthday());
        intent.putExtras(extras);

        JoinWebIPINActivity.this.startActivity(intent);
        // Finishing right after startActivity takes this screen off the back stack and runs the
        // overridden finish().
        JoinWebIPINActivity.this.finish();
        Log.d(TAG, " setIntentAndStartActivity end");

    }

    /**
     * WebView 의 JsBridge Class 선언
     *
     */
    public class IpinJsBridge { // Web과 연결될 java script Class

        /**
         * IPIN WEB에서 call되는 함수
         */
        @JavascriptInterface
        public void setUserInfo(String encodedUserInfo) {
            Log.d(TAG, "setUserInfo call");
            // Calls are ignored unless the page that last started loading has an accepted host, so
            // script on any other page cannot deliver a result, even while ipinInterface is
            // attached.
            if (!isIpinHost(pageHost)) {
                return;
            }
            Log.d(TAG, "setUserInfo call value2");

            String userInfoJson = "";
            // The one-argument URLDecoder.decode uses the platform default charset. Input that
            // decodes to an empty string ends the call with no screen change and no dialog.
            userInfoJson = URLDecoder.decode(encodedUserInfo);

            if (userInfoJson.length() > 0) {
                Log.d("setUserInfo", "setUserInfo call value1 length " + userInfoJson.length());
                try {

                    // Expects a JSON array of objects. Each object must carry all seven keys read
                    // below, since getString throws JSONException when one is missing.
                    JSONArray jsonArr = new JSONArray(userInfoJson);

                    // The list is created only after the outer array parses. A malformed payload
                    // leaves userInfoList as it was, null on a first call, and leads to the
                    // default error.
                    userInfoList = new ArrayList<>();

                    Log.d("setUserInfo", "setUserInfo call jsonArr size " + jsonArr.length());

                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);

                        Log.d("setUserInfo", "JavascriptInterface serUserInfo ipin yejbid = " + jsonObj.getString("yejbid"));
                        // Only the lengths of ipinci and ipindi are logged, not their values.
                        Log.d("setUserInfo", "JavascriptInterface serUserInfo ipin ipinci length = " + jsonObj.getString("ipinci").length());
                        Log.d("setUserInfo", "JavascriptInterface serUserInfo ipin ipindi length = " + jsonObj.getString("ipindi").length());
                        Log.d("setUserInfo", "JavascriptInterface serUserInfo ipin yejbname = " + jsonObj.getString("yejbname"));
                        Log.d("setUserInfo", "JavascriptInterface serUserInfo ipin yejbtype = " + jsonObj.getString("yejbtype"));
                        Log.d("setUserInfo", "JavascriptInterface serUserInfo ipin yejbclass = " + jsonObj.getString("yejbclass"));
                        Log.d("setUserInfo", "JavascriptInterface serUserInfo ipin birthday = " + jsonObj.getString("birthday"));

                        parsedUserInfo = new ResponseInfo();

                        if(parsedUserInfo.getYejbId() == null) parsedUserInfo.setYejbId(jsonObj.getString("yejbid"));
                        if(parsedUserInfo.getIpinCi() == null) parsedUserInfo.setIpinCi(jsonObj.getString("ipinci"));
                        if(parsedUserInfo.getIpinDi() == null) parsedUserInfo.setIpinDi(jsonObj.getString("ipindi"));
                        if(parsedUserInfo.getYejbName() == null) parsedUserInfo.setYejbName(jsonObj.getString("yejbname"));
                        if(parsedUserInfo.getYejbType() == null) parsedUserInfo.setYejbType(jsonObj.getString("yejbtype"));
                        if(parsedUserInfo.getYejbClass() == null) parsedUserInfo.setYejbClass(jsonObj.getString("yejbclass"));
                        if(parsedUserInfo.getBirthday() == null) parsedUserInfo.setBirthday(jsonObj.getString("birthday"));

                        userInfoList.add(parsedUserInfo);
                    }
                } catch (JSONException e) {
                    // A failure partway leaves userInfoList holding the entries completed before
                    // it, and the checks below still run on that partial list.
                    Log.e(TAG, "JSONException");

                }

                if (userInfoList != null) {
                    // Success needs at least one entry, and entry 0 must have an ipinci that is
                    // not empty. Example: an empty array, or an entry with "ipinci":"", both show
                    // the 99903 dialog.
                    if (userInfoList.size() > 0 && !"".equals(userInfoList.get(0).getIpinCi())){
                        userInfo = new ResponseInfo();
                        // userInfo takes parsedUserInfo, the object from the final loop pass; with
                        // a one-entry array this is the same entry checked above.
                        userInfo = parsedUserInfo;

                        startNextActivity();
                     } else {
                         showErrorDialog("99903");
                     }
                 } else {
                     showErrorDialog("");
                 }
            }
        }
    }

    /**
     * Webview 동작을 처리하는 Class
     *
     */
    public class IpinWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon){
            super.onPageStarted(view, url, favicon);
            // Recorded when a page starts rather than when it finishes, so the bridge judges calls
            // by the page now loading. Uri.getHost can return null, which isIpinHost rejects.
            pageHost = url != null ? Uri.parse(url).getHost() : null;
        }

        /**
         * 페이지 로딩 완료
         */
        @Override
        public void onPageFinished(final WebView view, final String url){
            super.onPageFinished(view, url) ;
          Log.d(TAG, "[onPageFinished url] "+url);
        }

        /**
         * 허용된 호스트이거나 https 요청이면 JavaScript를 켜고(ipinInterface는 허용된 호스트에만 붙인다), 아니면 끈다.
         */

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request){
            // The default response is always returned, so this override never substitutes content;
            // it only changes settings as a side effect.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);

            // WebView calls this for every resource request on a background thread, so the
            // settings changes are posted to the UI thread.
            final boolean ipinHost = isIpinHost(request.getUrl().getHost());

            // Accepted hosts, and any URL whose text starts with "https", get JavaScript; only
            // accepted hosts also get ipinInterface. An https request to another host enables
            // JavaScript without the bridge, while a plain http request turns JavaScript off and
            // removes the bridge.
            if(ipinHost
                    || request.getUrl().toString().startsWith("https")) {

                binding.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        view.getSettings().setJavaScriptEnabled(true);
                        binding.webView.getSettings().setJavaScriptEnabled(true);
                        if (ipinHost) {
                            binding.webView.addJavascriptInterface(new IpinJsBridge(), "ipinInterface");  // jsbridge 의 함수 Type 에 'ipinInterface' 를 붙인다.
                        }

                    }
                 });
            } else {

                binding.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both view and binding.webView are updated; they are the same WebView,
                        // since this client is installed on binding.webView in onCreate.
                        view.getSettings().setJavaScriptEnabled(false);
                        view.removeJavascriptInterface("ipinInterface");
                        view.removeJavascriptInterface("searchBoxJavaBridge_");
                        view.removeJavascriptInterface("accessibilityTraversal");
                        view.removeJavascriptInterface("accessibility");

                        binding.webView.getSettings().setJavaScriptEnabled(false);
                        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
                        binding.webView.removeJavascriptInterface("accessibilityTraversal");
                        binding.webView.removeJavascriptInterface("accessibility");
                        binding.webView.removeJavascriptInterface("ipinInterface");
                    }
                });
            }
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView  view, final  WebResourceRequest request){
            Log.e(TAG, "[shouldOverrideUrlLoading url] "+request.getUrl().toString());
            // Each navigation is loaded in this same WebView, and returning true keeps the system
            // from handing it to another app. The new load passes through onPageStarted and
            // shouldInterceptRequest again.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }
}
