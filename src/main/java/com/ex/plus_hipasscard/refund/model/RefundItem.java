/*
 * Holds one refund record as plain strings, amounts included, filled through setters and read
 * through getters. It is Serializable so the list adapter can put a whole record into an Intent
 * extra for the detail screen.
 */
package com.ex.plus_hipasscard.refund.model;

import java.io.Serializable;

/**
 * Every field is a String, so number formatting happens in the caller (the adapter runs the
 * amounts through FormatUtil.formatAmount). Any field not set stays null.
 */
public class RefundItem implements Serializable {
    private String carNo; 			//차량번호
    private String cardNo; 			//카드번호
    /**
     * The date-time is kept as an unparsed string and is not shown in the list row.
     */
    private String procDateTime;
    private String procName;
    private String refundAmt; 		//환불금액
    private String repayKindName;
    private String refundProcAmt;	//환불처리금액
    /**
     * Stored and returned as given; nothing here checks its value.
     */
    private String epcProcYn;

    public String getCarNo() {
        return carNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getProcDateTime() {
        return procDateTime;
    }

    public String getProcName() {
        return procName;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public String getRepayKindName() {
        return repayKindName;
    }

    public String getRefundProcAmt() {
        return refundProcAmt;
    }

    public String getEpcProcYn() {
        return epcProcYn;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setProcDateTime(String procDateTime) {
        this.procDateTime = procDateTime;
    }

    // 값을 저장하지 않음
    public void setRowNum(String rowNum) {}

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }

    public void setRepayKindName(String repayKindName) {
        this.repayKindName = repayKindName;
    }

    public void setRefundProcAmt(String refundProcAmt) {

        this.refundProcAmt = refundProcAmt;
    }

    public void setEpcProcYn(String epcProcYn) {
        this.epcProcYn = epcProcYn;
    }
}
