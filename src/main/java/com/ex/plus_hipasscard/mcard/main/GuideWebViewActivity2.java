/*
 * Shows a web page in a WebView, taking its address and toolbar title from the "url" and "title"
 * intent extras. onCreate reads "mainFlag" (defaulting to "") and an optional serialized CardInfo
 * before setupToolbar and setupWebView run, since the toolbar handlers depend on both. Back, home
 * and the system back key share one exit rule. With mainFlag "chargeMgnt" they reopen
 * CardChargeManageActivity for the card's number when a CardInfo was passed, then finish;
 * otherwise they call goBack. CustomWebChromeClient turns page popups into outside links or
 * full-screen dialogs, and CustomWebViewClient keeps web links in the view.
 */
package com.ex.plus_hipasscard.mcard.main;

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

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.base.BaseActivity;
import app.binding.GuideWebView2Binding;
import app.net.ServerSetting;

@SuppressLint("SetJavaScriptEnabled")
public class GuideWebViewActivity2 extends BaseActivity {
    private static final String TAG = GuideWebViewActivity2.class.getName();
    private GuideWebView2Binding binding;

    /**
     * Replaced in setupToolbar with the intent's "url" and "title" extras, which are null when
     * absent.
     */
    String url = "";
    String title = "";
    /**
     * onCreate substitutes "" for a missing extra, so the equals calls in the exit handlers never
     * see null.
     */
    String mainFlag;

    /**
     * Null unless the intent carried a "cardInfo" extra. Without it, the "chargeMgnt" exit just
     * finishes without opening the manage screen.
     */
    CardInfo cardInfo;

    @Override
    protected void onResponse(String primitive, String objStr) {

    }

    protected void setupToolbar() {
        Intent intent = getIntent();

        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        binding.topBar.titleText.setText(title);
        binding.topBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // CLEAR_TOP with SINGLE_TOP returns to an existing manage screen, clearing what
                 // is above it, rather than opening a second copy.
                 if(mainFlag.equals("chargeMgnt")) {
                     if (cardInfo != null) {
                         Intent intent = new Intent(GuideWebViewActivity2.this, CardChargeManageActivity.class);
                         intent.putExtra("CARD_NO", cardInfo.getCardNo());
                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                         startActivity(intent);
                     }
                     finish();
                 }else {
                     goBack(GuideWebViewActivity2.this);
                 }

            }
        });
        binding.topBar.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mainFlag.equals("chargeMgnt")) {
                    if (cardInfo != null) {
                        Intent intent = new Intent(GuideWebViewActivity2.this, CardChargeManageActivity.class);
                        intent.putExtra("CARD_NO", cardInfo.getCardNo());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                    finish();
                }else {
                    goBack(GuideWebViewActivity2.this);
                }
            }
        });
    }

    protected void setupWebView() {
        WebSettings settings = binding.webView.getSettings();

        // JavaScript, multiple windows and automatic window opening must all be on for window.open
        // to reach CustomWebChromeClient.onCreateWindow. Without multiple-window support, the page
        // would load popups in this same view.
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode with a wide viewport fits a desktop-width page to the screen.
        // LOAD_NO_CACHE fetches every resource from the network each time.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        binding.webView.setWebViewClient(new CustomWebViewClient());
        binding.webView.setWebChromeClient(new CustomWebChromeClient());
        // Both clients are set before loadUrl, so the very first navigation already goes through
        // them.
        binding.webView.loadUrl(ServerSetting.url(url));
    }

    @Override
    public void onBackPressed() {

        if (mainFlag.equals("chargeMgnt")) {
            if (cardInfo != null) {
                Intent intent = new Intent(GuideWebViewActivity2.this, CardChargeManageActivity.class);
                intent.putExtra("CARD_NO", cardInfo.getCardNo());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
        } else {
            goBack(GuideWebViewActivity2.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide_web_view2);
        binding.setActivity(this);

        Intent intent = getIntent();

        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";

        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        }

        // mainFlag and cardInfo are read first because the toolbar handlers registered here use
        // them. setupToolbar also fills url, which setupWebView then loads, so this order matters.
        setupToolbar();
        setupWebView();
    }

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and is only logged.
            Log.i(TAG, "onProgressChanged(view:" + view.toString() + ", newProgress:" + newProgress + ")");
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A fresh WebView is built for every popup request. In the non-dialog branch it is
            // destroyed unused.
            final WebView popupWebView = new WebView(view.getContext());
            WebSettings settings = popupWebView.getSettings();

            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);

            // For a normal window, the link under the last touch is opened in an outside app via
            // ACTION_VIEW, and returning false tells WebView that no window was created. When the
            // hit test gives no URL, nothing opens.
            if (!isDialog) {
                String newUrl = view.getHitTestResult().getExtra();
                if (newUrl != null) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
                }
                popupWebView.destroy();
                return false;
            } else {
                // A dialog request gets a full-screen dialog holding the popup view. Back
                // dismisses it and runs window.close in the popup's page. The page closing itself
                // triggers the onCloseWindow override below, which dismisses the dialog and
                // destroys the view.
                final Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(popupWebView);
                dialog.show();

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            popupWebView.loadUrl("javascript:self.close();");
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                popupWebView.setWebViewClient(new CustomWebViewClient());
                popupWebView.setWebChromeClient(new CustomWebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                        window.destroy();
                    }
                });
            }

            // Reached only in the dialog branch, since the other branch returns earlier. Downloads
            // are handed to an outside app by their URL.
            popupWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });

            ((WebView.WebViewTransport) resultMsg.obj).setWebView(popupWebView);
            // Handing the popup view to WebView through the transport and sending the message
            // connects the new window to its opener. Returning true confirms that a window was
            // created.
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Hides and then destroys the closed window. Popups opened as dialogs use the override
            // above instead, which also dismisses the dialog.
            Log.i(this.getClass().getName(), "onCloseWindow");
            window.setVisibility(View.GONE);
            window.destroy();

            super.onCloseWindow(window);
        }

    }

    /**
     * Web navigations load inside the same view; other schemes go to the app that handles them.
     * Returning true means WebView does not load it
     * again. This class is static, so popup views can reuse it.
     */
    public static class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "[shouldOverrideUrlLoading url]" + request.getUrl());
            String scheme = request.getUrl().getScheme();
            if (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")
                    && !scheme.equalsIgnoreCase("about") && !scheme.equalsIgnoreCase("file")) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No app for " + scheme, e);
                }
                return true;
            }
            view.loadUrl(request.getUrl().toString());

            return true;
        }
    }

}
