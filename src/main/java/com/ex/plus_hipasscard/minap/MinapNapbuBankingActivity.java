/*
 * Shows a web payment page for unpaid toll records in a WebView and reports success or
 * cancellation back to the calling activity. On a normal launch, onCreate merges every MinapRecord
 * from the "itemList" extra into one record with mergeItems, builds a query string keyed by an
 * order number from currentTimestamp, and loads the phone or tablet payment page. BankingWebClient
 * serves as both the WebViewClient and the JavaScript bridge "eventDetail": its navigation hook
 * hands non-web schemes to other apps or the store, while successPage and backPage set resultCode
 * and call finishWithResult, but only when pageUrl is on the app origin. When an external payment
 * app reopens this activity through a VIEW intent, the new instance compares the URI tail with the
 * static sentOid and reports success on a match.
 */
package com.ex.plus_hipasscard.minap;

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
import android.os.Build;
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

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import app.base.BaseActivity;
import app.binding.MinapNapbuBankingBinding;
import app.dialog.RequestParams;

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
import app.net.ServerSetting;

public class MinapNapbuBankingActivity extends BaseActivity
{
    private static final String TAG = MinapNapbuBankingActivity.class.getName();
    private MinapNapbuBankingBinding binding;
    /**
     * Outcome code read by finishWithResult: 9 marks a successful payment and maps to RESULT_OK;
     * the default 0 and the 1 set by backPage both map to RESULT_CANCELED.
     */
    private int resultCode = 0;
    /**
     * Filled from the "itemList" extra in onCreate and read only by mergeItems, which needs it to
     * be non-null and non-empty.
     */
    private List<MinapRecord> paymentItems;

    /** 결제창에 보낸 주문번호(LGD_OID). 결제 앱이 VIEW 인텐트로 돌아오면 새로 뜬 화면이 이 번호와 맞춰 본다. */
    private static String sentOid;

    /** 지금 WebView 에 뜬 페이지 주소. UI 스레드의 onPageStarted 가 쓰고 JavascriptInterface 스레드가 읽는다. */
    private volatile String pageUrl;

    /** 앱 서버(m.tollcard.example)의 https 페이지인지. 브리지는 이 페이지의 호출에만 답한다. */
    private static boolean isAppOrigin(String url)
    {
        // Null pageUrl, for example before any page has started loading, fails the check, so the
        // bridge methods refuse calls until onPageStarted has recorded a page.
        if(url == null)
        {
            return false;
        }

        // Uri.parse splits out the scheme and host so the comparison ignores path, query and
        // letter case.
        Uri uri = Uri.parse(url);
        // && binds tighter than ||, so the origin matches either as https plus the exact host, or
        // through ServerSetting.isMappedPage against the server base. For example an uppercase
        // scheme and host still match, while the same host over plain http passes only if
        // isMappedPage accepts it.
        return "https".equalsIgnoreCase(uri.getScheme()) && "m.tollcard.example".equalsIgnoreCase(uri.getHost())
                || ServerSetting.isMappedPage(url, "https://m.tollcard.example:443/");
    }

    /**
     * Treats large and extra-large screens as tablets; onCreate uses the result to choose between
     * the two payment page addresses.
     */
    public static boolean isTablet(Context context)
    {
        // The size bits of screenLayout are ordered small < normal < large < xlarge, so >= LARGE
        // keeps both of the top two classes.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * timestamp 생성
     */
    public static String currentTimestamp()
    {
        // Builds a local-time stamp as year, month, day, hour, minute and second, each zero-padded
        // to two digits, followed by the unpadded milliseconds. Calendar.MONTH counts from 0, so a
        // month index of 2 gives 3 and is written "03". The empty appends in the else branches
        // change nothing.
        Calendar curCalendar = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("" + curCalendar.get(Calendar.YEAR));

        if(curCalendar.get(Calendar.MONTH) + 1 < 10)
        {
            sb.append("0");
        }

        else
        {
            sb.append("");
        }

        sb.append(curCalendar.get(Calendar.MONTH) + 1);

        if(curCalendar.get(Calendar.DAY_OF_MONTH) < 10)
        {
            sb.append("0");
        }

        else
        {
            sb.append("");
        }

        sb.append(curCalendar.get(Calendar.DAY_OF_MONTH));

        if(curCalendar.get(Calendar.HOUR_OF_DAY) < 10)
        {
            sb.append("0");
        }

        else
        {
            sb.append("");
        }

        sb.append(curCalendar.get(Calendar.HOUR_OF_DAY));

        if(curCalendar.get(Calendar.MINUTE) < 10)
        {
            sb.append("0");
        }

        else
        {
            sb.append("");
        }

        sb.append(curCalendar.get(Calendar.MINUTE));

        if(curCalendar.get(Calendar.SECOND) < 10)
        {
            sb.append("0");
        }

        else
        {
            sb.append("");
        }

        sb.append(curCalendar.get(Calendar.SECOND));
        // Milliseconds are appended without padding, so 7 ms adds "7" and 70 ms adds "70"; the
        // result is 15 to 17 characters long. onCreate sends this value as both LGD_OID and
        // LGD_TIMESTAMP.
        sb.append("" + curCalendar.get(Calendar.MILLISECOND));

        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The data binding exposes this activity to the layout as minapActivity and gives typed
        // access to the WebView and the bottom title bar used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_napbu_webview);
        binding.setMinapActivity(this);

        // Registers this screen in the activityList and currentActivity fields inherited from
        // BaseActivity.
        activityList.add(this);

        currentActivity = this;

        Intent intent = getIntent();

        // Both the fresh launch and the return from a payment app are handled inside this check,
        // so either intent must carry the "itemList" extra; without it the activity finishes
        // straight away at the end of onCreate.
        boolean flag = (intent != null) && intent.hasExtra("itemList");

        if(flag)
        {
            String refundAmt = intent.getStringExtra("ref_refundAmt");
            String payment = intent.getStringExtra("payment");
            String dgAmt = intent.getStringExtra("sum_dgAmt");

            // Unchecked cast of the serialized extra; a non-list value throws ClassCastException
            // here, and an empty list makes mergeItems throw.
            paymentItems = (List<MinapRecord>) intent.getSerializableExtra("itemList");

            binding.mIncludeBottom.titleText.setText(R.string.a_minap_payment_napbu_title);
            binding.mIncludeBottom.backButton.setVisibility(View.VISIBLE);
            binding.mIncludeBottom.backButton.setOnClickListener(this);

            // Runs on both paths, before the action is checked; only the first (and only) element
            // of the returned list is used below.
            List<MinapRecord> mergedItems = mergeItems();
            String timestamp = currentTimestamp();

            // Prefixing with "" turns a missing "payment" extra into the text "null" rather than a
            // null value.
            String PAYMENT = "" + payment;

            WindowManager wm = (WindowManager)(getSystemService(Context.WINDOW_SERVICE));

            // The width and the tablet flag are only logged here; only isTab changes behaviour, by
            // choosing the page address below.
            int width = wm.getDefaultDisplay().getWidth();
            Log.d(TAG, "dis_width : " + width);
            boolean isTab = isTablet(this);
            Log.d(TAG, "isTablet : " + isTab);

            // No action means the launch came from inside this app, so the payment request is
            // built; the VIEW branch below handles the return from an external payment app.
            if(intent.getAction() == null)
            {
                Log.e(TAG, "[payreq_crossplatform2_Refund] ");

                RequestParams params = new RequestParams("");

                try
                {
                    params.putString("CST_PLATFORM", "service");
                    params.putString("LGD_OID", timestamp);
                    // Kept in a static field so that a later instance of this activity, created by
                    // the payment app's VIEW intent, can still compare against it within the same
                    // process.
                    sentOid = timestamp;

                    // An empty login type or the person type sends the user name as buyer; any
                    // other type sends the business name. Both are URL-encoded in EUC-KR before
                    // being added.
                    String loginType = common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");

                    if(loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON"))
                    {
                        String bizName = common.getEncodedPrefString(this, "SHARED_USER_NAME");
                        params.putString("LGD_BUYER", URLEncoder.encode(bizName, "EUC-KR"));
                    }

                    else
                    {
                        String bizName = common.getEncodedPrefString(this, "SHARED_BIZ_NAME");
                        params.putString("LGD_BUYER", URLEncoder.encode(bizName, "EUC-KR"));
                    }

                    params.putString("LGD_AMOUNT", PAYMENT);
                    params.putString("LGD_PRODUCTINFO", URLEncoder.encode("미납요금(후불/Hipass)", "EUC-KR"));
                    params.putString("LGD_TIMESTAMP", timestamp);
                    params.putString("LGD_CUSTOM_FIRSTPAY", "SC0030");
                    params.putString("YEJBID", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_YEJBID"), "EUC-KR"));
                    // All fields come from the single merged record, so each value holds every
                    // record's entry joined with "@", and COUNT is the number of records.
                    params.putString("COUNT", mergedItems.get(0).getCount() + "");
                    params.putString("WORK_DATE", mergedItems.get(0).getWorkDate());
                    params.putString("WORK_NO", mergedItems.get(0).getWorkNo());
                    params.putString("SER_NO", mergedItems.get(0).getSerNo());
                    params.putString("IC_CODE", mergedItems.get(0).getIcCode());
                    params.putString("CAR_NO", URLEncoder.encode(mergedItems.get(0).getCarNo(), "EUC-KR"));
                    params.putString("LANE_TYPE", mergedItems.get(0).getLaneType());
                    params.putString("ref_refundAmt", refundAmt);
                    params.putString("sum_dgAmt", dgAmt);
                    params.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
                    // When UnsupportedEncodingException is thrown, the parameters added before the
                    // failure are kept and the page is still loaded with them.
                    params.putString("package_name", getApplicationContext().getPackageName());
                }

                catch(UnsupportedEncodingException e1)
                {
                    Log.e(TAG, "UnsupportedEncodingException");
                }

                // JavaScript must be on for the payment page and for the "eventDetail" bridge;
                // cookies, including third-party ones, are accepted for the payment session.
                binding.mWebView.getSettings().setJavaScriptEnabled(true);
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(binding.mWebView, true);

                // The tablet or phone page address is joined with the serialized parameters and
                // passed through ServerSetting.url before loading.
                binding.mWebView.loadUrl(ServerSetting.url((isTab
                ? "https://m.tollcard.example:443/payreq_crossplatform_tab2_Refund.jsp?"
                : "https://m.tollcard.example:443/payreq_crossplatform2_Refund.jsp?") + params.toString()));
                // This client's onPageStarted keeps pageUrl current, which the bridge's origin
                // check reads.
                binding.mWebView.setWebViewClient(new BankingWebClient());

                binding.mWebView.setWebChromeClient(new WebChromeClient()
                {
                });

                // A second BankingWebClient instance serves as the bridge; it is an inner class,
                // so it reads and writes the same outer pageUrl and resultCode as the navigation
                // client.
                binding.mWebView.addJavascriptInterface(new BankingWebClient(), "eventDetail");
            }

            else if(intent.getAction() != null && Intent.ACTION_VIEW.equals(intent.getAction()))
            {
                // Reached when a payment app reopens this activity with a URI; getData() must be
                // non-null here.
                String data = intent.getData().toString();
                // Drops the first 17 characters of the URI string and keeps the rest as the
                // returned order text; a shorter URI throws StringIndexOutOfBoundsException.
                String oId = data.substring(17);
                Log.d(TAG, "gjresult ======== onCreate intent Data : " + intent.getData());
                Log.d(TAG, "gjresult ======== onResume OID : " + oId + ", LGD_OID : " + timestamp);

                // Success requires the returned text to begin with the order number this process
                // sent. If sentOid is null or does not match, nothing is loaded and the activity
                // stays open.
                if(sentOid != null && oId.startsWith(sentOid))
                {
                    resultCode = 9;
                    finishWithResult();
                    return;
                }
            }
        }

        else
        {
            // Launches without the "itemList" extra close at once with the default canceled
            // result.
            finish();
        }
    }

    /**
     * Every exit path, including finishWithResult, runs this override: the activity is finished
     * first, then ActivityManager is asked to restart or kill background processes of the browser
     * package and of this app.
     */
    @Override
    public void finish()
    {
        super.finish();

        // Build.VERSION.SDK is the API level as a string, parsed so it can be compared with 8.
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        // restartPackage on the browser package is called on every API level, before the version
        // branch.
        am.restartPackage("com.android.browser");

        if(sdkVersion < 8)
        {
            am.restartPackage(getPackageName());
        }

        else
        {
            am.killBackgroundProcesses("com.android.browser");
            am.restartPackage(getPackageName());
            am.killBackgroundProcesses(getPackageName());
        }
    }

    @Override
    protected void onResponse(String name, String data)
    {
    }

    /**
     * setResult must come before finish so the caller receives the code when this activity closes.
     */
    public void finishWithResult()
    {
        // Only 9 counts as success; for example backPage's 1 and the initial 0 both produce
        // RESULT_CANCELED.
        setResult(resultCode == 9 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);

        finish();
    }

    /**
     * Folds all payment records into one MinapRecord so that the page can receive them in a single
     * request. Each text field becomes the records' values joined by "@" in list order, count is
     * the record total, and amountTotal is the sum of unpaid amounts. For example, work numbers
     * "A" and "B" become "A@B", and unpaid amounts 1000 and 2500 give amountTotal 3500 and amount
     * "1000@2500".
     */
    public List<MinapRecord> mergeItems()
    {
        // A one-element list is returned, so callers index element 0.
        List<MinapRecord> items = new ArrayList<MinapRecord>();

        String workDate = "";
        String workNo = "";
        String icCode = "";
        String serialNo = "";
        String carNo = "";
        String laneType = "";
        String fee = "";
        String payerId = "";
        String price = "";
        String axleCount = "";
        String entryTime = "";
        String exitTime = "";
        String bank = "";
        String kind = "";
        String plaza = "";
        String itemName = "";
        String startPlaza = "";
        String endPlaza = "";
        String route = "";
        String discountAmt = "";
        String discountType = "";
        String coupon = "";
        String vat = "";
        String total = "";
        String memo = "";
        String receiptNo = "";
        String amount = "";
        String taxType = "";
        long amountTotal = 0;

        // Each getter's value is appended with "@" as a separator, so a null field becomes the
        // text "null" in its slot, and the slot positions line up across all fields.
        for(int i = 0; i < paymentItems.size(); i++)
        {
            workDate = workDate + paymentItems.get(i).getWorkDate() + "@";
            workNo = workNo + paymentItems.get(i).getWorkNo() + "@";
            icCode = icCode + paymentItems.get(i).getIcCode() + "@";
            serialNo = serialNo + paymentItems.get(i).getSerNo() + "@";
            carNo = carNo + paymentItems.get(i).getCarNo() + "@";
            laneType = laneType + paymentItems.get(i).getLaneType() + "@";
            fee = fee + paymentItems.get(i).getFee() + "@";
            payerId = payerId + paymentItems.get(i).getPayerId() + "@";
            price = price + paymentItems.get(i).getPrice() + "@";
            axleCount = axleCount + paymentItems.get(i).getAxleCount() + "@";
            entryTime = entryTime + paymentItems.get(i).getEntryTime() + "@";
            exitTime = exitTime + paymentItems.get(i).getExitTime() + "@";
            bank = bank + paymentItems.get(i).getBank() + "@";
            plaza = plaza + paymentItems.get(i).getPlaza() + "@";
            kind = kind + paymentItems.get(i).getKind() + "@";

            itemName = itemName + paymentItems.get(i).getItemName() + "@";
            startPlaza = startPlaza + paymentItems.get(i).getStartPlaza() + "@";
            endPlaza = endPlaza + paymentItems.get(i).getEndPlaza() + "@";
            route = route + paymentItems.get(i).getRoute() + "@";
            discountAmt = discountAmt + paymentItems.get(i).getDiscountAmt() + "@";
            discountType = discountType + paymentItems.get(i).getDiscountType() + "@";
            coupon = coupon + paymentItems.get(i).getCoupon() + "@";
            vat = vat + paymentItems.get(i).getVat() + "@";
            total = total + paymentItems.get(i).getTotal() + "@";
            memo = memo + paymentItems.get(i).getMemo() + "@";
            receiptNo = receiptNo + paymentItems.get(i).getReceiptNo() + "@";
            amount = amount + paymentItems.get(i).getUnpaidAmt() + "@";
            taxType = taxType + paymentItems.get(i).getTaxType() + "@";

            // Summed into a long to cover the combined unpaid amount across all records.
            amountTotal += paymentItems.get(i).getUnpaidAmt();
        }

        // Removes the trailing "@" left by the loop; with an empty list the string is "" and
        // substring(0, -1) throws StringIndexOutOfBoundsException.
        workDate = workDate.substring(0, workDate.length() - 1);
        workNo = workNo.substring(0, workNo.length() - 1);
        icCode = icCode.substring(0, icCode.length() - 1);
        serialNo = serialNo.substring(0, serialNo.length() - 1);
        carNo = carNo.substring(0, carNo.length() - 1);
        laneType = laneType.substring(0, laneType.length() - 1);
        fee = fee.substring(0, fee.length() - 1);
        payerId = payerId.substring(0, payerId.length() - 1);
        price = price.substring(0, price.length() - 1);
        axleCount = axleCount.substring(0, axleCount.length() - 1);
        entryTime = entryTime.substring(0, entryTime.length() - 1);
        exitTime = exitTime.substring(0, exitTime.length() - 1);
        bank = bank.substring(0, bank.length() - 1);
        plaza = plaza.substring(0, plaza.length() - 1);
        kind = kind.substring(0, kind.length() - 1);
        itemName = itemName.substring(0, itemName.length() - 1);
        startPlaza = startPlaza.substring(0, startPlaza.length() - 1);
        endPlaza = endPlaza.substring(0, endPlaza.length() - 1);
        route = route.substring(0, route.length() - 1);
        discountAmt = discountAmt.substring(0, discountAmt.length() - 1);
        discountType = discountType.substring(0, discountType.length() - 1);
        coupon = coupon.substring(0, coupon.length() - 1);
        vat = vat.substring(0, vat.length() - 1);
        total = total.substring(0, total.length() - 1);
        memo = memo.substring(0, memo.length() - 1);
        receiptNo = receiptNo.substring(0, receiptNo.length() - 1);
        amount = amount.substring(0, amount.length() - 1);
        taxType = taxType.substring(0, taxType.length() - 1);

        // The merged record's amount holds the per-record unpaid amounts as text, while
        // amountTotal holds their numeric sum.
        MinapRecord item = new MinapRecord();
        item.setCount(paymentItems.size());
        item.setAmountTotal(amountTotal);
        item.setWorkDate(workDate);
        item.setWorkNo(workNo);
        item.setIcCode(icCode);
        item.setSerNo(serialNo);
        item.setCarNo(carNo);
        item.setLaneType(laneType);
        item.setFee(fee);
        item.setPayerId(payerId);
        item.setPrice(price);
        item.setAxleCount(axleCount);
        item.setEntryTime(entryTime);
        item.setExitTime(exitTime);
        item.setBank(bank);
        item.setPlaza(plaza);
        item.setKind(kind);
        item.setItemName(itemName);
        item.setStartPlaza(startPlaza);
        item.setEndPlaza(endPlaza);
        item.setRoute(route);
        item.setDiscountAmt(discountAmt);
        item.setDiscountType(discountType);
        item.setCoupon(coupon);
        item.setVat(vat);
        item.setTotal(total);
        item.setMemo(memo);
        item.setReceiptNo(receiptNo);
        item.setAmount(amount);
        item.setTaxType(taxType);

        items.add(item);

        return items;
    }

    /**
     * Shows a two-button alert on this activity; callers pass the listeners that run on each
     * button, and navigation code returns true right after calling this so the WebView does not
     * load the URL.
     */
    public void showConfirmDialog(String message, String okButtonString, DialogInterface.OnClickListener okClickListener, String cancelButtonString, DialogInterface.OnClickListener cancelClickListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(MinapNapbuBankingActivity.this);

        builder.setMessage(message);
        builder.setPositiveButton(okButtonString, okClickListener);
        builder.setNegativeButton(cancelButtonString, cancelClickListener);

        builder.show();
    }

    /**
     * Handles page tracking, key navigation and link routing as the WebView's client, and answers
     * page script calls as the "eventDetail" bridge; onCreate creates a separate instance for each
     * role.
     */
    public class BankingWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // pageUrl is set before super runs, so the origin check sees the new page as soon as
            // it starts loading.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Maps D-pad left and right to WebView history back and forward.
         */
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
        {
            int key = event.getKeyCode();

            // Returning true consumes the key; when there is no history in that direction, false
            // lets the WebView handle the key itself.
            if(key == KeyEvent.KEYCODE_DPAD_LEFT)
            {
                if(binding.mWebView.canGoBack())
                {
                    binding.mWebView.goBack();
                    return true;
                }

                return false;
            }

            else if(key == KeyEvent.KEYCODE_DPAD_RIGHT)
            {
                if(binding.mWebView.canGoForward())
                {
                    binding.mWebView.goForward();
                    return true;
                }

                return false;
            }

            return false;
        }

        /**
         * Decides for each navigation whether the WebView loads it (false) or this code handles it
         * (true). Branch order matters: http(s) links ending in ".apk" are checked first, so they
         * are never loaded inside the WebView. Any other non-web scheme goes to another app or to
         * the store, and other web links are loaded in this same WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // Stays false unless a startActivity call succeeds, so a failed launch lets the
            // WebView try the URL itself.
            boolean isOverrideUrl = false;

            String url = request.getUrl().toString();
            Log.d(TAG, "[shouldOverrideUrlLoading url] " + url);

            // Only web addresses whose whole string ends with ".apk" take this path.
            if((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk"))
            {
                // 설치 파일은 앱에서 받아 설치하지 않고 브라우저로 넘김
                return launchIntentUrl(url);
            }

            else if((!url.startsWith("http://")) && (!url.startsWith("https://")))
            {
                // These are plain substring tests anywhere in the URL and are case-sensitive; any
                // match is handed to launchIntentUrl, which handles both "intent" URIs and plain
                // app schemes.
                if((url.contains("vguard")) || (url.contains("droidxantivirus")) || (url.contains("smhyundaiansimclick://")) || (url.contains("smshinhanansimclick://"))
                || (url.contains("smshinhancardusim://")) || (url.contains("smartwall://"))
                || (url.contains("appfree://"))
                || (url.contains("v3mobile"))
                        || (url.endsWith(".apk"))
                        || (url.contains("market://"))
                        || (url.contains("ansimclick"))
                        || (url.contains("market://details?id=com.shcard.smartpay"))
                        || (url.contains("shinhan-sr-ansimclick://")))
                {
                    return launchIntentUrl(url);
                }

                else if(url.startsWith("smartxpay-transfer://"))
                {
                    // The scheme is opened directly only when the app that handles it is
                    // installed; otherwise the user is asked whether to open the store.
                    if(isPackageInstalled(MinapNapbuBankingActivity.this.getApplicationContext(), "kr.co.uplus.ecredit"))
                    {
                        // Each direct launch uses the same intent pattern: a VIEW on the original
                        // URL, the BROWSABLE category, the component and selector cleared so
                        // normal intent resolution picks the target, and this app's package as the
                        // browser application id.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // Browser.EXTRA_APPLICATION_ID tags the intent with this package as the
                        // calling application.
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, MinapNapbuBankingActivity.this.getPackageName());

                        try
                        {
                            startActivity(intent);
                            // Marked handled only after the launch succeeds.
                            isOverrideUrl = true;
                        }

                        catch(ActivityNotFoundException e1)
                        {
                            Log.e(TAG, "[shouldOverrideUrlLoading] ActivityNotFoundException");
                        }

                        // The activity stays open after launching the external app; its result
                        // comes back through a new VIEW intent handled in onCreate.
                        return isOverrideUrl;
                    }

                    else
                    {
                        // The dialog is shown without waiting for an answer; the button listeners
                        // run later on the UI thread.
                        MinapNapbuBankingActivity.this.showConfirmDialog("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", new DialogInterface.OnClickListener()
                        {
                            @Override
                                public void onClick(DialogInterface dialog, int which)
                            {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.uplus.ecredit"));
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID, MinapNapbuBankingActivity.this.getPackageName());

                                MinapNapbuBankingActivity.this.startActivity(intent);
                                MinapNapbuBankingActivity.this.overridePendingTransition(0, 0);
                            }
                        }, "취소", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });

                        // True right away keeps the WebView from loading the scheme while the
                        // dialog is open.
                        return true;
                    }
                }

                else if(url.startsWith("ispmobile://"))
                {
                    // Same check-then-launch flow as above, but the missing-app case loads a
                    // download page inside this WebView instead of opening the store.
                    if(isPackageInstalled(MinapNapbuBankingActivity.this.getApplicationContext(), "kvp.jjy.MispAndroid320"))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, MinapNapbuBankingActivity.this.getPackageName());

                        try
                        {
                            startActivity(intent);
                            isOverrideUrl = true;
                        }

                        catch(ActivityNotFoundException e1)
                        {
                            Log.e(TAG, "[ispmobile] ActivityNotFoundException");
                        }

                        return isOverrideUrl;
                    }

                    else
                    {
                        MinapNapbuBankingActivity.this.showConfirmDialog("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The download page is loaded into the same WebView that raised
                                // the navigation.
                                view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                            }
                        }, "취소", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });

                        // Returned whether or not the user confirms, so the WebView never loads
                        // the scheme itself.
                        return true;
                    }
                }

                else if(url.startsWith("paypin://"))
                {
                    // When the app is missing this branch opens the store page directly, with no
                    // confirmation dialog.
                    if(isPackageInstalled(MinapNapbuBankingActivity.this.getApplicationContext(), "com.skp.android.paypin"))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, MinapNapbuBankingActivity.this.getPackageName());

                        try
                        {
                            startActivity(intent);
                            isOverrideUrl = true;
                        }

                        catch(ActivityNotFoundException e1)
                        {
                            Log.e(TAG, "[paypin] ActivityNotFoundException");
                        }

                        return isOverrideUrl;
                    }

                    else
                    {
                        // startActivity is not wrapped here, so an ActivityNotFoundException from
                        // the store intent is not caught in this branch.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, MinapNapbuBankingActivity.this.getPackageName());

                        MinapNapbuBankingActivity.this.startActivity(intent);
                        MinapNapbuBankingActivity.this.overridePendingTransition(0, 0);
                    }

                    // Reached only from the missing-app path, since the installed path returns
                    // earlier.
                    return true;
                }

                else if(url.startsWith("lguthepay-xpay://"))
                {
                    // Same flow as the branches above; the missing-app case again opens the store
                    // directly without asking.
                    if(isPackageInstalled(MinapNapbuBankingActivity.this.getApplicationContext(), "com.lguplus.paynow"))
                    {
                        Log.println(Log.ASSERT, TAG, "PJSPJS : FALSE");

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, MinapNapbuBankingActivity.this.getPackageName());

                        try
                        {
                            startActivity(intent);
                            isOverrideUrl = true;
                        }

                        catch(ActivityNotFoundException e1)
                        {
                            Log.e(TAG, "[lguthepay] ActivityNotFoundException");
                        }

                        return isOverrideUrl;
                    }

                    else
                    {
                        Log.println(Log.ASSERT, TAG, "PJSPJS : TRUE");

                        // The store intent uses the same BROWSABLE and cleared-component pattern
                        // as the direct launch.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lguplus.paynow"));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, MinapNapbuBankingActivity.this.getPackageName());

                        MinapNapbuBankingActivity.this.startActivity(intent);
                        MinapNapbuBankingActivity.this.overridePendingTransition(0, 0);

                        return true;
                    }
                }

                else
                {
                    // Any other non-web scheme, including "intent:" links, goes through
                    // launchIntentUrl.
                    return launchIntentUrl(url);
                }
            }

            else if(url.startsWith("http://") || url.startsWith("https://"))
            {
                // Store and download links are opened outside the WebView.
                if((url.contains("market.android.com")) || (url.contains("m.ahnlab.com/kr/site/download")))
                {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    try
                    {
                        startActivity(intent);
                        return true;
                    }

                    catch(ActivityNotFoundException e)
                    {
                        // Returning false when no activity handles the link lets the WebView load
                        // it itself.
                        return false;
                    }
                }

                else
                {
                    // Other web links are loaded in this same WebView by an explicit call, and
                    // true tells the WebView not to load them a second time.
                    view.loadUrl(url);
                    return true;
                }
            }

            return true;
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not found, which is
         * turned into false; any other outcome counts as installed.
         */
        public boolean isPackageInstalled(Context context, String pkgname)
        {
            try
            {
                context.getPackageManager().getPackageInfo(pkgname, PackageManager.GET_ACTIVITIES);
                return true;
            }

            catch(PackageManager.NameNotFoundException e)
            {
                Log.e(TAG, "NameNotFoundException");
                return false;
            }
        }

        /**
         * Downloads the file at the given address into this app's external files directory under a
         * fixed file name, then shows a toast and starts a package-install view on that file.
         */
        private void downloadApk(String file)
        {
            URL url = null;

            try
            {
                // A malformed address leaves url null, so the download is skipped while the toast
                // and install steps below still run.
                url = new URL(file);
            }

            catch(MalformedURLException e)
            {
                Log.e(TAG, "[downloadFile] MalformedURLException");
            }

            if(url != null)
            {
                HttpURLConnection con = null;
                FileOutputStream fos = null;

                try
                {
                    con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true);
                    con.connect();
                    InputStream is = con.getInputStream();
                    File mFile = new File(MinapNapbuBankingActivity.this.getExternalFilesDir("") + "/HelloWorld.apk");
                    // createNewFile returns false when the file already exists; in that case
                    // nothing is written, and the install step still points at the existing file
                    // at that path.
                    boolean newFile = mFile.createNewFile();

                    if(newFile)
                    {
                        fos = new FileOutputStream(mFile);

                        int i;

                        // Copies the response one byte at a time until read() returns -1 at end of
                        // stream.
                        while((i = is.read()) != -1)
                        {
                            fos.write(i);
                        }
                    }
                }

                catch(IOException e)
                {
                    Log.e(TAG, "[downloadFile] IOException");
                }

                finally
                {
                    if(fos != null)
                    {
                        try
                        {
                            fos.close();
                        }

                        catch(IOException e)
                        {
                            Log.e(TAG, "[downloadFile] IOException");
                        }
                    }
                }
            }

            // Runs after the try blocks whatever their outcome, so the message and the install
            // request appear even when the download did not succeed.
            Toast.makeText(MinapNapbuBankingActivity.this.getApplicationContext(), "download complete", Toast.LENGTH_SHORT).show();
            //APK 설치
            //파일 위치
            final File apkFile = new File(MinapNapbuBankingActivity.this.getExternalFilesDir("") + "/HelloWorld.apk");

            // The install intent uses a file Uri for the fixed path with the package-archive MIME
            // type.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(installIntent);
        }

        /**
         * Opens a URL in another app and returns true when the link was handled. Links starting
         * with "intent" are parsed as intent URIs and, when nothing on the device can handle them,
         * send the user to a store search for the named package. Any other scheme is sent as a
         * plain VIEW intent.
         */
        public boolean launchIntentUrl(String launchUrl)
        {
            Intent intent;

            try
            {
                // The flag 1 is Intent.URI_INTENT_SCHEME, which parses "intent:" URIs into a full
                // Intent; a syntax error returns false, so the WebView then tries the URL itself.
                intent = Intent.parseUri(launchUrl, 1);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }

            catch(URISyntaxException e)
            {
                Log.e(TAG, "[callApp] URISyntaxException");
                return false;
            }

            try
            {
                // For links that do not start with "intent" the parsed intent is replaced by a
                // plain VIEW intent on the raw URL; an ActivityNotFoundException is caught below
                // and gives false.
                if(!launchUrl.startsWith("intent"))
                {
                    Uri uri = Uri.parse(launchUrl);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }

                else
                {
                    // resolveActivity returns null when no installed activity can handle the
                    // parsed intent.
                    if(MinapNapbuBankingActivity.this.getPackageManager().resolveActivity(intent, 0) == null)
                    {
                        // The package named in the intent URI picks the store search; with no
                        // package, nothing is launched and the method still returns true.
                        String packagename = intent.getPackage();

                        if(packagename != null)
                        {
                            // The query asks the store to search by exact package name.
                            Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);

                            startActivity(intent);
                        }
                    }

                    else
                    {
                        // The category, selector and component are set again right before the
                        // launch, matching the handling of the parsed intent above.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setSelector(null);
                        intent.setComponent(null);

                        try
                        {
                            // startActivityIfNeeded with request code -1 asks for no result; its
                            // boolean return is ignored, and only ActivityNotFoundException turns
                            // into false.
                            startActivityIfNeeded(intent, -1);
                        }

                        catch(ActivityNotFoundException e)
                        {
                            return false;
                        }
                    }
                }

                // True tells shouldOverrideUrlLoading that the WebView must not load the URL.
                return true;
            }

            catch(ActivityNotFoundException e)
            {
                Log.e(TAG, "[intent] ActivityNotFoundException");
            }

            return false;
        }

        /**
         * Called by page script through the "eventDetail" bridge, not on the UI thread. It returns
         * false, and changes nothing, unless the page currently shown is on the app origin.
         */
        @JavascriptInterface
        public boolean successPage()
        {
            // pageUrl is volatile, so this thread reads the address that onPageStarted most
            // recently wrote on the UI thread.
            if(!isAppOrigin(pageUrl))
            {
                return false;
            }

            // 성공
            resultCode = 9;
            // Code 9 becomes RESULT_OK in finishWithResult, which then closes the activity.
            finishWithResult();

            return true;
        }

        /**
         * Called by page script when the user backs out of payment; it follows the same origin
         * rule as successPage.
         */
        @JavascriptInterface
        public boolean backPage()
        {
            if(!isAppOrigin(pageUrl))
            {
                return false;
            }

            // 취소
            Log.d(TAG, "gjresult ======== backPage()");
            // Any code other than 9 reports RESULT_CANCELED, so 1 tells the caller that payment
            // was cancelled.
            resultCode = 1;
            finishWithResult();

            // True lets the page script know the call was accepted.
            return true;
        }
    }
}
