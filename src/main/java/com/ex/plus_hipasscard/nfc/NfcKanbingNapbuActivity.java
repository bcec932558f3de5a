/*
 * Runs one account-transfer payment inside a WebView and hands the outcome back to the screen that
 * started it. On a launch with no intent action, it builds a query string from the shared
 * NfcSession.payInfo amount, stored user values and a timestamp order number, then loads the
 * server's payment page. PaymentWebViewClient decides where each link goes: in the WebView, to an
 * external payment app, or to a store listing. A result arrives in one of two ways. Either the
 * page calls a JavaScript bridge, which checks pageUrl, updates and saves payInfo, sets the static
 * resultCode and finishes, or an external app relaunches the screen with a VIEW intent whose order
 * number is matched against the static sentOid.
 */
package com.ex.plus_hipasscard.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.nfc.model.ReaderSession;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

import app.base.BaseActivity;
import app.callback.CommonUtils;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import app.net.ServerSetting;

/**
 * The intent action picks the mode. No action starts a new payment. ACTION_VIEW is a return from
 * an external app. The static resultCode and sentOid are shared by both instances, so the
 * relaunched screen can report a payment that the first screen started.
 */
@SuppressWarnings("ALL")
public class NfcKanbingNapbuActivity extends BaseActivity {


    private static final String TAG = NfcKanbingNapbuActivity.class.getName();
    /**
     * 결제요청 결과가 이 클래스를 요청한 부모클래스에 리턴된다.
     * 0 : 작업취소
     * 1 : 뒤로가기 버튼에 의해서 이 클래스를 종료
     * 3 : 작업실패(결제실패 포함)
     * 9 : 결제 성공
     */
    private static int resultCode = 0;

    /** 결제창에 보낸 주문번호(LGD_OID). 결제 앱이 VIEW 인텐트로 돌아오면 새로 뜬 화면이 이 번호와 맞춰 본다. */
    private static String sentOid;
    /**
     * Masks screenLayout down to its size bucket and compares it with LARGE, so both LARGE and
     * XLARGE screens count as tablets. onCreate uses the answer to pick the tablet or phone
     * payment page.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    // 결제시 GET으로 전달하는 값 중 timestamp값을 생성하여 반환.
    public static String getCurrentTimestamp() {
        // The result is used both as the order number (LGD_OID, also kept in sentOid) and as
        // LGD_TIMESTAMP. Fields are appended as year, month, day, hour, minute and second, each
        // padded to two digits, then the unpadded milliseconds. The string is therefore 15 to 17
        // characters long, depending on whether milliseconds is 7, 42 or 123.
        Calendar calendar = Calendar.getInstance();
        StringBuffer _returnVal = new StringBuffer();
        _returnVal.append("");
        _returnVal.append(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero. March reads as 2, becomes 3 after adding one, and is
        // written as "03".
        if (calendar.get(Calendar.MONTH) + 1 < 10) { // month는 Calendar.Month + 1을 해준다.
            _returnVal.append("0");
        } else {
            _returnVal.append("");
        }
        _returnVal.append(calendar.get(Calendar.MONTH) + 1);

        if (calendar.get(Calendar.DATE) < 10) {
            _returnVal.append("0");
        } else {
            _returnVal.append("");
        }
        _returnVal.append(calendar.get(Calendar.DATE));
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            _returnVal.append("0");
        } else {
            _returnVal.append("");
        }
        _returnVal.append(calendar.get(Calendar.HOUR_OF_DAY));
        if (calendar.get(Calendar.MINUTE) < 10) {
            _returnVal.append("0");
        } else {
            _returnVal.append("");
        }
        _returnVal.append(calendar.get(Calendar.MINUTE));
        if (calendar.get(Calendar.SECOND) < 10) {
            _returnVal.append("0");
        } else {
            _returnVal.append("");
        }
        _returnVal.append(calendar.get(Calendar.SECOND));
        // Appending an empty string changes nothing. Milliseconds get no padding, so 5 ms adds
        // just "5".
        _returnVal.append("");
        _returnVal.append(calendar.get(Calendar.MILLISECOND));

        return _returnVal.toString();

    }

    /**
     * Public so the key handler in PaymentWebViewClient can move through this view's history.
     */
    public WebView webView;

    /** 지금 WebView 에 뜬 페이지 주소. UI 스레드의 onPageStarted 가 쓰고 JavascriptInterface 스레드가 읽는다. */
    private volatile String pageUrl;

    /** 앱 서버(m.tollcard.example)의 https 페이지인지. 브리지는 이 페이지의 호출에만 답한다. */
    private static boolean isAppOrigin(String url) {
        // A null pageUrl, as before any page has started loading, is rejected. Because && binds
        // tighter than ||, the result is (https and that exact host, ignoring case) or whatever
        // ServerSetting.isMappedPage reports for the url against the base address.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "m.tollcard.example".equalsIgnoreCase(uri.getHost())
                || ServerSetting.isMappedPage(url, "https://m.tollcard.example:443/");
    }


    /**
     * Nothing to handle here. Payment results reach this screen through the WebView bridges or a
     * VIEW intent, not through this callback.
     */
    @Override
    protected void onResponse(String tag, String data) {

    }

    @Override
    public void finish() {
        super.finish();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Activity.ACTIVITY_SERVICE);
        activityManager.restartPackage("com.android.browser");
        activityManager.restartPackage(getPackageName());
    }

    public void finishWithResult() {
        // Only code 9 becomes RESULT_OK. Codes 0, 1 and 3 all become RESULT_CANCELED, so the
        // caller learns only success or not.
        setResult(resultCode == 9 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Called from the "android" bridge with text in the form KIND_value or KIND_value_datetime.
     * Fewer than two parts, or a kind other than ERROR or TID, returns without finishing, so the
     * page stays open. It runs on the WebView's JavaScript thread and relies on onCreate having
     * already created NfcSession.payInfo.
     */
    public void parseMsg(String msg) { // jsp에서 결과가 넘어오는 메소드..
        Log.d(TAG, "parseMsg : " + msg);
        // split takes a regex, but an underscore matches literally. "TID_T0001" gives ["TID",
        // "T0001"]. A value that itself contains an underscore is cut at that point, and the piece
        // after it is taken as the date-time.
        String[] parts = msg.split("_");
        if (parts.length < 2) {
            return; // 오류
        }
        // A failed payment clears the approval fields and both flags, and persists that before
        // finishing with code 3. The caller then finds no approval left over from an earlier run.
        if (parts[0].equals("ERROR")) {
            NfcSession.payInfo.appId = "";
            NfcSession.payInfo.approvalNo = "";
            NfcSession.payInfo.flag1 = false;
            NfcSession.payInfo.flag2 = false;
            NfcSession.savePayInfo(NfcKanbingNapbuActivity.this);

            resultCode = 3;
            finishWithResult();
        } else if (parts[0].equals("TID")) {
            String tid = parts[1];
            // approvalNo gets CommonUtils.takeLast of the TID with 15, while appId keeps the whole
            // TID.
            NfcSession.payInfo.approvalNo = CommonUtils.takeLast(tid, 15);
            NfcSession.payInfo.appId = tid;
            NfcSession.payInfo.flag1 = true;
            NfcSession.payInfo.flag2 = false;
            // "TID_T0001_X" stores "X" as the payment time. "TID_T0001" falls back to
            // CommonUtils.currentDateTime().
            NfcSession.payInfo.payDateTime = parts.length > 2 ? parts[2] : CommonUtils.currentDateTime();

            // Saved before finishing, so the stored payment already shows the approval when the
            // caller resumes.
            NfcSession.savePayInfo(NfcKanbingNapbuActivity.this);
            resultCode = 9;
            finishWithResult();
        }
    }

    /**
     * titleText is shown as the dialog body, not as a title. Each button runs its listener, and
     * either button closes the dialog.
     */
    public void showConfirmDialog(String titleText, String yesText, DialogInterface.OnClickListener yesAction, String noText, DialogInterface.OnClickListener noAction) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NfcKanbingNapbuActivity.this);

        // set dialog message
        alertDialogBuilder
                .setMessage(titleText)
                .setPositiveButton(yesText, yesAction)
                .setNegativeButton(noText, noAction);

        alertDialogBuilder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_napbu_webview);
        activityList.add(this);

        ((TextView) findViewById(R.id.tvTopTitle)).setText("계좌이체 결제");
        Button btnBack = findViewById(R.id.btn_top_back);
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);


        // ========================================================================

        SharedPreferences pref = getSharedPreferences("CurrentUser", MODE_PRIVATE);

        // Both branches below use this view. The VIEW branch only enables JavaScript on it and
        // loads nothing.
        webView = findViewById(R.id.webView);

        // Later bridge writes go into this object, so it must exist before any page can call back.
        // With a fresh object, the amount below comes from the new ReaderSession.
        if (NfcSession.payInfo == null)
            NfcSession.payInfo = new ReaderSession();
        long charge_amount = NfcSession.payInfo.amount;
        // One timestamp serves as the order number, LGD_TIMESTAMP and sentOid, so the returned
        // order number can be matched exactly.
        String timestamp = getCurrentTimestamp();
        String amount = charge_amount + "";

        // The display width is only logged. Only isTablet below affects which page is loaded.
        Display disp = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int dis_width = disp.getWidth();
        Log.d(TAG, "dis_width : " + dis_width);
        boolean isTablet = isTablet(this);
        Log.d(TAG, "isTablet : " + isTablet);

        Intent intent = getIntent();

        // A launch with no action starts a new payment request.
        if (intent.getAction() == null) {
            Log.e(TAG, "[JEGUBUN_NFC_BANKINGNAPBU] NFC 계좌이체 납부");
            // Its toString() is appended after "?" on the payment page address below.
            RequestParams params = new RequestParams("");
            try {
                params.putString("jegubun", NfcSession.jegubunBankingNapbu);
                params.putString("CST_PLATFORM", "service");
                params.putString("LGD_OID", timestamp);// [필수]상점주문번호
                // Static so that a new instance, created when an external app returns through a
                // VIEW intent, can still see which order this app sent.
                sentOid = timestamp;
                // The buyer name and YEJBID are URL-encoded as EUC-KR before being stored. If that
                // throws, the rest of the puts in this block are skipped, and the page loads with
                // only the parameters already added.
                params.putString("LGD_BUYER", URLEncoder.encode(common.getEncodedPrefString(NfcKanbingNapbuActivity.this, "SHARED_USER_NAME"), "EUC-KR"));
                params.putString("LGD_AMOUNT", amount);
                params.putString("LGD_PRODUCTINFO", NfcSession.getChargeServiceCode()); // [필수]상품명[NFC서비스코드]
                params.putString("LGD_MTRASFERAUTOAPPYN", "A"); // [필수]계좌이체결제

                // These URL parameters are sent as empty values.
                params.putString("LGD_MTRASFERWAPURL", "");
                params.putString("LGD_MTRASFERCANCELURL", "");
                params.putString("LGD_KVPMISPAUTOAPPYN", "A"); //[필수]ISP신용카드결제
                params.putString("LGD_KVPMISPWAPURL", "");
                params.putString("LGD_KVPMISPCANCELURL", "");
                params.putString("LGD_TIMESTAMP", timestamp);
                params.putString("LGD_CUSTOM_FIRSTPAY", "SC0030"); // [필수]결제수단
                params.putString("YEJBID", URLEncoder.encode(common.getEncodedPrefString(NfcKanbingNapbuActivity.this, "SHARED_YEJBID"), "EUC-KR")); // YEJB ID [NFC YEJB_ID]
                params.putString("COUNT", "1");//count
                params.putString("WORK_DATE", "");
                params.putString("WORK_NO", "");
                params.putString("SER_NO", "");
                params.putString("IC_CODE", "");
                params.putString("CAR_NO", "");
                params.putString("LANE_TYPE", "");

            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "[JEGUBUN_NFC_BANKINGNAPBU] UnsupportedEncodingException");

            }

            // WebView 설정
            // COOKIE 저장을 위해서 설정
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // Third-party cookies are allowed only for this WebView. The same two settings are
            // applied again after the clients are set.
            cookieManager.setAcceptThirdPartyCookies(webView, true);

            // JavaScript must be on for the payment page, its alerts and both bridges below.
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new PaymentWebViewClient());
            webView.setWebChromeClient(new PaymentChromeClient());
            // Two bridges with two message formats. "android" reaches ResultBridge, which uses
            // underscore-separated text through parseMsg. "eventDetail" reaches a second
            // PaymentWebViewClient object, which exposes backPage and a colon-separated
            // resultPage. Both read the activity's pageUrl, so the origin check follows whichever
            // page is showing.
            webView.addJavascriptInterface(new ResultBridge(), "android");
            webView.addJavascriptInterface(new PaymentWebViewClient(), "eventDetail");

            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);


            // Falls back to an empty token if none is stored.
            String auth_token = pref.getString("auth_token", "");

            Map<String, String> additionalHttpHeader = new HashMap<String, String>();
            additionalHttpHeader.put("x-auth-token", auth_token);


            String payUrl = "";
            // Tablets get the _tab2 page and phones get the other page. Both are built on
            // common.getServerUrl(0) and go through ServerSetting.url before loading.
            if (isTablet) {
                payUrl = common.getServerUrl(0) + "/nfc_payreq_crossplatform_tab2.jsp?" + params.toString();
            } else {
                payUrl = common.getServerUrl(0) + "/nfc_payreq_crossplatform2.jsp?" + params.toString();
            }
            webView.loadUrl(ServerSetting.url(payUrl));

        } else if ((intent.getAction() != null) && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Log.d(TAG, "gjresult ======== onCreate intent Data : " + intent.getData());
            String OID = intent.getData().toString().substring(17);
            Log.d(TAG, "gjresult ======== onResume OID : " + OID + ", LGD_OID : " + timestamp);
            webView.getSettings().setJavaScriptEnabled(true);
            // startsWith accepts extra characters after the order number. If this process has
            // started fresh, sentOid is null. On a null or a mismatch, the screen stays open and
            // nothing is reported.
            if (sentOid != null && OID.startsWith(sentOid)) { // 내가 요청한 결제요청건에 대해서만 성공처리함
                resultCode = 9;
                finishWithResult();
            }
        }

    }

    /**
     * Both window callbacks only delegate. The default onCreateWindow returns false, so the
     * WebView opens no popup windows.
     */
    private static class PaymentChromeClient extends WebChromeClient {
        public PaymentChromeClient() {
        }

        @SuppressLint("NewApi")
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);

        }

        @SuppressLint("NewApi")
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);

        }


        /**
         * The alert text is shown in a native cancelable dialog with no buttons. Returning true
         * tells the WebView the alert has been handled here.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setCancelable(true).create().show();
            return true;
        }
    }

    /**
     * Decides where each navigation goes. A second object of this class is also registered as the
     * "eventDetail" bridge.
     */
    @SuppressLint("NewApi")
    public class PaymentWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set when each load begins, so the bridge origin checks apply to the page now
            // loading, including loads started from shouldOverrideUrlLoading.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 파일을 다운로드한다.
         */
        @SuppressWarnings("all")
        private void downloadFile(String fileUrl) {
            URL myFileUrl = null;

            try {
                myFileUrl = new URL(fileUrl);
            } catch (MalformedURLException e) {
                Log.e(TAG, "[downloadFile] MalformedURLException");
            }

            FileOutputStream fos = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) Objects.requireNonNull(myFileUrl).openConnection();
                conn.setDoInput(true);
                conn.connect();

                InputStream is = conn.getInputStream();

                File file = new File(getExternalFilesDir("") + "/" + "HelloWorld.apk");
                boolean newFile = file.createNewFile();
                if (newFile) {
                    fos = new FileOutputStream(file);
                    int imageData;
                    while ((imageData = is.read()) != -1) {
                        fos.write(imageData);
                    }
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "[downloadFile] IOException");
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, "[downloadFile] IOException");
                    }
                }
            }
            Toast.makeText(getApplicationContext(), "download complete", Toast.LENGTH_SHORT).show();
            File f = new File(getExternalFilesDir("") + "/" + "HelloWorld.apk");
            Intent install = new Intent(Intent.ACTION_VIEW);

            install.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
            startActivity(install);

        }

        /**
         * 어플리케이션 호출 기능
         */
        public boolean callApp(String intentURI) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(intentURI, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);

                Log.e(TAG, "intent getScheme     +++===> " + intent.getScheme());
                Log.e(TAG, "intent getDataString +++===> " + intent.getDataString());
            } catch (URISyntaxException ex) {
                Log.e(TAG, "[callApp] URISyntaxException");
                return false;
            }

            try {
                if (intentURI.startsWith("intent")) {
                    if (getPackageManager().resolveActivity(intent, 0) == null) {
                        String packagename = intent.getPackage();
                        if (packagename != null) {
                            Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        }
                        return true;
                    }

                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);

                    // startActivityIfNeeded returns false when this activity would be the one
                    // handling the intent, and the WebView then keeps the URL.
                    return startActivityIfNeeded(intent, -1);
                } else {
                    Uri uri = Uri.parse(intentURI);

                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);

                    startActivity(intent);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "[callApp] ActivityNotFoundException");
            }

            return false;
        }


        /**
         * Maps the D-pad left and right keys to back and forward in the page history. A key is
         * consumed only when that move is possible. Otherwise false leaves it to the WebView.
         */
        @Override
        public boolean shouldOverrideKeyEvent(WebView wv, KeyEvent event) {

            int key = event.getKeyCode();
            if ((key == KeyEvent.KEYCODE_DPAD_LEFT)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }

            } else if ((key == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                if (webView.canGoForward()) {
                    webView.goForward();
                    return true;
                }
            }

            return false;
        }

        /**
         * 전달받은 URL을 external App으로 처리할 것인지 아니면 자체 App에서 처리할 것 인지 판별한다.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // The checks run in order, so the order matters. Web .apk links and the listed store
            // and download hosts must match before the general http(s) branch, or they would load
            // inside the WebView.
            final String url = request.getUrl().toString();
            Log.d(TAG, "[shouldOverrideUrlLoading url] " + url);
            if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".apk")) {
                // 설치 파일은 앱에서 받아 설치하지 않고 브라우저로 넘김
                return callApp(url);
            } else if ((url.startsWith("http://") || url.startsWith("https://")) && (url.contains("market.android.com") || url.contains("m.ahnlab.com/kr/site/download"))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Ordinary web links load in this same WebView. Returning true stops the default
                // load so the page is not loaded twice.
                view.loadUrl(url);
                return true;
            } else if (url.contains("vguard") || url.contains("droidxantivirus") || url.contains("smhyundaiansimclick://") || url.contains("smshinhanansimclick://") || url.contains("smshinhancardusim://") || url.contains("smartwall://") || url.contains("appfree://") || url.contains("v3mobile") || url.endsWith(".apk") || url.contains("market://") || url.contains("ansimclick") || url.contains("market://details?id=com.shcard.smartpay") || url.contains("shinhan-sr-ansimclick://")) {
                return callApp(url);
            } else if (url.startsWith("smartxpay-transfer://")) {

                // With the app installed, it is opened directly. The browser application-id extra
                // names this package as the caller.
                boolean installed = isPackageInstalled(getApplicationContext(), "kr.co.uplus.ecredit");

                if (installed) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);

                    intent.putExtra("com.android.browser.application_id", getPackageName());

                    try {
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        Log.e(TAG, "[webView] ActivityNotFoundException");
                        return false;
                    }
                } else { // 설치가 안되어 있으면 구글플레이로 이동함

                    // Without the app, the user is asked before the store opens. Returning true
                    // stops the WebView from trying to load a scheme it cannot show.
                    showConfirmDialog("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.uplus.ecredit"));
                            i.addCategory("android.intent.category.BROWSABLE");
                            i.setComponent(null);
                            i.setSelector(null);

                            i.putExtra("com.android.browser.application_id", getPackageName());
                            startActivity(i);
                            overridePendingTransition(0, 0);
                        }
                    }, "취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    return true;
                }

            } else if (url.startsWith("ispmobile://")) {

                // Same pattern as the branch above, with a different package and scheme.
                boolean installed = isPackageInstalled(getApplicationContext(), "kvp.jjy.MispAndroid320");

                if (installed) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);

                    intent.putExtra("com.android.browser.application_id", getPackageName());

                    try {
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        Log.e(TAG, "[webView] ActivityNotFoundException");
                        return false;
                    }
                } else { // 설치가 안되어 있으면 설치 페이지를 띄움

                    showConfirmDialog("확인버튼을 누르시면 구글플레이로 이동합니다.", "확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming loads a download page inside the WebView, and that page's
                            // links come back through this method as ordinary web links.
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


            } else if (url.startsWith("paypin://")) {

                // For this scheme and the next, a missing app sends the user straight to its store
                // page without asking first.
                boolean installed = isPackageInstalled(getApplicationContext(), "com.skp.android.paypin");

                if (installed) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);

                    intent.putExtra("com.android.browser.application_id", getPackageName());

                    try {
                        startActivity(intent);

                        return true;
                    } catch (ActivityNotFoundException ex) {
                        Log.e(TAG, "[webView] ActivityNotFoundException");
                        return false;
                    }
                } else { // 설치가 안되어 있으면 구글플레이로 이동함
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.."));
                    i.addCategory("android.intent.category.BROWSABLE");
                    i.setComponent(null);
                    i.setSelector(null);

                    i.putExtra("com.android.browser.application_id", getPackageName());
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    return true;
                }

            } else if (url.startsWith("lguthepay://")) {

                boolean installed = isPackageInstalled(getApplicationContext(), "com.lguplus.paynow");

                if (installed) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);

                    intent.putExtra("com.android.browser.application_id", getPackageName());

                    try {
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        Log.e(TAG, "[webView] ActivityNotFoundException");
                        return false;
                    }
                } else { // 설치가 안되어 있으면 구글플레이로 이동함
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lguplus.paynow"));
                    i.addCategory("android.intent.category.BROWSABLE");
                    i.setComponent(null);
                    i.setSelector(null);

                    i.putExtra("com.android.browser.application_id", getPackageName());
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    return true;
                }

            }
            // Any other scheme goes to callApp. If it returns false, the WebView tries the URL
            // itself.
            return callApp(url);
        }

        // 웹페이지에서 "eventDetail" 인터페이스로 호출된다.
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean backPage() {
            // Runs on the WebView's JavaScript thread. Returns false for calls from other origins.
            // Otherwise it finishes with code 1 and returns true.
            Log.d(TAG, "[backPage]");
            if (!isAppOrigin(pageUrl)) {
                return false;
            }
            try {
                resultCode = 1;
                finishWithResult();

            } catch (RuntimeException e) {
                Log.e(TAG, "[backPage] IndexOutOfBoundsException");
            }
            return true;
        }

        // 웹페이지에서 "eventDetail" 인터페이스로 호출된다.
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean resultPage(String msg) {
            // The "eventDetail" form is KIND:value, with exactly two parts. "TID:T0001" is
            // accepted, while "TID:a:b" or "TID" are ignored and still return true. Only a call
            // from a foreign origin returns false.
            if (!isAppOrigin(pageUrl)) {
                return false;
            }
            try {
                String[] parts = msg.split(":");
                if (parts.length != 2) {
                    return true; // 오류
                }

                if (parts[0].equals("ERROR")) {
                    NfcSession.payInfo.appId = "";
                    NfcSession.payInfo.approvalNo = "";
                    NfcSession.payInfo.flag1 = false;
                    NfcSession.payInfo.flag2 = false;
                    NfcSession.savePayInfo(NfcKanbingNapbuActivity.this);

                    resultCode = 3;
                    finishWithResult();
                } else if (parts[0].equals("TID")) { // 결제요청건에 대한 TID 정보 넘어옴
                    NfcSession.payInfo.approvalNo = CommonUtils.takeLast(parts[1], 15);
                    NfcSession.payInfo.appId = parts[1];
                    NfcSession.payInfo.flag1 = true;
                    NfcSession.payInfo.flag2 = false;
                    // Unlike parseMsg, this form carries no time, so the current date-time is
                    // always stored.
                    NfcSession.payInfo.payDateTime = CommonUtils.currentDateTime();

                    NfcSession.savePayInfo(NfcKanbingNapbuActivity.this);
                    resultCode = 9; // 결제 성공
                    finishWithResult();
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "[resultPage] IndexOutOfBoundsException");
            }

            return true;
        }

        /**
         * App이 설치되었는지 Package 이름을 가지고 확인한다.
         */
        public boolean isPackageInstalled(Context context, String uri) {
            // getPackageInfo throws NameNotFoundException for a package that is absent. On Android
            // 11 and later, it also throws for one this app cannot see through its manifest
            // queries, and both cases return false.
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "[isPackageInstalled] NameNotFoundException");
                return false;
            }
        }
    }

    /**
     * Exposed to pages as "android". Calls from other origins are dropped. Accepted messages are
     * shown briefly as a toast and passed to parseMsg.
     */
    public class ResultBridge {
        @JavascriptInterface
        public void resultPage(String msg) {
            if (!isAppOrigin(pageUrl)) {
                return;
            }
            Toast.makeText(NfcKanbingNapbuActivity.this, "msg=" + msg, Toast.LENGTH_SHORT).show();
            parseMsg(msg);

        }
    }

    /**
     * Only delegates. The WebView is neither paused nor resumed on this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

}
