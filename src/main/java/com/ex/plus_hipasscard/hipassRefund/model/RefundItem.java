/*
 * One refundable toll trip carried as nineteen strings. The no-argument constructor leaves every
 * field null and the setters fill it in one by one; writeToParcel and the Parcel constructor then
 * carry it across a Bundle, and CarGroup rebuilds lists of these through CREATOR. Only some fields
 * have getters, so rowNum, total, procDateTime and the other set-only values travel in the parcel
 * but cannot be read back through this class.
 */
package com.ex.plus_hipasscard.hipassRefund.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 환불 대상 통행 한 건 (JEGUBUN_REFUNDCAR 의 refundInfo 항목). Parcelable so a CarGroup can carry it
 * in a Bundle.
 */
public class RefundItem implements Parcelable {
    /**
     * Each field comment gives the server key first and its Korean label second; amounts and
     * counts such as total, repayAmount and payment stay text, so arithmetic needs a parse.
     */
    String rowNum; // row_num 순번
    String total; // total 총건수
    String workDate; // work_date 거래일자
    String workNo; // work_no 거래번호
    String icCode; // ic_code IC구분
    String serNo; // ser_no 일련번호
    String procDateTime; // proc_date_time 처리일시
    String repayKind; // repay_kind 환불구분코드
    String repayKindName; // repay_kind_name 환불유형
    String ecdNo; // ecd_no
    String carNo; // car_no 차량번호
    String epcProcYn; // epc_proc_yn 처리상태
    String procName; // proc_name 처리상태명
    String repayAmount; // repay_amt 적립금액
    String repayProcAmt; // repay_proc_amt 처리금액
    String inIcName; // in_ic_name 입차 IC명
    String outIcName; // out_ic_name 출차 IC명
    String payment; // payment 요금
    String refundTord; // rfnd_tord 회차

    /**
     * Leaves every field null; a value that is never set is written into the parcel as a null
     * string and read back as null.
     */
    public RefundItem() {
    }

    /**
     * Reads the nineteen strings in exactly the order writeToParcel writes them. If writeToParcel
     * gained a field right after ecdNo but this constructor did not, carNo would receive that new
     * value and each later field would take its neighbour's.
     */
    protected RefundItem(Parcel in) {
        rowNum = in.readString();
        total = in.readString();
        workDate = in.readString();
        workNo = in.readString();
        icCode = in.readString();
        serNo = in.readString();
        procDateTime = in.readString();
        repayKind = in.readString();
        repayKindName = in.readString();
        ecdNo = in.readString();
        carNo = in.readString();
        epcProcYn = in.readString();
        procName = in.readString();
        repayAmount = in.readString();
        repayProcAmt = in.readString();
        inIcName = in.readString();
        outIcName = in.readString();
        payment = in.readString();
        refundTord = in.readString();
    }

    /**
     * Creator required by the Parcelable contract; createTypedArrayList in CarGroup calls
     * createFromParcel once for each item in the list.
     */
    public static final Creator<RefundItem> CREATOR = new Creator<RefundItem>() {
        @Override
        public RefundItem createFromParcel(Parcel in) {
            return new RefundItem(in);
        }

        @Override
        public RefundItem[] newArray(int size) {
            return new RefundItem[size];
        }
    };

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getIcCode() {
        return icCode;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public String getSerNo() {
        return serNo;
    }

    public void setSerNo(String serNo) {
        this.serNo = serNo;
    }

    public void setProcDateTime(String procDateTime) {
        this.procDateTime = procDateTime;
    }

    public void setRepayKind(String repayKind) {
        this.repayKind = repayKind;
    }

    public void setRepayKindName(String repayKindName) {
        this.repayKindName = repayKindName;
    }

    public void setEcdNo(String ecdNo) {
        this.ecdNo = ecdNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setEpcProcYn(String epcProcYn) {
        this.epcProcYn = epcProcYn;
    }

    public void setProcName(String procName) {
        this.procName = procName;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public void setRepayProcAmt(String repayProcAmt) {
        this.repayProcAmt = repayProcAmt;
    }

    public String getInIcName() {
        return inIcName;
    }

    public void setInIcName(String inIcName) {
        this.inIcName = inIcName;
    }

    public String getOutIcName() {
        return outIcName;
    }

    public void setOutIcName(String outIcName) {
        this.outIcName = outIcName;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getRefundTord() {
        return refundTord;
    }

    public void setRefundTord(String refundTord) {
        this.refundTord = refundTord;
    }

    /**
     * Returns 0 because the item holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads back; flags are ignored
        // because every field is a plain string.
        dest.writeString(rowNum);
        dest.writeString(total);
        dest.writeString(workDate);
        dest.writeString(workNo);
        dest.writeString(icCode);
        dest.writeString(serNo);
        dest.writeString(procDateTime);
        dest.writeString(repayKind);
        dest.writeString(repayKindName);
        dest.writeString(ecdNo);
        dest.writeString(carNo);
        dest.writeString(epcProcYn);
        dest.writeString(procName);
        dest.writeString(repayAmount);
        dest.writeString(repayProcAmt);
        dest.writeString(inIcName);
        dest.writeString(outIcName);
        dest.writeString(payment);
        dest.writeString(refundTord);
    }
}
