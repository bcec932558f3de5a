/*
 * Implements the offline-pay block with two option slots and a screen-brightness toggle.
 * attachOption sorts an incoming option by its runtime type into the bluetooth or nfc field.
 * maxLight stores the window's current brightness and sets it to full with keep-screen-on.
 * originLight writes the stored value back and drops the flag, but only after a value has been
 * stored. Context, window, type and activity-launch calls are passed to UbOfflinePay.DefaultImpls
 * with this instance.
 */
package com.seldanex.feature.offlinepay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.Window;
import android.view.WindowManager;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.ui.UbBaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UbOfflinePayImpl implements UbOfflinePay {
    /**
     * XORs each char with one of two keys, alternating from the end: the last index uses key2 and
     * the one before it uses key1. For a length of 3, indices 2 and 0 use 29 and index 1 uses 8. A
     * null argument throws on length().
     */
    public static String decodeString(Object obj) {
        // 준비.
        String param = (String) obj;
        int key1 = 8, key2 = 29;
        int len = param.length();
        char[] chars = new char[len];

        // 디코딩.
        for (int i = len - 1; i >= 0; i -= 2) {
            chars[i] = (char) (param.charAt(i) ^ key2);
            // With an odd length the loop reaches index 0 with no partner to its left, so it stops
            // there.
            if (i - 1 >= 0) {
                chars[i - 1] = (char) (param.charAt(i - 1) ^ key1);
            } else {
                break;
            }

        }

        // 결과.
        return new String(chars);
    }

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeText(Object obj) {
        return (String) obj;
    }

    private UbOfflinePayBluetoothOption bluetooth;
    private UbOfflinePayNfcOption nfc;
    /**
     * 1.0 is the top of the 0 to 1 range for WindowManager.LayoutParams.screenBrightness.
     */
    private final float MAX_BRIGHTNESS = (float) (1.0);
    /**
     * Null until maxLight runs. Each maxLight call overwrites it with whatever brightness is
     * current at that moment.
     */
    private Float brightness;


    @Override
    public void attachOption(UbOfflinePayOption option) {
        // A null option throws here, so the instanceof tests below only ever see a non-null value.
        Intrinsics.checkNotNullParameter(option, decodeString(""));
        // An option that is neither subtype is silently ignored.
        if (option instanceof UbOfflinePayBluetoothOption) {
            this.setBluetooth((com.seldanex.feature.offlinepay.UbOfflinePayBluetoothOption) option);
        } else if (option instanceof UbOfflinePayNfcOption) {
            this.setNfc((com.seldanex.feature.offlinepay.UbOfflinePayNfcOption) option);
        }
    }

    public UbOfflinePayBluetoothOption getBluetooth() {
        return this.bluetooth;
    }

    @Override
    public Context getMContext() {
        return UbOfflinePay.DefaultImpls.getMContext(this);
    }

    @Override
    public Window getMWindow() {
        return UbOfflinePay.DefaultImpls.getMWindow(this);
    }

    public UbOfflinePayNfcOption getNfc() {
        return this.nfc;
    }

    @Override
    public Class<UbOfflinePayOption> getOptionType() {
        return UbOfflinePay.DefaultImpls.getOptionType(this);
    }

    @Override
    public Class<UbOfflinePay> getType() {
        return UbOfflinePay.DefaultImpls.getType(this);
    }

    @Override
    public void maxLight() {
        try {
            // getMWindow() throws this without declaring it; lets the catch below compile
            if (false) {
                throw (UbmException.NoActivityInitialized) null;
            }
            // The old value is saved before it is overwritten. If getMWindow throws, nothing is
            // saved and nothing changes.
            this.brightness = this.getMWindow().getAttributes().screenBrightness;
            this.getMWindow().getAttributes().screenBrightness = this.MAX_BRIGHTNESS;
            this.getMWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (UbmException.NoActivityInitialized e) {
            // A missing activity is only logged and is not rethrown.
            Ubm.getLog().printStackTrace(e);
        }
    }

    @Override
    public void originLight() {
        // Without a saved value, for example when maxLight never succeeded, this call does
        // nothing.
        if (this.brightness != null) {
            try {
                // getMWindow() throws this without declaring it; lets the catch below compile
                if (false) {
                    throw (UbmException.NoActivityInitialized) null;
                }
                // The saved value is kept after restoring, so a repeat call writes the same
                // brightness again.
                this.getMWindow().getAttributes().screenBrightness = (float) this.brightness;
                this.getMWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (UbmException.NoActivityInitialized e) {
                Ubm.getLog().printStackTrace(e);
            }
        }
    }

    public void setBluetooth(UbOfflinePayBluetoothOption option) {
        this.bluetooth = option;
    }

    public void setNfc(UbOfflinePayNfcOption option) {
        this.nfc = option;
    }

    @Override
    public void startActivity(Intent intent) {
        UbOfflinePay.DefaultImpls.startActivity(this, intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, UbBaseActivity.OnActivityResultListener listener) {
        UbOfflinePay.DefaultImpls.startActivityForResult(this, intent, requestCode, listener);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, UbBaseActivity.OnActivityResultListener listener) {
        UbOfflinePay.DefaultImpls.startIntentSenderForResult(this, intent, requestCode, listener);
    }
}
