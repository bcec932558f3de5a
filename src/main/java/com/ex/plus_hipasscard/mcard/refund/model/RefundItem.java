/*
 * Holds one refund application as Gson maps it from JSON, with each `@SerializedName` key filling
 * a string field. The getters are the only way to read the fields, and nothing here sets them
 * after parsing.
 */
package com.ex.plus_hipasscard.mcard.refund.model;

import com.google.gson.annotations.SerializedName;

public class RefundItem {

    @SerializedName("RFND_APLCT_NO")
    private String applyNo;

    @SerializedName("RFND_PROS_STAT")
    private String status;

    @SerializedName("RFND_PROS_STAT_CD")
    private String statusCode;

    /**
     * The amount and both dates stay raw strings; `RefundListAdapter` formats them and treats null
     * as "not yet known".
     */
    @SerializedName("REFUNDEXPECTED_AMOUNT")
    private String expectedAmount;

    @SerializedName("RFND_APLCT_DATES")
    private String applyDate;

    @SerializedName("FADJ_DATES")
    private String completeDate;

    public String getCompleteDate() {
        return completeDate;
    }

    public String getExpectedAmount() {
        return expectedAmount;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

}
