/*
 * Shows a tutorial popup whose title text comes from the constructor argument, with confirm, close
 * and a checkbox. Each click is forwarded to a single Listener through onConfirm, onClose or
 * onCheckChanged. The dialog never dismisses itself, so the listener decides what happens.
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
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class TutorialDialog extends Dialog implements View.OnClickListener {

    private CheckBox tutorialCheckBox;
    private TextView titleView;
    private Listener listener;

    public TutorialDialog(Context context, String title) {
        super(context);

        // The transparent background and no-title feature are both set before setContentView, as
        // Android requires for window features.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ex_mobile_charge_card_tutorial);

        Button okButton = findViewById(R.id.btn_ok);
        Button closeButton = findViewById(R.id.btn_close);
        tutorialCheckBox = findViewById(R.id.tutorial_check_Box);

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tutorialCheckBox.setOnClickListener(this);

        // A null title leaves the text view empty.
        titleView = findViewById(R.id.titleDetail);
        titleView.setText(title);
    }

    public void setListener(Listener listener) {this.listener = listener; }

    /**
     * setListener must be called before any of the three views is clicked, since the listener is
     * called without a null check. The checkbox has already toggled when its click arrives, so the
     * listener's isChecked gives the new state.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok) {
            listener.onConfirm();
        } else if(v.getId() == R.id.btn_close) {
            listener.onClose();
        } else if(v.getId() == R.id.tutorial_check_Box) {
            tutorialCheckBox = findViewById(R.id.tutorial_check_Box);
            listener.onCheckChanged(tutorialCheckBox);
        }
    }

    public interface Listener {
        void onConfirm();
        void onCheckChanged(CheckBox checkBox);
        void onClose();
    }
}
