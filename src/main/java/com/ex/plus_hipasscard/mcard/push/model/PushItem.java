/*
 * Holds one push notification record deserialized by Gson, with each field mapped from an
 * upper-case JSON key. There are only read accessors, so values come solely from deserialization.
 */
package com.ex.plus_hipasscard.mcard.push.model;

import com.google.gson.annotations.SerializedName;

public class PushItem {
    @SerializedName("PROS_DETL_DATES")
    private String processDate;

    @SerializedName("HMBL_NTFC_CLSS_CD")
    private String notifyClassCode;

    @SerializedName("HMBL_NTFC_CLSS")
    private String notifyClass;

    @SerializedName("LTRS_SEND_CTNT")
    private String sendContent;

    @SerializedName("CARD_NO")
    private String cardNo;

    public String getCardNo() {
        return this.cardNo;
    }

    public String getNotifyClassCode() {
        return this.notifyClassCode;
    }

    public String getSendContent() {
        return this.sendContent;
    }

    public String getProcessDate() {
        return this.processDate;
    }
}
