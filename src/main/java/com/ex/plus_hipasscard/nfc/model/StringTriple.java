/*
 * Groups three strings that start as empty strings, not null.
 */
package com.ex.plus_hipasscard.nfc.model;

public class StringTriple {
    public String first;
    public String second;
    public String third;

    public StringTriple() {
        first = "";
        second = "";
        third = "";
    }
}
