package com.ex.plus_hipasscard.nfc.model;

/**
 * entryCount and amount start at 0. message starts as null.
 */
public class ResultInfo {
    public boolean success;
    public String message;
    public int entryCount = 0;
    public int amount = 0;
}
