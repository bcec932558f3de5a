package com.ex.plus_hipasscard.addservice.params;

import java.io.Serializable;

/**
 * Unlike the other params classes, these fields have no initializer, so each getter returns null
 * until its setter has run. All values are kept as text.
 */
public class ServiceDetail implements Serializable {

    private String agreeDate; // RGST_DATES
    private String agreeState; // AGRM_RGST_STAT_CD
    private String carNo;  // CUST_VHNO
    private String registerOrder; // RGST_TORD
    private String custName;  // CUST_NM

    public String getAgreeDate() {
        return agreeDate;
    }
    public String getAgreeState() {
        return agreeState;
    }
    public String getCarNo() {
        return carNo;
    }

    public String getRegisterOrder() {
        return registerOrder;
    }
    public String getCustName() {
        return custName;
    }

    public void setAgreeDate(String agreeDate) {
        this.agreeDate = agreeDate;
    }
    public void setAgreeState(String agreeState) {
        this.agreeState = agreeState;
    }
    /**
     * Stored exactly as given, with no parsing or checking.
     */
    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
    public void setRegisterOrder(String registerOrder) {
        this.registerOrder = registerOrder;
    }
    // Accepts a value but does not store it.
    public void setCount(int count) {}
    public void setCustName(String custName) {
        this.custName = custName;
    }
}
