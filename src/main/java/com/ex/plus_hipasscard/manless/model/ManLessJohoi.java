/*
 * Holds one usage record as strings, filled through setters and read through getters. Every field
 * starts as "", so a getter returns null only after a setter was given null.
 * ManLessSelectableAdapter reads carNo, fee, extraFee, date, usageTime, fromPlace and toPlace to
 * build a row. Serializable lets the whole object travel as an Intent extra.
 */
package com.ex.plus_hipasscard.manless.model;

import java.io.Serializable;

public class ManLessJohoi implements Serializable {

    /**
     * workDate and date are separate fields with separate setters; only date appears in the
     * selectable adapter's rows.
     */
    String workDate = "";
    String seqNo = "";
    String outIcCode = "";
    String inIcCode = "";
    /**
     * ManLessSelectableAdapter shows fromPlace and toPlace as "from-to", e.g. "A-B"; an empty
     * field leaves one side blank, as in "-B".
     */
    String toPlace = "";
    String fromPlace = "";
    String workNo = "";
    String serNo = "";
    String payMethod = "";
    /**
     * Held as text, but ManLessSelectableAdapter parses fee and extraFee with parseInt and shows
     * their sum, so both must be integer strings.
     */
    String fee = "";
    String extraFee = "";
    /**
     * Logged for each row when the selectable adapter is built.
     */
    String carNo = "";
    /**
     * date and usageTime are shown on two lines of the same row, date first.
     */
    String date = "";
    String usageTime = "";
    String bizUnit = "";
    String carClass = "";
    /**
     * The list reply carries no status code, so this stays "".
     */
    String statusCode = "";

    public void setSerNo(String value) {
        this.serNo = value;
    }

    /**
     * Discards its argument; no field keeps the value. setEndDate behaves the same way.
     */
    public void setTotalAmt(String value) {
    }

    public void setFee(String value) {
        this.fee = value;
    }

    public void setExtraFee(String value) {
        this.extraFee = value;
    }

    public void setWorkDate(String value) {
        this.workDate = value;
    }

    public void setWorkNo(String value) {
        this.workNo = value;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getBizUnit() {
        return this.bizUnit;
    }

    public String getCarClass() {
        return this.carClass;
    }

    public String getCarNo() {
        return this.carNo;
    }

    public String getUsageTime() {
        return this.usageTime;
    }

    public String getInIcCode() {
        return this.inIcCode;
    }

    public String getFromPlace() {
        return this.fromPlace;
    }

    public String getOutIcCode() {
        return this.outIcCode;
    }

    public String getToPlace() {
        return this.toPlace;
    }

    public String getPayMethod() {
        return this.payMethod;
    }

    public String getSeqNo() {
        return this.seqNo;
    }

    public String getSerNo() {
        return this.serNo;
    }

    public String getFee() {
        return this.fee;
    }

    public String getExtraFee() {
        return this.extraFee;
    }

    public String getWorkDate() {
        return this.workDate;
    }

    public String getWorkNo() {
        return this.workNo;
    }

    public String getDate() {
        return this.date;
    }


    public void setBizUnit(String value) {
        this.bizUnit = value;
    }

    public void setCarClass(String value) {
        this.carClass = value;
    }

    public void setCarNo(String value) {
        this.carNo = value;
    }

    public void setEndDate(String value) {
    }

    public void setUsageTime(String value) {
        this.usageTime = value;
    }

    public void setInIcCode(String value) {
        this.inIcCode = value;
    }

    public void setFromPlace(String value) {
        this.fromPlace = value;
    }

    public void setOutIcCode(String value) {
        this.outIcCode = value;
    }

    public void setToPlace(String value) {
        this.toPlace = value;
    }

    public void setSeqNo(String value) {
        this.seqNo = value;
    }

    public String getStatusCode() {
        return this.statusCode;
    }
}
