/*
 * Adapts an OCR error report into a one-argument Kotlin function: the untyped invoke casts its
 * argument to String and hands it, with the stored onFinished, to the owning Ubmcall_onOCR's
 * errorCallback.
 */
package com.seldanex.feature.ubmcall;

import app.payment.util.PaymentInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OcrErrorHandler extends Lambda implements Function1 {
    public final Function1<UbmcallCallback, Unit> onFinished;
    public final Ubmcall_onOCR ocr;

    @SuppressWarnings("unchecked")
    public OcrErrorHandler(Ubmcall_onOCR ocr, Function1<? super UbmcallCallback, Unit> onFinished) {
        // Arity 1 matches the single error message argument.
        super(1);
        this.ocr = ocr;
        this.onFinished = (Function1<UbmcallCallback, Unit>) onFinished;
    }

    @Override
    public Object invoke(Object error) {
        // A non-String argument throws ClassCastException here.
        this.invoke((String)error);
        return Unit.INSTANCE;
    }

    public final void invoke(String error) {
        Intrinsics.checkNotNullParameter(error, PaymentInfo.decode(""));
        this.ocr.errorCallback(error, this.onFinished);
    }
}
