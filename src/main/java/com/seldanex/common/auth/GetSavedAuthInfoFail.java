/*
 * Wraps a caller's failure callback as a Function1 over RepoError for the read-saved-auth-info
 * path, forwarding each error unchanged and returning Unit.
 */
package com.seldanex.common.auth;

import com.seldanex.core.repository.repo.RepoError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

final class GetSavedAuthInfoFail extends Lambda<Unit> implements Function1<RepoError, Unit> {
    final Function1 fail;

    GetSavedAuthInfoFail(Function1 fail) {
        super(1);
        this.fail = fail;
    }

    public final Unit invoke(RepoError it) {
        // A null error throws here, before the wrapped callback is ever called.
        Intrinsics.checkNotNullParameter(it, "it");
        this.fail.invoke(it);
        return Unit.INSTANCE;
    }
}
