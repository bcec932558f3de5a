package com.seldanex.core.repository.repo;

/**
 * Stands for "nothing to pass" where a repository needs a request type.
 */
public final class None implements Repo.ToGet, Repo.ToSet, Repo.ToDelete {
}
