package com.ex.plus_hipasscard.mcard.add.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class BankInfo {
    @SerializedName("CD")
    private String bankCode;
    @SerializedName("CD_NM")
    private String bankName;
    @SerializedName("USE_YN")
    private String useYn;
    /**
     * Not in the server's answer (transient: Gson leaves it out). The adapter shows this bitmap
     * only for bank codes missing from its table.
     */
    private transient Bitmap icon;

    public Bitmap getIcon() {
        return icon;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getUseYn() { return useYn; }
}
