/*
 * Holds one smart tolling payment row as strings. Every field starts as "" or 0, so getters return
 * an empty string rather than null until a setter stores something else. rowNumber, rowMax and
 * escTimeText have setters only and are read back only through getSummary, which joins most fields
 * into a single line.
 */
package com.ex.plus_hipasscard.napbu.model;

import java.io.Serializable;

/**
 * 스마트톨링 납부내역 한 건. Serializable so the detail and receipt screens can take it as an
 * extra.
 */
public class HistoryItem implements Serializable {
    /**
     * Kept as an int while rowNumber is a String; getSummary prints both as "rowNumber/rowMax".
     */
    private int rowMax = 0;
    private String rowNumber = "";
    private String gubun = "";          // gubun 납부수단
    private String escTime = "";        // esc_time 이용일시
    /**
     * Has a setter only; getSummary shows this text in place of escTime.
     */
    private String escTimeText = "";
    private String carNo = "";
    private String inIc = "";
    private String outIc = "";
    private String payTime = "";        // pay_time 납부일시
    /**
     * Kept as text; the receipt screen parses it with parseIntSafe to total the amounts, and the
     * adapter formats it with FormatUtil.
     */
    private String paidAmount = "";     // paid_amt
    private String carClass = "";
    private String refundAmount = "";   // refund_amt

    public void setRowMax(int rowMax) {
        this.rowMax = rowMax;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getGubun() {
        return gubun;
    }

    public void setGubun(String gubun) {
        this.gubun = gubun;
    }

    public String getEscTime() {
        return escTime;
    }

    public void setEscTime(String escTime) {
        this.escTime = escTime;
    }

    public void setEscTimeText(String escTimeText) {
        this.escTimeText = escTimeText;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getInIc() {
        return inIc;
    }

    public void setInIc(String inIc) {
        this.inIc = inIc;
    }

    public String getOutIc() {
        return outIc;
    }

    public void setOutIc(String outIc) {
        this.outIc = outIc;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getCarClass() {
        return carClass;
    }

    public void setCarClass(String carClass) {
        this.carClass = carClass;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * For example, rowNumber "3" and rowMax 10 begin the line with "3/10", followed by the kind,
     * the time text, the car number, "in~out", the pay time and the amount, separated by single
     * spaces.
     */
    public String getSummary() {
        return rowNumber + "/" + rowMax + " " + gubun + " " + escTimeText + " " + carNo + " " + inIc + "~" + outIc
                + " " + payTime + " " + paidAmount;
    }
}
