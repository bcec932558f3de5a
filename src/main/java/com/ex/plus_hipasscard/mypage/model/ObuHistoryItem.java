/*
 * Plain string holder for one vehicle row shown by ObuHistoryAdapter: car number, OBU number, car
 * type and model. Fields stay null until set, and TextView.setText shows null as empty text.
 */
package com.ex.plus_hipasscard.mypage.model;

import java.io.Serializable;

public class ObuHistoryItem implements Serializable {

    private String carNo;
    private String obuNo;
    private String carType;
    private String obuModel;

    public ObuHistoryItem() {
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getObuNo() {
        return obuNo;
    }

    public String getObuModel() {
        return obuModel;
    }

    public void setCarNo(String v) {
        carNo = v;
    }

    public void setCarType(String v) {
        carType = v;
    }

    public void setObuNo(String v) {
        obuNo = v;
    }

    public void setObuModel(String v) {
        obuModel = v;
    }

}
