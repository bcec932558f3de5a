package com.ex.plus_hipasscard.addservice.params;

/**
 * Title and subtitle start as empty strings. Both fields are package-private, so classes in this
 * package can read or replace them without the accessors.
 */
public class ServiceRecord {

    //사업자명 매장명
    String title = "";
    //카드종류, 거래일시
    String subtitle ="";

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    // The following setters accept a value but do not store it.
    public void setDate(String date) {}

    public void setAmount(String amount) {}


    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {}

    public void setMessage(String message) {}

}
