/*
 * Defines three refund types, each with a fixed two-digit code returned by getCode.
 */
package com.ex.plus_hipasscard.hipassRefund;

public enum RefundType {
    TYPE1("01"),
    TYPE2("02"),
    TYPE3("03");

    private final String code;

    RefundType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
