/*
 * Declares the secure keypad block. An implementation is initialized with a context and an
 * optional click listener, tied to a WebView through attachWebView and detachWebView, and opened
 * either by name or from a JSON request. It also offers string and byte encryption plus a stored
 * last input length.
 */
package com.seldanex.feature.securekeypad

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import com.seldanex.core.block.UbBlock
import org.json.JSONObject

/**
 * 웹 화면 위에 띄우는 보안 키패드와 그 입력값의 암호화/복호화.
 */
interface UbSecureKeypad : UbBlock {
    fun initialize(context: Context, listener: UbSecureKeypadClickListener?)

    fun showKeypad(name: String, listener: UbSecureKeypadListenerViewMode?)

    fun showKeypad(jsonObject: JSONObject): Boolean

    fun attachWebView(webView: WebView?)

    fun detachWebView(webView: WebView?)

    fun setKeyPadLayout(context: Context, layout: ViewGroup, inputMode: Boolean)

    fun setKeypadListenerViewMode(listener: UbSecureKeypadListenerViewMode?)

    fun hideNfilter()

    fun isVisible(): Boolean

    fun resetData()

    fun getLastLength(): Int

    fun setLastLength(length: Int)

    fun encrypt(string: String): String

    fun encrypt(bytes: ByteArray): ByteArray

    fun decrypt(string: String): ByteArray

    fun OnBackPressed(): Boolean

    /**
     * Reports the interface itself as the block type, whichever class implements it.
     */
    override fun getType(): Class<UbSecureKeypad> {
        return UbSecureKeypad::class.java
    }
}
