package com.seldanex.feature.ubmcall;

import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;
import com.seldanex.feature.ui.fragment.UbBaseFragment;

import f.y.c.m;

public abstract class UbmcallFragmentCallback extends UbmcallCallback {

  public UbmcallFragmentCallback(String key, String data) {
    super(key, data);
    m.e(key, UbDeviceIdGetter.decodeString((String) ("")));
    m.e(data, UbmcallCallback.decodeString((String) ("")));
  }

  public abstract void onCallbackFragment(UbBaseFragment ubBaseFragment);

}
