package com.seldanex.feature.ui;

import f.Unit;
import f.y.b.Function1;

public interface UbOverrideOnCameraOption extends UbUiOption {
    void overrideOnCamera(Function1<? super String, Unit> callback);
}
