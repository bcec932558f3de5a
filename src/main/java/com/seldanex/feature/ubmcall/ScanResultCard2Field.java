/*
 * Stores the second card-number part into the shared JSONObject under ocr.getKEY_CARD2(), wrapped
 * by ocr.jsonData. It returns that same mutated object, since put returns its receiver.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.feature.payment.UbLoadUrl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class ScanResultCard2Field extends Lambda<JSONObject> implements Function1<String, JSONObject> {
    public final JSONObject json;
    public final Ubmcall_onOCR ocr;

    public ScanResultCard2Field(JSONObject json, Ubmcall_onOCR ocr) {
        super(1);
        this.json = json;
        this.ocr = ocr;
    }

    @Override
    public final JSONObject invoke(String it) {
        // Any throwable from the body, including the checked JSONException from put, leaves invoke
        // unwrapped.
        try {
            Intrinsics.checkNotNullParameter(it, UbLoadUrl.decodeString(""));
            // Unlike parts 3 and 4, this part goes in as a single value, with no decryptToString
            // companion.
            return this.json.put(this.ocr.getKEY_CARD2(), this.ocr.jsonData(UbLoadUrl.decodeString(""), it));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
