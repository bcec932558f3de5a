/*
 * Shows a title-less dialog on a transparent background, with four buttons that all report to a
 * single callback. The constructor inflates the layout and routes each button's click to onClick.
 * onClick calls the listener set through setOnButtonClickListener without saying which button was
 * pressed, so that listener has to be set before the first click.
 */
package com.ex.plus_hipasscard.mcard.refund;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.ex.plus_hipasscard.R;

public class RefundListDialog extends Dialog implements View.OnClickListener{
    private Button btnTopHome, btnOk, btnPopupClose;
    private ImageButton imBtnTopHome;
    /**
     * The one receiver for all four buttons.
     */
    private RefundListDialog.OnButtonClickListener listener;
    public RefundListDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_card_refund_list);

        btnTopHome = findViewById(R.id.btn_top_home);
        imBtnTopHome = findViewById(R.id.imBtn_top_home);
        btnOk = findViewById(R.id.btn_ok);
        btnPopupClose = findViewById(R.id.btn_popup_close);

        btnTopHome.setOnClickListener(this);
        imBtnTopHome.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnPopupClose.setOnClickListener(this);
    }

    public void setOnButtonClickListener(RefundListDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every button ends up here, so the caller cannot tell home, ok and close apart.
        listener.onButtonClick();
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }

}
