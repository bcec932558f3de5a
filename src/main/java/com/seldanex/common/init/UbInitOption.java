/*
 * An attachable option that is also an Initializer, so a UbInitializer can collect it and run it
 * during initialization.
 */
package com.seldanex.common.init;

import com.seldanex.core.block.option.UbOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public interface UbInitOption extends UbOption, Initializer {
    @Override
    void initialize(Function0<Unit> success, Function1<? super String, Unit> fail);
}
