package com.seldanex.feature.ubmcall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.attacher.UbAppInitializer;

import f.s;
import f.y.b.l;
import f.y.c.i;
import f.y.c.m;

import org.json.JSONObject;

public final class Ubmcall_action extends Ubmcall {

  public static final Companion Companion = new Companion((i)null);
  private static final String ACTION_RESULT = UbAppInitializer.decodeString((String) (""));

  public Ubmcall_action(String mClsName, JSONObject mParame) {
    super(mClsName, mParame);
    m.e(mClsName, UbAppInitializer.decodeString((String) ("")));
    m.e(mParame, UbAppInitializer.decodeString((String) ("")));
  }

  @Override
  public void execute(l<? super UbmcallCallback, s> onResult) {
    m.e(onResult, UbAppInitializer.decodeString((String) ("")));
    onResult.invoke(new UbmcallCallback(super.getSuccess(), (String)null, 2, (i)null));
    Context context = Ubm.getBlock(UbActivityHolder.class).getContext();
    Activity candidate;
    if (context instanceof  Activity) {
      candidate = (Activity) context;
    } else {
      candidate = null;
    }

    Activity activity = candidate;
    if (activity != null) {
        activity.setResult(-1, new Intent().putExtra(ACTION_RESULT, super.getRawData().toString()));
        activity.finish();
    }
  }

  public static final class Companion {

   
    private Companion() {
    }

    public Companion(i $constructor_marker) {
      this();
    }

    public final String getACTION_RESULT() {
      return Ubmcall_action.ACTION_RESULT;
    }
  }
}
