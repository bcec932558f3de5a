package com.seldanex.common.auth;

import f.s;
import f.y.b.a_2;
import f.y.c.n;

/**
 * Signals the caller's success callback once saveAuthInfo has stored the values.
 */
final class SavedAuthInfoRepoImpl$saveAuthInfo$1 extends n implements a_2<s> {
    final a_2 $success;

    SavedAuthInfoRepoImpl$saveAuthInfo$1(a_2 success) {
        super(0);
        this.$success = success;
    }

    public final s invoke() {
        this.$success.invoke();
        return s.a;
    }
}
