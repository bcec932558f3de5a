/*
 * Runs a phone identity-verification page in a WebView and turns the result that page reports
 * through a JavaScript bridge into the next step of whichever flow launched this screen. onCreate
 * reads the VIEWTYPE extra and any prefilled user fields, picks the page and its use_type code
 * from the view type, configures the WebView and loads the page. The page calls
 * SmsInterface.setUserInfo, which acts only when the last started page is on an accepted host. It
 * parses the JSON, saves some fields to encrypted preferences and calls proceedWithAuth.
 * proceedWithAuth returns a result to the caller, starts the next activity, or, for JOIN, sends a
 * server lookup whose reply onResponse handles before leaving.
 */
package com.ex.plus_hipasscard.join;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceSMSActivity;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.contract.VideoContractStep2Activity;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.security.SecurityAuthSettingActivity;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.WebActivityBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;
import app.dialog.model.ResponseInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

@SuppressLint("SetJavaScriptEnabled")
public class JoinWebPhoneActivity extends BaseActivity {
	/**
	 * Person data forwarded to the next screen; filled from intent extras in onCreate, then
	 * replaced by the last entry parsed in setUserInfo.
	 */
	private ResponseInfo userInfo;
    /**
     * Entry being built in the parsing loop; after the loop it refers to the final array element,
     * which is what userInfo becomes.
     */
    private ResponseInfo currentInfo;
    /**
     * Null until a non-dormant result is parsed; the JOIN lookup reads the CI of element 0, and a
     * null or empty list selects the error dialog.
     */
    private List<ResponseInfo> infoList;
    private WebActivityBinding binding;
    /**
     * Holds the launching intent from onCreate until proceedWithAuth or onResponse reuses the
     * field for the outgoing intent.
     */
    private Intent targetIntent;

    /**
     * viewType selects both the page loaded and the follow-up step; userCi and userId are filled
     * only for SECURITY_AUTH and DORMANT_ACCOUNT and are URL-encoded before being put in the page
     * URL.
     */
    String viewType = "", userCi = "", userId = "";

    private final Common prefs = new Common();

    /**
     * Width sent to later screens as a string extra; it comes from the dis_width extra or from the
     * default display.
     */
    private int displayWidth = 0;

    /**
     * Volatile because onPageStarted writes it on the UI thread while JavascriptInterface methods
     * run on a WebView background thread and read it there.
     */
    private volatile String loadedPageUrl;

    private static boolean isAuthPageUrl(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("192.168.10.3") ||
                host.equals("m.tollgate.example") ||
                host.equals("m.tollwallet.example") ||
                host.equals("safe.ok-name.co.kr") || ServerSetting.isMappedHost(host, "m.tollgate.example", "m.tollwallet.example"));
    }

    /**
     * Client that records the page being loaded, keeps every navigation in this WebView and
     * switches JavaScript on or off per intercepted request.
     */
    public class PopupWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Recorded before the page runs any script, so a bridge call from the new page is
            // checked against the new URL.
            loadedPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            Log.d("JoinChoiceWebPhoneActivity", "[onPageFinished url] " + url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            // The default response is returned unchanged; this override never replaces content, it
            // only adjusts settings as a side effect.
            WebResourceResponse wrv = super.shouldInterceptRequest(view, request);

            // Unlike isAuthPageUrl, this check also accepts any URL beginning with "https",
            // whatever its host.
            if (request.getUrl() != null)
            {
                if (request.getUrl().getHost().equals("192.168.10.3") ||
                        request.getUrl().getHost().equals("m.tollgate.example") ||
                        request.getUrl().getHost().equals("m.tollwallet.example") ||
                        request.getUrl().toString().startsWith("https") ||
                        request.getUrl().getHost().equals("safe.ok-name.co.kr") || ServerSetting.isMappedHost(request.getUrl().getHost(), "m.tollgate.example", "m.tollwallet.example"))
                {
                    // shouldInterceptRequest runs off the UI thread while WebView settings belong
                    // to the UI thread, so the change is posted; since it fires for every
                    // subresource, the setting follows whichever request was posted last.
                    binding.webView.post(() ->
                    {
                        Log.d("JoinChoiceWebPhoneActivity", "shouldinterceptRequest call else");
                        view.getSettings().setJavaScriptEnabled(true);
                    });
                }
                else
                {
                    // For any other request the named interfaces are removed and JavaScript is
                    // switched off before further loading.
                    binding.webView.post(() ->
                    {
                        view.removeJavascriptInterface("searchBoxJavaBridge_");
                        view.removeJavascriptInterface("accessibilityTraversal");
                        view.removeJavascriptInterface("accessibility");

                        view.getSettings().setJavaScriptEnabled(false);
                    });
                }
            }
            return wrv;
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr)
        {
            super.onReceivedError(view, req, rerr);
            // After a load error JavaScript is switched back on so the next page can run its
            // scripts.
            view.getSettings().setJavaScriptEnabled(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            Log.d("JoinChoiceWebPhoneActivity", "[shouldOverrideUrlLoading url] " + request.getUrl());

            // Every navigation is loaded in this same WebView; returning true tells it the app
            // handled the URL so it does not load it a second time.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    /**
     * Bridge object registered as "smsInterface"; the verification page calls setUserInfo with a
     * URL-encoded JSON string.
     */
    public class SmsInterface {
        @JavascriptInterface
        public void setUserInfo(String u) {
            String initSmsConfirmDateString, result;

            // A call is ignored unless the page most recently started is on an auth host; before
            // any page starts, loadedPageUrl is null and the call is rejected.
            if (!isAuthPageUrl(loadedPageUrl)) {
                Log.e("JoinChoiceWebPhoneActivity", "setUserInfo called from unexpected page");
                return;
            }

            // currentDateString gives the device's local date as yyyyMMdd; it is saved with each
            // parsed entry.
            result = URLDecoder.decode(u);
            initSmsConfirmDateString = currentDateString();

            Log.d("JoinChoiceWebPhoneActivity", "initSmsConfirmDateString ::" + initSmsConfirmDateString);
            // An empty decoded string ends the call with no dialog and no navigation.
            if (result.length() > 0) {
                Log.d("setUserInfo", "JoinChoiceWebPhoneActivityresult ====================================== " + result);
                JSONArray jsonArray = null;
                try {
                    // For a dormant-account check the page sends one object instead of an array;
                    // its resultMsg is shown on the UI thread and the method returns before the
                    // list checks below.
                    if(viewType.equals("DORMANT_ACCOUNT")) {
                        JSONObject obj = new JSONObject(result);
                        String resultMsg = obj.getString("resultMsg");
                        binding.webView.post(() -> showDialogThenLogin(resultMsg));
                        return;
                    } else {
                        // Every key read below is required: a missing one makes getString throw,
                        // which skips the rest of the array and leaves infoList holding only the
                        // entries completed so far.
                        jsonArray = new JSONArray(result);
                        infoList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject json = jsonArray.getJSONObject(i);

                            currentInfo = new ResponseInfo();
                            if (currentInfo.getYejbId() == null) {
                                currentInfo.setYejbId(json.getString("yejbid"));
                            }

                            if (currentInfo.getIpinCi() == null) {
                                currentInfo.setIpinCi(json.getString("ipinci"));
                            }

                            if (currentInfo.getIpinDi() == null) {
                                currentInfo.setIpinDi(json.getString("ipindi"));
                            }

                            if (currentInfo.getYejbName() == null) {
                                currentInfo.setYejbName(json.getString("yejbname"));
                            }

                            if (currentInfo.getYejbType() == null) {
                                currentInfo.setYejbType(json.getString("yejbtype"));
                            }

                            if (currentInfo.getYejbClass() == null) {
                                currentInfo.setYejbClass(json.getString("yejbclass"));
                            }

                            if (currentInfo.getTelNo() == null) {
                                currentInfo.setTelNo(json.getString("tel_no"));
                            }

                            if (currentInfo.getBirthday() == null) {
                                currentInfo.setBirthday(json.getString("birthday"));
                            }

                            Log.d("setUserInfo", "JoinChoiceWebPhoneActivity setUserInfo SMS yejbid = " + json.getString("yejbid"));
                            Log.d("setUserInfo", "JoinChoiceWebPhoneActivity setUserInfo SMS ipinci = " + json.getString("ipinci"));
                            Log.d("setUserInfo", "JoinChoiceWebPhoneActivity setUserInfo SMS yejbname = " + json.getString("yejbname"));
                            Log.d("setUserInfo", "JoinChoiceWebPhoneActivity setUserInfo SMS yejbtype = " + json.getString("yejbtype"));
                            Log.d("setUserInfo", "JoinChoiceWebPhoneActivity setUserInfo SMS yejbclass = " + json.getString("yejbclass"));
                            Log.d("setUserInfo", "JoinChoiceWebPhoneActivity setUserInfo SMS tel_no = " + json.getString("tel_no"));
                            Log.d("setUserInfo", "JoinChoiceWebPhoneActivity setUserInfo SMS birthday = " + json.getString("birthday"));

                            // These preferences are written per element, so with several entries
                            // the values of the last one remain stored.
                            prefs.setPrefEncryptedString(JoinWebPhoneActivity.this, "initSmsConfirmDateString", initSmsConfirmDateString);
                            prefs.setPrefEncryptedString(JoinWebPhoneActivity.this, "ipinci", json.getString("ipinci"));
                            prefs.setPrefEncryptedString(JoinWebPhoneActivity.this, "yejbid", json.getString("yejbid"));
                            prefs.setPrefEncryptedString(JoinWebPhoneActivity.this,"obu_tel_no", json.getString("tel_no"));

                            Log.d("", "JoinChoiceWebPhoneActivityajpim::::ipinci" + json.getString("ipinci"));
                            Log.d("","JoinChoiceWebPhoneActivityajpim::::yejbid" + json.getString("yejbid"));
                            Log.d("", "JoinChoiceWebPhoneActivityajpim::::initSmsConfirmDateString" + initSmsConfirmDateString);

                            infoList.add(currentInfo);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("JoinChoiceWebPhoneActivity", "JSONException");
                }

                // Three outcomes: infoList still null, as when the first parse fails, gives the
                // default error; an empty list or a first entry whose CI equals "" gives error
                // 99903; otherwise userInfo takes the last entry and proceedWithAuth runs on this
                // bridge thread.
                if (infoList != null) {
                    if (infoList.size() > 0 && !"".equals(infoList.get(0).getIpinCi())) {
                        userInfo = new ResponseInfo();
                        userInfo = currentInfo;
                        proceedWithAuth();
                    } else {
                        binding.webView.post(() -> showIpinErrorDialog("99903"));
                    }
                } else {
                    binding.webView.post(() -> showIpinErrorDialog(""));
                }
            }
        }
    }

    /**
     * Shows the dormant-account message; confirming opens LoginActivity, while this screen stays
     * until finished elsewhere.
     */
    private void showDialogThenLogin(String resultMsg) {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
        builder.setTitle("휴면계정");
        builder.setMessage(resultMsg);
        builder.setGravity(Gravity.START);
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                Intent intent = new Intent(JoinWebPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        builder.create().show();
    }

    /**
     * Builds an eight-digit date string, year padded to four digits, month and day to two.
     */
    private String currentDateString(){

        DecimalFormat yearFormat = new DecimalFormat("0000");
        DecimalFormat twoDigitFormat = new DecimalFormat("00");

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so index 2 (March) becomes 3 and is formatted as "03";
        // a day of 7 becomes "07".
        int month = calendar.get(Calendar.MONTH) + 1;

        String date = new StringBuilder().append(yearFormat.format(calendar.get(Calendar.YEAR))).append(twoDigitFormat.format(month)).append(twoDigitFormat.format(calendar.get(Calendar.DATE))).toString();
        return date;
    }

    /**
     * Handles only the JEGUBUN_FINDID reply sent by proceedWithAuth for JOIN; a blank body is
     * ignored, and malformed JSON is logged and leaves the screen open.
     */
    @Override
	protected void onResponse(String primitive, String objStr) {
		Log.d("JoinChoiceWebPhoneActivity", "[Primitive] " + primitive + " [ObjStr] " + objStr);

        if (FormatUtil.isBlank(objStr)) return;

        if (primitive.equals("JEGUBUN_FINDID")) {
            JSONObject j = null;
            try {
                j = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e("JoinChoiceWebPhoneActivity", "JSONException");
            }

            if (j != null) {
                try {
                    // Result "1000" shows the already-registered message and closes the screen
                    // when its button is pressed; any other result continues to the agreement
                    // screen.
                    if (j.getString("result").equals("1000")) {
                        // 회원가입 여부 체크
                        showAlertDialog("회원가입여부 체크",
                            "이미 가입된 사용자입니다.\n비밀번호 찾기를 통해 아이디 찾기 및 비밀번호를 변경하시기 바랍니다.",
                            (dialog, which) -> finish(), null);
                    } else {
                        Bundle b = new Bundle();

                        targetIntent = new Intent(getApplicationContext(), AgreeWebViewActivity.class);

                        try {
                            targetIntent.putExtra("TYPE_AGREE", "TYPE_JOIN");
                            // Only CI and name are sent a second time in euc-kr URL-encoded form;
                            // if encoding fails, nothing is started and the screen stays open.
                            targetIntent.putExtra("user_ipin_ci", URLEncoder.encode(userInfo.getIpinCi(), "euc-kr"));
                            targetIntent.putExtra("user_name", URLEncoder.encode(userInfo.getYejbName(), "euc-kr"));
                            targetIntent.putExtra("act", "ipl");
                            targetIntent.putExtra("yejbid", userInfo.getYejbId());
                            targetIntent.putExtra("ipinci", userInfo.getIpinCi());
                            targetIntent.putExtra("ipindi", userInfo.getIpinDi());
                            targetIntent.putExtra("yejbname", userInfo.getYejbName());
                            targetIntent.putExtra("yejbclass", userInfo.getYejbClass());
                            targetIntent.putExtra("yejbtype", userInfo.getYejbType());
                            targetIntent.putExtra("telno", userInfo.getTelNo());
                            targetIntent.putExtra("dis_width", displayWidth + "");
                            targetIntent.putExtra("birthday", userInfo.getBirthday());
                            // The bundle is empty, so this adds no extras.
                            targetIntent.putExtras(b);
                            // CLEAR_TOP with SINGLE_TOP brings an existing agreement screen in the
                            // task to the front and delivers this intent to it instead of stacking
                            // a new copy.
                            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            startActivity(targetIntent);

                            finish();
                        } catch (UnsupportedEncodingException e) {
                            Log.e("JoinChoiceWebPhoneActivity", "[setIntentAndStartActivity] UnsupportedEncodingException");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("JoinChoiceWebPhoneActivity", "JSONException");
                }
            }
        }
	}

	/**
	 * Runs on every finish call in this class, including those after handing a result back; after
	 * the normal finish it asks ActivityManager to restart this package and, from API level 8, to
	 * kill its background processes.
	 */
	@Override
	public void finish() {
		super.finish();

		// Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison.
		int version = Integer.parseInt(Build.VERSION.SDK);
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(getPackageName());
		if (version >= 8) {
			am.killBackgroundProcesses(getPackageName());
		}
	}

	/**
	 * For UNTACT the caller receives RESULT_CANCELED explicitly; other flows use the default back
	 * behaviour.
	 */
	@Override
	public void onBackPressed() {
		if(viewType.equals("UNTACT")) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Order matters: intent fields are read before the switch that needs viewType, and the WebView
	 * is fully configured and the bridge added before loadUrl starts the page.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_web);
        binding.setJoinPhoneActivity(this);

        activityList.add(this);
		currentActivity = this;

		// Kept so the prefill code below can read extras; proceedWithAuth overwrites the field
		// later.
		targetIntent = getIntent();

        userInfo = new ResponseInfo();

        // emptyIfNull keeps viewType non-null, since a switch on a null String throws a
        // NullPointerException.
        viewType = Common.emptyIfNull(targetIntent.getStringExtra("VIEWTYPE"));
        // Each field is copied only when its trimmed extra is not blank, so missing extras leave
        // the field unset.
        if (!prefs.trimOrEmpty(targetIntent.getStringExtra("yejbid")).equals(""))
            userInfo.setYejbId(prefs.trimOrEmpty(targetIntent.getStringExtra("yejbid")));

        if (!prefs.trimOrEmpty(targetIntent.getStringExtra("ipinci")).equals(""))
            userInfo.setIpinCi(prefs.trimOrEmpty(targetIntent.getStringExtra("ipinci")));

        if (!prefs.trimOrEmpty(targetIntent.getStringExtra("ipindi")).equals(""))
            userInfo.setIpinCi(prefs.trimOrEmpty(targetIntent.getStringExtra("ipindi")));

        if (!prefs.trimOrEmpty(targetIntent.getStringExtra("yejbname")).equals(""))
            userInfo.setYejbName(prefs.trimOrEmpty(targetIntent.getStringExtra("yejbname")));

        if (!prefs.trimOrEmpty(targetIntent.getStringExtra("yejbtype")).equals(""))
            userInfo.setYejbType(prefs.trimOrEmpty(targetIntent.getStringExtra("yejbtype")));

        if (!prefs.trimOrZero(targetIntent.getStringExtra("yejbclass")).equals(""))
            userInfo.setYejbClass(prefs.trimOrZero(targetIntent.getStringExtra("yejbclass")));

        if (!prefs.trimOrEmpty(targetIntent.getStringExtra("birthday")).equals(""))
            userInfo.setBirthday(prefs.trimOrEmpty(targetIntent.getStringExtra("birthday")));

        // The extra is parsed as an integer unless the helper returns "0", in which case the
        // default display width is used; "360" gives 360, and a non-numeric value makes parseInt
        // throw.
        displayWidth = !prefs.trimOrZero(targetIntent.getStringExtra("dis_width")).equals("0") ?
                Integer.parseInt(prefs.trimOrZero(targetIntent.getStringExtra("dis_width"))) :
                ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        TextView tvTopTitle = findViewById(R.id.tvTopTitle);
        // bok is the use_type passed to the confirmation page
        int bok = 0;
        switch (viewType) {
            case "JOIN":
                tvTopTitle.setText("회원가입");
                bok = 1;
                break;
            case "IDPW":
                tvTopTitle.setText("비밀번호 변경");
                bok = 3;
                break;
            case "LMS":
                tvTopTitle.setText("명의변경");
                bok = 4;
                break;
            case "LOGIN":
                // Only the LOGIN flow hides the loading indicator before the page loads.
                hideLoading();
                tvTopTitle.setText("본인인증");
                bok = 6;
                break;
            case "OBU":
                tvTopTitle.setText("OBU 단말기 본인인증");
                bok = 5;
                break;
            case "REFUND":
                tvTopTitle.setText("환불신청 본인인증");
                break;
            case "UNTACT":
                tvTopTitle.setText("최장 부가통행료 본인인증");
                break;
            case "SECURITY_AUTH":
                userCi = getIntent().getStringExtra("user_ci");
                tvTopTitle.setText("보안설정");
                bok = 9;
                break;
            case "DORMANT_ACCOUNT":
                userId = getIntent().getStringExtra("userId");
                tvTopTitle.setText("휴면계정");
                bok = 10;
                break;
        }
        
        // The back button uses this activity as its click listener, handled in the base class.
        findViewById(R.id.btn_top_back).setOnClickListener(this);

        // These interface names are removed before the app's own bridge is added, so only
        // smsInterface is added by this code.
        binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        binding.webView.removeJavascriptInterface("accessibilityTraversal");
        binding.webView.removeJavascriptInterface("accessibility");

        // File access is off and the cache is cleared and bypassed, so the verification page is
        // fetched from the server each time.
        binding.webView.getSettings().setAllowFileAccess(false);

        binding.webView.clearCache(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);

        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.setWebViewClient(new PopupWebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Calls through this bridge are acted on only when isAuthPageUrl accepts the page URL
        // recorded in onPageStarted.
        binding.webView.addJavascriptInterface(new SmsInterface(), "smsInterface");
        try {
            // Values are euc-kr URL-encoded before being placed in the query string; if encoding
            // fails, the unencoded values are used.
            userCi = URLEncoder.encode(Common.emptyIfNull(userCi), "euc-kr");
            userId = URLEncoder.encode(Common.emptyIfNull(userId), "euc-kr");
        } catch (UnsupportedEncodingException e) {
            Log.e("JoinChoiceWebPhoneActivity", "[url] UnsupportedEncodingException");
        }
        // bok 9 loads the double-check page with ipin_ci, bok 10 the human-check page with
        // user_id, anything else the common page with use_type, so JOIN loads use_type=1;
        // ServerSetting.url may rewrite the address before loading.
        binding.webView.loadUrl(ServerSetting.url(bok == 9 ? "https://m.tollgate.example:443/hs_cnfrm_popup2_doubleCheck.jsp?ipin_ci=" + userCi : bok != 10 ? "https://m.tollgate.example:443/hs_cnfrm_popup2.jsp?use_type=" + bok : "https://m.tollgate.example:443/hs_cnfrm_popup2_HumanCheck.jsp?user_id=" + userId));

        if (bok == 9) {
            Log.d("JoinChoiceWebPhoneActivity", "url = https://m.tollgate.example:443/hs_cnfrm_popup2_doubleCheck.jsp?ipin_ci=" + userCi);
        } else if (bok == 10) {
            try {
                // Only the log line applies these replacements and a second encoding; the URL
                // actually loaded uses userId as encoded above.
                Log.d("JoinChoiceWebPhoneActivity", "url = https://m.tollgate.example:443/hs_cnfrm_popup2_HumanCheck.jsp?user_id=" + URLEncoder.encode(userId.replace("+", "%2B").replace("&", "%26"), "euc-kr"));
            } catch (UnsupportedEncodingException e) {
                Log.e("JoinChoiceWebPhoneActivity", "[login] UnsupportedEncodingException");
            }
        } else {
            Log.d("JoinChoiceWebPhoneActivity", "url = https://m.tollgate.example:443/hs_cnfrm_popup2.jsp?use_type=" + bok);
        }

        Log.d("JoinChoiceWebPhoneActivity", binding.webView.getSettings().getUserAgentString());
	}

	/**
	 * Adds a single menu item, id 1, with a power icon.
	 */
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		paramMenu.add(0, 1, 0, "종료").setIcon(
				android.R.drawable.ic_lock_power_off);
		return true;
	}

	/**
	 * Any menu item opens the exit confirmation; only the positive button finishes the screen, and
	 * both buttons close the dialog.
	 */
	public boolean onOptionsItemSelected(MenuItem menuItem) {
        BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
        builder.setTitle("종료");
        builder.setMessage("프로그램을 종료하시겠습니까?");
        builder.setNegativeButton("취소", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("확인", (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss();
                finish();
            }
        });
        
        builder.create().show();
        
		return true;
	}

    /**
     * IPIN 에러 발생 시 에러 코드에 따른 다이얼로그 출력 함수
     * @param errorCode 에러 코드
     */
    public void showIpinErrorDialog(String errorCode) {
        String message = getString(R.string.ipin_error_message_default);
        String title = getString(R.string.ipin_error_title_default);

        if("99901".equals(errorCode)) {
            title = getString(R.string.ipin_error_title_99901);
            message = getString(R.string.ipin_error_message_99901);
        } else if("99902".equals(errorCode)) {
            title = getString(R.string.ipin_error_title_99902);
            message = getString(R.string.ipin_error_message_99902);
        } else if("99903".equals(errorCode)) {
            title = getString(R.string.ipin_error_title_99903);
            message = getString(R.string.ipin_error_message_99903);
        }

        // For UNTACT the caller is also told RESULT_CANCELED before the screen closes.
        if (viewType.equals("UNTACT")) {
            BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setGravity(Gravity.START);
            builder.setPositiveButton("확인", (dialog, i) -> {
                dialog.dismiss();
                setResult(Activity.RESULT_CANCELED);
                finish();
            });

            builder.create().show();
        } else {
            BaseDialog.Builder builder = new BaseDialog.Builder(this, R.layout.default_dialog);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setGravity(Gravity.START);
            builder.setPositiveButton("확인", (dialog, i) -> {
                dialog.dismiss();
                finish();
            });
            builder.create().show();
        }
    }

    // 인증에 따라서 보안설정, 환불신청, ...
    public void proceedWithAuth() {
        Bundle extras = new Bundle();
        RequestParams params = null;

        int bok = -1;
        switch (viewType) {
            case "JOIN":
                bok = 0;
                break;
            case "IDPW":
                bok = 1;
                break;
            case "LMS":
                bok = 2;
                break;
            case "CONTRACT":
                bok = 3;
                break;
            case "REFUND":
                bok = 4;
                break;
            case "UNTACT":
                bok = 5;
                break;
            case "SECURITY_AUTH":
                bok = 6;
                break;
            case "LOGIN":
                targetIntent = new Intent(getApplicationContext(), LoginActivity.class);
                break;
            case "OBU":
                // 호출한 화면(startActivityForResult)으로 돌아가 저장된 obu_tel_no 를 읽게 한다.
                setResult(Activity.RESULT_OK);
                finish();
                return;
        }

        Intent resultIntent;
        switch (bok) {
            case 0:
                // JOIN asks the server whether this CI is already registered; the CI comes from
                // the first parsed entry and is euc-kr URL-encoded twice before being added in
                // encrypted form.
                params = new RequestParams("");
                try {
                    params.putEncrypted("jegubun", "JEGUBUN_FINDID");
                    params.putEncrypted("user_ci", URLEncoder.encode(URLEncoder.encode(infoList.get(0).getIpinCi(), "euc-kr"), "euc-kr"));
                    params.putEncrypted("encversion", "2");
                } catch (UnsupportedEncodingException e) {
                    Log.e("JoinChoiceWebPhoneActivity", "[JEGUBUN_FINDID] UnsupportedEncodingException");
                }
                final String findIdUrl = "https://m.tollgate.example:443/pwchange_new_test.jsp?" + params;
                // The request task is started from the UI thread; its reply reaches onResponse
                // under the JEGUBUN_FINDID primitive, which decides the next screen.
                binding.webView.post(() -> new RequestTask("JEGUBUN_FINDID", findIdUrl).execute());
                break;
            case 1:
                // Password change only chooses the target here; the shared block below adds the
                // user extras.
                targetIntent = new Intent(getApplicationContext(), ChangePwdActivity.class);
                break;
            case 2:
                targetIntent = new Intent(getApplicationContext(), AddServiceSMSActivity.class);
                // Name, phone and CI are saved for the name-change screen only when a name is
                // present and the CI is not "".
                if(userInfo.getYejbName() != null && !"".equals(userInfo.getIpinCi())) {
                    common.setPrefEncryptedString(JoinWebPhoneActivity.this, "SHARED_LMS_NAME", userInfo.getYejbName());
                    common.setPrefEncryptedString(JoinWebPhoneActivity.this, "SHARED_LMS_TELNO", userInfo.getTelNo());
                    common.setPrefEncryptedString(JoinWebPhoneActivity.this, "SHARED_LMS_IPINCI", userInfo.getIpinCi());
                }
                break;
            case 3:
                targetIntent = new Intent(getApplicationContext(), VideoContractStep2Activity.class);

                Bundle ext = getIntent().getExtras();

                // The car list from the launching intent is forwarded only when present and
                // non-empty.
                if (ext != null) {
                    ArrayList<Parcelable> carList =
                            ext.getParcelableArrayList("carList");
                    if (carList != null) {
                        if (carList.size() > 0) {
                            targetIntent.putExtra("carList", ext.getParcelableArrayList("carList"));
                        }
                    }
                }
                break;
            case 4:
                Log.e("JoinChoiceWebPhoneActivity", "REFUND_AUTH_PHONE");

                // Refund returns the user fields to the caller with result code 100 instead of
                // starting a new screen.
                resultIntent = new Intent();
                resultIntent.putExtra("act", "ipl");
                resultIntent.putExtra("yejbid", userInfo.getYejbId());
                resultIntent.putExtra("ipinci", userInfo.getIpinCi());
                resultIntent.putExtra("ipindi", userInfo.getIpinDi());
                resultIntent.putExtra("yejbname", userInfo.getYejbName());
                resultIntent.putExtra("yejbclass", userInfo.getYejbClass());
                resultIntent.putExtra("yejbtype", userInfo.getYejbType());
                resultIntent.putExtra("telno", userInfo.getTelNo());
                resultIntent.putExtra("dis_width", displayWidth + "");
                resultIntent.putExtra("birthday", userInfo.getBirthday());

                resultIntent.putExtras(extras);
                setResult(100, resultIntent);
                finish();
                return;
            case 5:
                Log.e("JoinChoiceWebPhoneActivity", "UNTACT_AUTH_PHONE");

                // Non-contact flow returns the same user fields with RESULT_OK.
                resultIntent = new Intent();
                resultIntent.putExtra("act", "ipl");
                resultIntent.putExtra("yejbid", userInfo.getYejbId());
                resultIntent.putExtra("ipinci", userInfo.getIpinCi());
                resultIntent.putExtra("ipindi", userInfo.getIpinDi());
                resultIntent.putExtra("yejbname", userInfo.getYejbName());
                resultIntent.putExtra("yejbclass", userInfo.getYejbClass());
                resultIntent.putExtra("yejbtype", userInfo.getYejbType());
                resultIntent.putExtra("telno", userInfo.getTelNo());
                resultIntent.putExtra("dis_width", displayWidth + "");
                resultIntent.putExtra("birthday", userInfo.getBirthday());

                resultIntent.putExtras(extras);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return;
            case 6:
                // The security settings screen receives only the phone number and a fixed "a"
                // extra.
                Intent intent = new Intent(this, SecurityAuthSettingActivity.class);
                intent.putExtra("telno", userInfo.getTelNo());
                intent.putExtra("a", "aaaaaa");
                startActivity(intent);
                finish();
                return;
            default:
                break;
        }


        // Skipped for JOIN because its next screen is started from onResponse once the lookup
        // replies; every other path that reaches here forwards the user fields, brings the target
        // to the front and closes this screen.
        if (!viewType.equals("JOIN")) {
            targetIntent.putExtra("act", "ipl");
            targetIntent.putExtra("yejbid", userInfo.getYejbId());
            targetIntent.putExtra("ipinci", userInfo.getIpinCi());
            targetIntent.putExtra("ipindi", userInfo.getIpinDi());
            targetIntent.putExtra("yejbname", userInfo.getYejbName());
            targetIntent.putExtra("yejbclass", userInfo.getYejbClass());
            targetIntent.putExtra("yejbtype", userInfo.getYejbType());
            targetIntent.putExtra("telno", userInfo.getTelNo());
            targetIntent.putExtra("dis_width", displayWidth + "");
            targetIntent.putExtra("birthday", userInfo.getBirthday());
            targetIntent.putExtras(extras);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(targetIntent);
            finish();
        }

    }
}
