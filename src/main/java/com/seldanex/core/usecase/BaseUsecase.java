/*
 * Wraps a subclass's execute so each success or fail callback must first pass a sync end condition
 * and, when asked, a once-only gate. A result is held back while the condition reports no success
 * (or no failure). done() later reports the outcome through the same condition. With the default
 * condition, isFail is always false, so a fail callback from execute never reaches the caller.
 */
package com.seldanex.core.usecase;

import com.seldanex.core.Ubm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BaseUsecase<P extends UsecaseParam, R extends UsecaseResult> implements Usecase<P, R> {
    /**
     * Until a subclass sets its own condition, every result counts as done and successful.
     */
    private SyncEndCondition syncCondition = new SyncEndCondition() {
        @Override
        public boolean isDone() {
            return true;
        }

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
     * One flag per use case instance: with onlyOnce, only the first guarded callback gets through.
     */
    private boolean isFirstTime = true;

    protected final SyncEndCondition getSyncCondition() {
        return syncCondition;
    }

    protected final void setSyncCondition(SyncEndCondition syncEndCondition) {
        syncCondition = syncEndCondition;
    }

    /**
     * Holds the condition's monitor while reading, so the read is ordered with any code that
     * synchronizes on the same condition object.
     */
    private final boolean checkSuccess(SyncEndCondition syncEndCondition) {
        synchronized (syncEndCondition) {
            return syncEndCondition.isSuccess();
        }
    }

    private final boolean checkFail(SyncEndCondition syncEndCondition) {
        synchronized (syncEndCondition) {
            return syncEndCondition.isFail();
        }
    }

    /**
     * Synchronized on this, so two callbacks on different threads can't both see isFirstTime true.
     * The flag is never reset: once one guarded callback passes, every later onlyOnce callback of
     * this instance is dropped, even from a new execute call.
     */
    private final synchronized boolean runIfOnlyOnce(boolean onlyOnce) {
        if (onlyOnce) {
            if (this.isFirstTime) {
                this.isFirstTime = false;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs execute with callbacks that pass only when the sync condition allows them, and with
     * onlyOnce, only the first of them.
     */
    public final void execute(P param, final Function1<? super R, Unit> success, final Function1<? super UsecaseError, Unit> fail, final boolean onlyOnce) {
        try {
            execute(param, new Function1<R, Unit>() {
                @Override
                public Unit invoke(R r) {
                    // The && short-circuits, so a result the condition rejects does not use up the
                    // once-only slot; a blocked success followed by an allowed failure still
                    // delivers the failure.
                    if (BaseUsecase.this.checkSuccess(BaseUsecase.this.getSyncCondition()) && BaseUsecase.this.runIfOnlyOnce(onlyOnce)) {
                        success.invoke(r);
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1<UsecaseError, Unit>() {
                @Override
                public Unit invoke(UsecaseError usecaseError) {
                    if (BaseUsecase.this.checkFail(BaseUsecase.this.getSyncCondition()) && BaseUsecase.this.runIfOnlyOnce(onlyOnce)) {
                        fail.invoke(usecaseError);
                    }
                    return Unit.INSTANCE;
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while execute runs synchronously land here; they reach the
            // caller's fail directly, skipping both the condition and the once-only gate.
            Ubm.getLog().printStackTrace(e);
            fail.invoke(new UsecaseException(e));
        }
    }

    public final void done(Function0<Unit> doneSuccess, Function0<Unit> doneFail) {
        // When the condition is not done yet, neither callback runs.
        if (this.syncCondition.isDone()) {
            if (checkSuccess(this.syncCondition)) {
                doneSuccess.invoke();
            } else {
                doneFail.invoke();
            }
        }
    }
}
