/*
 * Narrows UbOption to the permission kind; it declares no members.
 */
package com.seldanex.feature.base.permission;

import com.seldanex.core.block.option.UbOption;

public interface UbPermissionOption extends UbOption {
}
