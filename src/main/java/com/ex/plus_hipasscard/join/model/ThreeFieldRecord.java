package com.ex.plus_hipasscard.join.model;

import java.io.Serializable;

/**
 * Serializable holder of one address search result (road address, jibun address, zip code), each
 * empty until set.
 */
public class ThreeFieldRecord implements Serializable {
    private String roadAddr = "";
    private String jibunAddr = "";
    private String zipNo = "";

    public String getJibunAddr() {
        return jibunAddr;
    }

    public String getRoadAddr() {
        return roadAddr;
    }

    public String getZipNo() {
        return zipNo;
    }

    public void setJibunAddr(String jibunAddr){
        this.jibunAddr = jibunAddr;
    }

    public void setRoadAddr(String roadAddr){
        this.roadAddr = roadAddr;
    }

    public void setZipNo(String zipNo){ this.zipNo = zipNo;}
}
