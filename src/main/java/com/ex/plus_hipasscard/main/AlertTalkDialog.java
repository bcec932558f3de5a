/*
 * Shows a title and message with agree and disagree check boxes and a revise button, and passes
 * each click to an AlertTalkCallback. A click on either box hands both boxes to the callback, so
 * the caller decides how they relate, for example by unticking the other one. The revise button
 * reports which box is ticked, or that neither is, and then closes the dialog. setListener must be
 * called before any click, because onClick calls the listener without checking it.
 */
package com.ex.plus_hipasscard.main;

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

public class AlertTalkDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives every click. It stays null until setListener is called.
     */
    private AlertTalkCallback listener;

    ///////////////////////////////////////////////////////////////////////////
    // Member Variable
    ///////////////////////////////////////////////////////////////////////////

    private TextView titleView, contentView;
    private CheckBox agreeCheckBox, disagreeCheckBox;
    private Button reviseButton;

    public AlertTalkDialog(Context context, String title,
                           String content) {
        super(context);
        // Clears the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert_talk_dialog);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        agreeCheckBox = findViewById(R.id.agree_check_Box);
        disagreeCheckBox = findViewById(R.id.disagree_check_Box);
        reviseButton = findViewById(R.id.btn_revise);

        titleView.setText(title);
        contentView.setText(content);

        // The boxes report clicks, not check changes, so setting them from code does not call the
        // listener.
        agreeCheckBox.setOnClickListener(this);
        disagreeCheckBox.setOnClickListener(this);
        reviseButton.setOnClickListener(this);
    }

    public void setListener(AlertTalkCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agree_check_Box) {
            listener.onAgree(agreeCheckBox, disagreeCheckBox);
        } else if (v.getId() == R.id.disagree_check_Box) {
            listener.onDisagree(agreeCheckBox, disagreeCheckBox);
        } else if (v.getId() == R.id.btn_revise) {

            // Agree wins when both boxes are ticked. The dialog closes after any of these three
            // outcomes, while box clicks leave it open.
            if (agreeCheckBox.isChecked()) {
                listener.onRevise(true);
            } else if (disagreeCheckBox.isChecked()) {
                listener.onRevise(false);
            } else {
                listener.onNoneChecked();
            }
            dismiss();
        }
    }

    public interface AlertTalkCallback {

        void onAgree(CheckBox agreeCheckBox, CheckBox disagreeCheckBox);

        void onDisagree(CheckBox agreeCheckBox, CheckBox disagreeCheckBox);

        void onRevise(Boolean agree);

        void onNoneChecked();
    }


}
