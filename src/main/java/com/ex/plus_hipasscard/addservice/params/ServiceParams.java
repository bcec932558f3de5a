/*
 * Holds a car number, card number and termination flag as serializable text. Each starts as an
 * empty string, so its getter returns null only if its setter was passed null.
 */
package com.ex.plus_hipasscard.addservice.params;

import java.io.Serializable;

public class ServiceParams implements Serializable {
    private String carNo = "";
    private String cardNo = "";
    private String trmntYn = "";

    public String getCarNo() {
        return carNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTrmntYn() {
        return trmntYn;
    }


    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    // The following setters accept a value but do not store it.
    public void setCardCom(String cardCom) {}


    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setEmailYn(String emailYn) {}

    public void setStartYmd(String startYmd) {}

    public void setEndYmd(String endYmd) {}

    public void setCount(int count) {}

    public void setUserName(String userName) {}


    /**
     * Stored exactly as given, with no check of its value.
     */
    public void setTrmntYn(String trmntYn) {
        this.trmntYn = trmntYn;
    }

    public void setEmail(String email) {}

}
