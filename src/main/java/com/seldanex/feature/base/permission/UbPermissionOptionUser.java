/*
 * A UbOptionUser typed to accept only UbPermissionOption values.
 */
package com.seldanex.feature.base.permission;

import com.seldanex.core.block.option.UbOptionUser;

public interface UbPermissionOptionUser extends UbOptionUser<UbPermissionOption> {
}
