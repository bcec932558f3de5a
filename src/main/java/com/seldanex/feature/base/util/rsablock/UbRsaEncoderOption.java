/*
 * Declares a UbOption callback that is handed a key byte array before encryption.
 */
package com.seldanex.feature.base.util.rsablock;

import com.seldanex.core.block.option.UbOption;

public interface UbRsaEncoderOption extends UbOption {
    void beforeEncrypt(byte[] key);
}
