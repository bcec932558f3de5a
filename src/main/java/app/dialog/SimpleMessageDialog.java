/*
 * Shows a title and message with either one confirm button or confirm and cancel buttons, chosen
 * by whether mode is empty. Either button only dismisses the dialog; no choice is reported back to
 * the caller.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class SimpleMessageDialog extends Dialog implements View.OnClickListener{

    TextView cancelButton;
    TextView confirmButton;
    TextView titleView;
    TextView contentView;


    public SimpleMessageDialog(Context context, String mode, String title, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // an empty mode shows the dialog with a single confirm button
        if(mode.equals("")){
            setContentView(R.layout.dialog_custom_one_btn);
            confirmButton =  findViewById(R.id.btn_confirm_dialog);
            confirmButton.setOnClickListener(this);

        }
        else{
            // Any non-empty mode, whatever its text, selects the two-button layout; a null mode
            // throws at mode.equals.
            setContentView(R.layout.dialog_custom);
            confirmButton = findViewById(R.id.btn_confirm_dialog);
            confirmButton.setOnClickListener(this);
            cancelButton = findViewById(R.id.btn_cancel_dialog);
            cancelButton.setOnClickListener(this);
        }

        // Looked up after either branch, so both layouts must define the title and content views
        // with these ids.
        titleView = findViewById(R.id.txt_title_dialog);
        contentView = findViewById(R.id.txt_content_dialog);

       titleView.setText(title);
        contentView.setText(content);


    }

    @Override
    public void onClick(View v) {

        // Clicks from any other view are ignored.
        if(v.getId()==R.id.btn_confirm_dialog || v.getId()==R.id.btn_cancel_dialog){
            dismiss();
        }

    }

}
