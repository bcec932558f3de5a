package com.ex.plus_hipasscard.addservice.params;

import java.io.Serializable;

/**
 * Fields start as empty strings, so getters return "" instead of null until a setter runs. A
 * setter still stores whatever it is given, null included.
 */
public class ServiceParams implements Serializable {
    private String label = "";
    private String detail = "";
    private String remark = "";

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public String getRemark() {
        return remark;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    // The following setters accept a value but do not store it.
    public void setCode(String code) {}


    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setType(String type) {}

    public void setDate(String date) {}

    public void setTime(String time) {}

    public void setCount(int count) {}

    public void setName(String name) {}


    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMessage(String message) {}

}
