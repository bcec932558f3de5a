package com.ex.plus_hipasscard.nfc.model;

/**
 * One prepaid card in the session's charged or lost list, with its refund status code and the day
 * that status was set. Status "00" means no refund, "10" a refund request in progress and "20" a
 * completed refund.
 */
public class CardEntry {
    public String cardNumber = "";
    public String status = "";
    public String statusDate = "";

    public CardEntry(String cardNumber, String status, String statusDate) {
        this.cardNumber = cardNumber;
        this.status = status;
        this.statusDate = statusDate;
    }

    public boolean isRefundRequested() {
        return "10".equals(status);
    }

    public boolean isRefunded() {
        return "20".equals(status);
    }

    public String getStatusDate() {
        return statusDate;
    }
}
