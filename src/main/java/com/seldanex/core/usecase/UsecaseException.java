package com.seldanex.core.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class UsecaseException implements UsecaseError {

    private final Exception e;

    public UsecaseException(Exception e) {
        Intrinsics.checkNotNullParameter(e, "");
        this.e = e;
    }

    public final Exception getE() {
        return e;
    }

    @Override
    public String getErrorMessage() {
        return e.getLocalizedMessage();
    }
}
