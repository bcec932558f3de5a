package com.seldanex.common.auth;

import f.s;
import f.y.b.l;
import f.y.c.m;
import f.y.c.n;

/**
 * Hands the fully read snapshot from getSavedAuthInfo unchanged to the caller's success callback.
 */
final class SavedAuthInfoRepoImpl$getSavedAuthInfo$1 extends n implements l<SavedAuthInfoRepo.ToReturn, s> {
    final l $success;

    SavedAuthInfoRepoImpl$getSavedAuthInfo$1(l success) {
        super(1);
        this.$success = success;
    }

    public final s invoke(SavedAuthInfoRepo.ToReturn it) {
        m.e(it, "it");
        this.$success.invoke(it);
        return s.a;
    }
}
