package com.seldanex.feature.ubmcall;

import android.app.Activity;

import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;

import f.y.c.m;

public abstract class UbmcallActivityCallback extends UbmcallCallback {

  public UbmcallActivityCallback(String key, String data) {
    super(key, data);
    m.e(key, UbPushMessage.xorDecode((String) ("")));
    m.e(data, UbDeviceIdGetter.decodeString((String) ("")));
  }

  public abstract void onCallbackActivity(Activity activity);
}
