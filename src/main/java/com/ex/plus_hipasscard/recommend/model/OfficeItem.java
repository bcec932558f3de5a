/*
 * Carries one recommended business office as plain strings that are filled one setter at a time,
 * with getters for the sequence number and name.
 */
package com.ex.plus_hipasscard.recommend.model;

/**
 * 추천 사업장 (영업소) 한 건
 */
public class OfficeItem {
    private String officeSeq; // office_seq
    private String officeName; // office_name
    private String phoneNum; // phone_num
    private String highwaySeq; // highway_seq
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before using them as
     * numbers on a map or in a distance check.
     */
    private String officeLatitude; // office_latitude
    private String officeLongitude; // office_longitude
    private String beforeRecommendSeq; // before_recommend_seq 기존 추천했던 사업장

    /**
     * Of all the fields, only officeSeq and officeName can be read back through this class; the
     * others have setters but no getters.
     */
    public String getOfficeSeq() {
        return officeSeq;
    }

    public void setOfficeSeq(String officeSeq) {
        this.officeSeq = officeSeq;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setHighwaySeq(String highwaySeq) {
        this.highwaySeq = highwaySeq;
    }

    public void setOfficeLatitude(String officeLatitude) {
        this.officeLatitude = officeLatitude;
    }

    public void setOfficeLongitude(String officeLongitude) {
        this.officeLongitude = officeLongitude;
    }

    public void setBeforeRecommendSeq(String beforeRecommendSeq) {
        this.beforeRecommendSeq = beforeRecommendSeq;
    }
}
