/*
 * Lets BaseUsecase decide whether results pass and which done callback runs.
 */
package com.seldanex.core.usecase;

public interface SyncEndCondition {
    boolean isDone();

    boolean isSuccess();

    boolean isFail();
}
