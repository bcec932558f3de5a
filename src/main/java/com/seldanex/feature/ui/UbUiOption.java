/*
 * Marker for options passed to UbUiSettingImpl.attachOption; it adds no members.
 */
package com.seldanex.feature.ui;

import com.seldanex.core.block.option.UbOption;

public interface UbUiOption extends UbOption {
}
