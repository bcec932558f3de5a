/*
 * Base for callbacks that act on a UbBaseFragment. It keeps the non-null key and data from
 * UbmcallCallback and leaves onCallbackFragment for subclasses to implement.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;
import com.seldanex.feature.ui.fragment.UbBaseFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class UbmcallFragmentCallback extends UbmcallCallback {

  public UbmcallFragmentCallback(String key, String data) {
    super(key, data);
    Intrinsics.checkNotNullParameter(key, UbDeviceIdGetter.decodeString(""));
    Intrinsics.checkNotNullParameter(data, UbmcallCallback.decodeString(""));
  }

  public abstract void onCallbackFragment(UbBaseFragment ubBaseFragment);

}
