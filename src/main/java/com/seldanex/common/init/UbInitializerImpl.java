/*
 * Keeps attached init options in a list and, on initialize, runs them all through a new
 * UbInitializeUseCase. It adapts the use case's None and UsecaseError callbacks back to the
 * caller's no-argument success and String failure.
 */
package com.seldanex.common.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class UbInitializerImpl implements UbInitializer {
    /**
     * Holds options in attachment order and keeps duplicates, so an option attached twice is
     * initialized twice.
     */
    private final ArrayList<UbInitOption> options = new ArrayList<>();

    @Override
    public void attachOption(UbInitOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        getOptions().add(option);
    }

    @Override
    public Class<UbInitOption> getOptionType() {
        return UbInitializer.DefaultImpls.getOptionType(this);
    }

    @Override
    public ArrayList<UbInitOption> getOptions() {
        return this.options;
    }

    @Override
    public Class<UbInitializer> getType() {
        return UbInitializer.DefaultImpls.getType(this);
    }

    @Override
    public void initialize(Function0<Unit> success, Function1<? super String, Unit> fail) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        // Each call creates a new use case. Because the parameter exposes the live list and the
        // end condition rereads its size, options attached during a run change the count it waits
        // for.
        new UbInitializeUseCase().initialize(new UbInitParam() {
            @Override
            @SuppressWarnings("unchecked")
            public List<Initializer> getInitializers() {
                // the live options list, viewed as its Initializer supertype
                return (List<Initializer>) (List<?>) UbInitializerImpl.this.getOptions();
            }
        }, new InitializeUseCaseSuccess(success), new InitializeUseCaseFail(fail));
    }
}
