/*
 * Wraps a push message's text as a web-view JS command tagged with the push command constant, and
 * keeps that text readable through getMessage.
 */
package com.seldanex.feature.base.push;

import com.seldanex.core.Constant;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

public final class UbPushCommand extends UbWebViewJsCommand {
    private final String message;

    public UbPushCommand(UbPushMessage ubPushMessage) {
        this(ubPushMessage.getMessage());
    }

    public UbPushCommand(String message) {
        super(Constant.UB_WEB_COMMAND_PUSH, message);
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
