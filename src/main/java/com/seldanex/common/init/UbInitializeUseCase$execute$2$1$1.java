package com.seldanex.common.init;

import f.s;
import f.y.b.a_2;
import f.y.b.l;
import f.y.c.n;

/**
 * Final success: reports completion to the caller with a new None.
 */
final class UbInitializeUseCase$execute$2$1$1 extends n implements a_2<s> {
    final l $success;

    UbInitializeUseCase$execute$2$1$1(l success) {
        super(0);
        this.$success = success;
    }

    public final s invoke() {
        this.$success.invoke(new None());
        return s.a;
    }
}
