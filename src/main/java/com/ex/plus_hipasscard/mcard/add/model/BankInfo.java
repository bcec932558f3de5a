package com.ex.plus_hipasscard.mcard.add.model;

import android.graphics.Bitmap;

public class BankInfo {
    @d.c.d.y.c_2("CD")
    private String bankCode;
    @d.c.d.y.c_2("CD_NM")
    private String bankName;
    @d.c.d.y.c_2("USE_YN")
    private String useYn;
    /**
     * No key annotation here. The adapter shows this bitmap only for bank codes missing from its
     * table.
     */
    private Bitmap icon;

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
