package com.seldanex.feature.ui.dialog

// 숨긴 문자열은 풀지 않고 그대로 돌려준다
fun decodeText(value: Any?): String = value as String

fun decode(value: Any?): String = value as String

fun decodeString(value: Any?): String = value as String
