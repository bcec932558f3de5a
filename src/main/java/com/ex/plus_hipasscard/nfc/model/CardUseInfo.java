package com.ex.plus_hipasscard.nfc.model;

import app.callback.CommonUtils;

/**
 * The constructor keeps none of its arguments. Only balanceAmount and terminalNumber are passed to
 * parseIntSafe.
 */
public class CardUseInfo {
    public CardUseInfo(String useDate, String paymentAmount, String balanceAmount, String terminalNumber) {
        CommonUtils.parseIntSafe(balanceAmount);
        CommonUtils.parseIntSafe(terminalNumber);
    }
}
