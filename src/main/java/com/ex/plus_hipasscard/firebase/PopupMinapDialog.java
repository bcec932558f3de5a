/*
 * Shows an unpaid-toll popup filled from the extras that MyFirebaseMessagingService puts in its
 * intent. It closes on either button or by itself after five seconds.
 */
package com.ex.plus_hipasscard.firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.FormatUtil;

import com.ex.plus_hipasscard.R;

public class PopupMinapDialog extends Activity implements View.OnClickListener {
	
	Intent intent;
	
	ImageView btn_x;//x,확인버튼
	TextView btn_ok;
	
	TextView txt_date, txt_inic, txt_outic, txt_sayu, txt_money;
	
	@Override
	public void onClick(View v) {
		
		int iden = v.getId();
		
		// Both the close icon and the confirm button just finish the activity.
		if(iden == R.id.btn_x )finish();
		else if(iden == R.id.btn_ok )finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_push_minap);

		// Removing the dim flag leaves the screen behind the popup at full brightness.
		getWindow().clearFlags(LayoutParams.FLAG_DIM_BEHIND);
		
		btn_x = findViewById(R.id.btn_x); 
		btn_x.setOnClickListener(this);
		
		btn_ok = findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);

		txt_date = findViewById(R.id.txt_date);
		txt_inic = findViewById(R.id.txt_inic);
		txt_outic = findViewById(R.id.txt_outic);
		txt_sayu = findViewById(R.id.txt_sayu);
		txt_money = findViewById(R.id.txt_money);
		
		intent = getIntent();
		txt_date.setText(intent.getStringExtra("txt_date"));
		txt_inic.setText(intent.getStringExtra("in_ic"));
		txt_outic.setText(intent.getStringExtra("out_ic"));
		txt_sayu.setText(intent.getStringExtra("message"));
		// The amount goes through FormatUtil.formatAmount and gets the won suffix, the same form
		// the notification text uses.
		txt_money.setText(FormatUtil.formatAmount(intent.getStringExtra("useAmt"))+"원");
		
		final Handler h = new Handler();
		final int delay = 5000; //milliseconds
		// The popup closes itself 5000 ms after creation if no button was pressed.
		h.postDelayed(new Runnable(){
			public void run(){
				PopupMinapDialog.this.finish();
			}
		}, delay);		
	}
	
	 	
}
