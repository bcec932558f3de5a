/*
 * Connection and result states; NfcSession holds the current and the previous one, both starting
 * at NFC_CLOSED.
 */
package com.ex.plus_hipasscard.nfc.tcp;

public enum NfcConnectionState {
    NFC_CLOSED, NFC_CONNECTED,
    NFC_CHARGE_SUCCESS, NFC_CHARGE_FAIL,
    NFC_CHARGE_CANCEL_SUCCESS, NFC_CHARGE_CANCEL_FAIL,
    NFC_NAPBU_SUCCESS, NFC_NAPBU_FAIL,
    NFC_NAPBU_CANCEL_SUCCESS, NFC_NAPBU_CANCEL_FAIL,
    NFC_FAIL
}
