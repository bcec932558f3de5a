/*
 * Sends a web-view JavaScript command with an empty command name and a message payload. The
 * no-argument form passes mask 1, which turns the message into an empty string.
 */
package com.seldanex.feature.base.payment;

import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * [UbJS Command] Web과 통신 필요한 경우, 여기서 Command 정의
 */
public final class UbServiceShowCommand extends UbWebViewJsCommand{

    public UbServiceShowCommand() {
        this(null, 1, null);
    }

    public UbServiceShowCommand(String message) {
        super("", message, null, 4, null);
    }
    public UbServiceShowCommand(String message, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is read; when it is set, the given message is ignored.
        this((mask & 1) != 0 ? "" : message);
    }
}
