package com.seldanex.core.util

/**
 * 평문이 메모리에 남지 않도록 배열을 0으로 채운다.
 */
fun clear(bytes: ByteArray) {
    bytes.fill(0)
}

/**
 * 값이 비어 있지 않을 때만 block 을 실행한다.
 */
fun <R> runUnlessEmpty(value: String, block: (String) -> R): R? {
    return if (value.isNotEmpty()) block(value) else null
}
