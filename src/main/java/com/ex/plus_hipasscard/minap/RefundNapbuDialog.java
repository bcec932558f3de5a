/*
 * Shows a title-less refund dialog whose text views are looked up once in the constructor and
 * filled later by setRefundDetails, while setButtonListeners wires the exit, pay and cancel
 * controls to one caller-supplied listener.
 */
package com.ex.plus_hipasscard.minap;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class RefundNapbuDialog extends Dialog {
    TextView payNameText;
    TextView totalPayText;
    TextView refundPayText;
    TextView paymentText;
    TextView refundPayViewText;
    TextView countText;
    TextView paymentViewText;
    TextView solutionText;

    Button payButton;
    Button cancelButton;
    ImageView exitButton;

    public RefundNapbuDialog(Context context) {
        super(context);

        // Window features must be requested before setContentView, because requesting one after
        // the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_refund_napbu);

        payNameText = findViewById(R.id.textview_refund_payname);

        totalPayText = findViewById(R.id.textview_refund_napbu_totalpay);
        refundPayText = findViewById(R.id.textview_refund_napbu_refundpay);
        paymentText = findViewById(R.id.textview_refund_napbu_payment);

        refundPayViewText = findViewById(R.id.textview_refund_napbu_refundpay_view);
        countText = findViewById(R.id.textview_refund_napbu_count_view);
        paymentViewText = findViewById(R.id.textview_refund_napbu_payment_view);

        solutionText = findViewById(R.id.textview_refund_napbu_solution);
    }

    /**
     * Looks the three controls up again on every call and gives each the same listener, so that
     * listener must tell them apart by view id, for example R.id.button_refund_napbu_pay.
     */
    public void setButtonListeners(View.OnClickListener listener) {
        exitButton = findViewById(R.id.button_refund_napbu_exit);
        exitButton.setOnClickListener(listener);

        payButton = findViewById(R.id.button_refund_napbu_pay);
        payButton.setOnClickListener(listener);

        cancelButton = findViewById(R.id.button_refund_napbu_cancle);
        cancelButton.setOnClickListener(listener);
    }

    /**
     * The payment argument is written to two views, paymentText and paymentViewText. refundPayView
     * comes last in the argument order even though it fills the second group of views.
     */
    public void setRefundDetails(String payName, String totalPay, String refundPay, String payment, String count, String solution, String refundPayView) {
        payNameText.setText(payName);
        totalPayText.setText(totalPay);
        refundPayText.setText(refundPay);
        paymentText.setText(payment);
        refundPayViewText.setText(refundPayView);
        paymentViewText.setText(payment);
        countText.setText(count);
        solutionText.setText(solution);
    }
}
