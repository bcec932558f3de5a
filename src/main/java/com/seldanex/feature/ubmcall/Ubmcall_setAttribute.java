/*
 * Stores a string through the storage block. Both the storage key and the value come from
 * command-data fields, and their names are decoded once per instance in the constructor.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class Ubmcall_setAttribute extends Ubmcall {
    private final String KEY;
    private final String VALUE;

    public final String getKEY() {
        return this.KEY;
    }

    public final String getVALUE() {
        return this.VALUE;
    }

    public Ubmcall_setAttribute(String command, JSONObject rawData) {
        super(command, rawData);
        this.KEY = UbDeviceIdGetter.decode("");
        this.VALUE = UbApp.decodeXor("");
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> callback) {
        try {
            UbStorageDao dao = Ubm.getBlock(UbStorageDao.class);
            String keyValue = getRawData().getString(KEY);
            // Both fields are read before setString runs, so if either is missing the
            // JSONException escapes and nothing is stored.
            dao.setString(keyValue, getRawData().getString(VALUE));
            // Success is reported only after the write returns.
            callback.invoke(new UbmcallCallback(getSuccess(), null, 2, null));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass through
        // without a throws clause.
        throw (T) thrown;
    }
}
