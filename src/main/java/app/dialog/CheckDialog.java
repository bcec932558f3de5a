/*
 * Shows a title-less dialog with one complete button; tapping it calls CheckListener.onComplete
 * and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

public class CheckDialog extends Dialog implements android.view.View.OnClickListener {


	TextView completeButton;

	private CheckListener listener;


	public CheckDialog( Context activity ) {
		super(activity
		);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_custom_bill_check
		);

		completeButton = this.findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(this );

	}


	/**
	 * Set this before the dialog is shown; onClick uses the listener without a null check.
	 */
	public void setListener(CheckListener listener){
		this.listener = listener;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId() ) {
			case R.id.btn_complete:
				// The callback runs before dismiss, while the dialog is still showing.
				listener.onComplete();
				dismiss();
				break;

			default:
				break;
		}
	}

	public interface CheckListener{
		void onComplete();
	}

}
