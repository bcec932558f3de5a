/*
 * Saves the TID, SNO and amount fields from the command data as one combined string under the
 * CalPos storage key, replacing any earlier value.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.core.repository.Key;
import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.ui.web.UbWebUtilKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class Ubmcall_setCalPosTID extends Ubmcall {
    public Ubmcall_setCalPosTID(String command, JSONObject rawData) {
        super(command, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        Ubm.getLog().v(getCommand() + UbWebUtilKt.decode(""));
        // The caller receives success before the store below runs.
        callback.invoke(new UbmcallCallback(getSuccess(), null, 2, null));
        // optString gives an empty string for an absent field, so missing values are stored as
        // empty strings instead of failing the command.
        String calPosData = putData(
            new Pair<>(Key.KEY_TID, getRawData().optString(Key.KEY_TID)),
            new Pair<>(Key.KEY_SNO, getRawData().optString(Key.KEY_SNO)),
            new Pair<>(Key.KEY_AMOUNT, getRawData().optString(Key.KEY_AMOUNT))
        );
        Ubm.getBlock(UbStorageDao.class).setString(Key.KEY_CALPOS_DATA, calPosData);
        // Reads the value back from storage for the log line.
        Ubm.getLog().v(UbApp.decodeXor("") + Ubm.getBlock(UbStorageDao.class).getString(Key.KEY_CALPOS_DATA));
    }
}
