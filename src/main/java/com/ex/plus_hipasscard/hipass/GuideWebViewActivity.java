/*
 * Shows a web page whose address and heading arrive as the intent extras "url" and "title", inside
 * a WebView that has JavaScript and multiple windows turned on. onCreate binds the layout,
 * initViews reads the extras and fills the title bar, and initWebView sets up the view and loads
 * the page. PopupWebChromeClient handles window-open requests: a non-dialog request passes the
 * tapped link to another app and refuses the window, and a dialog request shows a fresh WebView in
 * a full-screen Dialog. UrlWebViewClient keeps http, https, about and file links in the view that
 * asked, and passes any other scheme to an outside app.
 */
package com.ex.plus_hipasscard.hipass;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.AgreeWebViewBaseBinding;

import com.ex.plus_hipasscard.R;
import app.net.ServerSetting;

/**
 * JavaScript is turned on for the main view and for every popup window created below, so the lint
 * warning is suppressed for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class GuideWebViewActivity extends BaseActivity {

    /**
     * Shared by both nested clients; UrlWebViewClient is static, so static members such as this
     * are all it can reach in the activity.
     */
    private static final String TAG = GuideWebViewActivity.class.getName();
    private AgreeWebViewBaseBinding binding;

    /**
     * Replaced in initViews by getStringExtra, which yields null when the extra is absent.
     */
    String url = "";
    String title = "";

    @Override
    protected void onResponse(String title, String msg) {
    }

    /**
     * Needs binding to be set already, so onCreate calls this only after setContentView.
     */
    protected void initViews(){
        Intent intent = getIntent();

        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        binding.titleView.setText(title);

        binding.backButton.setOnClickListener(this);

    }

    /**
     * Multiple-window support makes window.open and target=_blank go to
     * PopupWebChromeClient.onCreateWindow instead of loading in this view.
     */
    protected void initWebView() {
        //웹뷰 셋팅
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //웹페이지 자바스클비트 허용 여부
        webSettings.setSupportMultipleWindows(true); //새창 띄우기 허용 여부
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //자바스크립트 새창 띄우기(멀티뷰) 허용 여부
        webSettings.setLoadWithOverviewMode(true); //화면 사이즈 맞추기 허용 여부
        webSettings.setUseWideViewPort(true); //메타태그(viewport) 허용 여부
        webSettings.setSupportZoom(true); //화면 줌 허용 여부
        webSettings.setBuiltInZoomControls(true); //화면 확대 축소 허용 여부
        // Every load fetches resources from the network instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //컨텐츠 사용되는 리소스 캐시 활용 방식 선택 지정
        webSettings.setDomStorageEnabled(true); //로컬저장소 허용 여부

        //웹뷰 설정
        binding.webView.setWebViewClient(new UrlWebViewClient());
        binding.webView.setWebChromeClient(new PopupWebChromeClient());

        //웹뷰 페이지 로딩
        binding.webView.loadUrl(ServerSetting.url(url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide_web_view);
        binding.bindGuideActivity(this);

        // initViews must run first, because initWebView loads the url field that initViews fills
        // from the intent.
        initViews();
        initWebView();
    }

    public class PopupWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Made before the branch so both paths have one; the non-dialog path destroys it right
            // away.
            WebView newWindow = new WebView(view.getContext());
            WebSettings webSettings = newWindow.getSettings();
            webSettings.setJavaScriptEnabled(true); //새창 자바스크립트 허용 여부
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //자바스크립트 새창 띄우기(멀티뷰) 허용 여부
            webSettings.setSupportMultipleWindows(true); //새창 띄우기 허용 여부

            //다이얼로그가 아니면 외부 브라우저로, 다이얼로그면 newWindow를 Dialog에 추가
            if(!isDialog){
                // The hit-test extra is the link under the last touch; it is null when the window
                // was opened by script with no link touched, and then nothing is launched.
                final String extra = view.getHitTestResult().getExtra();

                if (extra != null) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extra)));
                }
                newWindow.destroy();
                // Returning false without sending resultMsg tells the WebView no window was made,
                // so the page stays where it is.
                return false;
            }else{
                Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);

                dialog.setContentView(newWindow);
                dialog.show();
                // Back closes the dialog and runs self.close() in the popup, which lands in the
                // onCloseWindow override below and destroys the popup view.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //뒤로가기 키 입력 시 다이얼로그를 닫고 새창을 닫음
                        if(keyCode == KeyEvent.KEYCODE_BACK){
                            dialog.dismiss();
                            newWindow.loadUrl("javascript:self.close();");
                            return true;
                        }
                        return false;
                    }
                });

                newWindow.setWebViewClient(new GuideWebViewActivity.UrlWebViewClient());
                // Subclassing the popup client lets a popup open further popups through the
                // inherited onCreateWindow, while closing it also dismisses its dialog.
                newWindow.setWebChromeClient(new GuideWebViewActivity.PopupWebChromeClient(){
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                        window.destroy();
                    }
                });
            }


            //다운로드 리스너를 설정
            newWindow.setDownloadListener(new DownloadListener() {
                // Only the dialog branch reaches this point, so only popup windows hand downloads
                // to an outside app through an ACTION_VIEW intent.
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    //웹뷰를 시스템 브라우저를 실행해서, 다운로드 처리하도록 URL을 넘김
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });

            //WebView를 Transport 객체에 삽입
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // The popup is attached only once it is placed in the transport and the message is
            // sent; returning true then confirms that the window was created.
            transport.setWebView(newWindow);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.i(TAG, "onProgressChanged(view:" + view.toString() + ", newProgress:" + newProgress + ")");
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Hides the closed window before destroying it, then lets the base class run.
            Log.i(getClass().getName(), "onCloseWindow");
            window.setVisibility(View.GONE);
            window.destroy();
            super.onCloseWindow(window);
        }

    }

    public static class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "[shouldOverrideUrlLoading url]" + request.getUrl());
            String scheme = request.getUrl().getScheme();
            // A null scheme falls through and loads in the view; a link such as "tel:" or
            // "intent:" goes to another app instead.
            if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")
                    && !scheme.equalsIgnoreCase("about") && !scheme.equalsIgnoreCase("file")) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    // When no app accepts the scheme the failure is only logged, and true still
                    // stops the view from loading it.
                    Log.e(TAG, "No app for " + scheme, e);
                }
                return true;
            }

            // 새창을 띄우지 않고 현재 웹뷰에서 로딩
            view.loadUrl(request.getUrl().toString());
            // True after loadUrl means the view keeps every web navigation, popups included, in
            // itself.
            return true;

        }
    }

}
