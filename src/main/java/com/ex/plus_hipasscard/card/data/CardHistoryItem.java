/*
 * Holds one card usage or receipt row as plain strings, one field per server column, with no
 * parsing or checking. The five public fields keep the query that produced the row, so a detail or
 * receipt screen can send it again. The private fields are filled through setters and read through
 * getters. The biz1 to biz5 fields repeat the same five columns in five numbered slots.
 * Implementing Serializable lets a whole item travel as one Intent or Bundle extra.
 */
package com.ex.plus_hipasscard.card.data;

import java.io.Serializable;

/**
 * 하이패스 카드 이용내역 / 영수증 한 건 (usage_request_renew.jsp, receipt_KJW.jsp 의 목록 항목)
 */
public class CardHistoryItem implements Serializable {
    // 조회 조건 (상세/영수증 화면에서 다시 요청할 때 사용)
    public String startDate = "";
    public String endDate = "";
    public String bizType = "";
    public String inIcCode = "";
    public String outIcCode = "";

    /**
     * Every value is kept exactly as the server text. A date such as proc_time or an amount such
     * as cu_amt must be parsed by whoever uses it, and an unset field reads back as null.
     */
    private String rowNumber;       // rn
    private String procTime;        // proc_time 이용일시
    private String escTime;         // esc_time 청구일자
    private String hpCardKind;      // hp_card_kind ("1" 선불)
    private String ecdNo;           // ecd_no 카드번호
    private String cardCompanyName; // cardco_name 카드명
    private String carNo;           // car_no
    private String carClass;        // car_class 차종
    private String laneType;        // lane_type
    private String inIc;            // in_ic 입구
    private String outIc;           // out_ic 출구
    private String cuAmt;           // cu_amt 이용금액
    private String cuColAmt;        // cu_col_amt 수납금액
    private String cuAftAmt;        // cu_aft_amt 거래후금액
    private String billDate;        // bill_date
    private String repayAmount;     // repay_amt 환불금액
    private String bizUnit;         // biz_unit 사업소
    private String bizTel;          // biz_tel
    private String bizNo;           // biz_no 사업자번호
    private String roadNo;          // road_no 노선

    /**
     * Each line declares one column in five numbered slots. The class never links slot n of one
     * line to slot n of another, so keeping them consistent is up to the code that fills them.
     */
    private String biz1BizUnit, biz2BizUnit, biz3BizUnit, biz4BizUnit, biz5BizUnit;
    private String biz1UnitCode, biz2UnitCode, biz3UnitCode, biz4UnitCode, biz5UnitCode;
    private String biz1ColAmt, biz2ColAmt, biz3ColAmt, biz4ColAmt, biz5ColAmt;
    private String biz1VatAmt, biz2VatAmt, biz3VatAmt, biz4VatAmt, biz5VatAmt;
    private String biz1VatDisplay, biz2VatDisplay, biz3VatDisplay, biz4VatDisplay, biz5VatDisplay;

    /**
     * Accessors do plain reads and writes with no null checks, so setting null clears a value, and
     * a later describe prints it as the word null.
     */
    public String getRowNumber() { return rowNumber; }
    public void setRowNumber(String rowNumber) { this.rowNumber = rowNumber; }

    public String getProcTime() { return procTime; }
    public void setProcTime(String procTime) { this.procTime = procTime; }

    public String getEscTime() { return escTime; }
    public void setEscTime(String escTime) { this.escTime = escTime; }

    public String getHpCardKind() { return hpCardKind; }
    public void setHpCardKind(String hpCardKind) { this.hpCardKind = hpCardKind; }

    public String getEcdNo() { return ecdNo; }
    public void setEcdNo(String ecdNo) { this.ecdNo = ecdNo; }

    public String getCardCompanyName() { return cardCompanyName; }
    public void setCardCompanyName(String cardCompanyName) { this.cardCompanyName = cardCompanyName; }

    public String getCarNo() { return carNo; }
    public void setCarNo(String carNo) { this.carNo = carNo; }

    public String getCarClass() { return carClass; }
    public void setCarClass(String carClass) { this.carClass = carClass; }

    public String getLaneType() { return laneType; }
    public void setLaneType(String laneType) { this.laneType = laneType; }

    /**
     * inIc and outIc are separate from the public inIcCode and outIcCode query fields above, and
     * this class never copies one into the other.
     */
    public String getInIc() { return inIc; }
    public void setInIc(String inIc) { this.inIc = inIc; }

    public String getOutIc() { return outIc; }
    public void setOutIc(String outIc) { this.outIc = outIc; }

    /**
     * Amounts are strings, so comparing them as text gives wrong orderings. For example, "900"
     * sorts after "1000", so convert to a number first.
     */
    public String getCuAmt() { return cuAmt; }
    public void setCuAmt(String cuAmt) { this.cuAmt = cuAmt; }

    public String getCuColAmt() { return cuColAmt; }
    public void setCuColAmt(String cuColAmt) { this.cuColAmt = cuColAmt; }

    public String getCuAftAmt() { return cuAftAmt; }
    public void setCuAftAmt(String cuAftAmt) { this.cuAftAmt = cuAftAmt; }

    public String getBillDate() { return billDate; }
    public void setBillDate(String billDate) { this.billDate = billDate; }

    public String getRepayAmount() { return repayAmount; }
    public void setRepayAmount(String repayAmount) { this.repayAmount = repayAmount; }

    public String getBizUnit() { return bizUnit; }
    public void setBizUnit(String bizUnit) { this.bizUnit = bizUnit; }

    public String getBizTel() { return bizTel; }
    public void setBizTel(String bizTel) { this.bizTel = bizTel; }

    public String getBizNo() { return bizNo; }
    public void setBizNo(String bizNo) { this.bizNo = bizNo; }

    public String getRoadNo() { return roadNo; }
    public void setRoadNo(String roadNo) { this.roadNo = roadNo; }

    /**
     * These are getter and setter pairs for slots 1 through 5 of the unit name. The same pattern
     * follows for unit code, collected amount and VAT amount.
     */
    public String getBiz1BizUnit() { return biz1BizUnit; }
    public void setBiz1BizUnit(String value) { this.biz1BizUnit = value; }
    public String getBiz2BizUnit() { return biz2BizUnit; }
    public void setBiz2BizUnit(String value) { this.biz2BizUnit = value; }
    public String getBiz3BizUnit() { return biz3BizUnit; }
    public void setBiz3BizUnit(String value) { this.biz3BizUnit = value; }
    public String getBiz4BizUnit() { return biz4BizUnit; }
    public void setBiz4BizUnit(String value) { this.biz4BizUnit = value; }
    public String getBiz5BizUnit() { return biz5BizUnit; }
    public void setBiz5BizUnit(String value) { this.biz5BizUnit = value; }

    public String getBiz1UnitCode() { return biz1UnitCode; }
    public void setBiz1UnitCode(String value) { this.biz1UnitCode = value; }
    public String getBiz2UnitCode() { return biz2UnitCode; }
    public void setBiz2UnitCode(String value) { this.biz2UnitCode = value; }
    public String getBiz3UnitCode() { return biz3UnitCode; }
    public void setBiz3UnitCode(String value) { this.biz3UnitCode = value; }
    public String getBiz4UnitCode() { return biz4UnitCode; }
    public void setBiz4UnitCode(String value) { this.biz4UnitCode = value; }
    public String getBiz5UnitCode() { return biz5UnitCode; }
    public void setBiz5UnitCode(String value) { this.biz5UnitCode = value; }

    public String getBiz1ColAmt() { return biz1ColAmt; }
    public void setBiz1ColAmt(String value) { this.biz1ColAmt = value; }
    public String getBiz2ColAmt() { return biz2ColAmt; }
    public void setBiz2ColAmt(String value) { this.biz2ColAmt = value; }
    public String getBiz3ColAmt() { return biz3ColAmt; }
    public void setBiz3ColAmt(String value) { this.biz3ColAmt = value; }
    public String getBiz4ColAmt() { return biz4ColAmt; }
    public void setBiz4ColAmt(String value) { this.biz4ColAmt = value; }
    public String getBiz5ColAmt() { return biz5ColAmt; }
    public void setBiz5ColAmt(String value) { this.biz5ColAmt = value; }

    public String getBiz1VatAmt() { return biz1VatAmt; }
    public void setBiz1VatAmt(String value) { this.biz1VatAmt = value; }
    public String getBiz2VatAmt() { return biz2VatAmt; }
    public void setBiz2VatAmt(String value) { this.biz2VatAmt = value; }
    public String getBiz3VatAmt() { return biz3VatAmt; }
    public void setBiz3VatAmt(String value) { this.biz3VatAmt = value; }
    public String getBiz4VatAmt() { return biz4VatAmt; }
    public void setBiz4VatAmt(String value) { this.biz4VatAmt = value; }
    public String getBiz5VatAmt() { return biz5VatAmt; }
    public void setBiz5VatAmt(String value) { this.biz5VatAmt = value; }

    /**
     * Only setters exist for the VAT display slots.
     */
    public void setBiz1VatDisplay(String value) { this.biz1VatDisplay = value; }
    public void setBiz2VatDisplay(String value) { this.biz2VatDisplay = value; }
    public void setBiz3VatDisplay(String value) { this.biz3VatDisplay = value; }
    public void setBiz4VatDisplay(String value) { this.biz4VatDisplay = value; }
    public void setBiz5VatDisplay(String value) { this.biz5VatDisplay = value; }

    /**
     * Builds a one-line summary from eight fields by string concatenation. A field that was never
     * set appears as null, so an item with only rowNumber "3" set gives "rn=3, proc_time=null,
     * ecd_no=null" and so on. The query fields and the biz slots are left out.
     */
    public String describe() {
        return "rn=" + rowNumber + ", proc_time=" + procTime + ", ecd_no=" + ecdNo + ", car_no=" + carNo
                + ", in_ic=" + inIc + ", out_ic=" + outIc + ", cu_col_amt=" + cuColAmt + ", repay_amt=" + repayAmount;
    }
}
