package com.ex.plus_hipasscard.nfc.model;

/**
 * The car number starts as an empty string. Count and amount start at 0.
 */
public class TransferInfo {
    public String carNo = "";

    public int unpaidCount = 0;
    public int unpaidAmount = 0;
}
