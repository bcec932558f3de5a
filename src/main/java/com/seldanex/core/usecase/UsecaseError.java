/*
 * Minimal error contract in which a use-case failure exposes only a message string.
 */
package com.seldanex.core.usecase;

public interface UsecaseError {
    String getErrorMessage();
}
