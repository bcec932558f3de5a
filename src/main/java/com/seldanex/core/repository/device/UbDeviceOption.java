/*
 * Declares a device option that supplies an app hash string.
 */
package com.seldanex.core.repository.device;

import com.seldanex.core.block.option.UbOption;

public interface UbDeviceOption extends UbOption {
  public String appHash();
}
