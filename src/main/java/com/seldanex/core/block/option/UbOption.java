package com.seldanex.core.block.option;

/**
 * Marker for the options a UbOptionPublisher hands to a matching UbOptionUser.
 */
public interface UbOption {
}
