package com.seldanex.feature.payment;

import com.seldanex.feature.ocr.UbOcr;

import f.s;
import f.y.b.l;
import f.y.c.n;

public final class OcrCallback extends n implements l {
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
        return s.a;
    }

    public final void invoke(boolean returnToCapture) {
        if (returnToCapture) {
            ocr.startOcr(new SubmitCallback(payment), ErrorCallback.INSTANCE);
        }
    }
}
