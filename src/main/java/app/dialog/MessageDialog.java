/*
 * Shows a title-less message dialog whose confirm button runs the caller's listener, plus a second
 * button that only dismisses, present when rightBtnTitle is non-empty.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener {

	TextView titleView;
	TextView contentView;
	TextView confirmButton;
	TextView cancelButton;

	public MessageDialog( Context activity, String rightBtnTitle, String title, String content, View.OnClickListener leftButtonListener ) {
		super(activity);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//버튼 영역을 제거하기 위함.
		if ( rightBtnTitle.equals("") ) {
			this.setContentView(R.layout.dialog_custom_one_btn);
			confirmButton = this.findViewById(R.id.btn_confirm_dialog);
			// The dialog does not dismiss itself on confirm; the listener passed in must call
			// dismiss if the dialog should close.
			confirmButton.setOnClickListener(leftButtonListener);
		} else {
			this.setContentView(R.layout.dialog_custom);
			confirmButton = this.findViewById(R.id.btn_confirm_dialog);
			confirmButton.setOnClickListener(leftButtonListener);
			cancelButton = this.findViewById(R.id.btn_cancel_dialog);
			cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		titleView = this.findViewById(R.id.txt_title_dialog);
		contentView = this.findViewById(R.id.txt_content_dialog);

		titleView.setText(title);
		contentView.setText(content);
	}

	@Override
	public void onClick(View v) {
	}

}
