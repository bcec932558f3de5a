/*
 * Answers a command the app does not define. execute invokes the callback once, synchronously,
 * with a UbmcallCallback that carries getError(). Its data holds an error code and the
 * UndefinedUbmcall message built from the command name.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.exception.UbmException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * 앱에 없는 UBMCALL 이 왔을 때 만들어진다. 웹의 error 콜백으로 알린다.
 */
public final class UbmcallError extends Ubmcall {

    public UbmcallError(String command, JSONObject rawData) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        callback.invoke(new UbmcallCallback(getError(), putData(
                new Pair<>(KEY_ERROR_CODE, UbmcallCallback.decodeText("")),
                new Pair<>(KEY_ERROR_MESSAGE, new UbmException.UndefinedUbmcall(getCommand()).getMessage())
        )));
    }
}
