package com.seldanex.common.auth;

import com.seldanex.core.usecase.None;
import com.seldanex.core.usecase.Usecase;

/**
 * Checks that the saved auth info still belongs to this device.
 */
public interface AuthCheckUseCase extends Usecase<None, AuthCheckResult> {
}
