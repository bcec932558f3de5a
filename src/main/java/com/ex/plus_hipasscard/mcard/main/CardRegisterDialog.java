/*
 * Shows a registration notice popup with a checkbox and a close button, and forwards both clicks
 * to a Listener. CardMainActivity stores the checkbox state and dismisses the dialog from onClose.
 */
package com.ex.plus_hipasscard.mcard.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.ex.plus_hipasscard.R;

public class CardRegisterDialog extends Dialog implements View.OnClickListener {

    /**
     * Found in the constructor. The same checkbox instance is passed to onCheckChanged so the
     * listener can read its current state.
     */
    CheckBox hideCheckBox;
    Button closeButton;
    private Listener listener;




    public CardRegisterDialog(Context context) {
        super(context);

        // The transparent background lets the layout's shape show, and window features are
        // requested before setContentView, as Android requires.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_card_register_dialog);

        hideCheckBox = findViewById(R.id.hide_check_Box);
        hideCheckBox.setOnClickListener(this);

        closeButton = findViewById(R.id.btn_popup_close);
        closeButton.setOnClickListener(this);
    }

    public void setListener(Listener listener) {this.listener = listener; }

    /**
     * A listener must be set before any click, since neither branch checks it for null.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.hide_check_Box) {
            listener.onCheckChanged(hideCheckBox);
        } else if(v.getId() == R.id.btn_popup_close) {
            listener.onClose();
        }
    }

    public interface Listener {
        void onCheckChanged(CheckBox checkBox);
        void onClose();

    }
}
