/*
 * Handles a close command from the web side using two optional payload fields, a transaction id
 * and a page address. The callback always gets a fragment callback first, carrying the success
 * value. The transaction id is checked before the address, so only one web command is sent. When
 * the fragment callback runs, it either returns to the main screen or removes the service
 * fragment.
 */
package com.seldanex.feature.ubmcall

import android.os.Handler
import android.os.Looper
import com.seldanex.core.Ubm
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.payment.UbPaymentCommand
import com.seldanex.feature.base.payment.UbWebviewPageLoadCommand
import com.seldanex.feature.base.sharedpreference.security.decodeString
import com.seldanex.feature.ui.UbMainActivity
import com.seldanex.feature.ui.dialog.decodeString as decodeDialogString
import com.seldanex.feature.ui.fragment.UbBaseFragment
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import org.json.JSONObject

class Ubmcall_closeEasyLife(command: String, rawData: JSONObject) : Ubmcall(command, rawData) {

    /**
     * optString gives an empty string for a missing key, so the blank checks below also cover
     * absent fields.
     */
    val tid = rawData.optString(decodeString(""))
    val url = rawData.optString(decodeDialogString(""))

    override fun execute(callback: (UbmcallCallback) -> Unit) {
        // The fragment logic runs only when the receiver calls onCallbackFragment. It repeats the
        // id/address test from execute.
        callback.invoke(object : UbmcallFragmentCallback(success, "") {
            override fun onCallbackFragment(fragment: UbBaseFragment) {
                // A payment id without a page to load returns to the main screen
                if (tid.isNotBlank() && url.isBlank()) {
                    // Switching waits 700 ms on the main thread, so the change happens after the
                    // payment command below has been posted.
                    Handler(Looper.getMainLooper()).postDelayed({
                        Ubm.getBlock(UbActivityHolder::class.java).switchingFragment(UbMainActivity.MAIN_FRAGMENT_TAG)
                    }, 700)
                    return
                }

                // Every other case, including both fields blank, removes the service fragment
                // after 500 ms.
                Ubm.getBlock(UbActivityHolder::class.java).removeFragmentWithDelay(UbMainActivity.SERVICE_FRAGMENT_TAG, 500)
            }
        })

        // An id beats an address: when both are present, the page load below is skipped.
        if (tid.isNotBlank()) {
            Ubm.getBlock(UbWebViewGateway::class.java).notifyCommand(UbMainActivity.MAIN_FRAGMENT_TAG, UbPaymentCommand(decodeString(""), tid, "", "", ""))
            return
        }

        // With both fields blank no web command is sent, and only the fragment callback acts.
        if (url.isNotBlank()) {
            Ubm.getBlock(UbWebViewGateway::class.java).notifyCommand(UbMainActivity.MAIN_FRAGMENT_TAG, UbWebviewPageLoadCommand(url))
        }
    }
}
