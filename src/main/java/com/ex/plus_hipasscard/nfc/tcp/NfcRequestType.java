/*
 * Kinds of request the session can run; NfcSession.currentRequest starts at None.
 */
package com.ex.plus_hipasscard.nfc.tcp;

public enum NfcRequestType {
    None, Charge, ChargeCancel, Napbu, NapbuCancel,
    ReFund, CardPay, Close
}
