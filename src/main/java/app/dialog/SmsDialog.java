/*
 * Shows a title-less dialog with a title and one confirm button labelled by rightBtnTitle; tapping
 * the button dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class SmsDialog extends Dialog implements android.view.View.OnClickListener {

	TextView titleView;
	TextView contentView;
	TextView confirmButton;

	public SmsDialog(Context activity, String rightBtnTitle, String title) {
		super(activity);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_custom_sms);

		confirmButton = this.findViewById(R.id.btn_confirm_dialog);
		confirmButton.setOnClickListener(this);

		// The label comes straight from the caller, so an empty string gives a blank button rather
		// than hiding it.
		confirmButton.setText(rightBtnTitle);

		titleView = this.findViewById(R.id.txt_title_dialog);
		titleView.setText(title);
		contentView = this.findViewById(R.id.txt_content_dialog);

	}

	@Override
	public void onClick(View v) {

		// Only the confirm button is registered with this listener, so this is the only click the
		// dialog handles.
		if (v.getId() == R.id.btn_confirm_dialog) {
			dismiss();
		}

	}

}
