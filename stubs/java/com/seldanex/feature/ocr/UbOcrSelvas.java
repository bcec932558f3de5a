package com.seldanex.feature.ocr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import app.payment.util.CheckResult;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.permission.UbPermission;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;

/**
 * Stand-in for the UBpay card OCR module built on the Selvy OCR engine (a native recognizer that
 * cannot be had). The device checks are real: checkSystem looks for a camera and checkPermission
 * asks for the camera permission through UbPermission. Without the engine no card can be read, so
 * startOcr reports that the OCR could not start.
 */
public final class UbOcrSelvas implements UbOcr {

    @Override
    public CheckResult checkSystem() {
        Context context = Ubm.getBlock(UbActivityHolder.class).getContext();
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return CheckResult.ERROR_START_OCR;
        }
        return CheckResult.OK;
    }

    @Override
    public void checkPermission(Function1<? super Boolean, Unit> callback) {
        Ubm.getBlock(UbPermission.class).checkOptionalPermission(() -> {
            callback.invoke(true);
            return Unit.INSTANCE;
        }, () -> {
            callback.invoke(false);
            return Unit.INSTANCE;
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void startOcr(Function7<? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, Unit> onScan,
                         Function1<? super String, Unit> onError) {
        onError.invoke(CheckResult.ERROR_START_OCR.getMessage());
    }
}
