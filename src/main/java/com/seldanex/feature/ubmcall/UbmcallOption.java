/*
 * Empty UbOption subtype that marks options meant for UBMCALL handling.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.block.option.UbOption;

public interface UbmcallOption extends UbOption {
}
