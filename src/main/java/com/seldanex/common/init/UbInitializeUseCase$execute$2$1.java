package com.seldanex.common.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Success callback for one initializer. It counts the initializer, then asks done to settle the
 * final outcome.
 */
final class UbInitializeUseCase$execute$2$1 extends Lambda<Unit> implements Function0<Unit> {
    final Function1 $success;
    final Function1 $fail;
    final Initializer $initializer;
    final Ref.IntRef $count;
    final UbInitializeUseCase this$0;

    UbInitializeUseCase$execute$2$1(Ref.IntRef count, UbInitializeUseCase ubInitializeUseCase, Function1 success, Function1 fail, Initializer initializer) {
        super(0);
        this.$count = count;
        this.this$0 = ubInitializeUseCase;
        this.$success = success;
        this.$fail = fail;
        this.$initializer = initializer;
    }

    public final Unit invoke() {
        // Must come before done, because the sync condition compares this count with the list
        // size.
        this.$count.element++;
        this.this$0.done(new UbInitializeUseCase$execute$2$1$1(this.$success), new UbInitializeUseCase$execute$2$1$2(this.$fail, this.$initializer));
        return Unit.INSTANCE;
    }
}
