/*
 * Forwards a message, given directly or taken from a push message, to the web view as a JavaScript
 * command under Constant.UB_WEB_COMMAND_ZEROQR. The message is the payload unchanged and is kept
 * for getMessage.
 */
package com.seldanex.feature.base.payment;

import com.seldanex.core.Constant;
import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

public final class UbZeroQRCommand extends UbWebViewJsCommand {
    private final String message;

    public UbZeroQRCommand(UbPushMessage ubPushMessage) {
        // A null push message throws NullPointerException here.
        this(ubPushMessage.getMessage());
    }

    public UbZeroQRCommand(String message) {
        super(Constant.UB_WEB_COMMAND_ZEROQR, message, null, 4, null);
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
