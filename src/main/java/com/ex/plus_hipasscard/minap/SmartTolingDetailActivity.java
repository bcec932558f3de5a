/*
 * Shows one smart tolling item, passed in as the itemInfo extra, and lets the user go on to pay
 * it. onCreate binds the layout and closes the screen if the extra is absent. It then wires the
 * back and pay buttons and calls showItemDetails, which fills the text fields from the MinapData
 * item. The pay button forwards the same item to SmartTolingNapbuActivity.
 */
package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.ActivitySmartTolingDetailBinding;
import app.callback.FormatUtil;

import com.ex.plus_hipasscard.minap.model.MinapData;

public class SmartTolingDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SmartTolingDetailActivity.class.getName();
	private ActivitySmartTolingDetailBinding binding;
	
	/**
	 * Set once in onCreate from the itemInfo extra; showItemDetails and onClick both read it and
	 * expect it to be non-null.
	 */
	private MinapData item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_detail);
		
		this.binding.setActivity(this);
		activityList.add(this);
		currentActivity = this;
		
		Intent intent = getIntent();
		
		// Without the extra, the screen finishes before any field is filled or any button is
		// wired, so item stays null and showItemDetails is never reached.
		if(intent == null || !intent.hasExtra("itemInfo")){
			finish();
			return;
		}
		
		this.item = (MinapData) intent.getSerializableExtra("itemInfo");
		
		Log.d(TAG, "[itemInfo] " + item);
		
		
		this.binding.menuTop.titleText.setText(R.string.a_smart_toling_detail);
		
		this.binding.menuTop.backButton.setOnClickListener(this);
		this.binding.napbuButton.setOnClickListener(this);
		
		showItemDetails();
	}
	
	private void showItemDetails(){
		this.binding.carNoText.setText(item.getPlateNumber());
		// Appends 종 to the vehicle type, so a type of 1 shows as "1종".
		this.binding.carTypeText.setText(item.getVehicleType()+"종");
		this.binding.dateTimeText.setText(item.getFormattedDateTime());
		// A business unit of "00" labels the interchange (도공), and any other value labels it (민자);
		// entry and exit are checked separately with their own unit codes.
		if(item.getInBizUnit().equals("00")){
			this.binding.startOfficeText.setText(item.getInIcOrEmpty()+"(도공)");	
		}else{
			this.binding.startOfficeText.setText(item.getInIcOrEmpty()+"(민자)");
		}
		if(item.getOutBizUnit().equals("00")){
			this.binding.endOfficeText.setText(item.getOutIcOrEmpty()+"(도공)");	
		}else{
			this.binding.endOfficeText.setText(item.getOutIcOrEmpty()+"(민자)");
		}
		this.binding.textviewMinapReason.setText(item.getSayu());
		
		// Each amount (toll, extra toll, total) goes through FormatUtil.formatAmount and is then
		// inserted into the a_total_money template.
		this.binding.textviewToll.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(String.valueOf(item.getColWillAmt()))));
		this.binding.totalAmountText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(item.getTotalAmountText())));
		this.binding.textviewTax.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(String.valueOf(item.getColExtraWillAmt()))));
		
		// Only the flag value "R" switches the label to 납부가능 in #0054FF: the card flag for the
		// credit card and virtual account labels, the account flag for the account label. Otherwise
		// the layout's default text and colour stay.
		if(item.getRCrdtYn().equals("R")){
			this.binding.napbuynCreditcard.setText("납부가능");
			this.binding.napbuynVaccount.setText("납부가능");
			this.binding.napbuynCreditcard.setTextColor(Color.parseColor("#0054FF"));
			this.binding.napbuynVaccount.setTextColor(Color.parseColor("#0054FF"));
		}
		
		if(item.getRAccYn().equals("R")){
			this.binding.napbuynAccount.setText("납부가능");
			this.binding.napbuynAccount.setTextColor(Color.parseColor("#0054FF"));
		}
		
		// Unlike the "R" checks above, this label uses the exit interchange flag and accepts only
		// "Y".
		if(item.getOutIcUseYn().equals("Y")){
			this.binding.napbuynHubulcard.setText("납부가능");
			this.binding.napbuynHubulcard.setTextColor(Color.parseColor("#0054FF"));
		}
		
		
	}
	
	/**
	 * Replies that reach this screen are ignored.
	 */
	@Override
	protected void onResponse(String methodName, String responseString) {
	
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Only the pay button is handled beyond super.onClick, and this screen is not finished
		// when the payment screen opens.
		if(v.getId() == this.binding.napbuButton.getId()){
			//납부
			Intent intent = new Intent(SmartTolingDetailActivity.this, SmartTolingNapbuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The item is forwarded whole, and its car number is also passed separately as car_no.
			intent.putExtra("itemInfo", item);
			intent.putExtra("car_no", item.getPlateNumber());
			startActivity(intent);
		}
	}

}
