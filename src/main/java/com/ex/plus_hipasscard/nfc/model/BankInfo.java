/*
 * One bank row parsed by parseKanbInfos; the constructor takes the name before the code.
 */
package com.ex.plus_hipasscard.nfc.model;

public class BankInfo {
    public String bankCode;
    public String bankName;

    public BankInfo(String bankName, String bankCode) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }
}
