/*
 * Shared parent option of the offline-pay paths, adding nothing to UbOption.
 */
package com.seldanex.feature.offlinepay;

import com.seldanex.core.block.option.UbOption;

public interface UbOfflinePayOption extends UbOption {
}
