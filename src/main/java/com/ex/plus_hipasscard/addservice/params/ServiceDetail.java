package com.ex.plus_hipasscard.addservice.params;

import java.io.Serializable;

/**
 * Unlike the other params classes, these fields have no initializer, so each getter returns null
 * until its setter has run. Fare and code are kept as text, not numbers.
 */
public class ServiceDetail implements Serializable {

    private String startStation; //출발역
    private String endStation; //도착역
    private String fare;  //요금
    private String cardType; // 카드종류
    private String code;  //요금코드

    public String getStartStation() {
        return startStation;
    }
    public String getEndStation() {
        return endStation;
    }
    public String getFare() {
        return fare;
    }

    public String getCardType() {
        return cardType;
    }
    public String getCode() {
        return code;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }
    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }
    /**
     * Stored exactly as given, with no parsing or checking of the fare text.
     */
    public void setFare(String fare) {
        this.fare = fare;
    }
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    // Accepts a value but does not store it.
    public void setCount(int count) {}
    public void setCode(String code) {
        this.code = code;
    }
}
