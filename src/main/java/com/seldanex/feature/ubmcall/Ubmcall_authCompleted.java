/*
 * Acknowledges a completed authentication by answering success with a payload that putData builds
 * from two entries: the call's command name and its whole raw JSON data as a string. This echoes
 * the request back to the web side.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.feature.base.sharedpreference.security.CipherKt;
import com.seldanex.feature.base.sys.device.UbUsimInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import org.json.JSONObject;

/**
 * 인증이 완료되었을때 호출한다.
 */
public final class Ubmcall_authCompleted extends Ubmcall {

    public Ubmcall_authCompleted(String command, JSONObject rawData
    ) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, CipherKt.decodeText(""));

        callback.invoke(
                new UbmcallCallback(
                        getSuccess(),
                        putData(
                             new Pair<>(UbUsimInfo.decodeText(""), getCommand()),
                             new Pair<>(CipherKt.decodeText(""), getRawData().toString())
                        )
                )
        );
    }
}
