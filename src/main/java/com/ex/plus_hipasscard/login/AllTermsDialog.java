/*
 * Shows the full terms layout in a dialog with a transparent background and a faint dim behind it,
 * and closes it when its OK button calls dismiss.
 */
package com.ex.plus_hipasscard.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ex.plus_hipasscard.R;

public class AllTermsDialog extends Dialog {

    Button okButton;

    public AllTermsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams replaces the window's attributes, and its only values beyond the
        // defaults are the dim-behind flag and a dim amount of 0.1, so the screen behind is barely
        // darkened.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lpWindow.dimAmount = 0.1f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.activity_all_terms_dialog);

        okButton = findViewById(R.id.button_ok);

        // The dialog stays until this button is pressed whenever the caller has turned cancelling
        // off, as showAllTerms does.
        okButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
