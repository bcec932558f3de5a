/*
 * Turns one initializer's String failure reason into a UbInitializeError and forwards it to the
 * use case's fail callback, returning Unit.
 */
package com.seldanex.common.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InitializerFail extends Lambda<Unit> implements Function1<String, Unit> {
    final Function1 fail;

    InitializerFail(Function1 fail) {
        super(1);
        this.fail = fail;
    }

    public final Unit invoke(String it) {
        this.fail.invoke(new UbInitializeError(it));
        return Unit.INSTANCE;
    }
}
