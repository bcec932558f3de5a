/*
 * Declares a callback-style repository whose get, set and delete take typed request objects and
 * report through success and fail functions; the nested empty interfaces only tag those request
 * and result types.
 */
package com.seldanex.core.repository.repo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface Repo<G extends Repo.ToGet, S extends Repo.ToSet, D extends Repo.ToDelete, R extends Repo.ToReturn> {
  public interface ToGet {}
  public interface ToSet {}
  public interface ToDelete {}
  public interface ToReturn {}

  public void get(G toGet, Function1<? super R, Unit> success, Function1<? super RepoError, Unit> fail);
  public void set(S toSet, Function0<Unit> success, Function1<? super RepoError, Unit> fail);
  public void delete(D toDelete, Function0<Unit> success, Function1<? super RepoError, Unit> fail);
}
