/*
 * Adds no members to UsecaseError; it only gives auth check failures their own type.
 */
package com.seldanex.common.auth;

import com.seldanex.core.usecase.UsecaseError;

public interface AuthCheckError extends UsecaseError {
}
