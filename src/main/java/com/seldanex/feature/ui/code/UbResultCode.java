/*
 * Holds ten fixed integer result codes: a run from 1001 to 1009 for the menu entries and a
 * separate 2001 for RESULT_REAUTH. The constants are private and the constructor is hidden, so
 * callers read them only through the getters of the single INSTANCE.
 */
package com.seldanex.feature.ui.code;

public final class UbResultCode {

    public static final UbResultCode INSTANCE = new UbResultCode();

    private UbResultCode() {
    }

    /**
     * The nine menu codes climb by one from 1001. A new menu code should take 1010, which keeps
     * the run unbroken and still sits below 2001.
     */
    private static final int RESULT_MENU_CARD_PAYMENT = 1001;
    private static final int RESULT_MENU_ZERO_PAYMENT = 1002;
    private static final int RESULT_MENU_NFC_PAYMENT = 1003;
    private static final int RESULT_MENU_BLE_PAYMENT = 1004;
    private static final int RESULT_MENU_EASYLIFE = 1005;
    private static final int RESULT_MENU_PAYMENTTYPE = 1006;
    private static final int RESULT_MENU_WAITPAYMENT = 1007;
    private static final int RESULT_MENU_APPROVEMENT = 1008;
    private static final int RESULT_MENU_APTFEE = 1009;

    /**
     * This value sits outside the menu range, so a caller can tell it apart from any menu code by
     * its value alone.
     */
    private static final int RESULT_REAUTH = 2001;

    public final int getRESULT_MENU_APPROVEMENT() {
        return RESULT_MENU_APPROVEMENT;
    }

    public final int getRESULT_MENU_APTFEE() {
        return RESULT_MENU_APTFEE;
    }

    public final int getRESULT_MENU_BLE_PAYMENT() {
        return RESULT_MENU_BLE_PAYMENT;
    }

    public final int getRESULT_MENU_CARD_PAYMENT() {
        return RESULT_MENU_CARD_PAYMENT;
    }

    public final int getRESULT_MENU_EASYLIFE() {
        return RESULT_MENU_EASYLIFE;
    }

    public final int getRESULT_MENU_NFC_PAYMENT() {
        return RESULT_MENU_NFC_PAYMENT;
    }

    public final int getRESULT_MENU_PAYMENTTYPE() {
        return RESULT_MENU_PAYMENTTYPE;
    }

    public final int getRESULT_MENU_WAITPAYMENT() {
        return RESULT_MENU_WAITPAYMENT;
    }

    public final int getRESULT_MENU_ZERO_PAYMENT() {
        return RESULT_MENU_ZERO_PAYMENT;
    }

    public final int getRESULT_REAUTH() {
        return RESULT_REAUTH;
    }
}
