/*
 * Holds one record of card, vehicle, IC (interchange), date and amount data as a mutable bean.
 * Callers fill it through setters and read it back through getters. Because the class is
 * Serializable and every field is a String, long or int, a whole instance can go through Java
 * serialization. A few getters derive values instead of returning a field: the Text getters print
 * an amount as decimal text, the OrEmpty getters turn a null IC into "", and getFormattedDateTime
 * builds a display timestamp from outDate or transactionDate plus outTime.
 */
package com.ex.plus_hipasscard.minap.model;

import android.util.Log;

import java.io.Serializable;

public class MinapData implements Serializable {
    private String serialNumber;
    private String vehicleType;
    private String outBizUnit;
    /**
     * Amounts are primitive longs that start at 0, so an amount that was never set reads as 0
     * rather than null, and the Text getters can never meet a null.
     */
    private long balanceAmount = 0;
    private long paidAmount = 0;
    private long totalAmount = 0;
    private long chargeAmount = 0;
    private long discountAmount = 0;
    private String inIc;
    private long initialBalance = 0;
    private long finalBalance = 0;
    private String startTime;
    private String outIcUseYn;
    private String transactionDate;
    private String cardNumber;
    private String plateNumber;
    private String status;
    /**
     * lastMessage starts as the empty string, so getLastMessage returns "" rather than null when
     * nothing else has been stored.
     */
    private String lastMessage = "";
    private String userName;
    private long transferCount = 0;
    private long transferAmount = 0;

    private String rAccYn;
    private String rCrdtYn;
    private String inBizUnit;
    private String issueDate;
    private String validDate;
    private String phoneNumber;
    private long usageCount = 0;
    private long usageAmount = 0;
    /**
     * Only memoText gets an initial value (""). outTime and outDate start as null, and
     * getFormattedDateTime treats null as blank, falling back to transactionDate and to midnight.
     */
    private String memoText = "", outTime, outDate;
    private String outIc;

    private String cardKey;

    public String getRAccYn() {
        return rAccYn;
    }

    public String getRCrdtYn() {
        return rCrdtYn;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    /**
     * Long.toString prints the value in base ten with no grouping and no currency sign: 12500
     * gives "12500", and a negative balance keeps its leading minus.
     */
    public String getBalanceAmountText() {
        return Long.toString(getBalanceAmount());
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public long getUsageCount() {
        return usageCount;
    }

    public long getUsageAmount() {
        return usageAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    private String receiptNumber;

    public String getReceiptNumber() {
        return receiptNumber;
    }

    /**
     * outDate is used when it is not null, empty or a single space; otherwise transactionDate is
     * used. Whichever is used must hold at least 8 characters or substring throws
     * StringIndexOutOfBoundsException. When outDate is blank, transactionDate must also be
     * non-null.
     */
    public String getFormattedDateTime() {

        // Each value sits between its own marker character, so the log shows a null, an empty
        // string and a single space differently.
        Log.i("Minap_VO", "@" + outDate + "!" + outTime + "A" + transactionDate + "Z");

        String DateTime = "";

        // A single space counts as blank, the same as null or "". For outDate "12345678" the date
        // part is "1234-56-78". Characters after the eighth are ignored.
        if (outDate != null && !outDate.equals("") && !outDate.equals(" ")) {
            DateTime = outDate.substring(0, 4) + "-" + outDate.substring(4, 6) + "-" + outDate.substring(6, 8);
        } else {
            DateTime = transactionDate.substring(0, 4) + "-" + transactionDate.substring(4, 6) + "-" + transactionDate.substring(6, 8);
        }

        String time = "";

        // The length of outTime picks the layout. "123456" gives "12:34:56", and "0930" gets ":00"
        // added to give "09:30:00". Any other length, such as "93", falls back to "00:00:00", and
        // so does a blank value. For date "1234-56-78" and outTime "0930", the result is
        // "1234-56-78 09:30:00".
        if (outTime != null && !outTime.equals("") && !outTime.equals(" ")) {
            if (outTime.length() == 6)
                time = DateTime + " " + outTime.substring(0, 2) + ":" + outTime.substring(2, 4) + ":" + outTime.substring(4, 6);
            else if (outTime.length() == 4)
                time = DateTime + " " + outTime.substring(0, 2) + ":" + outTime.substring(2, 4) + ":00";
            else
                time = DateTime + " 00:00:00";
        } else
            time = DateTime + " 00:00:00";

        // When no substring throws, the result is always 19 characters: a 10-character date, a
        // space and an 8-character time.
        return time;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    public void setUserName(String _userName) {
        this.userName = _userName;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setChargeAmount(long chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    /**
     * Stores nothing, because the parameter is discarded. setReservedValue, setReservedTotal and
     * setReservedBalance below behave the same way, so none of these calls changes the object.
     */
    public void setReservedFlag(int flag) {
        //do nothing
    }

    public void setReservedValue(long value) {
        //do nothing
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setValidDate(String src) {
        this.validDate = src;
    }

    public void setInBizUnit(String value) {
        this.inBizUnit = value;
    }

    public void setInIc(String inIc) {
        this.inIc = inIc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setOutBizUnit(String outBizUnit) {
        this.outBizUnit = outBizUnit;
    }

    public void setReservedTotal(long value) {
    }

    public void setReservedBalance(long value) {
    }

    public String getCardKey() {
        return this.cardKey;
    }

    public void setOutDate(String date) {
        outDate = date;
    }

    /**
     * Reads the same cardKey field as getCardKey, so the two getters always return the same value.
     */
    public String getCardKeyValue() {
        return this.cardKey;
    }

    public void setOutIc(String outIc) {
        this.outIc = outIc;
    }

    //Bean start
    public String getUserName() {
        return userName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setOutIcUseYn(String outIcUseYn) {
        this.outIcUseYn = outIcUseYn;
    }

    public String getTotalAmountText() {
        return Long.toString(getTotalAmount());
    }

    public void setOutTime(String time) {
        outTime = time;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setMemoText(String text) {
        memoText = text;
    }

    public String getPaidAmountText() {
        return Long.toString(getPaidAmount());
    }

    public void setRAccYn(String rAccYn) {
        this.rAccYn = rAccYn;
    }

    /**
     * Returns a boxed Long, autoboxed from the primitive field, so it is never null. Comparing two
     * results with == compares object identity, so callers should use equals or unbox the value
     * first.
     */
    public Long getChargeAmount() {
        return chargeAmount;
    }

    public void setRCrdtYn(String rCrdtYn) {
        this.rCrdtYn = rCrdtYn;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setCardNumber(String number) {
        cardNumber = number;
    }

    public String getInBizUnit() {
        return inBizUnit;
    }

    public long getInitialBalance() {
        return initialBalance;
    }

    public long getFinalBalance() {
        return finalBalance;
    }

    public void setPhoneNumber(String value) {
        this.phoneNumber = value;
    }

    /**
     * A null inIc maps to the empty string, so callers can concatenate or compare without a null
     * check.
     */
    public String getInIcOrEmpty() {
        String retVal = "";
        if (inIc != null)
            retVal = inIc;
        return retVal;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getOutBizUnit() {
        return outBizUnit;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public long getTransferCount() {
        return transferCount;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public long getTransferAmount() {
        return transferAmount;
    }

    public String getOutDate() {
        return outDate;
    }

    /**
     * Applies the same null-to-"" mapping as getInIcOrEmpty, to outIc. A value of " " or any other
     * non-null string comes back unchanged.
     */
    public String getOutIcOrEmpty() {
        String retVal = "";
        if (outIc != null)
            retVal = outIc;
        return retVal;
    }

    //Bean end

    public String getStartTime() {
        return startTime;
    }

    public String getOutIcUseYn() {
        return outIcUseYn;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getMemoText() {
        return memoText;
    }

    // 스마트톨링 미납 내역 (jajinNapbu 목록 항목)
    private int listIndex = 0;
    /**
     * Each list-item field starts as "" or 0, so its getter returns a non-null value until a
     * setter stores null.
     */
    private String workNo = "";
    private String icCode = "";
    private String laneType = "";
    private String sayu = "";
    private String statusCode = "";
    private String procCode = "";
    private String inIcCode = "";
    private String outIcCode = "";
    private String wayBizUnit = "";
    private long dgUnpaidAmt = 0;
    private long etcUnpaidAmt = 0;
    private long colWillAmt = 0;
    private long separWillAmt = 0;
    private long colExtraWillAmt = 0;
    private long separExtraWillAmt = 0;
    private long divWillAmt = 0;
    private long inColAmt = 0;
    private long inColExtraAmt = 0;
    private long outColAmt = 0;
    private long outColExtraAmt = 0;
    private long wayColAmt = 0;
    private long wayColExtraAmt = 0;
    // 서버 목록에 없는 항목: 비어 있다
    private String minwonStatus = "";
    private String minwonInfo = "";
    private String chColumn = "";
    private String chWillColumn = "";
    private String label = "";

    /**
     * listIndex is written here but has no getter in this class.
     */
    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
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

    public String getLaneType() {
        return laneType;
    }

    public void setLaneType(String laneType) {
        this.laneType = laneType;
    }

    public String getSayu() {
        return sayu;
    }

    public void setSayu(String sayu) {
        this.sayu = sayu;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getProcCode() {
        return procCode;
    }

    public void setProcCode(String procCode) {
        this.procCode = procCode;
    }

    public String getInIcCode() {
        return inIcCode;
    }

    public void setInIcCode(String inIcCode) {
        this.inIcCode = inIcCode;
    }

    public String getOutIcCode() {
        return outIcCode;
    }

    public void setOutIcCode(String outIcCode) {
        this.outIcCode = outIcCode;
    }

    public String getWayBizUnit() {
        return wayBizUnit;
    }

    public long getDgUnpaidAmt() {
        return dgUnpaidAmt;
    }

    public void setDgUnpaidAmt(long dgUnpaidAmt) {
        this.dgUnpaidAmt = dgUnpaidAmt;
    }

    public long getEtcUnpaidAmt() {
        return etcUnpaidAmt;
    }

    public void setEtcUnpaidAmt(long etcUnpaidAmt) {
        this.etcUnpaidAmt = etcUnpaidAmt;
    }

    /**
     * The will-amount fields pair a getter and a setter only for colWillAmt and colExtraWillAmt.
     * separWillAmt, separExtraWillAmt and divWillAmt are set-only.
     */
    public long getColWillAmt() {
        return colWillAmt;
    }

    public void setColWillAmt(long colWillAmt) {
        this.colWillAmt = colWillAmt;
    }

    public void setSeparWillAmt(long separWillAmt) {
        this.separWillAmt = separWillAmt;
    }

    public long getColExtraWillAmt() {
        return colExtraWillAmt;
    }

    public void setColExtraWillAmt(long colExtraWillAmt) {
        this.colExtraWillAmt = colExtraWillAmt;
    }

    public void setSeparExtraWillAmt(long separExtraWillAmt) {
        this.separExtraWillAmt = separExtraWillAmt;
    }

    public void setDivWillAmt(long divWillAmt) {
        this.divWillAmt = divWillAmt;
    }

    /**
     * The collected-amount fields (in, out and way, each with an extra) have getters but no
     * setters, so they keep their initial 0.
     */
    public long getInColAmt() {
        return inColAmt;
    }

    public long getInColExtraAmt() {
        return inColExtraAmt;
    }

    public long getOutColAmt() {
        return outColAmt;
    }

    public long getOutColExtraAmt() {
        return outColExtraAmt;
    }

    public long getWayColAmt() {
        return wayColAmt;
    }

    public long getWayColExtraAmt() {
        return wayColExtraAmt;
    }

    /**
     * These five strings are never assigned after their initial "", so each getter returns "".
     */
    public String getMinwonStatus() {
        return minwonStatus;
    }

    public String getMinwonInfo() {
        return minwonInfo;
    }

    public String getChColumn() {
        return chColumn;
    }

    public String getChWillColumn() {
        return chWillColumn;
    }

    public String getLabel() {
        return label;
    }
}
