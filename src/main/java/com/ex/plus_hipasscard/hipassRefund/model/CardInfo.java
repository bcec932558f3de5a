/*
 * Serializable bean for one hi-pass card, filled field by field through setters after
 * construction, so any field never set stays null. Only the company code and name, ecdNo,
 * hpCardKind and useYn can be read back; the other six fields can be written but not read through
 * this class.
 */
package com.ex.plus_hipasscard.hipassRefund.model;

import java.io.Serializable;

/**
 * 하이패스 카드 (JEGUBUN_OWNCARDLIST 의 cardlist 항목)
 */
public class CardInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * removing a field changes it, and copies serialized before the change no longer read back.
     */
    String userKey;
    String cardState;
    String cardCompany;
    String cardCompanyName;
    String ecdNo;
    String cardNickname;
    String creditNo;
    String validTerm;
    String unpaidCardYn;
    String hpCardKind;
    String useYn;

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getCardCompany() {
        return cardCompany;
    }

    public void setCardCompany(String cardCompany) {
        this.cardCompany = cardCompany;
    }

    public String getCardCompanyName() {
        return cardCompanyName;
    }

    public void setCardCompanyName(String cardCompanyName) {
        this.cardCompanyName = cardCompanyName;
    }

    public String getEcdNo() {
        return ecdNo;
    }

    public void setEcdNo(String ecdNo) {
        this.ecdNo = ecdNo;
    }

    public void setCardNickname(String cardNickname) {
        this.cardNickname = cardNickname;
    }

    public void setCreditNo(String creditNo) {
        this.creditNo = creditNo;
    }

    public void setValidTerm(String validTerm) {
        this.validTerm = validTerm;
    }

    public void setUnpaidCardYn(String unpaidCardYn) {
        this.unpaidCardYn = unpaidCardYn;
    }

    public String getHpCardKind() {
        return hpCardKind;
    }

    public void setHpCardKind(String hpCardKind) {
        this.hpCardKind = hpCardKind;
    }

    public String getUseYn() {
        return useYn;
    }

    public void setUseYn(String useYn) {
        this.useYn = useYn;
    }
}
