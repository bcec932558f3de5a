/*
 * Describes a repository failure by a message string.
 */
package com.seldanex.core.repository.repo;

public interface RepoError {
  public String getErrorMessage();
}
