/*
 * Wraps a caller's success callback as a Function1 that passes the read saved-auth-info snapshot
 * straight through and returns Unit.
 */
package com.seldanex.common.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

final class GetSavedAuthInfoSuccess extends Lambda<Unit> implements Function1<SavedAuthInfoRepo.ToReturn, Unit> {
    final Function1 success;

    GetSavedAuthInfoSuccess(Function1 success) {
        super(1);
        this.success = success;
    }

    public final Unit invoke(SavedAuthInfoRepo.ToReturn it) {
        // A null snapshot throws here, so the wrapped callback never receives null.
        Intrinsics.checkNotNullParameter(it, "it");
        this.success.invoke(it);
        return Unit.INSTANCE;
    }
}
