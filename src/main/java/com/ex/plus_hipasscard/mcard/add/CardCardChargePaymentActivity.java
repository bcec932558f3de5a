/*
 * Hosts the card-charge payment web page. onCreate reads the card, amount and account details from
 * the launching Intent, configures the WebView and loads the charge start page with those values
 * as query parameters. PaymentWebClient plays two roles: as the WebViewClient it hands app-scheme
 * and intent links to external apps and raises a loading dialog on the next-step page, and as the
 * JavaScript bridge named eventDetail it receives the page's success or cancel report. The back
 * key, the top back button and both bridge callbacks pass the same card and account fields along
 * as extras, so the next screen can rebuild its state.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.base.BaseDialog;
import app.binding.CardChargePaymentBinding;
import app.dialog.LoadingDialog;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCompleteActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

/**
 * 카드충전_결제html형
 */
public class CardCardChargePaymentActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardCardChargePaymentActivity.class.getName();
    private CardChargePaymentBinding binding;
    LoadingDialog loadingDialog;
    /**
     * Decides where successPage leads: "" opens CardAddCompleteActivity and "chargeMain" opens
     * CardChargeCompleteActivity. Any other value gets no navigation from successPage.
     */
    private String path = "";
    private String flag;
    /**
     * The value "chargeMgnt" makes the top home button open CardChargeManageActivity instead of
     * calling goBack.
     */
    private String mainFlag;
    private Intent intent;
    private String cardNumber;
    private String accountNumber;
    private String maskingAccountNumber;
    private String bankCode;
    private String bankName;
    private String accountName;
    /**
     * Sent to the page as both AMT and CURRAMT, and handed back to every screen this activity
     * opens.
     */
    private int amount;
    /**
     * Set only when the launching Intent carries a "cardInfo" extra; otherwise it stays null and
     * is passed along as null by successPage and backPage.
     */
    CardInfo cardInfo;
    /**
     * These fields and the ones down to addressDetail are read only by backPage, which passes them
     * on as the A_USE, B_USE, A_CNT, B_CNT, BIRTHDAY, POST_NUM, ADDRESS and ADDRESS_DETAIL extras.
     */
    private String aUse;
    private String bUse;
    private int aCount;
    private int bCount;
    private String birthday;
    private String postNum;
    private String address;
    private String addressDetail;

    @Override
    protected void onResponse(String jegubun, String response)
    {
        // Nothing to handle on this screen.
    }

    @Override
    public void onBackPressed() {
        // Rebuilds CardChargeCardInfoActivity from the held fields instead of doing plain back
        // navigation. cardInfo and path are added only in the chargeMain flow, and an empty
        // CardInfo is used when none was received.
        Intent intent = new Intent(CardCardChargePaymentActivity.this, CardChargeCardInfoActivity.class);
        intent.putExtra("amt", amount);
        intent.putExtra("exCardNumber", cardNumber);
        if(path.equals("chargeMain")){
            intent.putExtra("cardInfo", cardInfo != null ? cardInfo : new CardInfo());
            intent.putExtra("path", path);
        }
        intent.putExtra("flag", flag);
        intent.putExtra("mainFlag", mainFlag);
        intent.putExtra("maskingAccountNumber", maskingAccountNumber);
        intent.putExtra("bankCd", bankCode);
        intent.putExtra("bankName", bankName);
        intent.putExtra("accountNumber", accountNumber);
        intent.putExtra("accountName", accountName);
        // CLEAR_TOP with SINGLE_TOP reuses an existing CardChargeCardInfoActivity in the task and
        // drops the activities above it; finish() then removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_card_charge_payment);

        intent = getIntent();
        cardNumber = intent.getStringExtra("exCardNumber");
        // When no "amt" extra is present, the charge amount is 30000.
        amount = intent.getIntExtra("amt", 30000);
        // Missing extras become "", so the later equals checks on path, flag and mainFlag cannot
        // hit null.
        path = intent.getStringExtra("path") == null ? "" : intent.getStringExtra("path");
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";
        if(intent.hasExtra("cardInfo")){
            cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
            // The card number inside CardInfo wins over the exCardNumber extra; the extra is used
            // only when getCardNo() returns null.
            cardNumber = cardInfo.getCardNo() != null ? cardInfo.getCardNo() : intent.getStringExtra("exCardNumber");
        }
        maskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
        bankCode = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountNumber = intent.getStringExtra("accountNumber");
        accountName = intent.getStringExtra("accountName");

        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        setupButtons();

        // The cache is cleared and caching is switched off, so each load fetches the payment page
        // from the server.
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
        binding.webView.setWebViewClient(new PaymentWebClient());
        // Remote WebView debugging is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // This is a second PaymentWebClient instance, but as an inner class it reads and writes
        // the same activity fields, such as loadingDialog, as the instance set as WebViewClient.
        // Page script calls it as eventDetail.
        binding.webView.addJavascriptInterface(new PaymentWebClient(), "eventDetail");

        // The load runs after the client and the bridge are attached, so the first page's link
        // handling and bridge calls already work.
        loadChargeCardPage();

    }
    /**
     * Builds the query from amount, card number and the user's CI, ID and name taken from the
     * encoded preferences, then loads the charge start page.
     */
    private void loadChargeCardPage(){
        RequestParams params = new RequestParams();
        try{
            params.putInt("AMT", amount);
            params.putInt("CURRAMT", amount);
            params.putString("CARD_NO",cardNumber);

            // CI and the user name are URL-encoded twice as EUC-KR, while USER_ID is sent as read.
            // For example, a space becomes "+" on the first pass and "%2B" on the second, and any
            // "%" from the first pass becomes "%25".
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            params.putString("USER_NM", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"), "euc-kr"));

            // The query carries the user's identity data, so it is not logged.
            Log.d("url","https://m.charge.example:443/mx_start_ChargeCard.jsp");
            // The typed query string goes after "?" and the full address is passed through
            // ServerSetting.url before loading.
            binding.webView.loadUrl(ServerSetting.url("https://m.charge.example:443/mx_start_ChargeCard.jsp?"+params.buildQueryWithTypes()));
        }catch (UnsupportedEncodingException e)
        {
            Log.e(TAG, "UnsupportedEncodingException");
        }

    }
    private void setupButtons() {
        binding.includeTop.titleText.setText("카드충전");
        binding.includeTop.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the charge-management flow this returns to the manage screen with the card
                // number taken from cardInfo; in every other flow it delegates to goBack.
                if(mainFlag.equals("chargeMgnt")){
                    Intent intent = new Intent(CardCardChargePaymentActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }else{
                    goBack(CardCardChargePaymentActivity.this);
                }
            }
        });

        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same extras and flags as onBackPressed, so the top back button and the
                // hardware back key end on the same screen state.
                Intent intent = new Intent(CardCardChargePaymentActivity.this, CardChargeCardInfoActivity.class);
                intent.putExtra("amt", amount);
                intent.putExtra("exCardNumber", cardNumber);
                if(path.equals("chargeMain")){
                    intent.putExtra("cardInfo", cardInfo != null ? cardInfo : new CardInfo());
                    intent.putExtra("path", path);
                }
                intent.putExtra("flag", flag);
                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                intent.putExtra("bankCd", bankCode);
                intent.putExtra("bankName", bankName);
                intent.putExtra("accountNumber", accountNumber);
                intent.putExtra("accountName", accountName);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    private class PaymentWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Only logs when the start page is involved; there is no other behaviour beyond the
            // superclass.
            if (url.contains("mx_start_ChargeCard")) {
                Log.d(TAG, "checkWhoFirst onLoadResource ");
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(url.contains("mx_start_ChargeCard")) {
                Log.d(TAG, "checkWhoFirst 1 onPageStarted");
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            String url = request.getUrl().toString();
            Log.d(TAG, "[shouldOverrideUrlLoading url] " + url);
            // Payment-app and market links go to the system through ACTION_VIEW. If no app can
            // handle them, the install dialog is shown. Returning true keeps the WebView from
            // loading these links itself.
            if (url.contains("ispmobile") || url.startsWith("market:")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException anfe) {
                    Log.e(TAG, "[shouldOverrideUrlLoading] ActivityNotFoundException");
                    showIspInstallDialog();
                }
                return true;


            } else if (url.startsWith("intent:")) {
                try {
                    // An intent: link is parsed into an Intent whose target is taken from the
                    // URI's own package, action and data.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and the selector leaves the parsed link no direct
                    // class target, so resolution falls to its package and data, limited to
                    // BROWSABLE activities.
                    intent.setComponent(null);

                    intent.setSelector(null);

                    // A launch intent for the named package means it is installed; otherwise the
                    // market details page for that package is opened.
                    if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                        startActivity(intent);
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        startActivity(marketIntent);
                    }
                } catch (URISyntaxException use) {
                    Log.e(TAG, "[shouldOverrideUrlLoading] URISyntaxException");
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "[shouldOverrideUrlLoading] ActivityNotFoundException");
                }
                // Returns true even after a parse or launch failure, so the WebView never tries to
                // load an intent: URL.
                return true;
            }
            // When the page moves to the next-step JSP, a non-cancelable loading dialog appears,
            // and false lets the WebView load that page. successPage or backPage dismisses the
            // dialog.
            if(url.indexOf("mx_rnext_ChargeCard.jsp") != -1){
                loadingDialog = new LoadingDialog(CardCardChargePaymentActivity.this);
                loadingDialog.show();
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            return false;
        }

        /**
         * Shows a non-cancelable dialog whose only button opens the market page for the fixed
         * package id. Browser.EXTRA_APPLICATION_ID tags the request with this app's package name.
         */
        public void showIspInstallDialog() {
            BaseDialog.Builder builder = new BaseDialog.Builder(CardCardChargePaymentActivity.this, R.layout.nfc_default_dialog);
            builder.setTitle("ISP설치");
            builder.setMessage("ISP설치 후 이용하여 주시기 바랍니다.");
            builder.setGravity(Gravity.START);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + "kvp.jjy.MispAndroid320"));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);

                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());

                    startActivity(intent);
                }
            });
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

        }

        /**
         * Called by page script through eventDetail with a JSON result. It dismisses the loading
         * dialog, reads P_AUTH_DT and P_AUTH_NO, then opens the completion screen that matches
         * path. If parsing throws, any value not yet read stays "".
         */
        @JavascriptInterface
        public boolean successPage(String resultMsg) {
            //success
            if(loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            String pAuthDt = "";
            String pAuthNo = "";
            try {
                JSONObject jsonObj = new JSONObject(resultMsg);
                pAuthDt = jsonObj.getString("P_AUTH_DT");
                pAuthNo = jsonObj.getString("P_AUTH_NO");
            } catch (JSONException e) {
                Log.e(TAG, "[successPage] JSONException");
            }

            Log.d(TAG, "cardnapbu ======== successPage()");

            // Handler() binds to the looper of the calling thread, and startActivity is posted
            // through it 100 ms later.
            Handler mHandler = new Handler();
            // The card-add flow: the completion screen gets the amount and account extras but no
            // authorization values.
            if("".equals(path)){
                final Intent intent = new Intent(CardCardChargePaymentActivity.this, CardAddCompleteActivity.class);

                intent.putExtra("amt", amount);
                intent.putExtra("path", path);

                intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                intent.putExtra("bankCd", bankCode);
                intent.putExtra("bankName", bankName);
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("flag", flag);
                intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                intent.putExtra("accountNumber", accountNumber);
                intent.putExtra("accountName", accountName);

                intent.putExtra("exCardNumber", cardNumber);
                // The result is set on this activity with the same Intent that is then started;
                // this activity is not finished here.
                setResult(RESULT_OK,intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                }, 100);
            }else{
                // The charge flow also passes the authorization date and number read from the page
                // result.
                if (path.equals("chargeMain")) {
                    final Intent intent = new Intent(CardCardChargePaymentActivity.this, CardChargeCompleteActivity.class);
                    intent.putExtra("amt", amount);
                    intent.putExtra("path", path);
                    intent.putExtra("flag", flag);
                    intent.putExtra("pAuthDt", pAuthDt);
                    intent.putExtra("pAuthNo", pAuthNo);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                    intent.putExtra("bankCd", bankCode);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("accountNumber", accountNumber);
                    intent.putExtra("accountName", accountName);
                    setResult(RESULT_OK,intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                        }
                    }, 100);
                }
            }

            // Returns true whatever the path or parse result, including paths that open no screen.
            return true;
        }

        /**
         * Called by page script when the user leaves payment. It closes the loading dialog,
         * returns to CardChargeCardInfoActivity with every held field plus the raw resultMsg, and
         * finishes this screen.
         */
        @JavascriptInterface
        public boolean backPage(String resultMsg) {
            Log.d(TAG, "backPage "+resultMsg);

            if(loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            Intent intent = new Intent(getApplicationContext(), CardChargeCardInfoActivity.class);
            intent.putExtra("exCardNumber", cardNumber);
            intent.putExtra("path", path);
            intent.putExtra("flag", flag);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("maskingAccountNumber", maskingAccountNumber);
            intent.putExtra("bankCd", bankCode);
            intent.putExtra("bankName", bankName);
            intent.putExtra("accountNumber", accountNumber);
            intent.putExtra("accountName", accountName);

            intent.putExtra("A_USE", aUse);
            intent.putExtra("A_CNT", aCount);
            intent.putExtra("B_USE", bUse);
            intent.putExtra("B_CNT", bCount);
            intent.putExtra("BIRTHDAY", birthday);
            intent.putExtra("POST_NUM", postNum);
            intent.putExtra("ADDRESS", address);
            intent.putExtra("ADDRESS_DETAIL", addressDetail);

            intent.putExtra("resultMsg", resultMsg);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
    }

    /**
     * Adds no behaviour beyond the superclass.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
