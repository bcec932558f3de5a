package com.seldanex.common.init;

import f.s;
import f.y.b.l;
import f.y.c.n;

/**
 * An initializer's failure message goes straight to the use case's fail as a UbInitializeError,
 * without counting or calling done.
 */
final class UbInitializeUseCase$execute$2$2 extends n implements l<String, s> {
    final l $fail;

    UbInitializeUseCase$execute$2$2(l fail) {
        super(1);
        this.$fail = fail;
    }

    public final s invoke(String it) {
        this.$fail.invoke(new UbInitializeError(it));
        return s.a;
    }
}
