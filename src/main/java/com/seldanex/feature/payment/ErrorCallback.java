/*
 * Serves as the single-argument error handler passed to UbOcr.startOcr. It null-checks the error
 * text, then discards it and returns Unit.
 */
package com.seldanex.feature.payment;

import app.payment.util.ErrorStringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorCallback extends Lambda implements Function1 {
    public static final ErrorCallback INSTANCE = new ErrorCallback();

    public ErrorCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException for a non-String argument.
        invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(String error) {
        Intrinsics.checkNotNullParameter(error, ErrorStringDecoder.decode(""));
    }
}
