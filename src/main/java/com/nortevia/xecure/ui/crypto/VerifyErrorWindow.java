/*
 * Shows a certificate verification error with the certificate name, issuer and message, and lets
 * the user continue, stop or view details. The cert info extra is parsed, and its first entry
 * supplies both the displayed fields and the detail data. Continue returns RESULT_OK with result
 * value 0 and Stop returns RESULT_CANCELED with -1, each then finishing. The detail button opens
 * another activity and leaves this one open.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;

import java.util.ArrayList;

public class VerifyErrorWindow extends Activity {


    
	static public final int mVerifyErrorWindowID = 70000;
	
	static public final String mErrorMsgKey      	 = "error_msg_key";
	static public final String mResultValueKey   	 = "result_value_key";
	static public final String mCertInfoKey     	 = "cert_info_key";

	private Button             		mSeeServerInfoBtn;
	private Button             		mContinueBtn;
	private Button             		mStopBtn;
	private TextView           		mCertNameTxtV;
	private TextView           		mIssuerNameTxtV;
	private TextView           		mErrMsgTxtV;
	
	private String       	   		mCertInfo;
	private String       	   		mErrorMsg;
	private XDetailData		   		mXDetailData;		 
	private BlockerActivityResult   mBlockerParam;

	
	/**
	 * Wires the buttons before onCreate assigns mBlockerParam and mXDetailData. This works because
	 * clicks cannot arrive until onCreate has returned.
	 */
	private void initializeGUIComponent() {
		
		mSeeServerInfoBtn = findViewById(R.id.verify_error_window_see_server_btn);
		mContinueBtn = findViewById(R.id.verify_error_window_continue_btn);
		mStopBtn = findViewById(R.id.verify_error_window_stop_btn);
		mCertNameTxtV = findViewById(R.id.verify_error_window_cert_name_txtv);
		mIssuerNameTxtV = findViewById(R.id.verify_error_window_issuer_name_txtv);
		mErrMsgTxtV = findViewById(R.id.verify_error_window_err_msg_txtv);
		
		mSeeServerInfoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onSeeServerBtnClick(v);
			}		
		});
		
		mContinueBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onContinueBtnClick(v);
				finish();
			}		
		});
		
		mStopBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onStopBtnClick(v);
				finish();
			}		
		});
	}
	
	private void onContinueBtnClick(View v) {
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra(mResultValueKey, 0);

		mBlockerParam.setBlockerResult(RESULT_OK,  resultIntent);
	}

	/**
	 * Sends the parsed values of the first entry to the detail activity. No result is awaited.
	 */
	private void onSeeServerBtnClick(View v) {
		
		Intent intent = new Intent(this, XecureSmartCertDetailInfo.class);
		
		intent.putExtra("parsed_xdetail_data_key", mXDetailData.getValueArray());

		startActivity(intent);						
	}
	
	private void onStopBtnClick(View v) {
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra(mResultValueKey, -1);
		
		
		mBlockerParam.setBlockerResult(RESULT_CANCELED,  resultIntent);
	}    
	
    /**
     * Both finishing buttons set a result before reaching this override.
     */
    @Override
    public  void    finish(){
        BlockerActivityUtil.finishBlockerActivity(mBlockerParam);   
        super.finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires requestWindowFeature before setContentView; the feature drawable is
        // then set on the created window.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.verify_error_window);
        getWindow().setFeatureDrawable(Window.FEATURE_LEFT_ICON, getResources().getDrawable(R.drawable.cert_verify_error));
        initializeGUIComponent();
        
        Intent intentError = this.getIntent();
        mCertInfo = intentError.getStringExtra(mCertInfoKey);
        mErrorMsg = intentError.getStringExtra(mErrorMsgKey);       
     
        // Only the first parsed entry is used. An empty parse result makes get(0) throw
        // IndexOutOfBoundsException.
        ArrayList<XDetailData> parsedXDetailDataList = XDetailDataParser.parse(mCertInfo, 0);
        
        
        mXDetailData = parsedXDetailDataList.get(0);
        mBlockerParam = BlockerActivityUtil.getParam( this, intentError);           
        
        // GUI Settings
        mCertNameTxtV.setText(mXDetailData.getValue(7));
        // Row value 7 is shown as the certificate name and value 4 as the issuer.
        mIssuerNameTxtV.setText(mXDetailData.getValue(4));
        mErrMsgTxtV.setText(mErrorMsg);       
        
    }


}
