/*
 * Callback that reports a chosen refund type together with its code string.
 */
package com.ex.plus_hipasscard.hipassRefund;

public interface RefundTypeCallback {
    void onTypeSelected(String typeCode, RefundType refundType);
}
