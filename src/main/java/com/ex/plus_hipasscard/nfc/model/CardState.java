/*
 * Keeps the state of the most recently read card: its number, its balance and a result-code string
 * that starts at "0". updateCard overwrites these on every read. It returns true, and beeps, only
 * the first time a new non-empty number appears, and it uses lastCardNumber to tell repeats apart.
 * reset clears that memory, so the same card counts as new again.
 */
package com.ex.plus_hipasscard.nfc.model;

import android.util.Log;

import app.callback.CommonUtils;
import com.ex.plus_hipasscard.nfc.tcp.NfcSession;

public class CardState {
    public boolean isStatusZero() {
        return status.equals("0");
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getBalance() {
        return balance;
    }

    public float feeRate;

    private String lastCardNumber = "";
    private String cardNumber = "";
    private String status = "0";
    private int balance = 0;
    public int useCount = 0;
    public boolean unsupportedCard = false;
    public int transferResult = 0;

    /**
     * Leaves feeRate and transferResult untouched.
     */
    public void reset() {
        this.balance = 0;
        this.lastCardNumber = "";
        this.cardNumber = "";
        this.status = "0";
        this.useCount = 0;
        this.unsupportedCard = false;
    }

    public void clearStatus() {
        this.status = "0";
    }

    /**
     * Reading card A twice returns true, then false. An empty read sets lastCardNumber to ""
     * without a beep, so reading A again after it counts as new.
     */
    public boolean updateCard(String card_number, int balance, String result_code) {
        if (card_number.equals(""))
            Log.d("Draginfo", "set cardNumber empty1");

        if (result_code.equals("1")) {
            Log.d("Daginfo", "rechargeCode = 1");
            NfcSession.chargeDone = true;
        }

        this.cardNumber = card_number;
        this.balance = balance;
        this.status = result_code;

        if (!card_number.equals(this.lastCardNumber)) {
            this.lastCardNumber = card_number;

            if (!this.cardNumber.equals("")) {
                // success_beep
                CommonUtils.playBeep();

                return true;
            }
        }
        return false;
    }

    /**
     * unsupportedCard is set when the card read did not look like an EX prepaid card.
     */
    public boolean isValid() {
        return !unsupportedCard;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
