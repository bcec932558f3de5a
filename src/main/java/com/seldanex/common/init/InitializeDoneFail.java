/*
 * A no-argument callback that reports one initializer's failure: calling it passes fail a
 * UbInitializeError named after that initializer, then returns Unit.
 */
package com.seldanex.common.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InitializeDoneFail extends Lambda<Unit> implements Function0<Unit> {
    final Initializer initializer;
    final Function1 fail;

    InitializeDoneFail(Function1 fail, Initializer initializer) {
        super(0);
        this.fail = fail;
        this.initializer = initializer;
    }

    public final Unit invoke() {
        // getClass().getName() gives the runtime class, so the error names the concrete
        // initializer.
        this.fail.invoke(new UbInitializeError(this.initializer.getClass().getName()));
        return Unit.INSTANCE;
    }
}
