/*
 * Shows a title-less dialog with a title, a message, and confirm and cancel buttons that each only
 * close it; an empty rightBtnTitle hides the cancel button.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	TextView titleView;
	TextView contentView;
	TextView confirmButton;
	TextView cancelButton;

	public ConfirmDialog( Context activity, String rightBtnTitle, String title, String content) {
		super(activity);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_custom);

		confirmButton = this.findViewById(R.id.btn_confirm_dialog);
		confirmButton.setOnClickListener(this);
		cancelButton = this.findViewById(R.id.btn_cancel_dialog);
		cancelButton.setOnClickListener( this );

		titleView = this.findViewById(R.id.txt_title_dialog);
		titleView.setText(title);
		contentView = this.findViewById(R.id.txt_content_dialog);
		contentView.setText(content);
		// rightBtnTitle is read only for this test and its text is never set on a button; a null
		// value leaves the cancel button shown.
		if("".equals(rightBtnTitle) ) {
			cancelButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch(v.getId() ) {

			case R.id.btn_confirm_dialog:
			case R.id.btn_cancel_dialog:
				dismiss();
				break;

			default:
				break;
		}

	}

}
