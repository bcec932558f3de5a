package com.seldanex.core.usecase;

import f.y.c.m;

public final class UsecaseException implements UsecaseError {

    private final Exception e;

    public UsecaseException(Exception e) {
        m.e(e, "");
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
