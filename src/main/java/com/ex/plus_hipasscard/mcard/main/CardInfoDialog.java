/*
 * Shows a card information popup with a confirm button and a checkbox, and forwards both clicks to
 * a single Listener set by the caller. The dialog never dismisses itself, so the listener decides
 * what confirm and the checkbox lead to.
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

public class CardInfoDialog extends Dialog implements View.OnClickListener {

    private Button okButton;
    private CheckBox tutorialCheckBox;

    private Listener listener;

    public CardInfoDialog(Context context) {
        super(context);

        // The transparent window background lets the layout's own shape show. The no-title feature
        // has to be requested before setContentView, or Android throws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ex_mobile_charge_card_info);

        okButton = findViewById(R.id.btn_ok);
        tutorialCheckBox = findViewById(R.id.tutorial_check_Box);

        okButton.setOnClickListener(this);
        tutorialCheckBox.setOnClickListener(this);
    }

    public void setListener(Listener listener) {this.listener = listener; }

    /**
     * setListener must be called before the first click, since both branches call the listener
     * without a null check.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok) {
            listener.onConfirm();
        } else if(v.getId() == R.id.tutorial_check_Box) {
            tutorialCheckBox = findViewById(R.id.tutorial_check_Box);
            listener.onCheckChanged(tutorialCheckBox);
        }
    }

    public interface Listener {
        void onConfirm();
        void onCheckChanged(CheckBox checkBox);
    }
}
