/*
 * Turns a one-argument success into a no-argument one: invoke checks that the None is non-null,
 * drops it and calls the wrapped Function0.
 */
package com.seldanex.common.init;

import com.seldanex.core.usecase.None;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drops the None result and signals the caller's no-argument success callback.
 */
final class InitializeUseCaseSuccess extends Lambda<Unit> implements Function1<None, Unit> {
    final Function0 success;

    InitializeUseCaseSuccess(Function0 success) {
        // Arity 1 matches invoke(None), not the no-argument callback that this wraps.
        super(1);
        this.success = success;
    }

    public final Unit invoke(None it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.success.invoke();
        return Unit.INSTANCE;
    }
}
