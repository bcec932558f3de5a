/*
 * Loads a page in the web view. The string held as message is handed to WebView.loadUrl when the
 * command executes, so it is treated as a URL.
 */
package com.seldanex.feature.base.payment;

import android.webkit.WebView;

import com.seldanex.feature.ui.web.gateway.UbWebViewCommand;

/**
 * [UbJS Command] Web과 통신 필요한 경우, 여기서 Command 정의
 */
public final class UbWebviewPageLoadCommand extends UbWebViewCommand {

    private final String message;

    public UbWebviewPageLoadCommand(String message) {
        super(null, 1, null);
        this.message = message;
    }

    @Override
    public void execute(WebView webView) {
        // No check is made on message before loading.
        webView.loadUrl(this.message);
    }

    public final String getMessage() {
        return this.message;
    }
}
