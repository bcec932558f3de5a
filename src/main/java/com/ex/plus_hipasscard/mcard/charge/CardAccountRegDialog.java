/*
 * Shows a transparent, untitled dialog with the card account registration layout and passes each
 * button or checkbox click to one registered listener. The constructor inflates the layout, makes
 * this dialog the click handler of the five clickable views, and shows or hides the select-all
 * row. onClick maps the clicked view id to a listener callback. setListener has to be called
 * before any of those views is clicked, because onClick calls the listener directly.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ex.plus_hipasscard.R;

public class CardAccountRegDialog extends Dialog implements View.OnClickListener {

    private LinearLayout allCheckLayout;
    private Button homeButton;
    private ImageButton homeImageButton;
    private Button okButton;
    private Button closeButton;
    private CheckBox accountCheckBox;
    private CardAccountRegListener listener;

    /**
     * hideCheckAllButton decides whether the all_check row is visible. INVISIBLE keeps the row's
     * space, so the dialog keeps the same size in both modes. A null argument throws when it is
     * unboxed at the if.
     */
    public CardAccountRegDialog(@NonNull Context context, Boolean hideCheckAllButton) {
        super(context);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_card_account_reg);
        allCheckLayout = findViewById(R.id.all_check);
        homeButton = findViewById(R.id.btn_top_home);
        homeImageButton = findViewById(R.id.imBtn_top_home);
        okButton = findViewById(R.id.btn_ok);
        closeButton = findViewById(R.id.btn_popup_close);
        accountCheckBox = findViewById(R.id.account_check_Box);

        homeButton.setOnClickListener(this);
        homeImageButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        accountCheckBox.setOnClickListener(this);

        if(hideCheckAllButton) {
            allCheckLayout.setVisibility(View.INVISIBLE);
        }else{
            allCheckLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(CardAccountRegListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // Close, the text home button and the image home button all lead to onCloseClick. The
        // dialog is not dismissed here, so closing it is up to the listener.
        if(v.getId() == R.id.btn_popup_close ||
            v.getId() == R.id.btn_top_home  ||
                v.getId() == R.id.imBtn_top_home){
            listener.onCloseClick();
        }else if(v.getId() == R.id.btn_ok){
            listener.onOkClick();
        }else if(v.getId() == R.id.account_check_Box){
            // The checkbox has already toggled when the click arrives, so the listener reads its
            // new checked state.
            listener.onCheckBoxClick(accountCheckBox);
        }

    }

    /**
     * Callbacks for the dialog's three kinds of click, implemented by the caller and supplied
     * through setListener.
     */
    public interface CardAccountRegListener{
        void onCloseClick();
        void onOkClick();
        void onCheckBoxClick(CheckBox checkBox);
    }

}
