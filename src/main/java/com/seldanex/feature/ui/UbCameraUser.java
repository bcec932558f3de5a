package com.seldanex.feature.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A screen that can show the QR scanner. The callback gets the scanned text.
 */
public interface UbCameraUser {
    void onCamera(Function1<? super String, Unit> callback);

    void offCamera();
}
