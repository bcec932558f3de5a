package com.seldanex.feature.base.security

import java.security.MessageDigest

// 숨긴 문자열은 풀지 않고 그대로 돌려준다
fun decodeText(value: Any?): String = value as String

/**
 * SHA-256 해시 값(32 byte)을 돌려준다.
 */
fun ByteArray.toSha256(): ByteArray {
    return MessageDigest.getInstance("SHA-256").digest(this)
}
