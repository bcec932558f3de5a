/*
 * Modal dialog shown after a successful registration whose reply carried TRMNT_YN "Y". Its OK
 * button calls back into the owning activity, which opens the history tab, and then dismisses
 * itself.
 */
package com.ex.plus_hipasscard.addservice;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ex.plus_hipasscard.R;

public class AddServiceAutoTerminationCompletionDialog extends Dialog {
    private AddServiceAutoActivity activity;
    Button okButton;

    public AddServiceAutoTerminationCompletionDialog(AddServiceAutoActivity activity){
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams replaces the window's attributes. Combined with a transparent
        // background, only a light dim of 0.1 stays behind the dialog.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.dimAmount = 0.1f;

        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.activity_add_service_auto_termination_completion_dialog);

        okButton = findViewById(R.id.button_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is notified before dismissal, so the history tab loads while the
                // dialog closes.
                activity.onTerminationCompleted();
                dismiss();
            }
        });

    }
}
