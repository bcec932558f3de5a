/*
 * Block interface that collects UbInitOption instances and runs them together as one
 * initialization, reporting success or a String failure. DefaultImpls supplies the fixed type and
 * option type that implementations can delegate to.
 */
package com.seldanex.common.init;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import java.util.List;

public interface UbInitializer extends UbBlock, UbOptionUser<UbInitOption> {

    public final class DefaultImpls {
        public static Class<UbInitializer> getType(UbInitializer ubInitializer) {
            return UbInitializer.class;
        }

        public static Class<UbInitOption> getOptionType(UbInitializer ubInitializer) {
            return UbInitOption.class;
        }
    }

    @Override
    Class<UbInitOption> getOptionType();

    @Override
    Class<UbInitializer> getType();

    void initialize(Function0<Unit> success, Function1<? super String, Unit> fail);

    List<UbInitOption> getOptions();
}
