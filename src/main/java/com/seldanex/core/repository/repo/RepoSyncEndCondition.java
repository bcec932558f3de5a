package com.seldanex.core.repository.repo;

public interface RepoSyncEndCondition {
  public boolean isSuccess();

  public boolean isFail();

  /**
   * Done as soon as the condition reports either success or failure.
   */
  public default boolean isDone() {
    return isSuccess() || isFail();
  }
}
