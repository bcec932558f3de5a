package com.seldanex.common.auth;

import f.s;
import f.y.b.a_2;
import f.y.c.n;

/**
 * Adapter that passes completion of deleteAuthInfo to the caller's success callback.
 */
final class SavedAuthInfoRepoImpl$deleteAuthInfo$2 extends n implements a_2<s> {
    final a_2 $success;

    SavedAuthInfoRepoImpl$deleteAuthInfo$2(a_2 success) {
        super(0);
        this.$success = success;
    }

    public final s invoke() {
        this.$success.invoke();
        return s.a;
    }
}
