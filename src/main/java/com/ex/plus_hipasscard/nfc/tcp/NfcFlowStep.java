/*
 * Steps of the session's request flow: lookups plus charge, charge-cancel, event, napbu and
 * napbu-cancel stages; NfcSession.lastStep starts at NONE.
 */
package com.ex.plus_hipasscard.nfc.tcp;

public enum NfcFlowStep {
    NONE,
    FEE,
    USER_INFO,
    BANK_INFO,
    ACCOUNT_AUTH,
    REFUND,
    CHARGE_INIT,
    CHARGE_FINISH,
    CHARGE_INFO,
    CHARGE_CANCEL_INIT,
    CHARGE_CANCEL_FINISH,
    EVENT_INFO,
    EVENT_FINISH,
    MINAP_INFO,
    NAPBU_REQ,
    NAPBU_INIT,
    NAPBU_FINISH,
    NAPBU_CANCEL_INFO,
    NAPBU_CANCEL_REQ,
    NAPBU_CANCEL_INIT,
    NAPBU_CANCEL_FINISH,
    CARD_USE_INFO
}
