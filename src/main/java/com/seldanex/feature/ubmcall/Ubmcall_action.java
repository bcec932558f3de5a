/*
 * Ubmcall that reports success, then hands its raw JSON back as the current activity's result and
 * closes that activity. The reflective factory builds it from the command name and parsed
 * parameters.
 */
package com.seldanex.feature.ubmcall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.attacher.UbAppInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class Ubmcall_action extends Ubmcall {

  public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
  private static final String ACTION_RESULT = UbAppInitializer.decodeString("");

  public Ubmcall_action(String command, JSONObject rawData) {
    super(command, rawData);
    Intrinsics.checkNotNullParameter(command, UbAppInitializer.decodeString(""));
    Intrinsics.checkNotNullParameter(rawData, UbAppInitializer.decodeString(""));
  }

  @Override
  public void execute(Function1<? super UbmcallCallback, Unit> onResult) {
    Intrinsics.checkNotNullParameter(onResult, UbAppInitializer.decodeString(""));
    // Mask 2 turns data into the empty string, so the callback carries only the success key; it
    // runs before the activity is finished.
    onResult.invoke(new UbmcallCallback(super.getSuccess(), null, 2, null));
    Context context = Ubm.getBlock(UbActivityHolder.class).getContext();
    Activity candidate;
    // A context that is not an Activity, such as an application context, skips both the result and
    // finish.
    if (context instanceof  Activity) {
      candidate = (Activity) context;
    } else {
      candidate = null;
    }

    Activity activity = candidate;
    if (activity != null) {
        // The raw JSON travels as its string form under ACTION_RESULT; {"a":1} arrives as the text
        // {"a":1}.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ACTION_RESULT, super.getRawData().toString()));
        activity.finish();
    }
  }

  public static final class Companion {

   
    private Companion() {
    }

    /**
     * The static instance is built through this marker constructor because the no-argument one is
     * private.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Lets callers read the result extra with the same key that execute writes.
     */
    public final String getACTION_RESULT() {
      return Ubmcall_action.ACTION_RESULT;
    }
  }
}
