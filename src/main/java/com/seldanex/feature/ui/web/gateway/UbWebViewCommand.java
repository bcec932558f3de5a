package com.seldanex.feature.ui.web.gateway;

import android.webkit.WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A job for a UBpay web view, handed on by UbWebViewGateway. success names what the page gets
 * when the job is done.
 */
public abstract class UbWebViewCommand {
    private final String success;

    public UbWebViewCommand(String success) {
        this.success = success;
    }

    // Default-argument form: bit 1 of the mask means success was not given and becomes "".
    public UbWebViewCommand(String success, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : success);
    }

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public static String decode(Object encoded) {
        return (String) encoded;
    }

    public final String getSuccess() {
        return this.success;
    }

    public abstract void execute(WebView webView);
}
