/*
 * UI option that takes a string callback; UbQrScannerImpl publishes one that forwards it to its
 * onCamera.
 */
package com.seldanex.feature.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UbOverrideOnCameraOption extends UbUiOption {
    void overrideOnCamera(Function1<? super String, Unit> callback);
}
