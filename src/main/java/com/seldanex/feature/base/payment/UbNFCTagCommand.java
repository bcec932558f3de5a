/*
 * Wraps a message, given directly or taken from a push message, as a web-view JavaScript command
 * with an empty command name and the message as its payload.
 */
package com.seldanex.feature.base.payment;

import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

/**
 * [UbJS Command] Web과 통신 필요한 경우, 여기서 Command 정의
 */
public final class UbNFCTagCommand extends UbWebViewJsCommand {

    private final String message;

    public UbNFCTagCommand(UbPushMessage ubPushMessage) {
        // A null push message throws NullPointerException here.
        this(ubPushMessage.getMessage());
    }

    public UbNFCTagCommand(String message) {
        super("", message, null, 4, null);
        this.message = message;
    }


    public final String getMessage() {
        return this.message;
    }
}
