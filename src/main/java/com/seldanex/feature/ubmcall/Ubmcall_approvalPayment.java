/*
 * Ubmcall that reports success and sets the current activity's result to its raw JSON text,
 * without closing the activity.
 */
package com.seldanex.feature.ubmcall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.security.UbMd5Kt;
import com.seldanex.feature.base.sys.device.UbUsimInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class Ubmcall_approvalPayment extends Ubmcall {

  public Ubmcall_approvalPayment(String clsName,  JSONObject params) {
    super(clsName, params);
    Intrinsics.checkNotNullParameter(clsName, UbUsimInfo.decodeString(""));
    Intrinsics.checkNotNullParameter(params, UbMd5Kt.decodeXor(""));
  }

  @Override
  public void execute(Function1<? super UbmcallCallback, Unit> onResult) {
    Intrinsics.checkNotNullParameter(onResult, UbUsimInfo.decodeString(""));
    // Mask 2 makes data the empty string, so the callback carries only the success key, and it
    // fires before the result is set.
    onResult.invoke(new UbmcallCallback(super.getSuccess(), null, 2, null));
    Context context = Ubm.getBlock(UbActivityHolder.class).getContext();
    Activity candidate;
    if (context instanceof  Activity) {
      candidate = (Activity) context;
    } else {
      candidate = null;
    }

    Activity activity = candidate;
    if (activity != null) {
      // The activity is not finished here, and Android delivers a result to the starter only once
      // that activity finishes.
      activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra(UbMd5Kt.decodeXor(""), super.getRawData().toString()));
    }
  }
}
