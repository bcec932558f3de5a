/*
 * Holds one vehicle's details as strings: car and OBU numbers, car type, model, contact, date,
 * amount and a save name. Every field starts as an empty string rather than null, so callers can
 * use equals or length on any getter's result until a setter stores null.
 */
package com.ex.plus_hipasscard.mypage.model;

import java.io.Serializable;

public class ObuInfo implements Serializable {

    private String carNo;
    private String obuNo;
    private String carType;
    private String obuModel;
    private String contact;
    private String date;
    private String amount;
    private String saveName = "";

    /**
     * Each field gets "" here. saveName gets the same value at its declaration instead, so a new
     * object has no null field either way.
     */
    public ObuInfo() {
        carNo = "";
        obuNo = "";
        carType = "";
        obuModel = "";
        contact = "";
        date = "";
        amount = "";
    }

    public String getCarNo() {
        return carNo;
    }

    public String getObuNo() {
        return obuNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getObuModel() {
        return obuModel;
    }

    public String getContact(){
        return contact;
    }

    public String getAmount(){
        return amount;
    }

    public String getDate(){
        return date;
    }

    public void setCarNo(String no) {
        carNo = no;
    }

    public void setObuNo(String no) {
        obuNo = no;
    }

    public void setCarType(String v) {
        carType = v;
    }

    public void setObuModel(String v) {
        obuModel = v;
    }

    public void setContact(String v){
        contact = v;
    }

    public void setAmount(String v){
        amount = v;
    }

    public void setDate(String v){
        date = v;
    }

    /**
     * Name the user gave a saved payment card.
     */
    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String v) {
        saveName = v;
    }
}
