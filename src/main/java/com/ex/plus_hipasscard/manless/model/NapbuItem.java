package com.ex.plus_hipasscard.manless.model;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens as an intent extra. Every field starts as "",
 * so getters return null only after a setter was given null.
 */
public class NapbuItem implements Serializable {

    private String accountNumber = "";
    private String customerName = "";
    private String date = "";
    private String note = "";
    private String endPlace = "";
    private String startPlace = "";
    private String memo = "";
    private String amount = "";

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getDate() {
        return this.date;
    }

    public String getNote() {
        return this.note;
    }

    public String getEndPlace() {
        return this.endPlace;
    }

    public String getStartPlace() {
        return this.startPlace;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getAmount() {
        return this.amount;
    }


    public void setAccountNumber(String paramString) {
        this.accountNumber = paramString;
    }

    public void setCustomerName(String paramString) {
        this.customerName = paramString;
    }

    public void setDate(String paramString) {
        this.date = paramString;
    }

    /**
     * The reserved setters discard their argument; no field keeps these values.
     */
    public void setReserved1(String paramString) {
    }

    public void setNote(String paramString) {
        this.note = paramString;
    }

    public void setReserved2(String paramString) {
    }

    public void setEndPlace(String paramString) {
        this.endPlace = paramString;
    }

    public void setStartPlace(String paramString) {
        this.startPlace = paramString;
    }

    public void setReserved3(String paramString) {
    }

    public void setMemo(String paramString) {
        this.memo = paramString;
    }

    public void setReserved4(String paramString) {
    }

    public void setAmount(String paramString) {
        this.amount = paramString;
    }

    public void setReserved5(String paramString) {
    }

}
