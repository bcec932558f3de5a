package com.ex.plus_hipasscard.nfc.model;

import java.io.Serializable;

/**
 * Serializable holder. Its fields start as empty strings and have getters but no setters.
 */
public class CardUserInfo implements Serializable {
    public String getHolderName() {
        return holderName;
    }

    public String getHolderId() {
        return holderId;
    }

    public String getHolderPhone() {
        return holderPhone;
    }

    private String holderName = "";
    private String holderId = "";
    private String holderPhone = "";
}
