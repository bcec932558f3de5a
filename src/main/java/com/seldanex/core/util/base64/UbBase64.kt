/*
 * Declares a Base64 encoding block; a string is encoded through its bytes, and getType returns
 * UbBase64 as the block key.
 */
package com.seldanex.core.util.base64

import com.seldanex.core.block.UbBlock

interface UbBase64 : UbBlock {
    fun encode(bytes: ByteArray): ByteArray
    fun decode(value: String, urlSafe: Boolean = false): ByteArray
    fun encode(str: String): ByteArray = encode(str.toByteArray())
    override fun getType(): Class<UbBase64> {
        return UbBase64::class.java
    }
}
