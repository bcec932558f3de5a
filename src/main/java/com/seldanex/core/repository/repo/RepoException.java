package com.seldanex.core.repository.repo;

public final class RepoException implements RepoError {
  private final Exception e;

  public RepoException(Exception exception) {
    this.e = exception;
  }

  public final Exception getE() {
    return this.e;
  }

  @Override
  public String getErrorMessage() {
    // Can be null when the wrapped exception was created without a message.
    return this.e.getLocalizedMessage();
  }
}
