/*
 * One payment-detail SUBLIST entry that Gson fills from JSON; it has no setters.
 */
package com.ex.plus_hipasscard.mcard.history.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 결제 상세내역의 SUBLIST 항목
 */
public class CardHistorySubItem implements Serializable {

    /**
     * Gson matches on the SerializedName keys, so renaming a field does not change which JSON
     * value it reads.
     */
    @SerializedName("CCOM")
    String ccom;
    /**
     * 반영금액. A leading "-" marks a deduction.
     */
    @SerializedName("AMT")
    String amount;
    @SerializedName("MEETER")
    String meeter;

    public String getCcom() {
        return ccom;
    }

    public String getAmount() {
        return amount;
    }

    public String getMeeter() {
        return meeter;
    }
}
