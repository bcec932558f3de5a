/*
 * Holds one payment-list row as strings, all starting as "", so a getter returns null only after a
 * setter was given null. NapbuListAdapter shows date, inIcName, outIcName and amount, and passes
 * the whole object to the detail screen as a serializable extra.
 */
package com.ex.plus_hipasscard.manless.model;

import java.io.Serializable;

public class NapbuItem implements Serializable {

    private String carClass = "";
    private String carNo = "";
    private String date = "";
    private String colKindName = "";
    private String inIcName = "";
    private String minapilsi = "";
    private String outIcName = "";
    /**
     * Kept as text; NapbuListAdapter formats it with FormatUtil.formatAmount rather than it being
     * parsed here.
     */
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


    public void setCarClass(String value) {
        this.carClass = value;
    }

    public void setCarNo(String value) {
        this.carNo = value;
    }

    public void setDate(String value) {
        this.date = value;
    }

    /**
     * setColKind, setInIcCode, setOutIcCode, setReqCustName and setWorkDate discard their
     * argument; no field keeps these values.
     */
    public void setColKind(String value) {
    }

    public void setColKindName(String value) {
        this.colKindName = value;
    }

    public void setInIcCode(String value) {
    }

    public void setInIcName(String value) {
        this.inIcName = value;
    }

    public void setMinapilsi(String value) {
        this.minapilsi = value;
    }

    public void setOutIcCode(String value) {
    }

    public void setOutIcName(String value) {
        this.outIcName = value;
    }

    public void setReqCustName(String value) {
    }

    public void setAmount(String value) {
        this.amount = value;
    }

    public void setWorkDate(String value) {
    }

}
