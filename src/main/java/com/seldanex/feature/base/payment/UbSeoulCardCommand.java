/*
 * Wraps a message, given directly or taken from a push message, as a web-view JavaScript command
 * with an empty command name and the message as its payload.
 */
package com.seldanex.feature.base.payment;

import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

public final class UbSeoulCardCommand extends UbWebViewJsCommand {
    private final String message;

    public UbSeoulCardCommand(UbPushMessage ubPushMessage) {
        // A null push message throws NullPointerException here.
        this(ubPushMessage.getMessage());
    }

    public UbSeoulCardCommand(String message) {
        super("", message, null, 4, null);
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
