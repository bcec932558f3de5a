/*
 * Holds the texts for one violation row shown by ObuErrorAdapter: a name, a count and two gubun
 * texts. All are strings, and the count is shown exactly as stored rather than parsed.
 * Implementing Serializable lets it travel in an Intent extra.
 */
package com.ex.plus_hipasscard.mypage.model;

import java.io.Serializable;

public class ObuErrorItem implements Serializable {

    private String violationName;
    private String violationCount;
    private String gubun1;
    private String gubun2;

    public String getGubun1() {
        return gubun1;
    }

    public String getGubun2() {
        return gubun2;
    }

    public String getViolationCount() {
        return violationCount;
    }

    public String getViolationName() {
        return violationName;
    }

    public void setJochiContent(String v) {
        // value is not stored
    }

    public void setGubun1(String v) {
        gubun1 = v;
    }

    public void setGubun2(String v) {
        gubun2 = v;
    }

    public void setViolationCount(String v) {
        violationCount = v;
    }

    public void setViolationName(String v) {
        violationName = v;
    }

}
