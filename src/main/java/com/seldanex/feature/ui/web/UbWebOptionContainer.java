/*
 * A block that lists the UbWebOption instances run after each page load; it is also the user of
 * that option type.
 */
package com.seldanex.feature.ui.web;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;

import java.util.List;

public interface UbWebOptionContainer extends UbBlock, UbOptionUser<UbWebOption> {

    @Override
    Class<UbWebOption> getOptionType();

    List<UbWebOption> getOptions();

    @Override
    Class<UbWebOptionContainer> getType();

    /**
     * Implementers return these fixed class values from getOptionType and getType.
     */
    final class DefaultImpls {
        public static Class<UbWebOption> getOptionType(UbWebOptionContainer block) {
            return UbWebOption.class;
        }

        public static Class<UbWebOptionContainer> getType(UbWebOptionContainer block) {
            return UbWebOptionContainer.class;
        }
    }
}
