/*
 * getType answers UbDialog.class for every implementation that does not override it.
 */
package com.seldanex.feature.ui.dialog;

import com.seldanex.core.block.UbBlock;

public interface UbDialog extends UbBlock {
    @Override
    default Class<UbDialog> getType() {
        return UbDialog.class;
    }
}
