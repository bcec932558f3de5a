/*
 * Shows one refund record passed in the "itemInfo" extra as a serialized RefundItem. onCreate
 * binds the layout and closes the screen when the extra is missing. Otherwise bindItem copies the
 * item's fields into text views, masking the card number and appending a currency suffix to both
 * amounts. onResponse ignores every reply.
 */
package com.ex.plus_hipasscard.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.refund.model.RefundItem;

import app.base.BaseActivity;
import app.binding.RefundDetailBindingBase;
import app.callback.FormatUtil;

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private RefundItem		item;
	private RefundDetailBindingBase binding;
	
	/**
	 * Must run only after item is set, because every line dereferences it.
	 */
	private void bindItem() {
		binding.headerBinding.titleText.setText(R.string.a_refund_detail);
		binding.headerBinding.backButton.setOnClickListener(this);
		
		binding.orderNoText.setText(item.getProcDateTime());
		binding.refundDateText.setText(item.getRepayKindName());
		binding.carNoText.setText(item.getCarNo());
		binding.cardNoText.setText(FormatUtil.maskCardNumber(item.getCardNo()));
		binding.useStationText.setText(item.getProcName());
		binding.useStartDateText.setText(item.getEpcProcYn());
		binding.refundAmtText.setText(item.getRefundAmt() + "원");
		binding.refundProcAmtText.setText(item.getRefundProcAmt() + "원");
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_refund_detail);
		binding.setActivity(this);
		activityList.add(this);
		currentActivity = this;
		
		final Intent intent = getIntent();
		// finish() does not return early. The else branch is what keeps bindItem from running with
		// a null item.
		if (intent == null || !intent.hasExtra("itemInfo")) finish();
		else {
			item = (RefundItem) intent.getSerializableExtra("itemInfo");
			bindItem();
		}
	}
	
	@Override
	protected void onResponse(final String primitive, final String string) {
	
	}
}
