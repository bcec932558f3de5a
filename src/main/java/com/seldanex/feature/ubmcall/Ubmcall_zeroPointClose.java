/*
 * Closes the zero-point screen. If the main fragment implements UbWebViewListener, it is told that
 * the zero-point WebView finished. Removal of the zero fragment is scheduled after a delay, and
 * onFinished is invoked with success.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.UbUiSetting;
import com.seldanex.feature.ui.UbWebViewListener;
import com.seldanex.feature.ui.fragment.UbBaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class Ubmcall_zeroPointClose extends Ubmcall {

    public Ubmcall_zeroPointClose(String type, JSONObject rawData) {
        super(type, rawData);
    }

    @Override
    public void execute(Function1<? super UbmcallCallback, Unit> onFinished) {
        UbBaseFragment fragment = Ubm.getBlock(UbUiSetting.class).getUbFragment(UbMainActivity.MAIN_FRAGMENT_TAG);
        if (fragment instanceof UbWebViewListener) {
            ((UbWebViewListener) fragment).onZeroPointWebViewfinished();
        }
        // Removal is scheduled 500 ms later, so onFinished below runs before the fragment is
        // actually gone.
        Ubm.getBlock(UbActivityHolder.class).removeFragmentWithDelay(UbMainActivity.ZERO_FRAGMENT_TAG, 500L);
        onFinished.invoke(new UbmcallCallback(getSuccess(), null, 2, null));
    }
}
