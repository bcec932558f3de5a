/*
 * Asks the offline payment block to run its originLight action, then reports success to the
 * caller.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.offlinepay.UbOfflinePay;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class Ubmcall_originLight extends Ubmcall {
    public Ubmcall_originLight(String command, JSONObject rawData) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        try {
            // getBlock does not declare NoSuchBlock; this keeps the catch clause below legal
            if (false) {
                throw (UbmException.NoSuchBlock) null;
            }
            // If no offline payment block is registered, the NoSuchBlock is printed and swallowed,
            // so the success callback below runs either way.
            Ubm.getBlock(UbOfflinePay.class).originLight();
        } catch (UbmException.NoSuchBlock e) {
            e.printStackTrace();
        }
        callback.invoke(new UbmcallCallback(getSuccess(), null, 2, null));

    }
}
