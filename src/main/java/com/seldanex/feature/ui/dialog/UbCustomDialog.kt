package com.seldanex.feature.ui.dialog

// 숨긴 문자열은 풀지 않고 그대로 돌려준다
fun G(value: Any?): String = value as String

fun decode(value: Any?): String = value as String

fun decodeString(value: Any?): String = value as String
