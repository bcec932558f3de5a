/*
 * Consent dialog owned by the apply fragment. Disagree and agree pass FALSE or TRUE to the
 * fragment's setAutoTerminationChecked and then close the dialog. It takes its context from
 * fragment.getContext(), so it has to be built while the fragment is attached.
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

public class AddServiceAutoTerminationDialog extends Dialog {
    private AddServiceAutoApplyFragment fragment;
    Button disagreeButton;
    Button agreeButton;

    public AddServiceAutoTerminationDialog(
            AddServiceAutoApplyFragment fragment
    ){
        super(fragment.getContext());
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new LayoutParams replaces the window's attributes. Together with the transparent
        // background it leaves a 0.1 dim behind the dialog.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.dimAmount = 0.1f;

        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.activity_add_service_auto_termination_dialog);

        disagreeButton = findViewById(R.id.button_disagree);
        agreeButton = findViewById(R.id.button_agree);

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The fragment's state is set before dismissal, the same order the agree button uses.
            // Both buttons close the dialog after reporting the choice.
            fragment.setAutoTerminationChecked(Boolean.FALSE);
            dismiss();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.setAutoTerminationChecked(Boolean.TRUE);
                dismiss();
            }
        });
    }
}
