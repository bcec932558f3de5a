/*
 * Adapts a caught Exception into a UsecaseError, so a failure can reach an onError callback while
 * the exception stays available for inspection.
 */
package com.seldanex.core.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class UsecaseException implements UsecaseError {

    private final Exception exception;

    public UsecaseException(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "");
        this.exception = exception;
    }

    public final Exception getException() {
        return exception;
    }

    @Override
    public String getErrorMessage() {
        // This can be null for an exception that was created without a message.
        return exception.getLocalizedMessage();
    }
}
