package com.ex.plus_hipasscard.nfc.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable holder. Its fields start as empty strings and have getters but no setters.
 * Read from the saved card list (credit_card preferences, "key"), which the card payment screens
 * write as ObuInfo: carNo = card name, obuNo/carType/obuModel/contact = number groups 1-4,
 * date = expiry year, amount = expiry month.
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

    public String getCardNumber2() {
        return cardNumber2;
    }

    public String getCardNumber3() {
        return cardNumber3;
    }

    public String getExpYear() {
        return expYear;
    }

    public String getExpMonth() {
        return expMonth;
    }

    @SerializedName("carNo")
    private String holderName = "";
    @SerializedName("obuNo")
    private String holderId = "";
    @SerializedName("contact")
    private String holderPhone = "";
    @SerializedName("carType")
    private String cardNumber2 = "";
    @SerializedName("obuModel")
    private String cardNumber3 = "";
    @SerializedName("date")
    private String expYear = "";
    @SerializedName("amount")
    private String expMonth = "";
}
