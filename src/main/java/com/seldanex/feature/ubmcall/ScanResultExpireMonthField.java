/*
 * Stores the scanned expiry month into the shared JSONObject under ocr.getKEY_EXPIRE_MM().
 * jsonDoubleData pairs the received string with its ocr.decryptToString result, and json itself is
 * handed back.
 */
package com.seldanex.feature.ubmcall;

import app.payment.util.PaymentInfo;

import com.seldanex.feature.payment.UbNicePayment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class ScanResultExpireMonthField extends Lambda<JSONObject> implements Function1<String, JSONObject> {
    public final JSONObject json;
    public final Ubmcall_onOCR ocr;

    public ScanResultExpireMonthField(JSONObject json, Ubmcall_onOCR ocr) {
        // Arity 1 for Kotlin's Lambda base, matching the one String argument.
        super(1);
        this.json = json;
        this.ocr = ocr;
    }

    @Override
    public final JSONObject invoke(String it) {
        try {
            Intrinsics.checkNotNullParameter(it, PaymentInfo.decode(""));
            // If decryptToString fails, put never runs and the month key keeps any earlier value.
            return this.json.put(this.ocr.getKEY_EXPIRE_MM(), this.ocr.jsonDoubleData(UbNicePayment.decodeString(""), it, PaymentInfo.decode(""), this.ocr.decryptToString(it)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
