/*
 * Holds one unpaid-toll payment row, with every field defaulting to "" or 0 so getters return
 * empty text until set. rn, rnMax, minapil and inputType have setters but no getters here, and of
 * those only rn and rnMax are read back, through toDisplayString. The history adapter and the
 * receipt screen read the remaining fields through the getters.
 */
package com.ex.plus_hipasscard.napbu.model;

import java.io.Serializable;

/**
 * 미납 납부내역 한 건. Serializable so the detail and receipt screens can take it as an extra.
 */
public class NapbuItem implements Serializable {
    /**
     * An int, unlike rn, which is a String; toDisplayString prints them as "rn/rnMax".
     */
    private int rnMax = 0;
    private String rn = "";
    private String napbuGubun = "";   // napbu_gubun 납부수단
    /**
     * Has a setter only, and toDisplayString uses minapilsi rather than this field.
     */
    private String minapil = "";      // minapil 미납일
    private String minapilsi = "";    // minapilsi 미납일시
    private String carNo = "";
    private String inIc = "";
    private String outIc = "";
    private String payDate = "";      // paydate 납부일
    /**
     * Kept as text; the adapter and the receipt screen pass it to FormatUtil.formatAmount for
     * display.
     */
    private String paidAmt = "";      // paid_amt 납부금액
    private String carClass = "";
    private String refundAmt = "";    // refund_amt 환불금액
    /**
     * Has a setter only and is not read anywhere in this class.
     */
    private String inputType = "";

    public void setRnMax(int rnMax) {
        this.rnMax = rnMax;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getNapbuGubun() {
        return napbuGubun;
    }

    public void setNapbuGubun(String napbuGubun) {
        this.napbuGubun = napbuGubun;
    }

    public void setMinapil(String minapil) {
        this.minapil = minapil;
    }

    public String getMinapilsi() {
        return minapilsi;
    }

    public void setMinapilsi(String minapilsi) {
        this.minapilsi = minapilsi;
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

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPaidAmt() {
        return paidAmt;
    }

    public void setPaidAmt(String paidAmt) {
        this.paidAmt = paidAmt;
    }

    public String getCarClass() {
        return carClass;
    }

    public void setCarClass(String carClass) {
        this.carClass = carClass;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * For example, rn "2" and rnMax 5 begin the line with "2/5", followed by the kind, the
     * date-time, the car number, "in~out", the pay date and the amount, separated by single
     * spaces.
     */
    public String toDisplayString() {
        return rn + "/" + rnMax + " " + napbuGubun + " " + minapilsi + " " + carNo + " " + inIc + "~" + outIc
                + " " + payDate + " " + paidAmt;
    }
}
