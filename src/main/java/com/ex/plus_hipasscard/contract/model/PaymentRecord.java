package com.ex.plus_hipasscard.contract.model;

/**
 * 영상계약 결제내역 한 건 (JEGUBUN_ENGMTRSEARCHLIST)
 */
public class PaymentRecord {
    String procDate;    // procDateTime
    String carNo;       // carNo
    String inicCode;    // inIcCode
    String colicCode;   // colIcCode
    String amount;      // colAmt
    String billDate;    // billDate
    String payType;     // stlmCrcoCd
    String typeName;    // crdtCdNo
    String typeVal;     // stlmSrvcCd
    String payResult;   // stlmRslt

    public PaymentRecord(String procDate, String carNo, String inicCode, String colicCode, String amount,
                         String billDate, String payType, String typeName, String typeVal, String payResult) {
        this.procDate = procDate;
        this.carNo = carNo;
        this.inicCode = inicCode;
        this.colicCode = colicCode;
        this.amount = amount;
        this.billDate = billDate;
        this.payType = payType;
        this.typeName = typeName;
        this.typeVal = typeVal;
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

    public String getPayType() {
        return payType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeVal() {
        return typeVal;
    }

    public String getPayResult() {
        return payResult;
    }
}
