package com.seldanex.feature.ocr;

import app.payment.util.CheckResult;

import com.seldanex.core.block.UbBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;

/**
 * Card OCR: reads a card with the camera and hands its fields to the page.
 */
public interface UbOcr extends UbBlock {
    /** The error text startOcr reports when the user closed the scanner. */
    String OCR_USER_CANCELD = "OCR_USER_CANCELD";

    /**
     * Whether this device can run the OCR at all.
     */
    CheckResult checkSystem();

    /**
     * Asks for the camera permission; the callback gets true once it is granted.
     */
    void checkPermission(Function1<? super Boolean, Unit> callback);

    /**
     * onScan gets card number parts 1 to 4, expiry month, expiry year and CVC; parts 3 and 4, the
     * expiry and the CVC come encrypted by the secure keypad. onError gets the error text.
     */
    void startOcr(Function7<? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, Unit> onScan,
                  Function1<? super String, Unit> onError);

    @Override
    default Class<UbOcr> getType() {
        return UbOcr.class;
    }
}
