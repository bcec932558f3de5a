/*
 * Refund-account bank entry filled through setters and Serializable so it can be passed whole;
 * bankRemark can be set but has no getter here.
 */
package com.ex.plus_hipasscard.hipassRefund.model;

import java.io.Serializable;

/**
 * 환불 계좌 은행 (bank_list: cust_bank_code, cust_bank_name, cust_bank_remark)
 */
public class BankInfo implements Serializable {
    String bankCode;
    String bankName;
    String bankRemark;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankRemark(String bankRemark) {
        this.bankRemark = bankRemark;
    }
}
