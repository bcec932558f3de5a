/*
 * Sends a payment result to the web view. The tid and returnUrl go into a JSON object sent under
 * Constant.UB_WEB_COMMAND_PAYMENT, the same command name UbPaymentCommand uses.
 */
package com.seldanex.feature.base.payment;

import com.seldanex.core.Constant;
import com.seldanex.feature.ubmcall.UbmcallCallback;
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand;
import com.seldanex.feature.ui.web.gateway.UbWebViewJsCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [UbJS Command] Web과 통신 필요한 경우, 여기서 Command 정의
 */
public final class UbPaymentResultCommand extends UbWebViewJsCommand {
    private final String tid;
    private final String returnUrl;
    public UbPaymentResultCommand(String tid, String returnUrl) throws JSONException {
        super(Constant.UB_WEB_COMMAND_PAYMENT, toJson(tid, returnUrl).toString(), null, 4, null);
        this.tid = tid;
        this.returnUrl = returnUrl;
    }

    private static JSONObject toJson(String tid, String returnUrl) throws JSONException {
        // Both values are put without an emptiness check, unlike in the payment and cancel
        // commands.
        JSONObject json = new JSONObject();
        json.put(UbmcallCallback.decodeString(""), tid);
        json.put(UbWebViewCommand.decodeString(""), returnUrl);
        return json;
    }
    public final String getReturnUrl() {
        return this.returnUrl;
    }
    public final String getTid() {
        return this.tid;
    }
}
