package com.seldanex.common.init;

import f.s;
import f.y.b.a_2;
import f.y.b.l;
import f.y.c.n;
import f.y.c.u;

/**
 * Success callback for one initializer. It counts the initializer, then asks done to settle the
 * final outcome.
 */
final class UbInitializeUseCase$execute$2$1 extends n implements a_2<s> {
    final l $success;
    final l $fail;
    final Initializer $initializer;
    final u $count;
    final UbInitializeUseCase this$0;

    UbInitializeUseCase$execute$2$1(u count, UbInitializeUseCase ubInitializeUseCase, l success, l fail, Initializer initializer) {
        super(0);
        this.$count = count;
        this.this$0 = ubInitializeUseCase;
        this.$success = success;
        this.$fail = fail;
        this.$initializer = initializer;
    }

    public final s invoke() {
        // Must come before done, because the sync condition compares this count with the list
        // size.
        this.$count.e++;
        this.this$0.done(new UbInitializeUseCase$execute$2$1$1(this.$success), new UbInitializeUseCase$execute$2$1$2(this.$fail, this.$initializer));
        return s.a;
    }
}
