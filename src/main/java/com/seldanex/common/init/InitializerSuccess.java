/*
 * A callback run when one initializer succeeds: it counts the success, then asks the use case
 * whether the whole run has ended.
 */
package com.seldanex.common.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class InitializerSuccess extends Lambda<Unit> implements Function0<Unit> {
    final Function1 success;
    final Function1 fail;
    final Initializer initializer;
    final Ref.IntRef count;
    final UbInitializeUseCase useCase;

    InitializerSuccess(Ref.IntRef count, UbInitializeUseCase useCase, Function1 success, Function1 fail, Initializer initializer) {
        super(0);
        this.count = count;
        this.useCase = useCase;
        this.success = success;
        this.fail = fail;
        this.initializer = initializer;
    }

    public final Unit invoke() {
        // IntRef is a mutable box, so every holder of this same count sees the increment.
        this.count.element++;
        // done() runs the success wrapper when the condition is done and successful, the fail
        // wrapper when done otherwise, and nothing before then.
        this.useCase.done(new InitializeDoneSuccess(this.success), new InitializeDoneFail(this.fail, this.initializer));
        return Unit.INSTANCE;
    }
}
