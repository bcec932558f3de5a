package com.seldanex.common.init;

import f.s;
import f.y.b.a_2;
import f.y.b.l;
import f.y.c.n;

/**
 * Second callback passed to done; its message is the class name of the initializer whose success
 * led to this check.
 */
final class UbInitializeUseCase$execute$2$1$2 extends n implements a_2<s> {
    final Initializer $initializer;
    final l $fail;

    UbInitializeUseCase$execute$2$1$2(l fail, Initializer initializer) {
        super(0);
        this.$fail = fail;
        this.$initializer = initializer;
    }

    public final s invoke() {
        this.$fail.invoke(new UbInitializeError(this.$initializer.getClass().getName()));
        return s.a;
    }
}
