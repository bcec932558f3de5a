/*
 * Reports a payment result to the main web view and then always returns to the main fragment. The
 * return address and transaction id are read with getString at construction, so a missing key
 * throws before execute runs. The callback is not used.
 */
package com.seldanex.feature.ubmcall

import android.os.Handler
import android.os.Looper
import com.seldanex.core.Ubm
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.attacher.UbAppInitializer
import com.seldanex.feature.base.payment.UbPaymentResultCommand
import com.seldanex.feature.base.sys.geo.GpsUtil
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import org.json.JSONObject

class Ubmcall_payment(command: String, rawData: JSONObject) : Ubmcall(command, rawData) {

    val returnUrl = rawData.getString(UbAppInitializer.decodeString(""))
    val tid = rawData.getString(GpsUtil.xorDecode(""))

    override fun execute(callback: (UbmcallCallback) -> Unit) {
        // A blank id sends no result command, but the switch below still happens.
        if (!tid.isBlank()) {
            Ubm.getBlock(UbWebViewGateway::class.java).notifyCommand(UbMainActivity.MAIN_FRAGMENT_TAG, UbPaymentResultCommand(tid, returnUrl))
        }

        // The 700 ms main-thread delay lets the result command post before the main fragment is
        // shown.
        Handler(Looper.getMainLooper()).postDelayed({
            Ubm.getBlock(UbActivityHolder::class.java).switchingFragment(UbMainActivity.MAIN_FRAGMENT_TAG)
        }, 700)
    }
}
