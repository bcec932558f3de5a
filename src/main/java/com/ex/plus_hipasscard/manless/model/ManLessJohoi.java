package com.ex.plus_hipasscard.manless.model;

import java.io.Serializable;

/**
 * One record shown by ManLessSelectableAdapter. It is Serializable for passing in intents. Every
 * field starts as "", and the fields are package-private.
 */
public class ManLessJohoi implements Serializable {

    String workDate = "";
    String seqNo = "";
    String outIcCode = "";
    String inIcCode = "";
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
     * Only logged by the adapter, not shown in a row.
     */
    String carNo = "";
    String date = "";
    String usageTime = "";
    String bizUnit = "";
    String carClass = "";
    /**
     * The list reply carries no status code, so this stays "".
     */
    String statusCode = "";

    public void setSerNo(String paramString) {
        this.serNo = paramString;
    }

    /**
     * Discards its argument; no field keeps the value. setEndDate behaves the same way.
     */
    public void setTotalAmt(String paramString) {
    }

    public void setFee(String paramString) {
        this.fee = paramString;
    }

    public void setExtraFee(String paramString) {
        this.extraFee = paramString;
    }

    public void setWorkDate(String paramString) {
        this.workDate = paramString;
    }

    public void setWorkNo(String paramString) {
        this.workNo = paramString;
    }

    public void setDate(String paramString) {
        this.date = paramString;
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


    public void setBizUnit(String paramString) {
        this.bizUnit = paramString;
    }

    public void setCarClass(String paramString) {
        this.carClass = paramString;
    }

    public void setCarNo(String paramString) {
        this.carNo = paramString;
    }

    public void setEndDate(String paramString) {
    }

    public void setUsageTime(String paramString) {
        this.usageTime = paramString;
    }

    public void setInIcCode(String paramString) {
        this.inIcCode = paramString;
    }

    public void setFromPlace(String paramString) {
        this.fromPlace = paramString;
    }

    public void setOutIcCode(String paramString) {
        this.outIcCode = paramString;
    }

    public void setToPlace(String paramString) {
        this.toPlace = paramString;
    }

    public void setSeqNo(String paramString) {
        this.seqNo = paramString;
    }

    public String getStatusCode() {
        return this.statusCode;
    }
}
