package com.seldanex.common.init;

import com.seldanex.core.Ubm;
import com.seldanex.core.usecase.UsecaseError;

import f.s;
import f.y.b.l;
import f.y.c.m;
import f.y.c.n;

/**
 * Logs the message with a "Fail to initialize" prefix, then passes the bare message to the
 * caller's fail callback.
 */
final class UbInitializerImpl$initialize$3 extends n implements l<UsecaseError, s> {
    final l $fail;

    UbInitializerImpl$initialize$3(l fail) {
        super(1);
        this.$fail = fail;
    }

    public final s invoke(UsecaseError it) {
        m.e(it, "it");
        Ubm.getLog().e("Fail to initialize -> " + it.getErrorMessage());
        this.$fail.invoke(it.getErrorMessage());
        return s.a;
    }
}
