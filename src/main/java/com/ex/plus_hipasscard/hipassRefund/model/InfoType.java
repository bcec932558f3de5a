package com.ex.plus_hipasscard.hipassRefund.model;

/**
 * What a picker dialog lists: car numbers or card numbers.
 */
public enum InfoType {
    INFO_CAR_NUMBER,
    INFO_CARD_NUMBER
}
