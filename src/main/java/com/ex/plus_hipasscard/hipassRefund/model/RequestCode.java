package com.ex.plus_hipasscard.hipassRefund.model;

/**
 * jegubun values of the refund requests. Each code is sent as the jegubun parameter and comes
 * back as the request tag.
 */
public enum RequestCode {
    JEGUBUN_REFUNDCOUNT,
    JEGUBUN_BANK_LIST,
    JEGUBUN_REFUNDCAR,
    JEGUBUN_REALTIMECARLIST,
    JEGUBUN_PHONE_CERTIFICATION,
    JEGUBUN_ACCOUNT_CERTIFICATION,
    JEGUBUN_REFUND_APPLY,
    JEGUBUN_APPLY_RESULT,
    JEGUBUN_QNALIST,
    JEGUBUN_QNAINSERT;

    public String getCode() {
        return name();
    }
}
