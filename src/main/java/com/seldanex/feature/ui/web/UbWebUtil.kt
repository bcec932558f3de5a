package com.seldanex.feature.ui.web

import com.seldanex.feature.ui.web.url.UbUrl

// 숨긴 문자열은 풀지 않고 그대로 돌려준다
fun decodeText(value: Any?): String = value as String

fun decode(value: Any?): String = value as String

/**
 * url 이 UBpay 페이지 그 자체인지 (fragment 만 빼고 같은지) 확인한다.
 */
fun isUrl(url: String, ubUrl: UbUrl): Boolean {
    return url.substringBefore('#') == ubUrl.toString().substringBefore('#')
}

/**
 * query, fragment, 끝의 '/' 를 빼고 보았을 때 같은 페이지인지 확인한다.
 */
fun likeUrl(url: String, ubUrl: UbUrl): Boolean {
    return pageOf(url) == pageOf(ubUrl.toString())
}

private fun pageOf(url: String): String {
    return url.substringBefore('#').substringBefore('?').trimEnd('/')
}

/**
 * 여러 스크립트를 한 번에 실행하는 스크립트로 묶는다.
 */
fun jsFunction(scripts: Array<String>): String {
    return scripts.joinToString(separator = "", prefix = "(function(){", postfix = "})();")
}

/**
 * name 이 같은 입력 요소 중 index 번째의 값을 value 로 바꾸는 스크립트.
 */
fun jsSetValueIntoName(name: String, index: Int, value: String? = ""): String {
    return "var el=document.getElementsByName('${jsEscape(name)}')[$index];" +
        "if(el){el.value='${jsEscape(value ?: "")}';}"
}

private fun jsEscape(text: String): String {
    return text.replace("\\", "\\\\").replace("'", "\\'")
}
