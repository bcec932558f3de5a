/*
 * Holds six fixed integer request codes, grouped as 400, 401, then 301 to 303, then 501. The
 * constants are private and the constructor is hidden, so callers read them only through the
 * getters of the single INSTANCE.
 */
package com.seldanex.feature.ui.code;

public final class UbRequestCode {

    public static final UbRequestCode INSTANCE = new UbRequestCode();

    private UbRequestCode() {
    }

    /**
     * All six values differ, so each one identifies exactly one getter; a new code must not reuse
     * any of them.
     */
    private static final int REQUEST_SECURE_KEYPAD = 400;
    private static final int REQUEST_OCR = 401;

    private static final int REQUEST_BLUETOOTH = 301;
    private static final int REQUEST_NFC = 302;
    private static final int REQUEST_GEO = 303;

    private static final int REQUEST_LOCK_CHECK = 501;

    public final int getREQUEST_BLUETOOTH() {
        return REQUEST_BLUETOOTH;
    }

    public final int getREQUEST_GEO() {
        return REQUEST_GEO;
    }

    public final int getREQUEST_LOCK_CHECK() {
        return REQUEST_LOCK_CHECK;
    }

    public final int getREQUEST_NFC() {
        return REQUEST_NFC;
    }

    public final int getREQUEST_OCR() {
        return REQUEST_OCR;
    }

    public final int getREQUEST_SECURE_KEYPAD() {
        return REQUEST_SECURE_KEYPAD;
    }
}
