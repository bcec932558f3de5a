/*
 * Holds one charging transaction: card identity, session key, amount, fee and total, rate code,
 * approval data, a memo and four flags. applyAmount derives the fee and total from the amount
 * using scale factors on NfcSession, and isRateMode picks which factor applies. toSaveString turns
 * part of this state into a 13-field colon-separated string, and restoreSaveData reads that string
 * back. reset clears only the flags.
 */
package com.ex.plus_hipasscard.nfc.model;

import android.util.Log;

import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

public class ReaderSession {
    private static final String TAG = "com.ex.plus_hipasscard.nfc.e.l";

    public String cardNumber = "";
    public String cardSeq = "";
    public String cardType = "";
    public String cardStatus = "";
    public String appId = "expassap01";

    public String sessionKey = "";

    public int amount = 0;
    public int fee = 0;
    public int total = 0;
    public int eventAmount = 0;

    /**
     * Starts as "02", so a new session is in rate mode.
     */
    public String rateCode = "02";
    public String approvalNo = "";
    public String payDateTime = "";
    public String creditCardNo = "";
    public String memo4 = "";

    public int getFee() {
        return fee;
    }

    public boolean flag1 = false;
    public boolean flag2 = false;
    public boolean flag3 = false;
    public boolean flag4 = false;
    public boolean cancelNoticePending = false;

    public String lastRecord;

    /**
     * Writes 13 colon-separated fields in the order restoreSaveData reads them. cardNumber,
     * cardSeq, cardType, cardStatus, sessionKey, fee, cancelNoticePending and lastRecord are not included. A ":"
     * inside a memo changes the field count, and restore then ignores the string.
     */
    public String toSaveString() {
        String result = "";
        try {
            result = appId + ":" +
                    amount + ":" +
                    total + ":" +
                    eventAmount + ":" +
                    rateCode + ":" +
                    approvalNo + ":" +
                    payDateTime + ":" +
                    creditCardNo + ":" +
                    memo4 + ":" +
                    (flag1 ? "1" : "0") + ":" +
                    (flag2 ? "1" : "0") + ":" +
                    (flag3 ? "1" : "0") + ":" +
                    (flag4 ? "1" : "0");
        } catch (NullPointerException e) {
            Log.e(TAG, "[getSaveData] NullPointerException");
        }

        return result;
    }

    /**
     * Clears flag1..flag4 only. cancelNoticePending, the amounts and the memos keep their values.
     */
    public void reset() {
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
    }

    public boolean isRateMode() {
        return rateCode.equals("02") || rateCode.equals("04");
    }

    /**
     * Any field count other than 13 leaves every field unchanged. split keeps empty fields between
     * colons, so an empty approvalNo still gives 13 parts. A non-numeric value in parts 1-3 throws
     * NumberFormatException out of the method, after appId and any earlier numbers are already
     * set.
     */
    public void restoreSaveData(String val) {
        String[] parts = val.split(":");
        // 13 fields, as written by toSaveString()
        if (parts.length == 13) {
            try {
                this.appId = parts[0];
                this.amount = Integer.parseInt(parts[1]);
                this.total = Integer.parseInt(parts[2]);
                this.eventAmount = Integer.parseInt(parts[3]);
                this.rateCode = parts[4];
                this.approvalNo = parts[5];
                this.payDateTime = parts[6];
                this.creditCardNo = parts[7];
                this.memo4 = parts[8];
                this.flag1 = (parts[9].equals("1"));
                this.flag2 = (parts[10].equals("1"));
                this.flag3 = (parts[11].equals("1"));
                this.flag4 = (parts[12].equals("1"));
            } catch (NullPointerException e) {
                Log.e(TAG, "[parseSavedData] NullPointerException");
            }
        }
    }

    public void applyAmount(int amount) {
        this.amount = amount;
        // In rate mode the fee is scaleA * amount, rounded to the nearest int. Otherwise an amount
        // of exactly 10000 uses scaleC and any other amount uses scaleB, and the product is
        // floored. A product of 499.6 gives a fee of 500 in rate mode and 499 otherwise. The total
        // is always amount plus fee.
        this.fee = this.isRateMode() ? Math.round(NfcSession.scaleA * this.amount) : (int) Math.floor((this.amount == 10000 ? NfcSession.scaleC : NfcSession.scaleB) * this.amount);
        this.total = this.amount + this.fee;
    }
}
