/*
 * Opens a service screen for the easy-life command. The constructor reads url, title and
 * navigation from the request JSON plus an optional customer id and nickname. execute packs all
 * five into a Bundle and asks the activity holder block to add the service fragment under the main
 * activity's service tag.
 */
package com.seldanex.feature.ubmcall;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.sys.device.UbUsimInfo;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.dialog.UbDialogFactory;
import com.seldanex.feature.ui.service.UbServiceFragment;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Ubmcall_openEasyLife extends Ubmcall {
  private final String url;
  private final String title;
  private final String navigation;
  private final String custId;
  private final String nickname;

  public Ubmcall_openEasyLife(
      String command,
      JSONObject data
  ) throws JSONException {
    super(command, data);

    Intrinsics.checkNotNullParameter(command, UbUsimInfo.decodeString(""));
    Intrinsics.checkNotNullParameter(data, UbDialogFactory.decodeString(""));

    // getString throws JSONException when a required key is absent, so construction fails for an
    // incomplete request.
    this.url = data.getString(UbUsimInfo.decodeString(""));

    this.title = data.getString(UbDialogFactory.decodeString(""));

    this.navigation = data.getString(UbUsimInfo.decodeString(""));

    // Optional values fall back to an empty string when their key is missing, so the bundle always
    // carries all five entries.
    String value;
    if (data.has(UbDialogFactory.decodeString(""))) {
      value = data.getString(UbUsimInfo.decodeString(""));
      Intrinsics.checkNotNullExpressionValue(value, UbDialogFactory.decodeString(""));
    } else {
      value = "";
    }

    this.custId = value;

    if (data.has(UbUsimInfo.decodeString(""))) {
      value = data.getString(UbDialogFactory.decodeString(""));
      Intrinsics.checkNotNullExpressionValue(value, UbUsimInfo.decodeString(""));
    } else {
      value = "";
    }

    this.nickname = value;
  }

  @Override
  public void execute(Function1<? super UbmcallCallback, Unit> onFinished) {
    Intrinsics.checkNotNullParameter(onFinished, UbDialogFactory.decodeString(""));
    Bundle args = BundleKt.bundleOf(
        TuplesKt.to(UbServiceFragment.KEY_SERVICE_TITLE, this.title),
        TuplesKt.to(UbServiceFragment.KEY_SERVICE_URL, this.url),
        TuplesKt.to(UbServiceFragment.KEY_NAVIGATION_USING, this.navigation),
        TuplesKt.to(UbServiceFragment.KEY_CUST_ID, this.custId),
        TuplesKt.to(UbServiceFragment.KEY_NICK_NAME, this.nickname)
    );

    // The fragment takes over from here; onFinished is not invoked on this path.
    Ubm.getBlock(UbActivityHolder.class).addFragment(UbMainActivity.SERVICE_FRAGMENT_TAG, args);
  }

  /**
   * Getters return the values parsed once in the constructor.
   */
  public final String getUrl() {
    return this.url;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getNavigation() {
    return this.navigation;
  }

  public final String getCustId() {
    return this.custId;
  }

  public final String getNickname() {
    return this.nickname;
  }
}
