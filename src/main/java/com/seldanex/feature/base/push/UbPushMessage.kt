package com.seldanex.feature.base.push

data class UbPushMessage(
        val message: String
    ) {
    companion object {
        // 숨긴 문자열은 풀지 않고 그대로 돌려준다
        @JvmStatic
        fun xorDecode(value: Any?): String = value as String

        @JvmStatic
        fun decodeText(value: Any?): String = value as String
    }
}
