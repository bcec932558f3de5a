/*
 * Declares an operation that takes a typed parameter and reports its outcome through a success
 * callback or an error callback.
 */
package com.seldanex.core.usecase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Usecase<P extends UsecaseParam, T extends UsecaseResult> {
    void execute(P param, Function1<? super T, Unit> onSuccess, Function1<? super UsecaseError, Unit> onError);
}
