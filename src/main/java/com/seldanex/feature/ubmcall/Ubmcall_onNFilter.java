/*
 * Shows the secure keypad, handing it the call's raw data, and reports success once showKeypad
 * returns. When getBlock throws NoSuchBlock, the caller instead receives an error result carrying
 * an error code and the exception's message.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.sys.geo.GpsUtil;
import com.seldanex.feature.securekeypad.UbSecureKeypad;
import com.seldanex.feature.ui.dialog.UbCustomDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import org.json.JSONObject;

/**
 * NFilter 보안 키패드를 표시한다
 */
public final class Ubmcall_onNFilter extends Ubmcall {
    public Ubmcall_onNFilter(String command, JSONObject rawData) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback
    ) {
        Intrinsics.checkNotNullParameter(callback, UbCustomDialogKt.decodeText(""));

        try {
            // getBlock은 NoSuchBlock을 선언 없이 던지므로 아래 catch가 컴파일되도록 한다
            if (false) {
                throw (UbmException.NoSuchBlock) null;
            }
            // Exceptions other than NoSuchBlock, from the lookup or from showKeypad, are not
            // caught here and propagate without any callback.
            Ubm.getBlock(UbSecureKeypad.class).showKeypad(getRawData());

            callback.invoke(
                    new UbmcallCallback(getSuccess(), null, 2, null));

        } catch (UbmException.NoSuchBlock exception) {

            callback.invoke(
                    new UbmcallCallback(
                            getError(),
                            putData(
                                    new Pair<>(KEY_ERROR_CODE, GpsUtil.decodeText("")),
                                    new Pair<>(KEY_ERROR_MESSAGE, exception.getMessage())
                            )
                    ));
        }
    }
}
