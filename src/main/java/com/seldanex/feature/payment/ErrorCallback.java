package com.seldanex.feature.payment;

import app.payment.util.t;

import f.s;
import f.y.b.l;
import f.y.c.m;
import f.y.c.n;

public final class ErrorCallback extends n implements l {
    public static final ErrorCallback INSTANCE = new ErrorCallback();

    public ErrorCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        invoke((String) value);
        return s.a;
    }

    public final void invoke(String error) {
        m.e(error, t.d(""));
    }
}
