/*
 * Declares the contract for an offline-pay block that holds a Bluetooth option and an NFC option
 * and can push the screen to full brightness and later restore it. DefaultImpls supplies static
 * bodies that an implementation forwards to, passing itself as the first argument: the type
 * getters return fixed class objects, and the context, window and activity-launch methods
 * null-check their arguments before passing the call on to UbContextBlock.DefaultImpls.
 */
package com.seldanex.feature.offlinepay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.Window;

import com.seldanex.core.block.option.UbOptionUser;
import com.seldanex.feature.base.UbContextBlock;
import com.seldanex.feature.ui.UbBaseActivity;

import kotlin.jvm.internal.Intrinsics;

public interface UbOfflinePay extends UbContextBlock, UbOptionUser<UbOfflinePayOption> {



    UbOfflinePayBluetoothOption getBluetooth();

    UbOfflinePayNfcOption getNfc();

    @Override
    Class<UbOfflinePayOption> getOptionType();

    @Override
    Class<UbOfflinePay> getType();

    /**
     * UbOfflinePayImpl saves the window's current brightness here before raising it, so call this
     * before originLight.
     */
    void maxLight();

    /**
     * In UbOfflinePayImpl this does nothing unless an earlier maxLight call saved a brightness.
     */
    void originLight();

    void setBluetooth(UbOfflinePayBluetoothOption option);

    void setNfc(UbOfflinePayNfcOption option);

    /**** implementations ****/

    final class DefaultImpls {

        public static Context getMContext(UbOfflinePay offlinePay) {
            return UbContextBlock.DefaultImpls.getMContext(offlinePay);
        }

        public static Window getMWindow(UbOfflinePay offlinePay) {
            return UbContextBlock.DefaultImpls.getMWindow(offlinePay);
        }

        /**
         * Both type getters return constants, so the option type and block type never depend on
         * the instance passed in.
         */
        public static Class<UbOfflinePayOption> getOptionType(UbOfflinePay offlinePay) {
            return UbOfflinePayOption.class;
        }

        public static Class<UbOfflinePay> getType(UbOfflinePay offlinePay) {
            return UbOfflinePay.class;
        }

        public static void startActivity(UbOfflinePay offlinePay, Intent intent) {
            // A null intent throws here, before anything is forwarded.
            Intrinsics.checkNotNullParameter(intent, UbOfflinePayImpl.decodeString(""));
            UbContextBlock.DefaultImpls.startActivity(offlinePay, intent);
        }

        public static void startActivityForResult(UbOfflinePay offlinePay, Intent intent, int requestCode, UbBaseActivity.OnActivityResultListener listener) {
            // Both the intent and the listener must be non-null; requestCode is passed on
            // unchecked.
            Intrinsics.checkNotNullParameter(intent, UbOfflinePayImpl.decodeString(""));
            Intrinsics.checkNotNullParameter(listener, UbOfflinePayImpl.decodeString(""));
            UbContextBlock.DefaultImpls.startActivityForResult(offlinePay, intent, requestCode, listener);
        }

        public static void startIntentSenderForResult(UbOfflinePay offlinePay, IntentSender intent, int requestCode, UbBaseActivity.OnActivityResultListener listener) {
            // Checked the same way as startActivityForResult, with an IntentSender in place of an
            // Intent.
            Intrinsics.checkNotNullParameter(intent, UbOfflinePayImpl.decodeString(""));
            Intrinsics.checkNotNullParameter(listener, UbOfflinePayImpl.decodeString(""));
            UbContextBlock.DefaultImpls.startIntentSenderForResult(offlinePay, intent, requestCode, listener);
        }
    }
}
