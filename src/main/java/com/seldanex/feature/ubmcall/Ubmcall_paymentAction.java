/*
 * Does no work of its own. It answers with success and a payload that echoes the command name and
 * the full raw JSON text back to the caller.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.feature.base.sharedpreference.security.CipherKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class Ubmcall_paymentAction extends Ubmcall {
    public Ubmcall_paymentAction(String command, JSONObject rawData) {
        super(command, rawData);
    }
    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        callback.invoke(new UbmcallCallback(getSuccess(), putData(
            new Pair<>(CipherKt.decode(""), getCommand()),
            new Pair<>(CipherKt.decode(""), getRawData().toString())
        )));
    }
}
