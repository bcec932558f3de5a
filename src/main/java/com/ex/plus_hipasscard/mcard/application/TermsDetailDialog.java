/*
 * Shows a dialog whose title and body text are picked by a terms-type code and closes it from any
 * of its three buttons. The constructor chooses both strings in one if-chain. An unknown code
 * leaves the layout's own text in place but still wires the buttons, so the dialog can always be
 * closed.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class TermsDetailDialog extends Dialog implements View.OnClickListener {
    private Button homeButton;
    private ImageButton homeImageButton;

    private Button closeButton;
    private TextView titleView;
    private TextView detailView;

    /**
     * termsType is matched against "1", "2", "4", "B1", "B2", "B3" and "R1", each mapping to a
     * title and body string pair. Because the literal is the receiver of equals, a null code is
     * not an error and falls to the final else.
     */
    public TermsDetailDialog(Context context, String termsType) {
        super(context);
        // A transparent window background lets the shape drawn by the dialog layout show instead
        // of the default dialog frame.
        this.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView adds content, so this has to
        // stay above the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_card_terms_detail);

        homeButton = findViewById(R.id.btn_top_home);
        homeImageButton = findViewById(R.id.imBtn_top_home);
        closeButton = findViewById(R.id.btn_popup_close);
        titleView = findViewById(R.id.terms_title);
        detailView = findViewById(R.id.detail_str);

        if ("1".equals(termsType)) {
            titleView.setText(R.string.excard_temrs_1_title);
            detailView.setText(R.string.excard_temrs_1);
        } else if ("2".equals(termsType)) {
            titleView.setText(R.string.excard_temrs_2_title);
            detailView.setText(R.string.excard_temrs_2);
        } else if ("4".equals(termsType)) {
            titleView.setText(R.string.excard_terms_4_title);
            detailView.setText(R.string.excard_terms_4);
        } else if ("B1".equals(termsType)) {
            titleView.setText(R.string.excard_bank_terms_1_title);
            detailView.setText(R.string.excard_bank_terms_1);
        } else if ("B2".equals(termsType)) {
            titleView.setText(R.string.excard_bank_terms_2_title);
            detailView.setText(R.string.excard_bank_terms_2);
        } else if ("B3".equals(termsType)) {
            titleView.setText(R.string.excard_bank_terms_3_title);
            detailView.setText(R.string.excard_bank_terms_3);
        } else if ("R1".equals(termsType)) {
            titleView.setText(R.string.excard_reissued_terms_1_title);
            detailView.setText(R.string.excard_reissued_terms_1);
        } else {
            homeButton.setOnClickListener(this);
            homeImageButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            return;
        }


        homeButton.setOnClickListener(this);
        homeImageButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three buttons only dismiss the dialog, so home and close behave the same here.
        if (v.getId() == R.id.btn_popup_close ||
                v.getId() == R.id.btn_top_home ||
                v.getId() == R.id.imBtn_top_home) {
            dismiss();
        }
    }
}
