/*
 * Declares a startup block that moves old stored data once, reporting its type as UbLegacy through
 * DefaultImpls.
 */
package com.seldanex.mod.a23.legacy;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionPublisher;

public interface UbLegacy extends UbBlock, UbOptionPublisher {
    void migration();

    @Override
    Class<UbLegacy> getType();

    final class DefaultImpls {
        public static Class<UbLegacy> getType(UbLegacy ubLegacy) {
            return UbLegacy.class;
        }
    }
}
