/*
 * Adapts the use case's UsecaseError failure to the String-based failure callback that Initializer
 * callers expect, logging the message at error level before forwarding it.
 */
package com.seldanex.common.init;

import com.seldanex.core.Ubm;
import com.seldanex.core.usecase.UsecaseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

final class InitializeUseCaseFail extends Lambda<Unit> implements Function1<UsecaseError, Unit> {
    final Function1 fail;

    InitializeUseCaseFail(Function1 fail) {
        super(1);
        this.fail = fail;
    }

    public final Unit invoke(UsecaseError it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Ubm.getLog().e("Fail to initialize -> " + it.getErrorMessage());
        // Only the message text is passed on; the error object itself is dropped.
        this.fail.invoke(it.getErrorMessage());
        return Unit.INSTANCE;
    }
}
