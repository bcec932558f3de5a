/*
 * Handles the open-chat command by echoing it back: execute reports success straight away, and the
 * data holds the command name and the raw request serialized to text. The caller's onFinished
 * handler receives that pair and decides what to do with it.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.ui.dialog.UbCustomDialogKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class Ubmcall_openChat extends Ubmcall {

  public Ubmcall_openChat(
      String command,
      JSONObject data
  ) {
    super(command, data);

    Intrinsics.checkNotNullParameter(command, UbCustomDialogKt.decodeString(""));
    Intrinsics.checkNotNullParameter(data, UbApp.decodeXor(""));
  }

  @Override
  public void execute(Function1<? super UbmcallCallback, Unit> onFinished) {
    Intrinsics.checkNotNullParameter(
        onFinished, UbCustomDialogKt.decodeString("")
    );

    // toString turns the whole request into one string value, so the receiver gets JSON text
    // rather than a nested object.
    onFinished.invoke(
        new UbmcallCallback(
            getSuccess(),
            putData(
                new Pair<>(UbApp.decodeXor(""), getCommand()),
                new Pair<>(UbCustomDialogKt.decodeString(""), getRawData().toString())
            )
        )
    );
  }
}
