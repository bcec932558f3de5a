/*
 * Usage total for one card: count and amount arrive as strings and are set one by one, so a value
 * never set stays null.
 */
package com.ex.plus_hipasscard.hipassRefund.model;

/**
 * 카드별 이용 건수/금액 (JEGUBUN_HIPASS_TOTAL_USE 의 countList 항목)
 */
public class HipassUseCount {
    /**
     * totalAmt and totalCnt are text, so summing across cards needs a parse; cardCom and
     * hpCardKind can be set but not read back here.
     */
    String totalAmt;
    String totalCnt;
    String ecdNo;
    String cardCom;
    String cardName;
    String hpCardKind;

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(String totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getEcdNo() {
        return ecdNo;
    }

    public void setEcdNo(String ecdNo) {
        this.ecdNo = ecdNo;
    }

    public void setCardCom(String cardCom) {
        this.cardCom = cardCom;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setHpCardKind(String hpCardKind) {
        this.hpCardKind = hpCardKind;
    }
}
