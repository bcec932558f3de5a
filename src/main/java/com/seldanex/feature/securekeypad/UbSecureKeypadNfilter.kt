/*
 * Connects a third-party secure keypad web view to the app's web pages and native views, passing
 * each key event on to up to two optional listeners. initialize creates the keypad and must run
 * before any other member that touches it, since that property is set only there. Each key event
 * arrives in the shared click listener, which either moves focus (next, previous, done) or
 * forwards the field name, length and masked value. For web listeners these calls become
 * JavaScript built by jsSetValueIntoName and jsFunction. Attached web views are kept in a list,
 * and the keypad can also be opened from a JSON request.
 */
package com.seldanex.feature.securekeypad

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.seldanex.core.Ubm
import com.seldanex.core.util.base64.UbBase64
import com.seldanex.feature.ui.code.UbRequestCode
import com.seldanex.feature.ui.web.jsFunction
import com.seldanex.feature.ui.web.jsSetValueIntoName
import com.melvivio.nfilter.NfilterWebView
import com.melvivio.nfilter.crypto.DeviceHelper
import com.melvivio.nfilter.listener.KeyClickListener
import com.melvivio.nfilter.listener.SessionData
import org.json.JSONObject

class UbSecureKeypadNfilter : UbSecureKeypad {

    private lateinit var nFilter: NfilterWebView
    private var keypadClickListenerWebview: UbSecureKeypadClickListener? = null
    private var keypadClickListenerView: UbSecureKeypadListenerViewMode? = null
    private val webViewList: ArrayList<WebView> = ArrayList()
    /**
     * Holds the input length at which typing counts as finished: showKeypad(name) sets it to 6,
     * and showKeypad(jsonObject) sets it from the request.
     */
    private var lastLength = 0
    /**
     * Registered again on every showKeypad(name), so this single instance receives every key event
     * from the keypad.
     */
    private val nFilterClickListener = object : KeyClickListener {
        override fun onNFilterClick(data: SessionData) {
            // Kotlin's String(ByteArray) decodes the field name as UTF-8.
            val name = String(data.data)
            val type = data.code
            val mask = data.token
            val comment = data.title
            val eventType = data.eventType

            when (eventType) {
                // move focus to the next field
                660169175562888022L -> {
                    // Each focus event hides the keypad first if it is showing, then notifies the
                    // listeners.
                    if (nFilter.visibility == View.VISIBLE) nFilter.visibility = View.GONE
                    onSecureKeypadNextFocus(name)
                }

                // move focus to the previous field
                7265331176354107495L -> {
                    if (nFilter.visibility == View.VISIBLE) nFilter.visibility = View.GONE
                    onSecureKeypadPrevFocus(name)
                }

                // input finished
                -5743565934200411539L -> {
                    if (nFilter.visibility == View.VISIBLE) nFilter.visibility = View.GONE
                    onSecureKeypadDoneFocus(name)
                }

                else -> {
                    onSecureKeypadClick(name, type, mask, comment)

                    // The value decrypted from the mask is not kept: each of its bytes is
                    // overwritten with zero straight away.
                    val array = DeviceHelper.getInstance().decryptString(mask)
                    for (i in array.indices) {
                        array[i] = 0
                    }

                    // Once the reported length equals the expected one (for example 6 after
                    // showKeypad(name)), the keypad closes itself and sends done and then next
                    // focus, in that order.
                    if (getLastLength() == type) {
                        if (nFilter.visibility == View.VISIBLE) nFilter.visibility = View.GONE
                        Ubm.log.d(decode(""))
                        onSecureKeypadDoneFocus(name)
                        onSecureKeypadNextFocus(name)
                    }
                }
            }
        }
    }

    /**
     * Registers the click listener and stores the web listener; the view listener is set
     * separately through showKeypad or setKeypadListenerViewMode.
     */
    override fun initialize(context: Context, listener: UbSecureKeypadClickListener?) {
        nFilter = NfilterWebView(context)
        nFilter.setTitle(decode(""))
        nFilter.setCancelable(true)
        nFilter.setKeyClickListener(nFilterClickListener)
        keypadClickListenerWebview = listener
        nFilter.setHeaderVisible(true)
        nFilter.setSecure(true)
    }

    override fun attachWebView(webView: WebView?) {
        if (webView == null) return
        // Adding does not check for duplicates, so the same web view can appear more than once.
        webViewList.add(webView)
    }

    override fun detachWebView(webView: WebView?) {
        if (webView == null) return
        // Removes every entry equal to the given view, including duplicates, through the iterator
        // so the list is not changed mid-loop.
        val iterator = webViewList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == webView) {
                iterator.remove()
            }
        }
    }

    override fun getLastLength(): Int = lastLength

    override fun setLastLength(length: Int) {
        lastLength = length
    }

    override fun isVisible(): Boolean = nFilter.visibility == View.VISIBLE

    override fun showKeypad(name: String, listener: UbSecureKeypadListenerViewMode?) {
        nFilter.setData(name)
        nFilter.setKeyClickListener(nFilterClickListener)
        // The create code is passed to the keypad as it stands; the listener is stored after
        // creation.
        nFilter.create(-2516352365369848050L)
        keypadClickListenerView = listener

        setLastLength(6)
    }

    override fun showKeypad(jsonObject: JSONObject): Boolean {
        // Only the first attached web view is used; with none attached, null is passed on.
        val view = webViewList.firstOrNull()
        var data = decode("")
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject[key]
            // Each pair is appended as key=value&; for example pairs a=1 and b=2 add a=1&b=2&, and
            // the last character is then removed.
            data += "$key=$value&"
        }
        // drop the trailing separator
        data = data.substring(0, data.length - 1)

        val code = jsonObject.getString(decode(""))

        // A value that is not a whole number makes toInt throw NumberFormatException before the
        // keypad is asked to handle the request.
        setLastLength(code.toInt())

        return nFilter.shouldOverrideUrl(view, data, UbRequestCode.INSTANCE.getREQUEST_SECURE_KEYPAD())
    }

    override fun hideNfilter() {
        nFilter.visibility = View.GONE
    }

    override fun resetData() {
        nFilter.pause()
    }

    override fun setKeypadListenerViewMode(listener: UbSecureKeypadListenerViewMode?) {
        keypadClickListenerView = listener
    }

    override fun decrypt(string: String): ByteArray =
        DeviceHelper.getInstance().decryptString(string)

    override fun encrypt(string: String): String =
        DeviceHelper.getInstance().decryptWithKey(string.toByteArray())

    /**
     * The bytes returned by the keypad helper are passed through the Base64 block before being
     * returned.
     */
    override fun encrypt(bytes: ByteArray): ByteArray =
        Ubm.getBlock(UbBase64::class.java).encode(DeviceHelper.getInstance().decryptBytes(bytes))

    override fun setKeyPadLayout(context: Context, layout: ViewGroup, inputMode: Boolean) {
        // Returns early when a view with this id already exists, so repeated calls never add a
        // second keypad view.
        if (layout.findViewById<View?>(R.id.nf_num_view) != null) {
            return
        }
        val keypadView = View.inflate(context, R.layout.nfilter_num_key_view, null)
        if (!inputMode) {
            // Outside input mode the keypad view gets a transparent background.
            keypadView.setBackgroundColor(Color.TRANSPARENT)
        }
        keypadView.id = R.id.nf_num_view
        layout.addView(
            keypadView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Consumes the back press only while the keypad is visible, closing it and sending done with
     * the default name.
     */
    override fun OnBackPressed(): Boolean {
        if (nFilter.visibility == View.VISIBLE) {
            hideNfilter()
            onSecureKeypadDoneFocus()
            return true
        }
        return false
    }

    private fun onSecureKeypadClick(name: String, type: Int, mask: String?, comment: String?) {
        // Branches depend only on the field name and on whether a mask is present; both listeners
        // get the same event, each only if set.
        val isRemoveAll = name == decode("")

        if (mask != null) {
            // Either of two field names takes this branch, which writes the mask at index 0 and
            // writes to a second field at index type - 1.
            if (isRemoveAll || name == decode("")) {
                val jsArray = arrayOf(
                    jsSetValueIntoName(name, 0, mask),
                    jsSetValueIntoName(name + decode(""), type - 1, decode(""))
                )
                val function = jsFunction(jsArray)
                keypadClickListenerWebview?.onSecureKeypadEvent(function)
                keypadClickListenerView?.onSecureKeypadEvent(name, type, mask, comment)
            } else {
                val jsArray = arrayOf(
                    jsSetValueIntoName(name, 0, mask),
                    jsSetValueIntoName("$name${decode("")}", 0, comment)
                )
                val function = jsFunction(jsArray)
                keypadClickListenerWebview?.onSecureKeypadEvent(function)
                keypadClickListenerView?.onSecureKeypadEvent(name, type, mask, comment)
            }
        } else {
            if (isRemoveAll) {
                // With no mask and the first name, jsSetValueIntoName is called without a value
                // for the field and for indexes 0 to 5 of a second field.
                val jsArray = arrayOf(
                    jsSetValueIntoName(name, 0),
                    jsSetValueIntoName("$name${decode("")}", 0),
                    jsSetValueIntoName("$name${decode("")}", 1),
                    jsSetValueIntoName("$name${decode("")}", 2),
                    jsSetValueIntoName("$name${decode("")}", 3),
                    jsSetValueIntoName("$name${decode("")}", 4),
                    jsSetValueIntoName("$name${decode("")}", 5)
                )
                val function = jsFunction(jsArray)
                keypadClickListenerWebview?.onSecureKeypadEvent(function)
                keypadClickListenerView?.onSecureKeypadEvent(name, type, mask, comment)
            } else {
                if (name == decode("")) {
                    // This name covers indexes 0 to 3 of its second field; any other name covers
                    // only index 0.
                    val jsArray = arrayOf(
                        jsSetValueIntoName(name, 0),
                        jsSetValueIntoName("$name${decode("")}", 0),
                        jsSetValueIntoName("$name${decode("")}", 1),
                        jsSetValueIntoName("$name${decode("")}", 2),
                        jsSetValueIntoName("$name${decode("")}", 3)
                    )
                    val function = jsFunction(jsArray)
                    keypadClickListenerWebview?.onSecureKeypadEvent(function)
                    keypadClickListenerView?.onSecureKeypadEvent(name, type, null, comment)
                } else {
                    val jsArray = arrayOf(
                        jsSetValueIntoName(name, 0),
                        jsSetValueIntoName("$name${decode("")}", 0)
                    )
                    val function = jsFunction(jsArray)
                    keypadClickListenerWebview?.onSecureKeypadEvent(function)
                    keypadClickListenerView?.onSecureKeypadEvent(name, type, null, comment)
                }
            }
        }
    }

    private fun onSecureKeypadNextFocus(name: String) {
        // The web listener receives a script string made by wrapping the field name between two
        // fixed parts; the view listener gets the matching callback.
        keypadClickListenerWebview?.onSecureKeypadEvent(decode("") + name + decode(""))
        keypadClickListenerView?.onNextFocus(name)
    }

    private fun onSecureKeypadPrevFocus(name: String) {
        keypadClickListenerWebview?.onSecureKeypadEvent(decode("") + name + decode(""))
        keypadClickListenerView?.onPrevFocus(name)
    }

    /**
     * The default name lets OnBackPressed send done without knowing which field was active.
     */
    private fun onSecureKeypadDoneFocus(name: String = decode("")) {
        keypadClickListenerWebview?.onSecureKeypadEvent(decode("") + name + decode(""))
        keypadClickListenerView?.onDone(name)
    }

    companion object {
        // Decodes a hidden string by XOR-ing its characters from the end, alternating two keys.
        @JvmStatic
        fun decode(value: Any?): String {
            // The cast throws ClassCastException for null or any non-String value.
            val inputString = value as String
            val length = inputString.length
            val result = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                // Keys go by position from the end: for length 4, indexes 3 and 1 use 0x39 and
                // indexes 2 and 0 use 0x73; for length 3, index 0 uses 0x39.
                result[i] = (inputString[i].code xor 0x39).toChar()
                val next = i - 1
                if (next < 0) break
                i = next - 1
                result[next] = (inputString[next].code xor 0x73).toChar()
            }
            return String(result)
        }
    }
}
