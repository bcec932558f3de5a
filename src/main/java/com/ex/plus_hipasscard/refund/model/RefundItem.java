package com.ex.plus_hipasscard.refund.model;

import java.io.Serializable;

public class RefundItem implements Serializable {
    private String carNo; 			//차량번호
    private String cardNo; 			//카드번호
    private String orderNo;
    private String useStation;
    private String refundAmt; 		//환불금액
    private String refundDate;
    private String refundProcAmt;	//환불처리금액
    private String useStartDate;

    public String getCarNo() {
        return carNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUseStation() {
        return useStation;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public String getRefundProcAmt() {
        return refundProcAmt;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    // 값을 저장하지 않음
    public void setRemark(String remark) {}

    public void setUseStation(String useStation) {
        this.useStation = useStation;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public void setRefundProcAmt(String refundProcAmt) {

        this.refundProcAmt = refundProcAmt;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }
}
