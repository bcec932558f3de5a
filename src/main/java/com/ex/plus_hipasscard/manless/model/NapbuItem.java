package com.ex.plus_hipasscard.manless.model;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens as an intent extra. Every field starts as "",
 * so getters return null only after a setter was given null.
 */
public class NapbuItem implements Serializable {

    private String carClass = "";
    private String carNo = "";
    private String date = "";
    private String colKindName = "";
    private String inIcName = "";
    private String minapilsi = "";
    private String outIcName = "";
    private String amount = "";

    public String getCarClass() {
        return this.carClass;
    }

    public String getCarNo() {
        return this.carNo;
    }

    public String getDate() {
        return this.date;
    }

    public String getColKindName() {
        return this.colKindName;
    }

    public String getInIcName() {
        return this.inIcName;
    }

    public String getMinapilsi() {
        return this.minapilsi;
    }

    public String getOutIcName() {
        return this.outIcName;
    }

    public String getAmount() {
        return this.amount;
    }


    public void setCarClass(String paramString) {
        this.carClass = paramString;
    }

    public void setCarNo(String paramString) {
        this.carNo = paramString;
    }

    public void setDate(String paramString) {
        this.date = paramString;
    }

    /**
     * setColKind, setInIcCode, setOutIcCode, setReqCustName and setWorkDate discard their
     * argument; no field keeps these values.
     */
    public void setColKind(String paramString) {
    }

    public void setColKindName(String paramString) {
        this.colKindName = paramString;
    }

    public void setInIcCode(String paramString) {
    }

    public void setInIcName(String paramString) {
        this.inIcName = paramString;
    }

    public void setMinapilsi(String paramString) {
        this.minapilsi = paramString;
    }

    public void setOutIcCode(String paramString) {
    }

    public void setOutIcName(String paramString) {
        this.outIcName = paramString;
    }

    public void setReqCustName(String paramString) {
    }

    public void setAmount(String paramString) {
        this.amount = paramString;
    }

    public void setWorkDate(String paramString) {
    }

}
