/*
 * Shows a payment page in a WebView inside a dialog and reports the outcome through a callback.
 * setPaymentParams and setResultCallback must come before the dialog is shown, because onCreate
 * builds the request URL from those fields and skips loading if any is empty. The page calls back
 * through the HiPASS JavaScript interface: payResult forwards a string to the callback, and
 * popClose shows a message and dismisses the dialog. PaymentWebViewClient keeps navigation inside
 * the WebView and adds or removes the bridge per request host. PaymentChromeClient opens
 * window.open popups in separate dialogs.
 */
package com.ex.plus_hipasscard.contract;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import app.net.ServerSetting;

/**
 * 자체 결제 연동 WebView -> Dialog
 */
@SuppressLint("SetJavaScriptEnabled")
public class PaymentDialog extends Dialog {
    private static final String LOG_TAG = PaymentDialog.class.getName();
    /**
     * Used for toasts, the JavaScript bridge and popup WebViews.
     */
    private final Context context;      //context 저장

    private WebView webView;
    /**
     * May stay null, in which case payResult drops the result.
     */
    private PaymentCallback resultCallback;

    //Params
    private String payMethod = "";          //결제방식
    private String custId = "";             //하이패스 연동아이디
    private String userName = "";           //사용자명 urlEncoding
    private String birthDate = "";          //생년월일
    private String cellPhone = "";          //핸드폰번호

    public PaymentDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setResultCallback(PaymentCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Must run before the dialog is first shown, since onCreate reads these fields only once.
     */
    public void setPaymentParams(String payMethod, String custId, String userName, String birthDate, String cellPhone) {
        this.payMethod = payMethod;
        this.custId = custId;
        this.userName = userName;
        this.birthDate = birthDate;
        this.cellPhone = cellPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);      //타이틀 제거
        setContentView(R.layout.dialog_payment);

        //웹뷰 셋팅
        webView = findViewById(R.id.webView);
        // The bridge is registered before the first load. shouldInterceptRequest later adds or
        // removes it depending on the host.
        webView.addJavascriptInterface(new PaymentJsInterface(context), "HiPASS");
        // Together with multiple-window support, this routes window.open to
        // PaymentChromeClient.onCreateWindow.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);       //window.open 사용
        webView.getSettings().setSupportMultipleWindows(true);                      //멀티 윈도우 사용
        webView.setWebViewClient(new PaymentWebViewClient());                       //페이지 로딩 처리
        webView.setWebChromeClient(new PaymentChromeClient());                      //새 창 처리
        webView.getSettings().setJavaScriptEnabled(true);                           //자바스크립트 사용 설정
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);      //타사쿠키 허용

        //에러처리
        boolean err = payMethod.equals("") | custId.equals("") || userName.equals("") || birthDate.equals("") || cellPhone.equals("");
        if (err) {
            Log.e(LOG_TAG, "error");
            return;
        }

        try {
            //결제 요청 URL
            String params = "payMethod=" + payMethod + "&intg_cust_id=" + custId + "&user_name=" + URLEncoder.encode(userName, "euc-kr")
                    + "&cust_bryr_mmdd=" + birthDate + "&cust_cpno=" + cellPhone + "&email=&addr=";
            String url = "https://m.service-main.example:443/cnspayLiteRequestM.jsp?" + params;
            Log.e(LOG_TAG, "[URL] " + url);
            webView.loadUrl(ServerSetting.url(url));
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "[onCreate] UnsupportedEncodingException");
        }
    }

    // 자바스크립트 인터페이스
    public class PaymentJsInterface {
        /**
         * Its methods are exposed to page script under the name HiPASS.
         */
        Context context;

        /** Instantiate the interface and set the context */
        public PaymentJsInterface(Context c) {
            context = c;
        }

        // 결제 결과 [호출방법] HiPASS.payResult(결제결과)
        @JavascriptInterface
        public void payResult(String result) {
            Log.e(LOG_TAG, "[payResult Call]");
            // The result string is passed on unchanged.
            if (resultCallback != null) resultCallback.onResult(result);
        }

        // 결제창 닫기 [호출방법] HiPASS.popClose(메시지)
        @JavascriptInterface
        public void popClose(String msgStr) {
            Log.e(LOG_TAG, "[popClose Call]");
            // An empty message is replaced by the default cancellation text before the toast and
            // the dismissal.
            if (msgStr.isEmpty()) msgStr = "결제가 취소되었습니다.";
            //메시지 표시 및 팝업 종료
            Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Log.e(LOG_TAG, "[showToast Call]");
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The overrides that only call super add nothing. The working parts are the per-request bridge
     * handling and in-place URL loading.
     */
    public class PaymentWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(LOG_TAG, "[onPageFinished url] " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e(LOG_TAG, "[onReceivedError] " + errorCode);
            Log.e(LOG_TAG, "[onReceivedError] " + description);
            Log.e(LOG_TAG, "[onReceivedError] " + failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
            // The default response is returned unchanged. The method only adjusts the bridge and
            // the JavaScript setting as a side effect.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);

            String host = request.getUrl().getHost();
            // Bridge hosts are exactly the three listed service hosts.
            final boolean bridgeHost = "m.service-fees.example".equals(host) ||
                    "m.service-main.example".equals(host) ||
                    "m.service-billing.example".equals(host);
            final boolean mainFrame = request.isForMainFrame();

            // WebView calls this method off the UI thread, so setting and interface changes are
            // posted to the WebView's thread.
            if (bridgeHost || request.getUrl().toString().startsWith("https")) {

                //허용된 사이트 자바스크립트 연동 활성화
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        view.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        // Bridge hosts get HiPASS back. A main-frame https page on another host
                        // loses it, while subresources from other https hosts leave it as it is.
                        if (bridgeHost) {
                            webView.addJavascriptInterface(new PaymentJsInterface(context), "HiPASS");
                        } else if (mainFrame) {
                            webView.removeJavascriptInterface("HiPASS");
                        }
                    }
                });

            } else {

                //타사이트 자바스크립트 연동 비활성화
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-https request from a non-bridge host turns JavaScript off and
                        // removes HiPASS and the other named interfaces.
                        view.removeJavascriptInterface("smsInterface");
                        webView.getSettings().setJavaScriptEnabled(false);
                        view.getSettings().setJavaScriptEnabled(false);
                        webView.removeJavascriptInterface("searchBoxJavaBridge_");
                        webView.removeJavascriptInterface("accessibilityTraversal");
                        webView.removeJavascriptInterface("accessibility");
                        webView.removeJavascriptInterface("smsInterface");
                        webView.removeJavascriptInterface("HiPASS");
                    }
                });
            }
            return response;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e(LOG_TAG, "[shouldOverrideUrlLoading url] " + request.getUrl());
            // Every navigation is loaded in this same WebView and reported as handled, so links
            // stay inside the dialog.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    public class PaymentChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A popup gets its own WebView with JavaScript on, shown in a separate plain Dialog.
            // It has neither the HiPASS bridge nor PaymentWebViewClient.
            WebView newWindow = new WebView(context);
            newWindow.getSettings().setJavaScriptEnabled(true);

            final Dialog dialog = new Dialog(context);
            dialog.setContentView(newWindow);
            dialog.show();

            newWindow.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    // A window.close in the popup dismisses its dialog.
                    dialog.dismiss();
                }
            });
            // Handing the new WebView back through the transport message completes the opener's
            // window.open.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWindow);
            resultMsg.sendToTarget();
            return true;
        }
    }

    /**
     * Receives the raw string the page passes to HiPASS.payResult.
     */
    public interface PaymentCallback {
        void onResult(String result);
    }
}
