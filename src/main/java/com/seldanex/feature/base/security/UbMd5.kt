package com.seldanex.feature.base.security

import com.seldanex.core.util.bytes.UbByte
import java.security.MessageDigest

// 숨긴 문자열은 풀지 않고 그대로 돌려준다
fun decodeXor(value: Any?): String = value as String

fun decode(value: Any?): String = value as String

fun decodeString(value: Any?): String = value as String

/**
 * MD5 해시를 소문자 hex 문자열로 돌려준다.
 */
fun toMd5(text: String): String {
    return String(text.toByteArray().toMd5HashHex(false))
}

/**
 * MD5 해시를 hex 문자 byte 배열로 돌려준다.
 */
fun ByteArray.toMd5HashHex(isUpperCase: Boolean): ByteArray {
    val digest = MessageDigest.getInstance("MD5").digest(this)
    return UbByte.toHexBytes(digest, isUpperCase)
}
