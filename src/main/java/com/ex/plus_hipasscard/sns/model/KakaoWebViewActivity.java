/*
 * Runs a WebView payment page for one or more unpaid-charge records passed in by Intent, then
 * finishes the payment through a JavaScript bridge. onCreate reads the amounts, the order id and
 * the records, and only then calls configureWebView, which loads the page and registers
 * PaymentJsBridge under the name "android". When the page reports approval, KakaoPayCheckSuccess
 * confirms it through PaymentRequests and stores the approval fields. sendPayMessage then joins
 * every record into '@'-separated parameters and sends them tagged JEGUBUN_SNSPAY_NEXT, and
 * onResponse handles that reply. On the failure paths shown, a cancel request runs on a background
 * thread and an alert returns the user to MinapJohoiActivity.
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
import app.binding.KakaoWebViewBaseBinding;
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

/**
 * Holds the payment state for a single order: the approval fields that PaymentJsBridge fills in
 * are read by sendPayMessage, so both must act on the same activity instance.
 */
@SuppressLint("SetJavaScriptEnabled")
public class KakaoWebViewActivity extends BaseActivity {
    /**
     * Data-binding handle whose webView is used by configureWebView, onBackPressed and the
     * navigation client.
     */
    private KakaoWebViewBaseBinding binding;
    /**
     * Path taken from the "mobile_url" extra and passed through ServerSetting.url before loading.
     */
    public String mobileUrl;
    /**
     * Order id from the "tid" extra; approval is accepted only when the returned tid equals it,
     * and it is sent as MOID and used for cancel requests.
     */
    public String orderId;
    /**
     * Total from the "totalMoney" extra; sent as price, copied into payAmount, and passed to every
     * cancel request.
     */
    public String totalMoney;
    public String refundAmount;
    public String dgAmount;
    private static final String TAG = KakaoWebViewActivity.class.getName();
    /**
     * Records to pay, always in list form: onCreate wraps a single itemInfo record into a
     * one-element list.
     */
    private List<MinapRecord> items;
    /**
     * Assigned in sendPayMessage to the parameter set it builds, so the last request sent stays
     * reachable after the method returns.
     */
    RequestParams params;
    /**
     * Client for the approve and cancel calls; its replies are parsed here as JSON strings.
     */
    PaymentRequests api = new PaymentRequests();

    /**
     * Replaced with totalMoney in onCreate before any request is built; sent as p_amt.
     */
    String payAmount = "1000";
    /**
     * The fields from here down start empty and are filled only by KakaoPayCheckSuccess; for a
     * MONEY payment the card fields stay empty.
     */
    String cardAuthCode = "";
    String resultMessage = "";
    String payMethod = "";
    String approvalId = "";
    String createdAt = "";
    String approvedAt = "";
    String purchaseCorpCode = "";
    String issuerCorpCode = "";

    /**
     * Settings, clients and the bridge are registered before loadUrl, so the first page already
     * sees window.android and is routed through KakaoWebViewClient.
     */
    private void configureWebView() {
        binding.webView.clearCache(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.webView.getSettings().setSupportMultipleWindows(true);
        binding.webView.getSettings().setLightTouchEnabled(true);
        binding.webView.getSettings().setSavePassword(true);
        binding.webView.getSettings().setSaveFormData(true);
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.setWebViewClient(new KakaoWebViewClient());
        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Page script reaches PaymentJsBridge as window.android; renaming this string breaks every
        // call the page makes.
        binding.webView.addJavascriptInterface(new PaymentJsBridge(), "android"); // JavaScript 인터페이스 추가
        // An https page here cannot load any http subresource, because mixed content is never
        // allowed.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.webView.loadUrl(ServerSetting.url(mobileUrl));
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
    }

    /**
     * Methods called from page JavaScript. Android runs them on the WebView's own bridge thread
     * rather than the UI thread, which is why the blocking approve call can run inline.
     */
    public class PaymentJsBridge {

        /**
         * Called with the approval id once the user approves. The approve request runs first, and
         * its reply's tid must equal orderId before any field is stored. A missing tid becomes ""
         * through emptyIfNull and takes the error branch. A missing required key throws
         * JSONException, which is only logged, so in that case no alert is shown.
         */
        @JavascriptInterface
        public void KakaoPayCheckSuccess(String aid){
            String msg = api.requestApprovePayment(aid,orderId);
            Log.e("devMt","KakaoPayCheckSuccess");
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String tid = jsonObject.optString("tid","");
                if(Common.emptyIfNull(tid).equals(orderId)){
                    // Only MONEY and CARD go on to sendPayMessage. Any other payment_method_type
                    // returns with nothing sent and no alert.
                    if (jsonObject.getString("payment_method_type").equals("MONEY")){
                        payMethod = "MONEY";
                        approvalId = jsonObject.getString("aid");
                        createdAt = jsonObject.getString("created_at");
                        approvedAt = jsonObject.getString("approved_at");
                    }else if (jsonObject.getString("payment_method_type").equals("CARD")){
                        // The card branch reads approved_id and the two corp codes from the nested
                        // card_info object; the corp codes fall back to "" when absent.
                        cardAuthCode = jsonObject.getJSONObject("card_info").getString("approved_id");
                        payMethod = "CARD";
                        approvalId = jsonObject.getString("aid");
                        createdAt = jsonObject.getString("created_at");
                        approvedAt = jsonObject.getString("approved_at");
                        issuerCorpCode = jsonObject.getJSONObject("card_info").optString("kakaopay_issuer_corp_code","");
                        purchaseCorpCode = jsonObject.getJSONObject("card_info").optString("kakaopay_purchase_corp_code","");
                    }else {
                        return;
                    }
                    // Runs only after every approval field for this payment type has been stored,
                    // because sendPayMessage reads them from the fields.
                    sendPayMessage();
                }else{
                    // The error text comes from extras.method_result_message, or the fixed
                    // fallback when that key is absent. If extras itself is missing, getJSONObject
                    // throws and the catch only logs.
                    String strMsg = jsonObject.getJSONObject("extras").optString("method_result_message", "서버 처리중 오류가 발생했습니다 1500-0000로 문의 주십시오");
                    strMsg = Common.emptyIfNull(strMsg);
                    showAlertWithListener(KakaoWebViewActivity.this, "", "미납요금 납부", strMsg, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dismissDialog();

                            Intent intent = new Intent(KakaoWebViewActivity.this, MinapJohoiActivity.class);
                            // CLEAR_TOP with SINGLE_TOP brings an existing MinapJohoiActivity back
                            // to the top and removes the activities above it; finish() then closes
                            // this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                            finish();
                        }
                    });

                }
            } catch (JSONException e) {
                Log.e(TAG, "[KakaoPayCheckSuccess] JSONException");
            }
        }

        /**
         * Called by the page when the user cancels. It always shows the fixed cancellation
         * message; the msg argument is not read. Confirming returns to the lookup screen the same
         * way as the error path.
         */
        @JavascriptInterface
        public void goBack(String msg){
            showAlertWithListener(KakaoWebViewActivity.this, "", "미납요금 납부", "결제를 취소하였습니다", false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismissDialog();

                    Intent intent = new Intent(KakaoWebViewActivity.this, MinapJohoiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Receives the reply for a request by its tag. A blank reply returns before any tag check, so
     * no alert is shown and no cancel is sent. Only JEGUBUN_SNSPAY_NEXT sets ok; every other tag
     * is ignored.
     */
    @Override
    protected void onResponse(String jegubun, String objStr) {
        boolean ok = false;
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + objStr);

        if (FormatUtil.isBlank(objStr)) {
            return;
        }
        switch (jegubun) {
            case "JEGUBUN_SNSPAY_NEXT":
                ok = true;
                break;
        }

        if (ok) {
            try {

                JSONObject json = new JSONObject(objStr);
                String result   = json.getString("result");
                String resultMsg  = json.getString("resultMsg");


                // Result code 1000 with a non-empty resultMsg opens MinapNapbuResultActivity. Code
                // 1000 with an empty resultMsg leaves the screen as it is. Any other code cancels
                // the payment and shows an alert.
                if(result.equals("1000")){
                    if(!resultMsg.equals("")){

                        startActivity(new Intent(KakaoWebViewActivity.this, MinapNapbuResultActivity.class));
                        finish();

                    }
                }else{

                    // The cancel call is a network request, so it runs on its own thread. The
                    // alert is shown at once without waiting for it, and the cancel outcome is
                    // only logged, as CancelError1 or CancelError2.
                    new Thread(() -> {

                        String msg = api.requestCancelPayment(totalMoney, orderId);

                        try {

                            JSONObject jsonObject = new JSONObject(msg);
                            String status = jsonObject.getString("status");
                            if(status.equals("CANCEL_PAYMENT")){
                                Log.e("devMt","CancelError1");
                            }else{
                                Log.e("devMt","CancelError2");
                            }

                        } catch (JSONException e) {
                            Log.e(TAG, "[onResponse] cancel JSONException");
                        }

                    }).start();

                    showAlertWithListener(KakaoWebViewActivity.this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1500-0000로 문의해주세요", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog();
                            Intent intent = new Intent(KakaoWebViewActivity.this, MinapJohoiActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                            finish();
                        }
                    });

                }

            } catch (JSONException e) {
                // Reached when the reply is not JSON or lacks result or resultMsg. It cancels just
                // like a non-1000 code, but logs the raw cancel reply instead of parsing it.
                Log.e(TAG, "[onActionPost] JSONException");
                new Thread(() -> {
                    String msg = api.requestCancelPayment(totalMoney, orderId);
                    Log.e("devMt", "Cancel reply: " + msg);
                }).start();

                showAlertWithListener(KakaoWebViewActivity.this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1500-0000로 문의해주세요", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        Intent intent = new Intent(KakaoWebViewActivity.this, MinapJohoiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Builds the post-approval request for every record and sends it with RequestTask. It must run
     * after KakaoPayCheckSuccess has filled the approval fields. It needs at least one record:
     * with an empty list, each substring(0, length-1) becomes substring(0, -1) and throws.
     */
    public void sendPayMessage(){

        Log.e("devMt","kakaoApproveStart");

        RequestParams params = new RequestParams("");

        try {
            // Encoded in EUC-KR; the same key is written again after the loop, so the later value
            // is the one sent.
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));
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

        String in_biz_unit= "";
        String in_col_amt= "";
        String in_col_extra_amt= "";
        String out_biz_unit= "";
        String out_col_amt= "";
        String out_col_extra_amt= "";
        String way_biz_unit= "";
        String way_col_amt= "";
        String way_col_extra_amt= "";

        String unpaid_amt= "";
        String unpaid_ymd= "";

        // Each parameter collects one value per record followed by '@', in list order, so the Nth
        // slot of every parameter describes the same record. For example, two records with work
        // numbers 7 and 9 give "7@9@".
        for(int i = 0 ; i < items.size() ; i++){

            // chkidx holds the record positions themselves, so three records give "0@1@2@" before
            // trimming.
            chkidx = chkidx + i + "@";

            work_date = work_date + items.get(i).getWorkDate() + "@";
            work_no = work_no + items.get(i).getWorkNo() + "@";
            ic_code = ic_code + items.get(i).getIcCode() + "@";
            ser_no = ser_no + items.get(i).getSerNo() + "@";
            car_no = car_no + items.get(i).getCarNo() + "@";
            lane_type = lane_type + items.get(i).getLaneType() + "@";

            col_will_amt =  col_will_amt + items.get(i).getColWillAmt() + "@";
            col_extra_will_amt =  col_extra_will_amt + items.get(i).getColExtraWillAmt() + "@";
            // proc_ymd and proc_hms take the record's out date and time, the same values sent as
            // out_date and out_time.
            proc_ymd = proc_ymd + items.get(i).getOutDate() + "@";
            proc_hms = proc_hms + items.get(i).getOutTime() + "@";
            status_code = status_code + items.get(i).getStatusCode() + "@";
            proc_code = proc_code + items.get(i).getProcCode() + "@";
            out_date = out_date + items.get(i).getOutDate() + "@";
            out_time = out_time + items.get(i).getOutTime() + "@";
            // Removes every "종" character from the car class before joining.
            car_class = car_class + items.get(i).getCarClass().replaceAll("종","") + "@";
            in_ic_code = in_ic_code + items.get(i).getInIcCode() + "@";
            out_ic_code = out_ic_code + items.get(i).getOutIcCode() + "@";
            etc_unpaid_amt = etc_unpaid_amt + items.get(i).getEtcUnpaidAmt() + "@";

            // Read on every pass. An empty login type or LOGIN_TYPE_PERSON falls back to the
            // stored user name; any other type falls back to the stored business name. The
            // fallback applies only when the record's own user name is null or empty.
            String loginType = common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_LOGIN_TYPE");

            if(loginType.equals("")||loginType.equals("LOGIN_TYPE_PERSON")){
                if(items.get(i).getUserName()==null||items.get(i).getUserName().equals("")){
                    user_name = user_name +common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_USER_NAME") + "@";
                }else{
                    user_name = user_name +items.get(i).getUserName() + "@";
                }
            }else{
                if(items.get(i).getUserName()==null||items.get(i).getUserName().equals("")){
                    user_name = user_name +common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_BIZ_NAME") + "@";
                }else{
                    user_name = user_name +items.get(i).getUserName() + "@";
                }
            }

            in_biz_unit = in_biz_unit + items.get(i).getInBizUnit() + "@";
            in_col_amt = in_col_amt + items.get(i).getInColAmt() + "@";
            in_col_extra_amt = in_col_extra_amt + items.get(i).getInColExtraAmt() + "@";
            out_biz_unit = out_biz_unit + items.get(i).getOutBizUnit() + "@";
            out_col_amt = out_col_amt + items.get(i).getOutColAmt() + "@";
            out_col_extra_amt = out_col_extra_amt + items.get(i).getOutColExtraAmt() + "@";
            // way_biz_unit goes through emptyIfNull, so a null value becomes an empty slot between
            // separators.
            way_biz_unit = way_biz_unit + Common.emptyIfNull(items.get(i).getWayBizUnit()) + "@";
            way_col_amt = way_col_amt + items.get(i).getWayColAmt() + "@";
            way_col_extra_amt = way_col_extra_amt + items.get(i).getWayColExtraAmt() + "@";
            unpaid_amt = unpaid_amt + items.get(i).getUnpaidAmt() + "@";
            // unpaid_ymd is the work date with every '/' and ':' removed; for example, "ab/cd:ef"
            // becomes "abcdef".
            unpaid_ymd = unpaid_ymd + items.get(i).getWorkDate().replace("/","").replace(":","") + "@";
        }

        // Drops the final '@' from each joined string, so "7@9@" becomes "7@9".
        chkidx = chkidx.substring(0,chkidx.length()-1);
        work_date = work_date.substring(0,work_date.length()-1);
        work_no = work_no.substring(0,work_no.length()-1);
        ic_code = ic_code.substring(0,ic_code.length()-1);
        ser_no = ser_no.substring(0,ser_no.length()-1);
        car_no = car_no.substring(0,car_no.length()-1);
        lane_type = lane_type.substring(0,lane_type.length()-1);
        col_will_amt = col_will_amt.substring(0,col_will_amt.length()-1);
        col_extra_will_amt = col_extra_will_amt.substring(0,col_extra_will_amt.length()-1);
        proc_ymd = proc_ymd.substring(0,proc_ymd.length()-1);
        proc_hms = proc_hms.substring(0,proc_hms.length()-1);
        status_code = status_code.substring(0,status_code.length()-1);
        proc_code = proc_code.substring(0,proc_code.length()-1);
        out_date = out_date.substring(0,out_date.length()-1);
        out_time = out_time.substring(0,out_time.length()-1);
        car_class = car_class.substring(0,car_class.length()-1);
        in_ic_code = in_ic_code.substring(0,in_ic_code.length()-1);
        out_ic_code = out_ic_code.substring(0,out_ic_code.length()-1);
        etc_unpaid_amt = etc_unpaid_amt.substring(0,etc_unpaid_amt.length()-1);
        user_name = user_name.substring(0,user_name.length()-1);
        in_biz_unit = in_biz_unit.substring(0,in_biz_unit.length()-1);
        in_col_amt = in_col_amt.substring(0,in_col_amt.length()-1);
        in_col_extra_amt = in_col_extra_amt.substring(0,in_col_extra_amt.length()-1);
        out_biz_unit = out_biz_unit.substring(0,out_biz_unit.length()-1);
        out_col_amt = out_col_amt.substring(0,out_col_amt.length()-1);
        out_col_extra_amt = out_col_extra_amt.substring(0,out_col_extra_amt.length()-1);
        way_biz_unit = way_biz_unit.substring(0,way_biz_unit.length()-1);
        way_col_amt = way_col_amt.substring(0,way_col_amt.length()-1);
        way_col_extra_amt = way_col_extra_amt.substring(0,way_col_extra_amt.length()-1);
        unpaid_amt = unpaid_amt.substring(0,unpaid_amt.length()-1);
        unpaid_ymd = unpaid_ymd.substring(0,unpaid_ymd.length()-1);

        try {
            params.putString("yejbid", URLEncoder.encode(common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_YEJBID"), "euc-kr"));
            params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_USER_IPIN_CI"), "euc-kr"));

            // Only user_name, car_no and the profile strings are URL-encoded in EUC-KR, so their
            // '@' separators are sent as %40; the other joined fields keep a literal '@'.
            params.putString("user_name", URLEncoder.encode(user_name,"EUC-KR"));
            // Record count, sent so the receiver can match it against the number of '@'-separated
            // slots.
            params.putString("count", items.size() + "");
            params.putString("chkidx",chkidx);
            params.putString("work_date",work_date);

            params.putString("work_no",work_no);
            params.putString("ic_code",ic_code);
            params.putString("ser_no",ser_no);
            params.putString("car_no",URLEncoder.encode(car_no, "EUC-KR"));
            params.putString("lane_type",lane_type);

            params.putString("col_will_amt",col_will_amt);
            params.putString("col_extra_will_amt",col_extra_will_amt);
            params.putString("proc_ymd",proc_ymd);
            params.putString("proc_hms",proc_hms);
            params.putString("status_code",status_code);

            params.putString("proc_code",proc_code);
            params.putString("out_date",out_date);
            params.putString("out_time",out_time);
            params.putString("car_class",car_class);
            params.putString("in_ic_code",in_ic_code);

            params.putString("out_ic_code",out_ic_code);
            params.putString("etc_unpaid_amt",etc_unpaid_amt);
            // trim removes whitespace only at the two ends of the joined string, not around inner
            // separators.
            params.putString("in_biz_unit",in_biz_unit.trim());
            params.putString("in_col_amt",in_col_amt);
            params.putString("in_col_extra_amt",in_col_extra_amt);

            params.putString("out_biz_unit",out_biz_unit);
            params.putString("out_col_amt",out_col_amt);
            params.putString("out_col_extra_amt",out_col_extra_amt);
            params.putString("way_biz_unit",way_biz_unit);
            params.putString("way_col_amt",way_col_amt);

            params.putString("way_col_extra_amt",way_col_extra_amt);
            params.putString("unpaid_amt",unpaid_amt);
            params.putString("unpaid_ymd",unpaid_ymd);

            params.putString("encversion", "2");

            params.putString("ref_refundAmt", Common.emptyIfNull(refundAmount));
            params.putString("sum_dgAmt", Common.emptyIfNull(dgAmount));
            params.putString("p_amt", payAmount);
            params.putString("p_uname", URLEncoder.encode(common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_USER_NAME"), "euc-kr"));
            params.putString("user_id", common.getEncodedPrefString(KakaoWebViewActivity.this, "SHARED_USER_ID"));

            // From here the field is used, so the approval values are added to the same object
            // that was built above.
            this.params = params;

            // tid carries the approval id, while MOID carries orderId; the two are easy to
            // confuse.
            this.params.putString("tid", approvalId);
            this.params.putString("CardAuthCode", Common.emptyIfNull(cardAuthCode));
            this.params.putString("price", totalMoney);
            this.params.putString("ResultMsg", Common.emptyIfNull(resultMessage));
            this.params.putString("paymethod", payMethod);
            this.params.putString("MOID", orderId);

            this.params.putString("PGauthdate", createdAt);
            this.params.putString("PGauthtime", approvedAt);
            // CardResultQuota carries the purchase corp code and Detailcode the issuer corp code.
            // Both stay empty for a MONEY payment.
            this.params.putString("CardResultQuota", Common.emptyIfNull(purchaseCorpCode));
            this.params.putString("Detailcode", Common.emptyIfNull(issuerCorpCode));
            // This jegubun value and the RequestTask tag are the same string onResponse checks;
            // changing one without the others leaves the reply unhandled.
            this.params.putString("jegubun", "JEGUBUN_SNSPAY_NEXT");
            this.params.putString("pay_type", "KAKAOPAY");

            Log.e("devMt","카카오 후처리 param 생성");

            // Spaces are removed from the whole query string produced by params.toString() before
            // it is appended to the request address.
            final RequestTask requestTask = new RequestTask("JEGUBUN_SNSPAY_NEXT", "https://m.tollpay.example:443//snsPay_devTest.jsp?" + this.params.toString().replace(" ",""));
            requestTask.execute();

        } catch (UnsupportedEncodingException e1) {

            Log.e(TAG, "[sendPayMessage] UnsupportedEncodingException");
            new Thread(() -> {

                String msg = api.requestCancelPayment(totalMoney, orderId);

                try {

                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("status");
                    if(status.equals("CANCEL_PAYMENT")){
                        Log.e("devMt","CancelError1");
                    }else{
                        Log.e("devMt","CancelError2");
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "[sendPayMessage] cancel JSONException");
                }

            }).start();

            showAlertWithListener(KakaoWebViewActivity.this, "", "미납요금 납부", "서버 처리중 에러가 발생했습니다.\n1500-0000로 문의해주세요", false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    Intent intent = new Intent(KakaoWebViewActivity.this, MinapJohoiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Steps back through WebView history first. Only when there is no history is the WebView
     * detached from its parent, before the default back handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (this.binding.webView.canGoBack()) {
            this.binding.webView.goBack();
        } else {
            if (binding.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kakao_web_view);
        // The binding's bindActivity call links the layout to this activity, and currentActivity
        // is set before any request is made.
        this.binding = (KakaoWebViewBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_kakao_web_view);
        this.binding.bindActivity(this);

        currentActivity = this;

        Intent intent = getIntent();

        // The screen needs either an itemInfo or an itemList extra; without one (or with no Intent
        // at all) it closes before any field is read.
        if ((intent == null) || (!(intent.hasExtra("itemInfo")) && !(intent.hasExtra("itemList")))) {
            finish();
            return;
        }

        this.totalMoney = intent.getStringExtra("totalMoney");
        this.dgAmount = intent.getStringExtra("sum_dgAmt");
        this.mobileUrl = intent.getStringExtra("mobile_url");
        this.refundAmount = intent.getStringExtra("ref_refundAmt");
        this.orderId = intent.getStringExtra("tid");
        String msgseq = intent.getStringExtra("msgseq");

        // The amount sent as p_amt is therefore always the totalMoney extra.
        payAmount = totalMoney;

        items = new ArrayList<>();

        // itemInfo takes precedence when both extras are present. A single record is wrapped into
        // the new list; otherwise the list is taken from itemList as it stands.
        if (intent.hasExtra("itemInfo")) {
            MinapRecord item = (MinapRecord) intent.getSerializableExtra("itemInfo");
            items.add(0, item);
        } else {
            items = (List<MinapRecord>) intent.getSerializableExtra("itemList");
        }

        // Called last because the page address comes from mobileUrl, which is set above.
        configureWebView();
    }

    /**
     * Decides where each navigation goes: app schemes open other apps, and outside web pages open
     * in the browser. Only pages accepted by isKakaoPage stay inside the WebView that exposes the
     * bridge.
     */
    public class KakaoWebViewClient extends WebViewClient {


        /**
         * Finishes with RESULT_CANCELED and puts the page's message in the resultMsg extra for the
         * caller.
         */
        @JavascriptInterface
        public boolean backPage(String resultMsg){
            Log.d(TAG, "backPage "+resultMsg);
            Intent intent = new Intent();
            intent.putExtra("resultMsg",resultMsg);
            setResult(RESULT_CANCELED,intent);
            finish();
            return true;
        }

        /**
         * Finishes with RESULT_OK and no extras; the result argument is only logged.
         */
        @JavascriptInterface
        public boolean successPage(String result){
            Log.d(TAG, "cardnapbu ======== successPage()"+result);
            setResult(RESULT_OK);
            finish();
            return true;
        }

        @JavascriptInterface
        public boolean successPage(final String first, final String second, final String third, final String fourth, final String fifth, final String sixth, final String seventh, final String eighth, final String ninth, final String tenth, final String eleventh, final String twelfth, final String thirteenth, final String fourteenth, final String fifteenth, final String sixteenth){

            return true;
        }

        /**
         * Only logs when a loaded resource address contains "_minap"; nothing else reacts to it.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view,  url);
            if(url.contains("_minap")){
                Log.d(TAG, "checkWhoFirst onLoadResource ");

            }

        }



        /**
         * Like onLoadResource, this only logs for addresses containing "_minap"; loading is not
         * altered.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(url.contains("_minap")){
                //화면 loading시작시
                Log.d(TAG, "checkWhoFirst 1 onPageStarted");
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if(url.contains("mx_rnext_Jajin")){

            }else{

            }

        }

        /**
         * Returning true stops the WebView from loading the address because it was handed
         * elsewhere; returning false lets the WebView load it. The checks run in order: ISP and
         * market links first, then intent: links, then outside web pages.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            Log.d(TAG, "checkWhoFirst shouldOverrideUrlLoading  " + request.getUrl().toString());
            // ISP 및 마켓 링크는 외부 앱으로 연다
            if (request.getUrl().toString().contains("ispmobile") || request.getUrl().toString().startsWith("market:")) {
                // The BROWSABLE category and the cleared component and selector mean this VIEW
                // intent can only open activities that accept browsable links. It cannot target a
                // named component.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setComponent(null);
                i.setSelector(null);

                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[intent] ActivityNotFoundException");
                }
                return true;
            }

            // An intent: address is parsed into an Intent and restricted the same way. If a
            // launchable app exists for its package, that app is started; otherwise the store
            // details page for the package opens. A parse error or a missing handler is only
            // logged, and true is still returned.
            if (request.getUrl().toString().startsWith("intent:")) {
                Intent intent = null;

                Log.println(Log.ASSERT, "DEV TAG INTENT ::", request.getUrl().toString());

                try {
                    intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null)
                    {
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
            // 카카오페이 페이지와 결제 결과 페이지가 아닌 곳은 브리지가 열린 웹뷰가 아니라 브라우저에서 연다.
            String scheme = request.getUrl().getScheme();
            // Only main-frame http or https navigations are checked, so subframe loads stay in the
            // WebView. A main-frame page that isKakaoPage rejects opens in the browser.
            if (request.isForMainFrame() && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !isKakaoPage(request.getUrl())) {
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
     * Accepts the page if any one of three conditions holds: an https host equal to kakao.com or
     * ending in .kakao.com; the service host named here over https, on the default or 443 port,
     * with a path starting /kakaoPay; or a host that ServerSetting.isMappedHost accepts. Because
     * && binds tighter than ||, the https check does not apply to the isMappedHost alternative.
     * The leading dot in ".kakao.com" keeps a host like notkakao.com from matching.
     */
    private static boolean isKakaoPage(Uri uri) {
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return "https".equalsIgnoreCase(uri.getScheme()) && (host.equals("kakao.com") || host.endsWith(".kakao.com")
                || host.equals("m.service.example") && (uri.getPort() == -1 || uri.getPort() == 443) && path.startsWith("/kakaoPay"))
                || ServerSetting.isMappedHost(host, "online-pay.kakao.com", "m.service.example");
    }

}
