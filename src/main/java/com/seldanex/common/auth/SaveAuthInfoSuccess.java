/*
 * Adapts a caller's no-argument success callback for the save-auth-info path; invoking it runs
 * that callback once and yields Unit.
 */
package com.seldanex.common.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SaveAuthInfoSuccess extends Lambda<Unit> implements Function0<Unit> {
    final Function0 success;

    SaveAuthInfoSuccess(Function0 success) {
        super(0);
        this.success = success;
    }

    public final Unit invoke() {
        this.success.invoke();
        return Unit.INSTANCE;
    }
}
