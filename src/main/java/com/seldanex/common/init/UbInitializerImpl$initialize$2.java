package com.seldanex.common.init;

import f.s;
import f.y.b.a_2;
import f.y.b.l;
import f.y.c.m;
import f.y.c.n;

/**
 * Drops the None result and signals the caller's no-argument success callback.
 */
final class UbInitializerImpl$initialize$2 extends n implements l<None, s> {
    final a_2 $success;

    UbInitializerImpl$initialize$2(a_2 success) {
        super(1);
        this.$success = success;
    }

    public final s invoke(None it) {
        m.e(it, "it");
        this.$success.invoke();
        return s.a;
    }
}
