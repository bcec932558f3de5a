/*
 * Shows a refund notice with a checkbox that records a choice in encrypted preferences through
 * Common. Checking the box stores SHARED_REFUND_WEEK as N with a check date seven days ahead, and
 * unchecking stores Y with today's date, both as yyyyMMdd. The confirm button only closes the
 * dialog; the cancel button opens RefundActivity and then closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.refund.RefundActivity;

public class RefundDialog extends Dialog implements android.view.View.OnClickListener {

	Context context;
	TextView titleView;
	TextView contentView;

	TextView confirmButton;
	TextView cancelButton;

	CheckBox refundCheckBox;
	TextView refundCheckText;

	Common common = new Common();

	public RefundDialog(Context activity, String rightBtnTitle, String leftBtnTitle, String title) {
		super(activity);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_custom_refund);

		confirmButton = this.findViewById(R.id.btn_confirm_dialog);
		confirmButton.setOnClickListener(this);
		cancelButton = this.findViewById(R.id.btn_cancel_dialog);
		cancelButton.setOnClickListener(this);

		confirmButton.setText(rightBtnTitle);
		cancelButton.setText(leftBtnTitle);

		titleView = this.findViewById(R.id.txt_title_dialog);
		titleView.setText(title);
		contentView = this.findViewById(R.id.txt_content_dialog);

		// An empty leftBtnTitle hides the button that leads to RefundActivity, leaving only
		// confirm.
		if ("".equals(leftBtnTitle)) {
			cancelButton.setVisibility(View.GONE);
		}

		context = activity;

		refundCheckText = findViewById(R.id.txt_chk_refund);
		refundCheckText.setOnClickListener(this);
		refundCheckBox = findViewById(R.id.chk_refund);
		refundCheckBox.setOnClickListener(this);

		// Fires on every toggle, whether the box itself or its label is tapped, and rewrites both
		// keys each time.
		refundCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String checkDate = " ";
				if(isChecked){
					common.setPrefEncryptedString(context, "SHARED_REFUND_WEEK", "N");
					checkDate = common.getDateAfterDays(7);
				}else{
					common.setPrefEncryptedString(context, "SHARED_REFUND_WEEK", "Y");
					checkDate = common.getDateAfterDays(0);
				}
				common.setPrefEncryptedString(context, "SHARED_REFUND_CHKDATE", checkDate);
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm_dialog) {
			dismiss();
		}

		if (v.getId() == R.id.btn_cancel_dialog) {
			Intent mainIntent = new Intent(context, RefundActivity.class);
			context.startActivity(mainIntent);
			dismiss();
		}

		if (v.getId() == R.id.txt_chk_refund) {
			// performClick toggles the checkbox as a tap would, so the change listener runs and
			// the preferences are written.
			refundCheckBox.performClick();
		}
	}
}
