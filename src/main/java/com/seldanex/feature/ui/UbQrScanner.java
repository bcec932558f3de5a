/*
 * Block contract, registered under UbQrScanner.class, that starts and stops a camera scan with a
 * string callback, keeps attached camera users, and publishes options.
 */
package com.seldanex.feature.ui;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionPublisher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UbQrScanner extends UbBlock, UbOptionPublisher {
    @Override
    default Class<UbQrScanner> getType() {
        return UbQrScanner.class;
    }

    void onCamera(Function1<? super String, Unit> callback);

    void offCamera();

    void attach(UbCameraUser cameraUser);

    void detach(UbCameraUser cameraUser);
}
