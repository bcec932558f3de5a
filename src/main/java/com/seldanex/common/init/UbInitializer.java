package com.seldanex.common.init;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;

import f.s;
import f.y.b.a_2;
import f.y.b.l;

import java.util.List;

/**
 * A block whose attached UbInitOption options are its initialization steps.
 */
public interface UbInitializer extends UbBlock, UbOptionUser<UbInitOption> {

    /**
     * Fixed results for getType and getOptionType; implementations delegate here.
     */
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

    void initialize(a_2<s> success, l<? super String, s> fail);

    List<UbInitOption> getOptions();
}
