/*
 * Wraps a repository's callback-based get, set and delete with gating: each four-argument public
 * method calls the subclass's three-argument version and forwards a result only when the current
 * sync end condition agrees and, if onlyOnce is requested, only for the first forwarded result.
 * The isFirstTime flag is shared by all three operations for the life of the instance. Exceptions
 * thrown out of the inner call go straight to the caller's fail callback, wrapped in
 * RepoException.
 */
package com.seldanex.core.repository.repo;

import com.seldanex.core.Ubm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BaseRepo<G extends Repo.ToGet, S extends Repo.ToSet, D extends Repo.ToDelete, R extends Repo.ToReturn> implements Repo<G, S, D, R> {
  private final None none = new None();
  /**
   * The default condition reports success and never failure, so fail reports from the subclass are
   * dropped until another condition is installed with setSyncCondition.
   */
  private RepoSyncEndCondition syncCondition = new RepoSyncEndCondition() {
    @Override
    public boolean isSuccess() {
      return true;
    }

    @Override
    public boolean isFail() {
      return false;
    }
  };

  /**
   * Set to false by the first onlyOnce callback and never reset, so later onlyOnce results from
   * any operation are suppressed.
   */
  private boolean isFirstTime = true;

  protected final None getNone() {
    return none;
  }

  protected final RepoSyncEndCondition getSyncCondition() {
    return syncCondition;
  }

  protected final void setSyncCondition(RepoSyncEndCondition repoSyncEndCondition) {
    syncCondition = repoSyncEndCondition;
  }

  private final boolean checkDone(RepoSyncEndCondition repoSyncEndCondition) {
    synchronized (repoSyncEndCondition) {
      return repoSyncEndCondition.isDone();
    }
  }

  private final boolean checkSuccess(RepoSyncEndCondition repoSyncEndCondition) {
    synchronized (repoSyncEndCondition) {
      return repoSyncEndCondition.isSuccess();
    }
  }

  private final boolean checkFail(RepoSyncEndCondition repoSyncEndCondition) {
    synchronized (repoSyncEndCondition) {
      return repoSyncEndCondition.isFail();
    }
  }

  /**
   * Returns true immediately when onlyOnce is false, leaving the flag untouched; otherwise the
   * first call returns true and flips the flag, and every later call returns false.
   */
  private final boolean runIfOnlyOnce(boolean onlyOnce) {
    if (onlyOnce) {
      Boolean valueOf = Boolean.valueOf(this.isFirstTime);
      synchronized (valueOf) {
        if (this.isFirstTime) {
          this.isFirstTime = false;
        } else {
          return false;
        }
      }
    }
    return true;
  }

  public final void set(S toSet, final Function0<Unit> success, final Function1<? super RepoError, Unit> fail, final boolean onlyOnce) {
    try {
      set(toSet, new Function0<Unit>() {
        @Override
        public Unit invoke() {
          // The condition is read when the callback fires, not when set was called, so a condition
          // installed in between decides; the other callbacks behave the same way.
          if (BaseRepo.this.checkSuccess(BaseRepo.this.getSyncCondition()) && BaseRepo.this.runIfOnlyOnce(onlyOnce)) {
            success.invoke();
          }
          return Unit.INSTANCE;
        }
      }, new Function1<RepoError, Unit>() {
        @Override
        public Unit invoke(RepoError repoError) {
          if (BaseRepo.this.checkFail(BaseRepo.this.getSyncCondition()) && BaseRepo.this.runIfOnlyOnce(onlyOnce)) {
            fail.invoke(repoError);
          }
          return Unit.INSTANCE;
        }
      });
    } catch (Exception e) {
      // Failures thrown out of the inner call skip both the sync condition and the onlyOnce check.
      Ubm.getLog().printStackTrace(e);
      fail.invoke(new RepoException(e));
    }
  }

  public final void delete(D toDelete, final Function0<Unit> success, final Function1<? super RepoError, Unit> fail, final boolean onlyOnce) {
    try {
      delete(toDelete, new Function0<Unit>() {
        @Override
        public Unit invoke() {
          if (BaseRepo.this.checkSuccess(BaseRepo.this.getSyncCondition()) && BaseRepo.this.runIfOnlyOnce(onlyOnce)) {
            success.invoke();
          }
          return Unit.INSTANCE;
        }
      }, new Function1<RepoError, Unit>() {
        @Override
        public Unit invoke(RepoError repoError) {
          if (BaseRepo.this.checkFail(BaseRepo.this.getSyncCondition()) && BaseRepo.this.runIfOnlyOnce(onlyOnce)) {
            fail.invoke(repoError);
          }
          return Unit.INSTANCE;
        }
      });
    } catch (Exception e) {
      // Unlike set and get, no stack trace is logged here.
      fail.invoke(new RepoException(e));
    }
  }

  public final void get(G toGet, final Function1<? super R, Unit> success, final Function1<? super RepoError, Unit> fail, final boolean onlyOnce) {
    try {
      get(toGet, new Function1<R, Unit>() {
        @Override
        public Unit invoke(R r) {
          if (BaseRepo.this.checkSuccess(BaseRepo.this.getSyncCondition()) && BaseRepo.this.runIfOnlyOnce(onlyOnce)) {
            success.invoke(r);
          }
          return Unit.INSTANCE;
        }
      }, new Function1<RepoError, Unit>() {
        @Override
        public Unit invoke(RepoError repoError) {
          if (BaseRepo.this.checkFail(BaseRepo.this.getSyncCondition()) && BaseRepo.this.runIfOnlyOnce(onlyOnce)) {
            fail.invoke(repoError);
          }
          return Unit.INSTANCE;
        }
      });
    } catch (Exception e) {
      Ubm.getLog().printStackTrace(e);
      fail.invoke(new RepoException(e));
    }
  }

  protected final void done(Function0<Unit> doneSuccess, Function0<Unit> doneFail) {
    // Nothing runs while the condition is not done; when it is done, success runs doneSuccess and
    // any other state runs doneFail.
    if (this.syncCondition.isDone()) {
      if (checkSuccess(this.syncCondition)) {
        doneSuccess.invoke();
      } else {
        doneFail.invoke();
      }
    }
  }
}
