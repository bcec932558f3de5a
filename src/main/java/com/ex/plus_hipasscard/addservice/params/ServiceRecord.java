package com.ex.plus_hipasscard.addservice.params;

/**
 * The owner name typed for the SMS notice and the car number start as empty strings. Both fields
 * are package-private, so classes in this package can read or replace them without the accessors.
 */
public class ServiceRecord {

    String smsOwnerName = "";
    String carNo ="";

    public String getCarNo() {
        return carNo;
    }

    public String getSmsOwnerName() {
        return smsOwnerName;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    // The following setters accept a value but do not store it.
    public void setTimestamp(String timestamp) {}

    public void setCustomerKey(String customerKey) {}


    public void setSmsOwnerName(String smsOwnerName) {
        this.smsOwnerName = smsOwnerName;
    }

    public void setOwnerIpinCi(String ownerIpinCi) {}

    public void setOwnerName(String ownerName) {}

}
