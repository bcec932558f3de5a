/*
 * Holds one balance-history entry with every field kept as a String, each mapped to its JSON key
 * by Gson's @SerializedName. Being Serializable lets CardHistoryAdapter put a whole item into an
 * Intent extra for the detail screen. The adapter reads subject, date, amount, type, adjustment,
 * sequence and keyDate, and cardNo is the only field with a setter.
 */
package com.ex.plus_hipasscard.mcard.history.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 전체 리스트용 아이템
 */
public class CardHistoryItem implements Serializable {

    @SerializedName("SUBJECT")
    String subject;
    @SerializedName("DATES")
    String date;
    /**
     * balance is read from the "ATM" key, while amount below comes from "AMT".
     */
    @SerializedName("ATM")
    String balance;
    @SerializedName("AMT")
    String amount;
    /**
     * CardHistoryAdapter compares this against "CANCLE" to strike through and grey a row.
     */
    @SerializedName("TYPE")
    String type;
    /**
     * Drives the adapter's label: "즉시충전", "확정", "잔액부족" and "미확정" each get their own styling, and
     * any other non-blank value gets the default gray.
     */
    @SerializedName("FADJ")
    String adjustment;
    /**
     * Together with keyDate, this must be non-null for the adapter to open the detail screen
     * instead of showing a toast.
     */
    @SerializedName("SEQ")
    String sequence;

    /**
     * The P_ keys group payment fields: amount, merchant id, terminal id, cancel URL and order id.
     */
    @SerializedName("P_AMT")
    String payAmount;
    @SerializedName("P_MID")
    String merchantId;
    @SerializedName("P_TID")
    String terminalId;
    @SerializedName("P_CANCLE_URL")
    String cancelUrl;
    @SerializedName("P_OID")
    String orderId;
    @SerializedName("FADJ_DATES")
    String adjustmentDate;

    @SerializedName("CORRECT_AMT")
    String correctedAmount;
    @SerializedName("CHARGE_TYPE")
    String chargeType;
    @SerializedName("CHRGG_TYPE")
    String chargeKind;
    @SerializedName("CARD_NO")
    String cardNo;
    @SerializedName("KEYDATE")
    String keyDate;
    @SerializedName("CRGW_CLSS_CD")
    String classCode;
    @SerializedName("TR_BEF_CARD_BALN")
    String balanceBefore;
    @SerializedName("ASK_DATES")
    String requestDate;
    /**
     * Kept as the raw flag string from the JSON, not converted to a boolean.
     */
    @SerializedName("CHRGG_CNCL_YN")
    String cancelled;
    @SerializedName("NTPD_PASS_FARE")
    String passFare;
    @SerializedName("CHRGG_CNCL_AMT")
    String cancelAmount;
    @SerializedName("EXIT_TOLOF_NM")
    String exitStation;
    @SerializedName("CHRGG_CNCL_DTTM")
    String cancelDateTime;
    @SerializedName("MNRC_AMT")
    String chargeAmount;
    @SerializedName("ENRC_TOLOF_NM")
    String entryStation;

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getAdjustment() {
        return adjustment;
    }

    public String getSequence() {
        return sequence;
    }

    public String getCorrectedAmount() {
        return correctedAmount;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getChargeKind() {
        return chargeKind;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * The only mutator on this class; every other field keeps the value it was given when the item
     * was built from JSON.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getKeyDate() {
        return keyDate;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getPassFare() {
        return passFare;
    }

    public String getCancelAmount() {
        return cancelAmount;
    }

    public String getExitStation() {
        return exitStation;
    }

    public String getCancelDateTime() {
        return cancelDateTime;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getEntryStation() {
        return entryStation;
    }

    public String getAdjustmentDate() {
        return adjustmentDate;
    }
}
