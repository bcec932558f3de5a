package com.ex.plus_hipasscard.sns.model;

/**
 * Why the SNS login page was opened, passed as the CALLTYPE extra.
 */
public enum SnsAction {
    LOGIN("LOGIN"),
    JOIN("JOIN"),
    FINDIDPW("FINDIDPW");

    private final String code;

    SnsAction(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The action for a CALLTYPE value, or null for an unknown one.
     */
    public static SnsAction fromCode(String code) {
        for (SnsAction action : values()) {
            if (action.code.equals(code)) {
                return action;
            }
        }
        return null;
    }
}
