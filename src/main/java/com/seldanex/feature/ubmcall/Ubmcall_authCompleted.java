package com.seldanex.feature.ubmcall;

import com.seldanex.feature.base.sharedpreference.security.CipherKt;
import com.seldanex.feature.base.sys.device.UbUsimInfo;

import f.s;
import f.y.b.l;
import f.y.c.m;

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
    public void execute(l<? super UbmcallCallback, s> callback) {
        m.e(callback, CipherKt.G(""));

        callback.invoke(
                new UbmcallCallback(
                        getSuccess(),
                        putData(
                             new f.l<>(UbUsimInfo.G(""), getCommand()),
                             new f.l<>(CipherKt.G(""), getRawData().toString())
                        )
                )
        );
    }
}
