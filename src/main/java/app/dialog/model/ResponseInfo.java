package app.dialog.model;

import java.io.Serializable;

/**
 * Serializable holder for response fields, all kept as Strings. Each getter returns null until its
 * setter is called, and nothing is validated or parsed here.
 */
public class ResponseInfo implements Serializable {


    private String type;
    private String message;
    private String date;
    private String account;
    private String bank;
    private String balance;
    private String code;
    private String token;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }

    public String getBalance() {
        return balance;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getDate() {
        return date;
    }
    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
