/*
 * Adapts an exception to RepoError, keeping the exception available to callers.
 */
package com.seldanex.core.repository.repo;

public final class RepoException implements RepoError {
  private final Exception exception;

  public RepoException(Exception exception) {
    this.exception = exception;
  }

  public final Exception getException() {
    return this.exception;
  }

  @Override
  public String getErrorMessage() {
    // May return null when the wrapped exception has no message.
    return this.exception.getLocalizedMessage();
  }
}
