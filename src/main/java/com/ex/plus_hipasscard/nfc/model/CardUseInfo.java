/*
 * Built by CardProtocol.parseUseInfos for each 58-byte history row, from four trimmed text
 * columns.
 */
package com.ex.plus_hipasscard.nfc.model;

import app.dialog.Common;

public class CardUseInfo {
    public CardUseInfo(String useDate, String paymentAmount, String balanceAmount, String terminalNumber) {
        Common.parseIntSafe(balanceAmount);
        Common.parseIntSafe(terminalNumber);
    }
}
