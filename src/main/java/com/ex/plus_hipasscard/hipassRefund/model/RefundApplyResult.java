/*
 * One refund application result held as ten strings and read through getters, most of which also
 * have setters.
 */
package com.ex.plus_hipasscard.hipassRefund.model;

/**
 * 환불 신청 결과 (JEGUBUN_APPLY_RESULT 의 resultList 항목)
 */
public class RefundApplyResult {
    /**
     * Every field starts as "", so a getter returns empty text rather than null until a setter
     * runs, unless that setter is given null. applyNo has no setter, so it stays "" unless code in
     * this package writes the field directly.
     */
    String applyNo = "";
    String regDate = "";
    String carNo = "";
    String statusCode = "";
    String statusName = "";
    String refundType = "";
    /**
     * totRepayCnt and totRepayAmt are text like the rest; turn them into numbers before comparing
     * or adding them, since as strings "10" sorts before "9".
     */
    String totRepayCnt = "";
    String custAccountNo = "";
    String totRepayAmt = "";
    String repayDate = "";

    public String getApplyNo() {
        return applyNo;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getTotRepayCnt() {
        return totRepayCnt;
    }

    public void setTotRepayCnt(String totRepayCnt) {
        this.totRepayCnt = totRepayCnt;
    }

    public String getCustAccountNo() {
        return custAccountNo;
    }

    public void setCustAccountNo(String custAccountNo) {
        this.custAccountNo = custAccountNo;
    }

    public String getTotRepayAmt() {
        return totRepayAmt;
    }

    public void setTotRepayAmt(String totRepayAmt) {
        this.totRepayAmt = totRepayAmt;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }
}
