/*
 * Narrows UbOption to the security kind; it declares no members.
 */
package com.seldanex.feature.base.security;

import com.seldanex.core.block.option.UbOption;

public interface UbSecurityOption extends UbOption {
}
