package com.ex.plus_hipasscard.join.model;

import java.io.Serializable;

/**
 * Serializable holder of three strings, each empty until set.
 */
public class ThreeFieldRecord implements Serializable {
    private String first = "";
    private String second = "";
    private String third = "";

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    /**
     * Parameter names do not match the fields: this setter writes second and setFirst writes
     * first.
     */
    public void setSecond(String key){
        this.second = key;
    }

    public void setFirst(String value){
        this.first = value;
    }

    public void setThird(String third){ this.third = third;}
}
