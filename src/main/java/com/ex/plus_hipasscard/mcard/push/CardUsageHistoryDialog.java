/*
 * Shows a title-less dialog with a transparent window background and the usage-history layout, and
 * routes its four buttons to a ButtonListener. The popup close button and both top home controls
 * call onCloseClick, while the OK button calls onOkClick. setListener has to be called before the
 * dialog is tapped, because onClick calls the listener without a null check.
 */
package com.ex.plus_hipasscard.mcard.push;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.ex.plus_hipasscard.R;

public class CardUsageHistoryDialog extends Dialog implements View.OnClickListener {
    private ButtonListener listener;
    private Button btnHome;
    private ImageButton imBtnHome;
    private Button btnOk;
    private Button btnClose;

    public CardUsageHistoryDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before the findViewById calls below, which look up the
        // buttons inside this layout.
        setContentView(R.layout.dialog_card_usage_histoty);

        btnHome = findViewById(R.id.btn_top_home);
        imBtnHome = findViewById(R.id.imBtn_top_home);
        btnOk = findViewById(R.id.btn_ok);
        btnClose = findViewById(R.id.btn_popup_close);

        btnHome.setOnClickListener(this);
        imBtnHome.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_popup_close || v.getId() == R.id.btn_top_home || v.getId() == R.id.imBtn_top_home) {
            listener.onCloseClick();
        } else if(v.getId() == R.id.btn_ok) {
            listener.onOkClick();
        }
    }

    /**
     * Receives the dialog's taps. The dialog never dismisses itself, so implementations decide
     * whether to close it.
     */
    public interface ButtonListener {
        void onCloseClick();
        void onOkClick();
    }
}
