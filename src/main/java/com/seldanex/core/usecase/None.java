package com.seldanex.core.usecase;

/**
 * Stands for "nothing to pass" where a use case needs a parameter or result type.
 */
public final class None implements UsecaseParam, UsecaseResult {
}
