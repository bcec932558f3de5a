package com.ex.plus_hipasscard.manless.model;

import java.io.Serializable;

/**
 * One record shown by ManLessSelectableAdapter. It is Serializable for passing in intents. Every
 * field starts as "", and the fields are package-private.
 */
public class ManLessJohoi implements Serializable {

    String receiptNo = "";
    String vehicleType = "";
    String plateNo = "";
    String tollName = "";
    String toPlace = "";
    String fromPlace = "";
    String memo = "";
    String discount = "";
    String payMethod = "";
    /**
     * Held as text, but ManLessSelectableAdapter parses fee and tollFee with parseInt and shows
     * their sum, so both must be integer strings.
     */
    String fee = "";
    String tollFee = "";
    /**
     * Only logged by the adapter, not shown in a row.
     */
    String carNo = "";
    String date = "";
    String usageTime = "";
    String entryTime = "";
    String exitTime = "";
    /**
     * The list reply carries no status code, so this stays "".
     */
    String statusCode = "";

    public void setDiscount(String paramString) {
        this.discount = paramString;
    }

    /**
     * Discards its argument; no field keeps the value. setReserved6 behaves the same way.
     */
    public void setReserved7(String paramString) {
    }

    public void setFee(String paramString) {
        this.fee = paramString;
    }

    public void setTollFee(String paramString) {
        this.tollFee = paramString;
    }

    public void setReceiptNo(String paramString) {
        this.receiptNo = paramString;
    }

    public void setMemo(String paramString) {
        this.memo = paramString;
    }

    public void setDate(String paramString) {
        this.date = paramString;
    }

    public String getEntryTime() {
        return this.entryTime;
    }

    public String getExitTime() {
        return this.exitTime;
    }

    public String getCarNo() {
        return this.carNo;
    }

    public String getUsageTime() {
        return this.usageTime;
    }

    public String getTollName() {
        return this.tollName;
    }

    public String getFromPlace() {
        return this.fromPlace;
    }

    public String getPlateNo() {
        return this.plateNo;
    }

    public String getToPlace() {
        return this.toPlace;
    }

    public String getPayMethod() {
        return this.payMethod;
    }

    public String getVehicleType() {
        return this.vehicleType;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getFee() {
        return this.fee;
    }

    public String getTollFee() {
        return this.tollFee;
    }

    public String getReceiptNo() {
        return this.receiptNo;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getDate() {
        return this.date;
    }


    public void setEntryTime(String paramString) {
        this.entryTime = paramString;
    }

    public void setExitTime(String paramString) {
        this.exitTime = paramString;
    }

    public void setCarNo(String paramString) {
        this.carNo = paramString;
    }

    public void setReserved6(String paramString) {
    }

    public void setUsageTime(String paramString) {
        this.usageTime = paramString;
    }

    public void setTollName(String paramString) {
        this.tollName = paramString;
    }

    public void setFromPlace(String paramString) {
        this.fromPlace = paramString;
    }

    public void setPlateNo(String paramString) {
        this.plateNo = paramString;
    }

    public void setToPlace(String paramString) {
        this.toPlace = paramString;
    }

    public void setVehicleType(String paramString) {
        this.vehicleType = paramString;
    }

    public String getStatusCode() {
        return this.statusCode;
    }
}
