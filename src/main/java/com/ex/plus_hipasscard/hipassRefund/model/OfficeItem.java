/*
 * Toll office code and name fixed at construction; code is also a public field, readable directly.
 */
package com.ex.plus_hipasscard.hipassRefund.model;

/**
 * 영업소 (ic_code, hangul_ic_name)
 */
public class OfficeItem {
    public String code;
    String name;

    public OfficeItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
