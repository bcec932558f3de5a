/*
 * Asks the user to confirm an update and reports the answer through ConfirmListener: 1 for the
 * confirm button, 0 for cancel, after which the dialog closes. The constructor stores the title
 * and content, and onCreate applies them once it has inflated the layout. setListener must be
 * called before a button can be tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class UpdateConfirmDialog extends Dialog implements View.OnClickListener{

    private final String title;
    private final String content;

    ConfirmListener listener;

    public interface ConfirmListener{
        void onChoice(int result);
    }

    public UpdateConfirmDialog(Context context, String title, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title=title;
        this.content=content;
    }
    public void setListener(ConfirmListener listener){
        this.listener=listener;
    }

    @Override
    public void onClick(View v) {

        // listener is used without a null check, so a tap with no listener set throws before
        // dismiss runs.
        if(v.getId()==R.id.btn_confirm_dialog){
            listener.onChoice(1);
            dismiss();
        }
        if(v.getId()==R.id.btn_cancel_dialog){
            listener.onChoice(0);
            dismiss();
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams with FLAG_DIM_BEHIND and dimAmount 0.8 darkens the screen behind
        // the dialog.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();

        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_custom_update);


        TextView confirm = findViewById(R.id.btn_confirm_dialog);
        confirm.setOnClickListener(this);
        TextView cancel = findViewById(R.id.btn_cancel_dialog);
        cancel.setOnClickListener(this);
        TextView titleView = findViewById(R.id.txt_title_dialog);
        TextView content = findViewById(R.id.txt_content_dialog);

        titleView.setText(this.title);
        content.setText(this.content);


    }



}
