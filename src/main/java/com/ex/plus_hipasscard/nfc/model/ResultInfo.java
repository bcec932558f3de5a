package com.ex.plus_hipasscard.nfc.model;

/**
 * code and count start at 0. message starts as null.
 */
public class ResultInfo {
    public boolean success;
    public String message;
    public int code = 0;
    public int count = 0;
}
