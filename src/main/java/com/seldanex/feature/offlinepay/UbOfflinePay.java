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

    void maxLight();

    void originLight();

    void setBluetooth(UbOfflinePayBluetoothOption option);

    void setNfc(UbOfflinePayNfcOption option);

    /**** implementations ****/

    final class DefaultImpls {

        public static Context getMContext(UbOfflinePay $this) {
            return UbContextBlock.DefaultImpls.getMContext($this);
        }

        public static Window getMWindow(UbOfflinePay $this) {
            return UbContextBlock.DefaultImpls.getMWindow($this);
        }

        public static Class<UbOfflinePayOption> getOptionType(UbOfflinePay $this) {
            return UbOfflinePayOption.class;
        }

        public static Class<UbOfflinePay> getType(UbOfflinePay $this) {
            return UbOfflinePay.class;
        }

        public static void startActivity(UbOfflinePay $this, Intent i) {
            Intrinsics.checkNotNullParameter(i, UbOfflinePayImpl.decodeString(""));
            UbContextBlock.DefaultImpls.startActivity($this, i);
        }

        public static void startActivityForResult(UbOfflinePay $this, Intent i, int requestCode, UbBaseActivity.OnActivityResultListener listener) {
            Intrinsics.checkNotNullParameter(i, UbOfflinePayImpl.decodeString(""));
            Intrinsics.checkNotNullParameter(listener, UbOfflinePayImpl.decodeString(""));
            UbContextBlock.DefaultImpls.startActivityForResult($this, i, requestCode, listener);
        }

        public static void startIntentSenderForResult(UbOfflinePay $this, IntentSender intent, int requestCode, UbBaseActivity.OnActivityResultListener listener) {
            Intrinsics.checkNotNullParameter(intent, UbOfflinePayImpl.decodeString(""));
            Intrinsics.checkNotNullParameter(listener, UbOfflinePayImpl.decodeString(""));
            UbContextBlock.DefaultImpls.startIntentSenderForResult($this, intent, requestCode, listener);
        }
    }
}
