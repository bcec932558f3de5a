/*
 * UsecaseError holding a plain failure message from an initializer and returning it unchanged as
 * its error message.
 */
package com.seldanex.common.init;

import com.seldanex.core.usecase.UsecaseError;

public final class UbInitializeError implements UsecaseError {
    private final String cause;

    public UbInitializeError(String cause) {
        this.cause = cause;
    }

    @Override
    public String getErrorMessage() {
        return this.cause;
    }
}
