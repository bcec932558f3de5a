package com.ex.plus_hipasscard.nfc.model;

/**
 * The id starts as an empty string. Amount and fee start at 0.
 */
public class TransferInfo {
    public String transferId = "";

    public int transferAmount = 0;
    public int transferFee = 0;
}
