/*
 * Starts every initializer in the parameter's list and treats the run as finished once a shared
 * counter equals the list size. The counter is checked by a sync-end condition installed before
 * any initializer starts. Each initializer gets its own InitializerSuccess holding the counter,
 * this use case, both outer callbacks and itself. Any failure goes straight to fail as a
 * UbInitializeError.
 */
package com.seldanex.common.init;

import com.seldanex.core.usecase.BaseUsecase;
import com.seldanex.core.usecase.SyncEndCondition;
import com.seldanex.core.usecase.UsecaseError;

import com.seldanex.core.usecase.None;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class UbInitializeUseCase extends BaseUsecase<UbInitParam, None> {
    @Override
    public void execute(UbInitParam param, Function1<? super None, Unit> success, Function1<? super UsecaseError, Unit> fail) {
        Intrinsics.checkNotNullParameter(param, "param");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        // Starts at 0 and is handed to every InitializerSuccess; the size is reread on each check,
        // so with three initializers isDone and isSuccess hold only at 3, and an empty list makes
        // them hold at 0.
        final Ref.IntRef counter = new Ref.IntRef();
        setSyncCondition(new SyncEndCondition() {
            @Override
            public boolean isDone() {
                return counter.element == param.getInitializers().size();
            }

            @Override
            public boolean isFail() {
                return true;
            }

            @Override
            public boolean isSuccess() {
                return counter.element == param.getInitializers().size();
            }
        });
        // Initializers are started one after another in list order; a failure reported by one does
        // not stop the loop from starting the rest.
        Iterator<Initializer> it = param.getInitializers().iterator();
        while (it.hasNext()) {
            final Initializer initializer = it.next();
            initializer.initialize(new InitializerSuccess(counter, this, success, fail, initializer), new InitializerFail(fail));
        }
    }

    /**
     * Entry point that hands the parameter and both callbacks to the inherited four-argument
     * execute.
     */
    public final void initialize(UbInitParam toInit, Function1<? super None, Unit> success, Function1<? super UsecaseError, Unit> fail) {
        Intrinsics.checkNotNullParameter(toInit, "toInit");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        execute(toInit, success, fail, true);
    }
}
