/*
 * Holds one payment row of the video-contract history as ten strings fixed at construction. There
 * are no setters, so a record is read-only once built, and each field keeps the server key named
 * beside it.
 */
package com.ex.plus_hipasscard.contract.model;

/**
 * 영상계약 결제내역 한 건 (JEGUBUN_ENGMTRSEARCHLIST)
 */
public class PaymentRecord {
    String procDate;    // procDateTime
    String carNo;       // carNo
    String inicCode;    // inIcCode
    String colicCode;   // colIcCode
    /**
     * The amount is kept as text, so any sum or number formatting needs a parse first.
     */
    String amount;      // colAmt
    String billDate;    // billDate
    String cardCompanyCode; // stlmCrcoCd
    String cardNo;      // crdtCdNo
    String serviceCode; // stlmSrvcCd
    String payResult;   // stlmRslt

    /**
     * All ten parameters are Strings bound only by position, so a caller that swaps two arguments,
     * say amount and billDate, still compiles and silently stores each value in the other's field.
     */
    public PaymentRecord(String procDate, String carNo, String inicCode, String colicCode, String amount,
                         String billDate, String cardCompanyCode, String cardNo, String serviceCode, String payResult) {
        this.procDate = procDate;
        this.carNo = carNo;
        this.inicCode = inicCode;
        this.colicCode = colicCode;
        this.amount = amount;
        this.billDate = billDate;
        this.cardCompanyCode = cardCompanyCode;
        this.cardNo = cardNo;
        this.serviceCode = serviceCode;
        this.payResult = payResult;
    }

    public String getProcDate() {
        return procDate;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getInicCode() {
        return inicCode;
    }

    public String getColicCode() {
        return colicCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getCardCompanyCode() {
        return cardCompanyCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getPayResult() {
        return payResult;
    }
}
