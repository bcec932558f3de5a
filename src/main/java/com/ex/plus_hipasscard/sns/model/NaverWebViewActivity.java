/*
 * Hosts a pay provider's web checkout in a WebView to pay a set of unpaid toll records, then
 * reports the approved payment to the app's server. onCreate reads the amount, checkout URL, pay
 * method and either one record or a record list from the launching intent, and finishes at once if
 * neither is present; setUpWebView then loads the page with a JavaScript bridge named "android".
 * When the page calls NaverPayCheckSuccess, the payment is approved through naverPayHelper, the
 * approval fields are stored in this activity's fields, and requestNaverApprove sends them with
 * the records as a request tagged JEGUBUN_SNSPAY_NEXT. onResponse reads that reply: result "1000"
 * opens the result screen, while any other result cancels the approved payment on a background
 * thread and sends the user back to the unpaid list. shouldOverrideUrlLoading hands non-web
 * schemes, and main-frame pages on hosts outside the provider, to other apps.
 */
package com.ex.plus_hipasscard.sns.model;

import app.dialog.Common;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.MinapJohoiActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuResultActivity;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import app.base.BaseActivity;
import app.binding.NaverWebViewBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

@SuppressLint("SetJavaScriptEnabled")
public class NaverWebViewActivity extends BaseActivity {
    private static final String TAG = NaverWebViewActivity.class.getName(); // 클래스명
    /**
     * Approval fields that NaverPayCheckSuccess fills and requestNaverApprove copies into
     * payParams. payAmount starts at "1000", but onCreate overwrites it with totalAmount before
     * any page loads. cardAuthCode and resultMessage are not assigned in this class, so they are
     * sent as empty strings.
     */
    String payAmount = "1000",
            cardAuthCode = "",
            resultMessage = "",
            payMethod = "",
            moid = "",
            admissionDate = "",
            tradeConfirmTime = "",
            cardQuota = "",
            detailCode = "";
    /**
     * Read from the launching intent in onCreate. mobileUrl is passed to ServerSetting.url to load
     * the checkout page. naverPayType is derived from payMethodType: "CARD" gives NAVERPAYCARD and
     * any other value gives NAVERPAYMONEY.
     */
    public String totalAmount,
            sumDgAmount,
            mobileUrl,
            refundAmount,
            naverPayType,
            payMethodType;
    /**
     * Records being paid. It holds a single entry when the activity is launched with itemInfo, or
     * the list from itemList. requestNaverApprove needs at least one entry.
     */
    private List<MinapRecord> records;
    /**
     * Its approvePayment call runs synchronously on the bridge thread, while cancelPayment calls
     * are started on new threads.
     */
    NaverpayActivity naverPayHelper = new NaverpayActivity();
    private NaverWebViewBinding binding;
    /**
     * Parameters of the last post-processing request, built by requestNaverApprove.
     */
    RequestParams payParams;
    /**
     * payHistId comes from the approval reply and is sent as "tid". rawResponse keeps the exact
     * string the page handed to the bridge.
     */
    public String payHistId,rawResponse;
    /**
     * Must run after binding exists and mobileUrl is read, because it starts loading at once. The
     * cache is cleared and disabled so each checkout fetches the page fresh.
     */
    private void setUpWebView() {
        binding.mWebView.clearCache(true);
        binding.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.mWebView.getSettings().setJavaScriptEnabled(true);
        binding.mWebView.getSettings().setLoadWithOverviewMode(true);
        binding.mWebView.getSettings().setUseWideViewPort(true);
        binding.mWebView.getSettings().setBuiltInZoomControls(true);
        binding.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.mWebView.getSettings().setSupportMultipleWindows(true);
        binding.mWebView.getSettings().setLightTouchEnabled(true);
        binding.mWebView.getSettings().setSavePassword(true);
        binding.mWebView.getSettings().setSaveFormData(true);
        binding.mWebView.setWebChromeClient(new WebChromeClient());
        binding.mWebView.setWebViewClient(new NaverPayWebViewClient());

        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Exposes NaverPayJsBridge to page scripts as window.android. Its methods are called on a
        // WebView background thread, not on the UI thread.
        binding.mWebView.addJavascriptInterface(new NaverPayJsBridge(), "android");
        // Pages loaded over https may not pull in http subresources.
        binding.mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.mWebView.loadUrl(ServerSetting.url(mobileUrl));
        // Accepts both first-party and third-party cookies for this WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(binding.mWebView, true);
    }

    /**
     * Methods that the checkout page calls through the "android" bridge to report how the payment
     * ended.
     */
    public class NaverPayJsBridge{
        /**
         * Sends the page's string to approvePayment and parses the JSON reply. When code is
         * "Success", it copies body.detail into fields: paymentId to moid, admissionYmdt and
         * tradeConfirmYmdt to the auth date and time, bankCorpCode to detailCode, and cardCorpCode
         * to cardQuota. It then posts everything to the server. Any other code shows the reply's
         * message, or a default one, and leads back to the unpaid list. A reply that is not JSON,
         * or that lacks one of these keys, throws.
         */
        @JavascriptInterface
        public void NaverPayCheckSuccess(String rawResponse){
            String responseStr  = naverPayHelper.approvePayment(rawResponse,naverPayType);
             NaverWebViewActivity.this.rawResponse = rawResponse;
            try {
                JSONObject jsondata = new JSONObject(responseStr);
                if(jsondata.getString("code").equals("Success")){
                    moid =jsondata.getJSONObject("body").getJSONObject("detail").getString("paymentId") ;
                    payHistId = jsondata.getJSONObject("body").getJSONObject("detail").getString("payHistId");
                    admissionDate =jsondata.getJSONObject("body").getJSONObject("detail").getString("admissionYmdt") ;
                    tradeConfirmTime = jsondata.getJSONObject("body").getJSONObject("detail").getString("tradeConfirmYmdt") ;
                    detailCode = jsondata.getJSONObject("body").getJSONObject("detail").getString("bankCorpCode");
                    cardQuota = jsondata.getJSONObject("body").getJSONObject("detail").getString("cardCorpCode");
                    // payMethod is the raw pay_method extra, for example "CARD", not the derived
                    // naverPayType.
                    payMethod = payMethodType;
                    requestNaverApprove();
                }else{
                    String message = jsondata.optString("message","\"서버 처리중 에러가 발생했습니다.\\n1234-5678로 문의해주세요\"");
                    // The dialog cannot be dismissed without its button. Clicking it reopens
                    // MinapJohoiActivity with CLEAR_TOP|SINGLE_TOP, so an existing instance is
                    // reused and the activities above it are cleared, and this activity also
                    // finishes itself.
                    NaverWebViewActivity.this.showAlertWithListener(NaverWebViewActivity.this, "", "미납요금 납부", message, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NaverWebViewActivity.this.dismissDialog();
                            Intent intent = new Intent(NaverWebViewActivity.this, MinapJohoiActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            NaverWebViewActivity.this.startActivity(intent);
                            NaverWebViewActivity.this.finish();
                        }
                    });
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        /**
         * Called by the page when checkout ends without payment. Exactly "TimeExpired" picks the
         * timeout message, and any other reason picks the cancel message. Both lead back to the
         * unpaid list through the same dialog flow as a failed approval. A null reason throws at
         * equals.
         */
        @JavascriptInterface
        public void goBack(String reason){
            String msg="";
            if(reason.equals("TimeExpired")){
                msg=  "결제 시간이 초과되었습니다";
            }
            else{
                msg = "결제를 취소하였습니다";
            }
            NaverWebViewActivity.this.showAlertWithListener(NaverWebViewActivity.this, "", "미납요금 납부", msg, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NaverWebViewActivity.this.dismissDialog();
                    Intent intent = new Intent(NaverWebViewActivity.this, MinapJohoiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NaverWebViewActivity.this.startActivity(intent);
                    NaverWebViewActivity.this.finish();
                }
            });
        }
    }

    /**
     * Decides which navigations stay in the WebView and which go to other apps, and logs selected
     * page events.
     */
    public class NaverPayWebViewClient extends WebViewClient{

        /**
         * Finishes with RESULT_CANCELED and returns the message to the caller under the
         * "resultMsg" extra.
         */
        @JavascriptInterface
        public boolean backPage( String resultMsg) {
            Log.d(TAG, "backPage " + resultMsg);

            Intent intent = new Intent();
            intent.putExtra("resultMsg", resultMsg);

            setResult(RESULT_CANCELED, intent);
            finish();
            return true;
        }

        /**
         * Finishes with RESULT_OK and no extras. The message is only logged.
         */
        @JavascriptInterface
        public boolean successPage(String resultMsg) {

            Log.d(TAG, "cardnapbu ======== successPage()" + resultMsg);
            setResult(RESULT_OK);
            finish();
            return true;
        }

        @JavascriptInterface
        public boolean successPage(String resultMsg, String mid, String resultCd, String tid, String payOrderNo, String amt, String paymethod, String authDate, String authCode, String payDevice, String prtcCode, String rtmsg, String bankCode, String bankName, String cardCode, String cardName) {
            return true;
        }
        /**
         * Only logs, and only for URLs containing "_minap".
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url.contains("_minap")) {
                Log.d(TAG, "checkWhoFirst 1 onPageStarted");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.contains("mx_rnext_Jajin")) {
            }
        }

        // 컨텐츠가 로드될 때 호출
        @Override
        public void onLoadResource(WebView view, String url) {
            // Like onPageStarted, this only logs resource loads whose URL contains "_minap".
            super.onLoadResource(view, url);

            if (url.contains("_minap")) {
                Log.d(TAG, "checkWhoFirst onLoadResource ");

            }
        }
        /**
         * Returning true means this method handled the URL, and false lets the WebView load it.
         * The checks run in order: custom schemes that resolve to an app, then ispmobile or market
         * links, then intent: links, then main-frame pages on foreign hosts. For example, a
         * main-frame https page on an unrelated host opens in the external browser, while the same
         * page in a subframe still loads inline.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Any scheme other than http or https is first parsed as an intent URI. Adding
            // CATEGORY_BROWSABLE and clearing the component and selector limits the target to
            // activities whose filters accept browsable intents. It is launched only if some
            // activity resolves it; otherwise control falls through to the checks below.
            String scheme = Uri.parse(request.getUrl().toString()).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                try {
                    // Intent Scheme Type
                    Intent schemeIntent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    schemeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    schemeIntent.setComponent(null);
                    schemeIntent.setSelector(null);
                    if (schemeIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(schemeIntent);
                        return true;
                    }
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException");
                }
            }
            // Reached for http(s) URLs, for custom schemes that did not resolve, and after a parse
            // failure.
            Log.d(TAG, "checkWhoFirst shouldOverrideUrlLoading  " + request.getUrl().toString());
            // A URL containing "ispmobile" anywhere, or starting with "market:", is opened with
            // ACTION_VIEW. It is always reported as handled, even when no app can open it.
            if (request.getUrl().toString().contains("ispmobile") ||
                    request.getUrl().toString().startsWith("market:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[intent] ActivityNotFoundException");
                }
                return true;
            } else if (request.getUrl().toString().startsWith("intent:")) {
                android.util.Log.println(Log.ASSERT, "PSJG TAG INTENT ::", request.getUrl().toString());
                try {
                    Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        marketIntent.setComponent(null);
                        marketIntent.setSelector(null);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                    }
                } catch (URISyntaxException e) {
                    Log.e(TAG, "[intent] URISyntaxException");
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[intent] ActivityNotFoundException");
                }
                return true;
            }
            // 네이버(페이) 페이지가 아닌 곳은 브리지가 열린 웹뷰가 아니라 브라우저에서 연다.
            if (request.isForMainFrame() && !isNaverPage(request.getUrl())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[ACTION_VIEW] ActivityNotFoundException");
                }
                return true;
            }
            return false;
        }

    }

    /**
     * The && binds tighter than ||, so the https check applies only to the naver.com test. A host
     * mapped by ServerSetting for "m.pay.naver.com" passes under any scheme. The host is
     * lowercased first, so "M.Pay.Naver.com" matches, while "xnaver.com" does not, because it
     * needs an exact match or a ".naver.com" suffix. A URI with no host compares as "".
     */
    private static boolean isNaverPage(Uri uri) {
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        return "https".equalsIgnoreCase(uri.getScheme()) && (host.equals("naver.com") || host.endsWith(".naver.com"))
                || ServerSetting.isMappedHost(host, "m.pay.naver.com");
    }
    /**
     * Must run after NaverPayCheckSuccess has filled the approval fields. It builds one "@"-joined
     * string per record field, adds user and approval data, and sends the request that onResponse
     * handles under the same tag.
     */
    public void requestNaverApprove(){  // 네이버페이 결제완료 후 서버로 보내는 부분
        Log.e("kswMt","naverApproveStart");
        RequestParams params = new RequestParams("");
        try {
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this,"SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e1) {
            params.putString("ipin_ci", "");
        }
        String chkidx = "";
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
        String user_name = "";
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

        // Each field appends value + "@" per record. For example, two records with work numbers 7
        // and 9 build "7@9@", which the trimming below turns into "7@9", and chkidx becomes "0@1".
        // A null getter result is appended as the text "null".
        for(int i=0; i < records.size(); i++) {
            chkidx += i + "@";
            work_date += records.get(i).getWorkDate() + "@";
            work_no += records.get(i).getWorkNo() + "@";
            ic_code += records.get(i).getIcCode() + "@";
            ser_no += records.get(i).getSerNo() + "@";
            car_no += records.get(i).getCarNo() + "@";
            lane_type += records.get(i).getLaneType() + "@";
            col_will_amt += records.get(i).getColWillAmt() + "@";
            col_extra_will_amt += records.get(i).getColExtraWillAmt() + "@";
            // proc_ymd and proc_hms take the record's out date and out time, the same values as
            // out_date and out_time.
            proc_ymd += records.get(i).getOutDate() + "@";
            proc_hms += records.get(i).getOutTime() + "@";
            status_code += records.get(i).getStatusCode() + "@";
            proc_code += records.get(i).getProcCode() + "@";
            out_date += records.get(i).getOutDate() + "@";
            out_time += records.get(i).getOutTime() + "@";
            // Removes the character 종 from the car class, so "1종" becomes "1".
            car_class += records.get(i).getCarClass().replaceAll("종", "") + "@";;
            in_ic_code += records.get(i).getInIcCode() + "@";
            out_ic_code += records.get(i).getOutIcCode() + "@";
            etc_unpaid_amt += records.get(i).getEtcUnpaidAmt() + "@";

            // When the record has no user name, an empty or person login type falls back to the
            // stored user name, and any other type falls back to the stored business name.
            String loginType = common.getEncodedPrefString(this,"SHARED_LOGIN_TYPE");

            if(loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
                user_name += (records.get(i).getUserName() == null || records.get(i).getUserName().equals("")) ? common.getEncodedPrefString(this,"SHARED_USER_NAME") : records.get(i).getUserName();
            } else {
                user_name += (records.get(i).getUserName() == null || records.get(i).getUserName().equals("")) ? common.getEncodedPrefString(this,"SHARED_BIZ_NAME") : records.get(i).getUserName();
            }

            user_name += "@";
            in_biz_unit += records.get(i).getInBizUnit() + "@";
            in_col_amt += records.get(i).getInColAmt() + "@";
            in_col_extra_amt += records.get(i).getInColExtraAmt() + "@";
            out_biz_unit += records.get(i).getOutBizUnit() + "@";
            out_col_amt += records.get(i).getOutColAmt() + "@";
            out_col_extra_amt += records.get(i).getOutColExtraAmt() + "@";
            way_biz_unit += Common.emptyIfNull(records.get(i).getWayBizUnit() + "@");
            way_col_amt += records.get(i).getWayColAmt() + "@";
            way_col_extra_amt += records.get(i).getWayColExtraAmt() + "@";
            unpaid_amt += records.get(i).getUnpaidAmt() + "@";
            // Removes "/" and ":" from the work date, so a value shaped like YYYY/MM/DD becomes
            // YYYYMMDD.
            unpaid_ymd += records.get(i).getWorkDate().replace("/","").replace(":","") + "@";

        }
        // Each line drops the trailing "@". With an empty records list the strings stay empty, and
        // substring(0, -1) throws, so at least one record is required.
        chkidx = chkidx.substring(0, chkidx.length()-1);
        work_date = work_date.substring(0, work_date.length()-1);
        work_no = work_no.substring(0, work_no.length()-1);
        ic_code = ic_code.substring(0, ic_code.length()-1);
        ser_no = ser_no.substring(0, ser_no.length()-1);
        car_no = car_no.substring(0, car_no.length()-1);
        lane_type = lane_type.substring(0, lane_type.length()-1);
        col_will_amt = col_will_amt.substring(0, col_will_amt.length()-1);
        col_extra_will_amt = col_extra_will_amt.substring(0, col_extra_will_amt.length()-1);
        proc_ymd = proc_ymd.substring(0, proc_ymd.length()-1);
        proc_hms = proc_hms.substring(0, proc_hms.length()-1);
        status_code = status_code.substring(0, status_code.length()-1);
        proc_code = proc_code.substring(0, proc_code.length()-1);
        out_date = out_date.substring(0, out_date.length()-1);
        out_time = out_time.substring(0, out_time.length()-1);
        car_class = car_class.substring(0, car_class.length()-1);
        in_ic_code = in_ic_code.substring(0, in_ic_code.length()-1);
        out_ic_code = out_ic_code.substring(0, out_ic_code.length()-1);
        etc_unpaid_amt = etc_unpaid_amt.substring(0, etc_unpaid_amt.length()-1);
        user_name = user_name.substring(0, user_name.length()-1);
        in_biz_unit = in_biz_unit.substring(0, in_biz_unit.length()-1);
        in_col_amt = in_col_amt.substring(0, in_col_amt.length()-1);
        in_col_extra_amt = in_col_extra_amt.substring(0, in_col_extra_amt.length()-1);
        out_biz_unit = out_biz_unit.substring(0, out_biz_unit.length()-1);
        out_col_amt = out_col_amt.substring(0, out_col_amt.length()-1);
        out_col_extra_amt = out_col_extra_amt.substring(0, out_col_extra_amt.length()-1);
        way_biz_unit = way_biz_unit.substring(0, way_biz_unit.length()-1);
        way_col_amt = way_col_amt.substring(0, way_col_amt.length()-1);
        way_col_extra_amt = way_col_extra_amt.substring(0, way_col_extra_amt.length()-1);
        unpaid_amt = unpaid_amt.substring(0, unpaid_amt.length()-1);
        unpaid_ymd = unpaid_ymd.substring(0, unpaid_ymd.length()-1);
        try {

            // Only text that can hold Korean is URL-encoded as EUC-KR: ids, names and the car
            // number. The other lists are sent as built.
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(this,"SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this,"SHARED_USER_IPIN_CI"), "euc-kr"));
            params.putString("user_name", URLEncoder.encode(user_name, "EUC-KR"));
            // count tells the server how many entries each "@" list holds.
            params.putString("count", records.size() + "");
            params.putString("chkidx", chkidx);
            params.putString("work_date", work_date);
            params.putString("work_no", work_no);
            params.putString("ic_code", ic_code);
            params.putString("ser_no", ser_no);
            params.putString("car_no", URLEncoder.encode(car_no, "EUC-KR"));
            params.putString("lane_type", lane_type);
            params.putString("col_will_amt", col_will_amt);
            params.putString("col_extra_will_amt", col_extra_will_amt);
            params.putString("proc_ymd", proc_ymd);
            params.putString("proc_hms", proc_hms);
            params.putString("status_code", status_code);
            params.putString("proc_code", proc_code);
            params.putString("out_date", out_date);
            params.putString("out_time", out_time);
            params.putString("car_class", car_class);
            params.putString("in_ic_code", in_ic_code);
            params.putString("out_ic_code", out_ic_code);
            params.putString("etc_unpaid_amt", etc_unpaid_amt);
            params.putString("in_biz_unit", in_biz_unit.trim());
            params.putString("in_col_amt", in_col_amt);
            params.putString("in_col_extra_amt", in_col_extra_amt);
            params.putString("out_biz_unit", out_biz_unit);
            params.putString("out_col_amt", out_col_amt);
            params.putString("out_col_extra_amt", out_col_extra_amt);
            params.putString("way_biz_unit", way_biz_unit);
            params.putString("way_col_amt", way_col_amt);
            params.putString("way_col_extra_amt", way_col_extra_amt);
            params.putString("unpaid_amt", unpaid_amt);
            params.putString("unpaid_ymd", unpaid_ymd);
            params.putString("encversion", "2");

                params.putString("ref_refundAmt", Common.emptyIfNull(refundAmount));
                params.putString("sum_dgAmt", Common.emptyIfNull(sumDgAmount));
                params.putString("p_amt", payAmount);
                params.putString("p_uname", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
                params.putString("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));

                // payParams refers to the same object as params, so the approval fields below are
                // added to the request built above.
                this.payParams = params;
                this.payParams.putString("tid", Common.emptyIfNull(payHistId));
                this.payParams.putString("CardAuthCode", Common.emptyIfNull(cardAuthCode));
                // price is totalAmount, the same value as p_amt, because onCreate copies
                // totalAmount into payAmount.
                this.payParams.putString("price", totalAmount);
                this.payParams.putString("ResultMsg", Common.emptyIfNull(resultMessage));
                this.payParams.putString("paymethod", payMethod);
                this.payParams.putString("MOID", moid);
                this.payParams.putString("PGauthdate", admissionDate);
                this.payParams.putString("PGauthtime", tradeConfirmTime);
                this.payParams.putString("CardResultQuota", Common.emptyIfNull(cardQuota));
                this.payParams.putString("Detailcode",Common.emptyIfNull(detailCode));



            // This jegubun value is also the task tag that onResponse switches on.
            this.payParams.putString("jegubun", "JEGUBUN_SNSPAY_NEXT");
                    this.payParams.putString("pay_type", "NAVERPAY");
            Log.e("kswMt", "네이버 후처리 요청");

            // The query string is payParams.toString() with every space removed. The reply reaches
            // onResponse with the tag "JEGUBUN_SNSPAY_NEXT".
            new RequestTask("JEGUBUN_SNSPAY_NEXT", "https://m.service.example:443//snsPay_kswTest.jsp?" + payParams.toString().replace(" ", "")).execute();

        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // At this point the payment is already approved, so it is cancelled in the background
            // with the same amount, moid and pay type. The user is then alerted and returned to
            // the unpaid list.
            Log.e(TAG, "[sendPayMessage] UnsupportedEncodingException");
            new Thread(()->{
                String cancelResult = naverPayHelper.cancelPayment(totalAmount,moid,naverPayType);
                try {
                    // The cancel result is only logged: "error1" when its code is "Success",
                    // "error2" otherwise.
                    Log.e("kswMt",new JSONObject(cancelResult).getString("code").equals("Success")?"error1":"error2");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }).start();
            showAlertWithListener(this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1234-5678로 문의해주세요", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NaverWebViewActivity.this.dismissDialog();
                    Intent intent = new Intent(NaverWebViewActivity.this, MinapJohoiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NaverWebViewActivity.this.startActivity(intent);
                    NaverWebViewActivity.this.finish();
                }
            });
        }
    }

    /**
     * Ignores blank results, and handles only the JEGUBUN_SNSPAY_NEXT tag.
     */
    @Override
    protected void onResponse(String tag, String result) {
        Log.d(TAG, "[Primitive] " + tag + " [ObjStr] " + result);


        if (!FormatUtil.isBlank(result)) {
            switch (tag) {
                case "JEGUBUN_SNSPAY_NEXT": // 네이버 페이 후처리
                    Log.e("kswMt","NAVERPAY NEXT RETURN");
                    try {
                        JSONObject jsondata = new JSONObject(result);
                        String payResult = jsondata.getString("result");
                        String payResultMsg = jsondata.getString("resultMsg");
                        // With "1000", the result screen opens only when resultMsg is non-empty.
                        // An empty message leaves the user on this page.
                        if (payResult.equals("1000")) { // 미납요금 납부 완료
                            if (!payResultMsg.equals("")) {
                                Intent intent = new Intent(this, MinapNapbuResultActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Any other result cancels the approved payment, using the same
                            // arguments as the encoding-failure path, and shows the server error
                            // alert.
                            new Thread(()->{
                                String cancelResult = naverPayHelper.cancelPayment(totalAmount,moid,naverPayType);
                                try {
                                    Log.e("kswMt",new JSONObject(cancelResult).getString("code").equals("Success")?"error1":"error2");
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }).start();
                            showAlertWithListener(this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1234-5678로 문의해주세요", false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NaverWebViewActivity.this.dismissDialog();
                                    Intent intent = new Intent(NaverWebViewActivity.this, MinapJohoiActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    NaverWebViewActivity.this.startActivity(intent);
                                    NaverWebViewActivity.this.finish();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks result or resultMsg, is only
                        // logged. No cancel or alert follows.
                        Log.e(TAG, "[onActionPost] JSONException");
                    }

                    break;
            }
        }
    }
    /**
     * Steps back through WebView history first. Only when there is no history left is the WebView
     * detached from its parent before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (binding.mWebView.canGoBack()) {
            binding.mWebView.goBack();
        } else {
            if (binding.mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) binding.mWebView.getParent()).removeView(binding.mWebView);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naver_web_view);
        // Inflates the layout again through data binding, which replaces the content view set on
        // the line above. Later code uses only the binding's views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_naver_web_view);

        binding.setActivity(this);
        currentActivity = this;


        Intent intent = getIntent();
        // The activity needs itemInfo or itemList. Without either it finishes and returns before
        // setUpWebView, so no page is loaded.
        if (intent != null && (intent.hasExtra("itemInfo") || intent.hasExtra("itemList"))) {
            totalAmount = intent.getStringExtra("totalMoney");
            sumDgAmount = intent.getStringExtra("sum_dgAmt");
            mobileUrl = intent.getStringExtra("mobile_url");
            refundAmount = intent.getStringExtra("ref_refundAmt");
            payMethodType= intent.getStringExtra("pay_method");
            // pay_method must be present, because a null value throws at equals.
            naverPayType=payMethodType.equals("CARD")?"NAVERPAYCARD":"NAVERPAYMONEY";
            payAmount = totalAmount;
            records = new ArrayList<>();
            if (intent.hasExtra("itemInfo")) {
                // A single record is wrapped in a one-element list. itemList is cast to
                // List<MinapRecord> without checking its element type.
                MinapRecord minapRecord = (MinapRecord) intent.getSerializableExtra("itemInfo");
                records.add(0, minapRecord);
            } else {
                records = (List<MinapRecord>) intent.getSerializableExtra("itemList");
            }
        } else {
            finish();
            return;
        }
        // Runs last so that mobileUrl and the payment fields are set before the page can call the
        // bridge.
        setUpWebView();


    }
}
