package com.seldanex.feature.ui.web.gateway;

import android.text.TextUtils;
import android.webkit.WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Calls the page's JavaScript function command with data as its argument.
 */
public abstract class UbWebViewJsCommand extends UbWebViewCommand {
    private final String command;
    private final String data;

    public UbWebViewJsCommand(String command, String data, String success) {
        super(success);
        this.command = command;
        this.data = data;
    }

    public UbWebViewJsCommand(String command, String data) {
        this(command, data, "");
    }

    // Default-argument form: bit 4 of the mask means success was not given and becomes "".
    public UbWebViewJsCommand(String command, String data, String success, int mask, DefaultConstructorMarker marker) {
        this(command, data, (mask & 4) != 0 ? "" : success);
    }

    public final String getCommand() {
        return this.command;
    }

    public final String getData() {
        return this.data;
    }

    @Override
    public void execute(WebView webView) {
        if (!TextUtils.isEmpty(this.command)) {
            webView.evaluateJavascript("javascript:" + this.command + "(" + this.data + ");", null);
        }
    }
}
