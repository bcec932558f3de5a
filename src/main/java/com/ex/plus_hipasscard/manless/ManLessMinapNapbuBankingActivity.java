/*
 * Turns a list of unpaid toll items received in the launching intent into one payment request, and
 * shows that request's start page in a WebView. buildPaymentItems flattens every item field into
 * '@'-joined strings and stores them in the params field. onCreate then adds order, buyer and
 * amount keys and loads the start page with params.toString() as the query. BankingWebViewClient
 * keeps payment links in the WebView and hands app schemes to external apps or the store, and its
 * JavaScript bridge lets pages on the app origin end the screen. An external payment app that
 * returns through a VIEW intent starts a new instance, which checks the returned order id against
 * the static sentOid.
 */
package com.ex.plus_hipasscard.manless;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.MinapNapbuBankingBinding;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.model.ManLessJohoi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import app.net.ServerSetting;

/**
 * 미납 통행료 결제 웹페이지를 띄우는 Activity
 */
public class ManLessMinapNapbuBankingActivity extends BaseActivity {
    private static final String TAG = ManLessMinapNapbuBankingActivity.class.getName();

    /**
     * Created in onCreate by DataBindingUtil; the WebView client reaches the WebView through it,
     * so it must be set before any page loads.
     */
    private MinapNapbuBankingBinding binding;

    /**
     * 9 is the success marker that finishWithResult maps to RESULT_OK; backPage stores 1, and 0
     * stays the default, so both of those end as RESULT_CANCELED.
     */
    private int resultCode = 0;

    /**
     * Filled in onCreate from the "itemList" extra; buildPaymentItems walks it, so it must be
     * assigned before that call.
     */
    private List<ManLessJohoi> items;

    /** 결제창에 보낸 주문번호(LGD_OID). 결제 앱이 VIEW 인텐트로 돌아오면 새로 뜬 화면이 이 번호와 맞춰 본다. */
    private static String sentOid;

    /** 지금 WebView 에 뜬 페이지 주소. UI 스레드의 onPageStarted 가 쓰고 JavascriptInterface 스레드가 읽는다. */
    private volatile String pageUrl;

    /** 앱 서버(m.tollpay.example)의 https 페이지인지. 브리지는 이 페이지의 호출에만 답한다. */
    private static boolean isAppOrigin(String url) {
        // A null URL means no page has started yet, so bridge calls made before the first
        // onPageStarted are refused.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // && binds tighter than ||, so this is true either for https plus the app host (both
        // compared case-insensitively), or whenever ServerSetting.isMappedPage accepts the URL
        // against the app base address.
        return "https".equalsIgnoreCase(uri.getScheme()) && "m.tollpay.example".equalsIgnoreCase(uri.getHost())
                || ServerSetting.isMappedPage(url, "https://m.tollpay.example:443/");
    }

    /**
     * Stays null until buildPaymentItems assigns it; onCreate then adds the LGD_* and related
     * keys, so the two must run in that order.
     */
    RequestParams params = null;

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout and treats LARGE or any larger size class as a
        // tablet; onCreate only logs the answer.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 현재시간을 yyyyMMddHHmmss 뒤에 밀리초를 붙인 형식으로 반환
     * @return String 형식으로 현재시간 반환
     */
    public static String currentTimestamp() {
        // The result serves as both the order id and the order timestamp in onCreate, so every
        // field except the last is zero-padded to two digits.
        Calendar calendar = Calendar.getInstance();
        StringBuffer builder = new StringBuffer();
        builder.append("");
        //yyyy 형식으로 년도 추가
        builder.append(calendar.get(Calendar.YEAR));
        //MM 형식으로 월 추가(Calendar 의 월은 0부터 시작하므로 1을 더함)
        if((calendar.get(Calendar.MONTH) + 1) < 10) {
            builder.append("0");
        } else {
            builder.append("");
        }
        builder.append(calendar.get(Calendar.MONTH) + 1);
        // dd 형식으로 일 추가
        if(calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            builder.append("0");
        } else {
            builder.append("");
        }
        builder.append(calendar.get(Calendar.DAY_OF_MONTH));
        // HH 형식으로 시간 추가
        if(calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            builder.append("0");
        } else {
            builder.append("");
        }
        builder.append(calendar.get(Calendar.HOUR_OF_DAY));
        // mm 형식으로 분 추가
        if(calendar.get(Calendar.MINUTE) < 10) {
            builder.append("0");
        } else {
            builder.append("");
        }
        builder.append(calendar.get(Calendar.MINUTE) );
        // ss 형식으로 초 추가
        if(calendar.get(Calendar.SECOND) < 10) {
            builder.append("0");
        } else {
            builder.append("");
        }
        builder.append(calendar.get(Calendar.SECOND));
        // Milliseconds are appended without padding, so 7 ms adds "7" and 250 ms adds "250", and
        // the whole string is 15 to 17 characters long.
        builder.append("");
        builder.append(calendar.get(Calendar.MILLISECOND));
        return builder.toString();
    }

    /**
     * BaseActivity callback for server responses; this screen makes no such requests, so nothing
     * is handled here.
     */
    @Override
    protected void onResponse(String requestCode, String resultData) {

    }

    @Override
    public void finish() {
        super.finish();
        int currentapiVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        am.restartPackage("com.android.browser");
        if(currentapiVersion < 8)
            am.restartPackage(getPackageName());
        else {
            am.killBackgroundProcesses("com.android.browser");
            am.restartPackage(getPackageName());
            am.killBackgroundProcesses(getPackageName());
        }
    }

    /**
     * Only resultCode 9 yields RESULT_OK. For example, backPage sets 1, which ends the screen as
     * RESULT_CANCELED. The result is set before finish() so that the caller receives it.
     */
    public void finishWithResult() {
        int code = Activity.RESULT_CANCELED;
        if (resultCode == 9) code = Activity.RESULT_OK;
        setResult(code);
        finish();
    }

    //미납 내역으로 결제 요청 파라미터 생성
    public List<ManLessJohoi> buildPaymentItems() {
        // Each field keeps one accumulator, and every item appends its value plus "@". After the
        // loop the trailing "@" is cut, so three items give "a@b@c". items must hold at least one
        // entry, because with none each accumulator stays empty and substring(0, -1) throws.
        List<ManLessJohoi> paymentItems = new ArrayList<>();
        String work_date = "";
        String work_no = "";
        String ic_code = "";
        String ser_no = "";
        String car_no = "";
        String lane_type = "";
        String col_will_amt = "";
        String col_extra_will_amt = "";
        String proc_ymd = "";
        String proc_hms = "";
        String status_code = "";
        String proc_code = "";
        String out_date = "";
        String out_time = "";
        String car_class = "";
        String in_ic_code = "";
        String out_ic_code = "";
        String etc_unpaid_amt = "";
        String in_biz_unit = "";
        String in_col_amt = "";
        String in_col_extra_amt = "";
        String out_biz_unit = "";
        String out_col_amt = "";
        String out_col_extra_amt = "";
        String way_biz_unit = "";
        String way_col_amt = "";
        String way_col_extra_amt = "";
        String unpaid_amt = "";
        String unpaid_ymd = "";
        String seq_no = "";

        // Several server fields repeat the same source value per item. Fee goes to col_will_amt,
        // in/out/way col_amt; extra fee goes to the matching extra fields; the date and time fill
        // both proc_* and out_*.
        for (int i = 0; i < items.size(); i++) {
            work_date += (items.get(i).getWorkDate() + "@");
            work_no += (items.get(i).getWorkNo() + "@");
            ic_code += (items.get(i).getOutIcCode() + "@");
            ser_no += (items.get(i).getSerNo() + "@");
            car_no += (items.get(i).getCarNo() + "@");
            // Every item gets lane type "M", and the per-item "@" still separates entries.
            lane_type += ("M" + "@");
            col_will_amt += (items.get(i).getFee() + "@");
            col_extra_will_amt += (items.get(i).getExtraFee() + "@");
            // Slashes are removed from the date and colons from the time, so only the digits are
            // sent.
            proc_ymd += (items.get(i).getDate().replace("/", "") + "@");
            proc_hms += (items.get(i).getUsageTime().replace(":", "") + "@");
            // Fields with no source value still add one empty slot per item, so two items give "@"
            // after trimming, which keeps the slot count equal to the item count.
            status_code += ("" + "@");
            proc_code += ("" + "@");
            out_date += (items.get(i).getDate().replace("/", "") + "@");
            out_time += (items.get(i).getUsageTime().replace(":", "") + "@");
            car_class += ("" + "@");
            in_ic_code += items.get(i).getInIcCode() + "@";
            out_ic_code += items.get(i).getOutIcCode() + "@";
            etc_unpaid_amt +=  "0" + "@";
            String login_type = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
            if (!login_type.equals("") && !login_type.equals("LOGIN_TYPE_PERSON")) {
            }
            in_biz_unit += "" + "@";
            in_col_amt += (items.get(i).getFee() + "@");
            in_col_extra_amt += (items.get(i).getExtraFee() + "@");
            out_biz_unit += "" + "@";
            out_col_amt += (items.get(i).getFee() + "@");
            out_col_extra_amt += (items.get(i).getExtraFee() + "@");
            way_biz_unit += "" + "@";
            way_col_amt += (items.get(i).getFee() + "@");
            way_col_extra_amt += (items.get(i).getExtraFee() + "@");
            // The per-item unpaid amount is fee plus extra fee after thousands separators are
            // removed. For example, "1,000" and "500" give "1500", and a second item with "2,000"
            // and "0" makes "1500@2000". A value that is not numeric after comma removal throws
            // NumberFormatException.
            unpaid_amt += (Integer.parseInt(items.get(i).getFee().replace(",", "")) + Integer.parseInt(items.get(i).getExtraFee().replace(",", "")) + "") + "@";
            // Date and time are joined first and then stripped of "/" and ":", giving one
            // digits-only stamp per item.
            unpaid_ymd += ((items.get(i).getDate() + items.get(i).getUsageTime()).replace("/", "").replace(":", "") + "@");
            seq_no += (items.get(i).getSeqNo() + "@");
        }

        // Drops only the final "@" added by the last iteration; inner separators stay.
        work_date = work_date.substring(0, work_date.length() - 1);
        work_no = work_no.substring(0, work_no.length() - 1);
        ic_code = ic_code.substring(0, ic_code.length() - 1);
        ser_no = ser_no.substring(0, ser_no.length() - 1);
        car_no = car_no.substring(0, car_no.length() - 1);
        lane_type = lane_type.substring(0, lane_type.length() - 1);
        col_will_amt = col_will_amt.substring(0, col_will_amt.length() - 1);
        col_extra_will_amt = col_extra_will_amt.substring(0, col_extra_will_amt.length() - 1);
        proc_ymd = proc_ymd.substring(0, proc_ymd.length() - 1);
        proc_hms = proc_hms.substring(0, proc_hms.length() - 1);
        status_code = status_code.substring(0, status_code.length() - 1);
        proc_code = proc_code.substring(0, proc_code.length() - 1);
        out_date = out_date.substring(0, out_date.length() - 1);
        out_time = out_time.substring(0, out_time.length() - 1);
        car_class = car_class.substring(0, car_class.length() - 1);
        in_ic_code = in_ic_code.substring(0, in_ic_code.length() - 1);
        out_ic_code = out_ic_code.substring(0, out_ic_code.length() - 1);
        etc_unpaid_amt = etc_unpaid_amt.substring(0, etc_unpaid_amt.length() - 1);
        in_biz_unit = in_biz_unit.substring(0, in_biz_unit.length() -1);
        in_col_amt = in_col_amt.substring(0, in_col_amt.length() - 1);
        in_col_extra_amt = in_col_extra_amt.substring(0, in_col_extra_amt.length() - 1);
        out_biz_unit = out_biz_unit.substring(0, out_biz_unit.length() - 1);
        out_col_amt = out_col_amt.substring(0, out_col_amt.length() - 1);
        out_col_extra_amt = out_col_extra_amt.substring(0, out_col_extra_amt.length() - 1);
        way_biz_unit = way_biz_unit.substring(0, way_biz_unit.length() - 1);
        way_col_amt = way_col_amt.substring(0, way_col_amt.length() - 1);
        way_col_extra_amt = way_col_extra_amt.substring(0, way_col_extra_amt.length() -1);
        unpaid_amt = unpaid_amt.substring(0, unpaid_amt.length() -1);
        unpaid_ymd = unpaid_ymd.substring(0, unpaid_ymd.length() - 1);
        seq_no = seq_no.substring(0, seq_no.length() - 1);

        Log.e(TAG, "[manLessAccountStart] " + "계좌 리스트");

        RequestParams params = new RequestParams();
        params.putString("encversion", "2");
        // p_amt receives the same '@'-joined per-item totals as unpaid_amt, not a single summed
        // figure.
        params.putEncrypted("p_amt", unpaid_amt);
        params.putEncrypted("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));
        params.putEncrypted("p_uname", common.getEncodedPrefString(this, "SHARED_USER_NAME"));
        params.putEncrypted("user_name", common.getEncodedPrefString(this, "SHARED_USER_NAME"));
        params.putEncrypted("work_date", work_date);
        params.putEncrypted("work_no", work_no);
        params.putEncrypted("ic_code", ic_code);
        params.putEncrypted("ser_no", ser_no);
        params.putEncrypted("car_no", car_no);
        params.putEncrypted("lane_type", lane_type);
        params.putEncrypted("col_will_amt", col_will_amt);
        params.putEncrypted("col_extra_will_amt", col_extra_will_amt);
        params.putEncrypted("proc_ymd", proc_ymd);
        params.putEncrypted("proc_hms", proc_hms);
        params.putEncrypted("status_code", status_code);
        params.putEncrypted("proc_code", proc_code);
        params.putEncrypted("out_date", out_date);
        params.putEncrypted("out_time", out_time);
        params.putEncrypted("car_class", car_class);
        params.putEncrypted("in_ic_code", in_ic_code);
        params.putEncrypted("out_ic_code", out_ic_code);
        params.putEncrypted("etc_unpaid_amt", etc_unpaid_amt);
        params.putEncrypted("in_biz_unit", in_biz_unit);
        params.putEncrypted("in_col_amt", in_col_amt);
        params.putEncrypted("in_col_extra_amt", in_col_extra_amt);
        params.putEncrypted("out_biz_unit", out_biz_unit);
        params.putEncrypted("out_col_amt",out_col_amt);
        params.putEncrypted("out_col_extra_amt", out_col_extra_amt);
        params.putEncrypted("way_biz_unit", way_biz_unit);
        params.putEncrypted("way_col_amt", way_col_amt);
        params.putEncrypted("way_col_extra_amt", way_col_extra_amt);
        params.putEncrypted("unpaid_amt", unpaid_amt);
        params.putEncrypted("unpaid_ymd", unpaid_ymd);
        params.putEncrypted("seq_no", seq_no);
        // onCreate adds its keys to this field right after the call, so skipping this assignment
        // would leave params null there.
        this.params = params;
        // The returned list holds one newly constructed ManLessJohoi, not the input items;
        // onCreate reads its first element's getters for WORK_DATE, WORK_NO, IC_CODE and CAR_NO.
        ManLessJohoi item = new ManLessJohoi();
        paymentItems.add(item);
        return paymentItems;
    }


    /**
     * 웹뷰 설정, webViewClient 설정, 결제 정보 셋팅 후 결제창 호출
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the WebView layout and exposes this activity to the binding, which the layout
        // may use for click handling.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_napbu_webview);
        this.binding.setManLessActivity(this);

        activityList.add(this);
        currentActivity = this;

        String payment = "";
        String sum_dgAmt = "";
        String ref_refundAmt = "";

        Intent intent = getIntent();
        // Without the "itemList" extra the screen closes at once, which also runs the overridden
        // finish(). This check runs before the VIEW-intent branch further down, so a returning
        // intent also needs the extra to get that far.
        if (intent == null || !intent.hasExtra("itemList")) {
            finish();
            return;
        } else {
            ref_refundAmt = intent.getStringExtra("ref_refundAmt");
            payment = intent.getStringExtra("payment");
            sum_dgAmt = intent.getStringExtra("sum_dgAmt");
            // Unchecked cast: the extra must be a Serializable List of ManLessJohoi, or later
            // getter calls fail.
            items = (List<ManLessJohoi>) intent.getSerializableExtra("itemList");
        }

        this.binding.mIncludeBottom.titleText.setText("통행료 납부안내문 미납납부");
        this.binding.mIncludeBottom.backButton.setOnClickListener(this);
        this.binding.mIncludeBottom.backButton.setVisibility(View.VISIBLE);
        // Runs on every creation, including the VIEW-intent return, because it is what creates the
        // params field used below.
        List<ManLessJohoi> list = buildPaymentItems();

        // A fresh timestamp becomes the order id; it is also sent as LGD_TIMESTAMP and saved in
        // sentOid.
        String LGD_OID = currentTimestamp();
        // String concatenation turns a missing "payment" extra into the text "null" rather than
        // throwing.
        String LGD_AMOUNT = ""+payment;

        // Display width and the tablet check are only logged and do not affect the request.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int wi = wm.getDefaultDisplay().getWidth();
        Log.d(TAG, "dis_width : " + wi);
        boolean isTablet = isTablet(this);
        Log.d(TAG, "isTablet : " + isTablet);

        //WebView Setting
        if(intent.getAction() == null) {
            try {
                params.putString("CST_PLATFORM", "service");
                params.putString("LGD_OID", LGD_OID);
                // Static so that the value outlives this instance and is still there when the VIEW
                // intent creates a new activity in the same process.
                sentOid = LGD_OID;
                String login_type = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
                // Any non-empty login type other than "LOGIN_TYPE_PERSON" sends the business name
                // as buyer; otherwise the user name is sent.
                if (!login_type.equals("") && !login_type.equals("LOGIN_TYPE_PERSON")) {
                    // Buyer, product, id and car texts are percent-encoded as EUC-KR bytes before
                    // being put, so non-ASCII characters survive in the query string.
                    params.putString("LGD_BUYER", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_BIZ_NAME"), "EUC-KR"));
                } else {
                    params.putString("LGD_BUYER", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "EUC-KR"));
                }
                params.putString("LGD_AMOUNT", LGD_AMOUNT);
                params.putString("LGD_PRODUCTINFO", URLEncoder.encode("미납요금(후불/Hipass)", "EUC-KR"));
                params.putString("LGD_TIMESTAMP", LGD_OID);
                params.putString("LGD_CUSTOM_FIRSTPAY", "SC0030");
                params.putString("YEJBID", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "EUC-KR"));
                // COUNT tells the page how many '@'-separated entries each per-item field holds.
                params.putString("COUNT", items.size() + "");
                params.putString("WORK_DATE", list.get(0).getWorkDate());
                params.putString("WORK_NO", list.get(0).getWorkNo());
                params.putString("IC_CODE", list.get(0).getOutIcCode());
                params.putString("CAR_NO", URLEncoder.encode(list.get(0).getCarNo(), "EUC-KR"));
                params.putString("ref_refundAmt", ref_refundAmt);
                params.putString("sum_dgAmt", sum_dgAmt);
                params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                params.putString("package_name", getApplicationContext().getPackageName());
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[WebView] UnsupportedEncodingException");
            }

            // The payment pages need JavaScript for the bridge, and they need cookies, including
            // third-party ones, for the flow across hosts.
            binding.mWebView.getSettings().setJavaScriptEnabled(true);
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.mWebView, true);

            Log.d(TAG, "params : " + params.toString());
            Log.d("웹뷰서버url", common.getServerUrl(0));
            Log.d("웹뷰서버url파람", params.toString());
            Log.d("웹뷰서버url파람", "https://m.tollpay.example:443/manLessAccountStart.jsp?"+params.toString());
            // The query is the raw params.toString() appended after "?", and the full URL is
            // passed through ServerSetting.url before loading.
            binding.mWebView.loadUrl(ServerSetting.url("https://m.tollpay.example:443/manLessAccountStart.jsp?"+params.toString()));
            // Two separate BankingWebViewClient instances are used: one receives page events and
            // writes pageUrl, and the other serves as the "eventDetail" JavaScript object and
            // reads it. They agree only because pageUrl belongs to the outer activity.
            binding.mWebView.setWebViewClient(new BankingWebViewClient());
            binding.mWebView.setWebChromeClient(new WebChromeClient() {
            });
            binding.mWebView.addJavascriptInterface(new BankingWebViewClient(), "eventDetail");

        } else {
            if (intent.getAction() != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                Log.d(TAG, "gjresult ======== onCreate intent Data : " + intent.getData());
                // Drops the first 17 characters of the returned data URI and treats the rest as
                // the order id. Data that is null or shorter than 17 characters throws here.
                String res_OID = intent.getData().toString().substring(17);
                Log.d(TAG, "gjresult ======== onResume OID : " + res_OID + ", LGD_OID : " + LGD_OID);
                binding.mWebView.getSettings().setJavaScriptEnabled(true);
                // Success is recorded only when the returned id starts with the order id this
                // process sent. If it does not match, the screen stays open with no page loaded.
                if (sentOid != null && res_OID.startsWith(sentOid)) {
                    resultCode = 9;
                    finishWithResult();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles page navigation as a WebViewClient and also supplies the JavaScript-callable
     * successPage and backPage methods.
     */
    public class BankingWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before the superclass call so that bridge calls arriving during the new
            // load are checked against the new page.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @JavascriptInterface
        public boolean successPage() {
            if (!isAppOrigin(pageUrl)) {
                return false;
            }
            resultCode = 9;
            finishWithResult();
            return true;
        }

        @JavascriptInterface
        public boolean backPage() {
            Log.d(TAG, "gjresult ======== backPage()");
            if (!isAppOrigin(pageUrl)) {
                return false;
            }
            resultCode = 1;
            finishWithResult();
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            int keyCode = 0;
            keyCode = event.getKeyCode();

            //뒤로
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (binding.mWebView.canGoBack()) {
                    binding.mWebView.goBack();
                    return true;
                }
            }

            //앞으로
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (binding.mWebView.canGoForward()) {
                    binding.mWebView.goForward();
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the URL itself. A string that cannot be
         * parsed as an intent URI returns false, which lets the WebView try it.
         */
        public boolean launchIntentUrl(String url) {
            Intent intent;
            try {
                // Adding BROWSABLE and clearing component and selector means only activities that
                // accept browser links can be chosen, never an explicitly named one.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (URISyntaxException e) {
                Log.e(TAG, "URISyntaxException");
                return false;
            }

            try {
                if (url.startsWith("intent")) {
                    //등록된 App 이 없을경우
                    Intent callIntent;
                    // An "intent" URI that no activity can handle sends the user to a store search
                    // for its package. With no package named, true is returned, so the link is
                    // simply dropped.
                    if (getPackageManager().resolveActivity(intent, 0) == null) {
                        String packageName = intent.getPackage();

                        if (packageName == null) return true;

                        Uri uri = Uri.parse("market://search?q=pname:" + packageName);
                        callIntent = new Intent(Intent.ACTION_VIEW, uri);
                        callIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        callIntent.setComponent(null);
                        callIntent.setSelector(null);

                        startActivity(callIntent);
                        return true;
                    } else {
                        //App 을 호출한다.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setSelector(null);
                        intent.setComponent(null);
                        try {
                            // Request code -1 means no result is expected. If no activity is
                            // found, false lets the WebView try the URL.
                            startActivityIfNeeded(intent, -1);
                        } catch (ActivityNotFoundException e) {
                            return false;
                        }
                    }
                } else {
                    // Any non-"intent" URL reaching here is opened as a plain VIEW link with the
                    // same browsable restrictions.
                    Uri uri = Uri.parse(url);
                    Intent callIntent = new Intent(Intent.ACTION_VIEW, uri);
                    callIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    callIntent.setComponent(null);
                    callIntent.setSelector(null);
                    startActivity(callIntent);
                }
            } catch(ActivityNotFoundException e) {
                Log.e(TAG, "[callApp] ActivityNotFoundException");
                return false;
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Intent intent = null;

            // Branch order matters: http(s) links to .apk files and to the listed download hosts
            // go outside first. Listed non-http app links come next. Every other http(s) link
            // stays in this WebView. Only after that are the specific app schemes checked, and
            // anything left over falls back to launchIntentUrl.
            String url = request.getUrl().toString();
            Log.d(TAG, "[shouldOverrideUrlLoading url] : " + url + " // " + view.toString());

            //apk 다운로드 링크
            if((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")) {
                // 설치 파일은 앱에서 받아 설치하지 않고 브라우저로 넘김
                return launchIntentUrl(url);
            } else if ((url.startsWith("http://") || url.startsWith("https://")) && (url.contains("market.android.com") || url.contains("m.ahnlab.com/kr/site/download"))) {
                //상세페이지로 이동
                Uri uri = Uri.parse(url);
                // Opens the store or download page outside the WebView; if no app can open it,
                // false lets the WebView load it instead.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG,"[shouldOverrideUrlLoading] ActivityNotFoundException");
                    return false;
                }
            } else if(!(url.startsWith("http://") || url.startsWith("https://")) // http / https 가 아닌 url 중에
                    && (url.contains("vguard") 					// vguard
                    || url.contains("droidxantivirus") 				// droidx 백신
                    || url.contains("smhyundaiansimclick://") 		// 현대카드 안심클릭
                    || url.contains("smshinhanansimclick://") 		// 신한 앱설치 연결
                    || url.contains("smshinhancardusim://") 		// 신한 payfree
                    || url.contains("smartwall://") 				// 신한앱 설치 연결
                    || url.contains("appfree://") 					// payfree
                    || url.contains("v3mobile") 					// V3 백신
                    || url.endsWith(".apk") 						// 다운로드 링크
                    || url.contains("market://") 					// 마켓 링크
                    || url.contains("ansimclick") 					// 기타 ansimclick
                    || url.contains("market://details?id=com.shcard.smartpay") 	// 스마트월렛 설치
                    || url.contains("shinhan-sr-ansimclick://")))		// 신한 안심클릭
            {
                // Each scheme or fragment in this list is handed to an external app, or to a store
                // search when none is installed.
                return launchIntentUrl(url);
                // 현재 페이지에서 이동하는 경우에는 현재 webview 에서 url을 로딩
            } else if(url.startsWith("http://") || url.startsWith("https://")) {
                // Loading the page here and returning true keeps every remaining http(s)
                // navigation inside this WebView. This is also why the scheme branches below never
                // see http(s) URLs.
                view.loadUrl(url);
                return true;
            }
            // 스마트xpay
            else if(url.startsWith("smartxpay-transfer://"))
            {
                // The matching app package must be installed before the link is forwarded; the
                // Browser app-id extra tells the target app which app launched it.
                if (isPackageInstalled(getApplicationContext(), "kr.co.uplus.ecredit"))
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    try{
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e){
                        Log.e(TAG,"[smartxpay] ActivityNotFoundException");
                        return false;
                    }
                }
                else
                {
                    // Without the app, a confirm dialog offers the store page. Returning true
                    // keeps the WebView from loading the unknown scheme while the dialog is up.
                    showConfirmDialog(
                            "확인버튼을 누르시면 구글플레이로 이동합니다."
                            ,"확인"
                            , new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.uplus.ecredit"));
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                                    startActivity(intent);
                                    // Turns off the transition animation for the jump to the
                                    // store.
                                    ManLessMinapNapbuBankingActivity.this.overridePendingTransition(0,0);
                                }
                            }
                            , "취소"
                            , new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }
                    );
                    return true;
                }
            }
            //ISP(KVP) 앱 설치 여부 확인
            else if(url.startsWith("ispmobile://")){
                if(isPackageInstalled(getApplicationContext(), "kvp.jjy.MispAndroid320")){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    try{
                        startActivity(intent);
                        return true;
                    }catch (ActivityNotFoundException unused){
                        Log.e(TAG,"[shouldOverrideUrlLoading] ActivityNotFoundException");
                        return false;
                    }

                }else{
                    showConfirmDialog("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm, the installer download page loads inside this same
                            // WebView instead of an external store.
                            view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                        }
                    }, "취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    return true;
                }
            }
            //페이핀
            else if(url.startsWith("paypin://")){
                if(isPackageInstalled(getApplicationContext(), "com.skp.android.paypin")){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    try{
                        startActivity(intent);
                        return true;
                    }catch (ActivityNotFoundException unused){
                        Log.e(TAG,"[paypin] ActivityNotFoundException");
                        return false;
                    }
                }else{
                    // When this app is missing, the store opens straight away with no confirmation
                    // dialog.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    startActivity(intent);
                    ManLessMinapNapbuBankingActivity.this.overridePendingTransition(0,0);
                    return true;
                }
            }
            //LG U+ 페이나우
            else if(url.startsWith("lguthepay://")){
                if(isPackageInstalled(getApplicationContext(), "com.lguplus.paynow")){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    try{
                        startActivity(intent);
                        return true;
                    }catch (ActivityNotFoundException unused){
                        Log.e(TAG,"[lguthepay] ActivityNotFoundException");
                        return false;
                    }
                }else{
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lguplus.paynow"));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    startActivity(intent);
                    ManLessMinapNapbuBankingActivity.this.overridePendingTransition(0,0);
                    return true;
                }
            }else{
                // Any scheme not matched above is handed to launchIntentUrl, which handles intent:
                // URIs and plain app links.
                return launchIntentUrl(url);
            }
        }

        public boolean isPackageInstalled(Context context, String packageName)
        {
            try
            {
                // Only whether the lookup throws matters. NameNotFoundException means not
                // installed, and the returned info is never used.
                context.getPackageManager().getPackageInfo(packageName, 0x00000001);
                return true;
            } catch (PackageManager.NameNotFoundException e)
            {
                Log.e(TAG,"[isPackageInstalled] NameNotFoundException");
                return false;
            }
        }

        private void downloadApk(String url) {
            URL imgUrl = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                imgUrl = null;
                try {
                    imgUrl = new URL(url);
                } catch (MalformedURLException e) {
                    Log.e(TAG, "[downloadFile] MalformedURLException");
                }
                conn = (HttpURLConnection) Objects.requireNonNull(imgUrl).openConnection();
                conn.setDoInput(true);
                conn.connect();

                is = conn.getInputStream();

                File file = new File(getExternalFilesDir("") + "/HelloWorld.apk");
                boolean result = file.createNewFile();
                if (result) {
                    fos = new FileOutputStream(file);
                    int read;
                    //is, fos 까지 잘 연결되었으면 바이트 전송
                    while((read = is.read()) != -1)
                        fos.write(read);
                }
            } catch (IOException e) {
                Log.e(TAG, "[downloadFile] IOException");
            }finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "[downloadFile] IOException");
                }
            }

            Toast.makeText(getApplicationContext(), "download complete", Toast.LENGTH_SHORT).show();

            File apkFile = new File(getExternalFilesDir("") + "/HelloWorld.apk");
            Intent apkIntent = new Intent(Intent.ACTION_VIEW);
            apkIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(apkIntent);
        }
    }

    /**
     * Shared by the app-scheme branches to ask before leaving for the store. Each listener decides
     * what its button does, and the dialog is shown immediately.
     */
    public void showConfirmDialog(String message,
                                  String ok,
                                  DialogInterface.OnClickListener okListener,
                                  String no,
                                  DialogInterface.OnClickListener noListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(ok, okListener);
        builder.setNegativeButton(no, noListener);
        builder.show();
    }
}
