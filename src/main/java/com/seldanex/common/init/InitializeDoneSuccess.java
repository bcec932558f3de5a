/*
 * A no-argument Kotlin function that, when invoked, calls the wrapped one-argument success
 * callback with a new None and returns Unit.
 */
package com.seldanex.common.init;

import com.seldanex.core.usecase.None;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Final success: reports completion to the caller with a new None.
 */
final class InitializeDoneSuccess extends Lambda<Unit> implements Function0<Unit> {
    final Function1 success;

    InitializeDoneSuccess(Function1 success) {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
        this.success = success;
    }

    public final Unit invoke() {
        this.success.invoke(new None());
        return Unit.INSTANCE;
    }
}
