/*
 * Carries the account number, password and pin that buildAccountAuthRequest packs into a request.
 */
package com.ex.plus_hipasscard.nfc.model;

public class AuthParams {
    public int type;
    public String accountNo;
    public String password;
    public String pin;
}
