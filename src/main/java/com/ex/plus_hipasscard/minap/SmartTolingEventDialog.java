/*
 * Shows a transparent, title-less event dialog and forwards its three controls to a
 * SmartTolingEventListener. OK first starts SmartTolingEventWebViewActivity and then calls
 * onConfirm, close calls onClose, and tapping the checkbox hands the checkbox to
 * onTutorialCheckChanged. setListener has to be called before the user can tap anything, because
 * onClick calls the listener directly.
 */
package com.ex.plus_hipasscard.minap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.SmartTolingEventWebViewActivity;

public class SmartTolingEventDialog extends Dialog implements View.OnClickListener {

    private SmartTolingEventListener listener;
    private final Context context;
    private CheckBox tutorialCheckBox;

    public interface SmartTolingEventListener {
        void onConfirm();
        void onClose();
        void onTutorialCheckChanged(CheckBox checkBox);
    }

    public SmartTolingEventDialog(Context context) {
        super(context);
        this.context = context;
        // Clears the default dialog background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smart_toling_event);

        Button btnOK = findViewById(R.id.btn_ok);
        Button btnClose = findViewById(R.id.btn_close);
        tutorialCheckBox = findViewById(R.id.tutorial_check_Box);

        btnOK.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        tutorialCheckBox.setOnClickListener(this);
    }

    public void setListener(SmartTolingEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // 이벤트 페이지 연결해 주기
            Intent intent = new Intent(context, SmartTolingEventWebViewActivity.class);
            // The activity is started before onConfirm, so the listener runs after the event page
            // has been requested.
            context.startActivity(intent);

            listener.onConfirm();

        } else if (v.getId() == R.id.btn_close) {
            listener.onClose();

        } else if(v.getId() == R.id.tutorial_check_Box) {
            // By the time a CheckBox click listener runs, the box has already toggled, so the
            // listener receives its new checked state.
            tutorialCheckBox = findViewById(R.id.tutorial_check_Box);
            listener.onTutorialCheckChanged(tutorialCheckBox);

        }
    }
}
