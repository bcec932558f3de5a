/*
 * Defines the base for bridge commands: each subclass is built from a command name and its JSON
 * payload, and does its work in execute. The error and success getters read two payload entries
 * and fall back to an empty string when an entry is missing. putData and putErrorData turn string
 * pairs into a JSON string reply. The companion holds the keys those helpers use, resolved once
 * for the class.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.feature.base.attacher.UbAppInitializer
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter
import org.json.JSONException
import org.json.JSONObject

abstract class Ubmcall(val command: String, val rawData: JSONObject) {

    /**
     * getString throws JSONException when the key is absent, and that case becomes an empty
     * string. The same holds for success below.
     */
    val error: String
        get() {
            return try {
                rawData.getString(UBMCALL_ERROR_KEY)
            } catch (e: JSONException) {
                ""
            }
        }

    val success: String
        get() {
            return try {
                rawData.getString(UBMCALL_SUCCESS_KEY)
            } catch (e: JSONException) {
                ""
            }
        }

    /**
     * Subclasses decide whether and when the callback is invoked; some never call it.
     */
    abstract fun execute(callback: (UbmcallCallback) -> Unit)

    /**
     * A later pair with a repeated key replaces the earlier value. In org.json a null value
     * removes the key, so a null entry is left out of the output.
     */
    fun putData(vararg ls: Pair<String, String?>): String {
        var jsonObject = JSONObject()

        ls.forEach {
            jsonObject= jsonObject.put(it.first, it.second)
        }

        return jsonObject.toString()
    }

    /**
     * With the defaults, a null errorMessage drops the message entry while the code and data
     * entries stay.
     */
    fun putErrorData(errorCode: String = UbDeviceIdGetter.decodeString(""), errorMessage: String? = "", errorData: String = ""): String {
        return  putData(Pair(KEY_ERROR_CODE, errorCode),Pair(KEY_ERROR_MESSAGE, errorMessage),Pair(UbDeviceIdGetter.decodeString(""), errorData))
    }

    companion object {
        @JvmField
        val UBMCALL_SUCCESS_KEY = UbAppInitializer.decodeString("")

        @JvmField
        val UBMCALL_ERROR_KEY = UbDeviceIdGetter.decodeString("")

        @JvmField
        val KEY_ERROR_CODE = UbAppInitializer.decodeString("")

        @JvmField
        val KEY_ERROR_MESSAGE = UbDeviceIdGetter.decodeString("")
    }

}
