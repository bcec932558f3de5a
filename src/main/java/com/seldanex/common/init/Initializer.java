/*
 * Callback-based contract for one initialization step, ending in success or a failure message
 * string.
 */
package com.seldanex.common.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public interface Initializer {
    void initialize(Function0<Unit> success, Function1<? super String, Unit> fail);
}
