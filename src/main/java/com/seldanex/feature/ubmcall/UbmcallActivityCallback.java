/*
 * Base for callbacks that act on an Activity. It keeps the non-null key and data from
 * UbmcallCallback and leaves onCallbackActivity for subclasses to implement.
 */
package com.seldanex.feature.ubmcall;

import android.app.Activity;

import com.seldanex.feature.base.push.UbPushMessage;
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;

import kotlin.jvm.internal.Intrinsics;

public abstract class UbmcallActivityCallback extends UbmcallCallback {

  public UbmcallActivityCallback(String key, String data) {
    super(key, data);
    Intrinsics.checkNotNullParameter(key, UbPushMessage.xorDecode(""));
    Intrinsics.checkNotNullParameter(data, UbDeviceIdGetter.decodeString(""));
  }

  public abstract void onCallbackActivity(Activity activity);
}
