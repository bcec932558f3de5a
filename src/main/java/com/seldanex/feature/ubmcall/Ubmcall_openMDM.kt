/*
 * Opens a service page from the payload address, or the service fragment when the address is
 * blank. The address is read with getString when the object is built, so a missing key throws
 * during construction and execute never runs. Before the address is sent to the main web view,
 * urlEncode may rewrite it. It percent-encodes each query value with URLEncoder and keeps the base
 * and the parameter names unchanged. The callback is never invoked.
 */
package com.seldanex.feature.ubmcall

import com.seldanex.core.Ubm
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.payment.UbServiceShowCommand
import com.seldanex.feature.base.sharedpreference.security.decodeString
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.dialog.UbDialogFactory
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import java.net.URLEncoder
import org.json.JSONObject

class Ubmcall_openMDM(command: String, rawData: JSONObject) : Ubmcall(command, rawData) {

    /**
     * Declared var because execute may replace it with the encoded form.
     */
    var url: String = rawData.getString(UbDialogFactory.decodeString(""))

    override fun execute(callback: (UbmcallCallback) -> Unit) {
        if (url.isNotBlank()) {
            // The address is only rewritten when it contains this marker. Otherwise it is sent as
            // given.
            if (url.contains(UbDialogFactory.decodeString(""))) {
                url = urlEncode(url)
            }
            Ubm.getBlock(UbWebViewGateway::class.java).notifyCommand(UbMainActivity.MAIN_FRAGMENT_TAG, UbServiceShowCommand(url))
        } else {
            Ubm.getBlock(UbActivityHolder::class.java).switchingFragment(UbMainActivity.SERVICE_FRAGMENT_TAG)
        }
    }

    // Percent-encodes each query parameter value, keeping the names as they are
    private fun urlEncode(url: String): String {
        // The base is the text before the first split piece, and the query is the second piece
        // only.
        if (url.contains(decodeString(""))) {
            val encodeUrl = url.split(UbDialogFactory.decodeString(""))
            val baseStr = encodeUrl[0]
            val queryString = url.split(decodeString(""))[1]

            val params = queryString.split(UbDialogFactory.decodeString(""))
            val dataBuff = StringBuilder()
            for (i in 0 until params.size) {
                val temp = params[i]
                val tempIndex = temp.indexOf(decodeString(""))
                // A parameter with no name/value separator stays as its bare name with nothing
                // after it. A parameter with the separator keeps its name and gets an encoded
                // value.
                val tempName = if (tempIndex < 0) temp else temp.substring(0, tempIndex)
                val tempValue = if (tempIndex < 0) "" else temp.substring(tempIndex + 1)
                val value = URLEncoder.encode(tempValue, UbDialogFactory.decodeString(""))
                dataBuff.append(tempName).append(if (tempIndex < 0) "" else decodeString("")).append(value)
                // The joining separator goes only between parameters: three parameters get two
                // separators and none trailing.
                if (i != params.lastIndex){
                    dataBuff.append(UbDialogFactory.decodeString(""))
                }
            }

            // The base and the rebuilt query are joined with a literal '?'.
            return StringBuilder().insert(0, baseStr).append('?').append(dataBuff).toString()
        }

        return url
    }
}
