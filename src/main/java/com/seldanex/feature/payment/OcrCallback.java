/*
 * Receives the boolean result of UbOcr.checkPermission. On true it starts OCR, with a
 * SubmitCallback bound to the same payment and the shared ErrorCallback. On false it does nothing.
 */
package com.seldanex.feature.payment;

import com.seldanex.feature.ocr.UbOcr;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OcrCallback extends Lambda implements Function1 {
    private final UbOcr ocr;
    private final UbNicePayment payment;

    public OcrCallback(UbOcr ocr, UbNicePayment payment) {
        super(1);
        this.ocr = ocr;
        this.payment = payment;
    }

    @Override
    public Object invoke(Object value) {
        invoke(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean returnToCapture) {
        if (returnToCapture) {
            ocr.startOcr(new SubmitCallback(payment), ErrorCallback.INSTANCE);
        }
    }
}
