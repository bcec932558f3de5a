/*
 * Does the same as the MDM command, with markers and separators from other decoders. It reads the
 * address with getString at construction, so a missing key throws before execute. A non-blank
 * address is passed to the main web view as a service-show command. If it contains the marker,
 * urlEncode percent-encodes each query value first. A blank address switches to the service
 * fragment. The callback is never called.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.core.Ubm
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.payment.UbServiceShowCommand
import com.seldanex.feature.base.push.UbPushMessage
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import java.net.URLEncoder
import org.json.JSONObject

class Ubmcall_openMMAA(command: String, rawData: JSONObject) : Ubmcall(command, rawData) {

    var url: String = rawData.getString(UbPushMessage.xorDecode(""))

    override fun execute(callback: (UbmcallCallback) -> Unit) {
        if (url.isNotBlank()) {
            // This marker comes from xorDecode, while the query test inside urlEncode uses a
            // string from UbmcallCallback.decodeString. Both must match for the address to change.
            if (url.contains(UbPushMessage.xorDecode(""))) {
                url = urlEncode(url)
            }
            Ubm.getBlock(UbWebViewGateway::class.java).notifyCommand(UbMainActivity.MAIN_FRAGMENT_TAG, UbServiceShowCommand(url))
        } else {
            Ubm.getBlock(UbActivityHolder::class.java).switchingFragment(UbMainActivity.SERVICE_FRAGMENT_TAG)
        }
    }

    // Percent-encodes each query parameter value, keeping the names as they are
    private fun urlEncode(url: String): String {
        if (url.contains(UbmcallCallback.decodeString(""))) {
            val encodeUrl = url.split(UbPushMessage.xorDecode(""))
            val baseStr = encodeUrl[0]
            // Only the second piece counts as the query string; the base comes from the first
            // piece of a separate split.
            val queryString = url.split(UbmcallCallback.decodeString(""))[1]

            val params = queryString.split(UbPushMessage.xorDecode(""))
            val dataBuff = StringBuilder()
            for (i in 0 until params.size) {
                val temp = params[i]
                val tempIndex = temp.indexOf(UbmcallCallback.decodeString(""))
                // Parameters without the name/value separator keep their full text as the name and
                // get an empty encoded value.
                val tempName = if (tempIndex < 0) temp else temp.substring(0, tempIndex)
                val tempValue = if (tempIndex < 0) "" else temp.substring(tempIndex + 1)
                val value = URLEncoder.encode(tempValue, UbPushMessage.xorDecode(""))
                dataBuff.append(tempName).append(if (tempIndex < 0) "" else UbmcallCallback.decodeString("")).append(value)
                // A separator goes after every parameter except the last one.
                if (i != params.lastIndex){
                    dataBuff.append(UbPushMessage.xorDecode(""))
                }
            }

            return StringBuilder().insert(0, baseStr).append('?').append(dataBuff).toString()
        }

        return url
    }
}
