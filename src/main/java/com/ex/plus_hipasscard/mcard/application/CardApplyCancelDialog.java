/*
 * Shows the card-application cancel popup on a transparent, untitled window and reports taps to a
 * DialogActionListener. The close button and both home controls call onClose, and the OK button
 * calls onConfirm. setActionListener must be called before any tap, because onClick uses the
 * listener without a null check.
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

import com.ex.plus_hipasscard.R;

//카드 신청시 팝업
public class CardApplyCancelDialog extends Dialog implements View.OnClickListener{
    private Button homeButton, okButton, closeButton;
    private ImageButton homeImageButton;

    public CardApplyCancelDialog(Context context) {
        super(context);

        // The transparent background lets the layout's own shape show. requestWindowFeature has to
        // run before setContentView, as Android requires.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_card_apply_cancel);
        homeButton = findViewById(R.id.btn_top_home);
        homeImageButton = findViewById(R.id.imBtn_top_home);
        okButton = findViewById(R.id.btn_ok);
        closeButton = findViewById(R.id.btn_popup_close);

        homeButton.setOnClickListener(this);
        homeImageButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setActionListener(DialogActionListener listener) {
        this.listener = listener;
    }
    private DialogActionListener listener;

    /**
     * Callback the owner supplies: onClose covers the close and home controls, and onConfirm
     * covers OK.
     */
    public interface DialogActionListener{

        public void onClose();
        public void onConfirm();
    }

    @Override
    public void onClick(View view) {
        // Both home controls, the Button and the ImageButton, are treated the same as close.
        if (view.getId() == R.id.btn_popup_close || view.getId() == R.id.btn_top_home || view.getId() == R.id.imBtn_top_home){
            listener.onClose();
        }
        else if (view.getId() == R.id.btn_ok){
            listener.onConfirm();
        }
    }
}
