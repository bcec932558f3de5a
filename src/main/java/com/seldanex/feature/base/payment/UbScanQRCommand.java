/*
 * Opens a URL in the web view. Unlike the JavaScript commands, execute loads the stored URL
 * directly into the given WebView.
 */
package com.seldanex.feature.base.payment;

import android.webkit.WebView;

import com.seldanex.feature.ui.web.gateway.UbWebViewCommand;

/**
 * [UbJS Command] Web과 통신 필요한 경우, 여기서 Command 정의
 */
public final class UbScanQRCommand extends UbWebViewCommand {

    private final String url;

    public UbScanQRCommand(String url) {
        super(null, 1, null);
        this.url = url;
    }

    @Override
    public void execute(WebView webView) {
        // The URL is passed to loadUrl as given, with no check.
        webView.loadUrl(this.url);
    }

    public final String getUrl() {
        return this.url;
    }
}
