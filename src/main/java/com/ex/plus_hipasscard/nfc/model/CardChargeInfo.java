/*
 * Holds the field values of one charge or unpaid-toll payment message as public strings with no
 * behaviour of its own, so callers read and write the fields directly.
 */
package com.ex.plus_hipasscard.nfc.model;

/**
 * Fields of the NFC charge and unpaid-toll payment messages, kept as the fixed-width text the
 * protocol reads and writes. Every field starts as "".
 */
public class CardChargeInfo {
    /**
     * Any holder of the object can change these fields, and nothing here checks width, padding or
     * format; that is left to the code that builds or parses the message.
     */
    public String header = "";
    public String napbuId = "";
    public String kind = "";
    public String status = "";
    public String typeCode = "";
    public String seqNo = "";
    public String cardNumberHead = "";
    public String cardNumberTail = "";
    /**
     * Amounts and balances are text here, so any arithmetic needs the caller to parse them into
     * numbers first.
     */
    public String amount = "";
    public String cardCost = "";
    public String paidAmount = "";
    public String count = "";
    public String cancelAmount = "";
    public String cardHash = "";
    public String amountCode = "";
    public String approvalNo = "";
    public String cardSeq = "";
    public String transferCode = "";
    public String transferDate = "";
    public String transferSeq = "";
    public String transferTime = "";
    public String fee = "";
    public String balance = "";
    public String prevBalance = "";
    public String prevAmount = "";
    public String paymentCode = "";
    public String regionCode = "";
    public String cardExpiry = "";
    public String cardCount = "";
    public String cardKey = "";
    public String cardValidDate = "";
    public String cardSerialNo = "";
    public String tradeNo = "";
    public String tradeDate = "";
    public String sign = "";
}
