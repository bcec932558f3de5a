/*
 * Callbacks to confirm a payment, switch its method with the current PaymentInfo, or cancel.
 */
package app.payment.util;

public interface PaymentActionCallback {
    void confirm(PaymentInfo paymentInfo);
    void switchMethod(PaymentInfo paymentInfo);
    void cancel();
}
