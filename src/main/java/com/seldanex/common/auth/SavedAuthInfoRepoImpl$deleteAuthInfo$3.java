package com.seldanex.common.auth;

import com.seldanex.core.repository.repo.RepoError;

import f.s;
import f.y.b.l;
import f.y.c.m;
import f.y.c.n;

/**
 * Passes the RepoError from deleteAuthInfo unchanged to the caller's fail callback.
 */
final class SavedAuthInfoRepoImpl$deleteAuthInfo$3 extends n implements l<RepoError, s> {
    final l $fail;

    SavedAuthInfoRepoImpl$deleteAuthInfo$3(l fail) {
        super(1);
        this.$fail = fail;
    }

    public final s invoke(RepoError it) {
        m.e(it, "it");
        this.$fail.invoke(it);
        return s.a;
    }
}
