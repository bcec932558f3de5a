/*
 * Confirms that the user owns a certificate by checking its password and an identification number
 * (VID) together. onOKButtonClick reads both keypad fields, rejects empty input, and checks the
 * password first unless the media ID is 401. For media 401 the password field is hidden and the
 * PKCS11Password activity is started instead; onActivityResult resumes the flow. returnResult
 * calls verifyCertOwner and reports the outcome to the caller. As in the move screen,
 * EnvironmentConfig.mXecureKeypadEncryptionUsage chooses between encrypted keypad data tied to
 * mRandomValue and plain bytes.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.ui.crypto.PKCS11Password;
import com.nortevia.xecure.ui.crypto.XecureSmartCertMgrUser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;

public class XecureSmartVerifyVidWithXK extends Activity {
	private int mMediaID;
	public static final int mXecureSmartVerifyVidID = 79000;
	private byte[] passwordBytes = null;
	/**
	 * Identification number as plain bytes, used only when keypad encryption is off.
	 */
	private byte[] mVid = null;
	public static final String mSelectedCertDataKey = "xecure_smart_verify_vid_data_key";
	public static final String mMediaIDKey = "xecure_smart_verify_vid_media_id_key";
	private XDetailData mSelectedData;
	private XKEditText passwordTextView=null, mVidNumberView = null;
	private String mEncryptedData = null, mVIDEncryptedData = null;
	/**
	 * Random value for keypad encryption, shared by both fields and by every verification call.
	 */
	private byte[] mRandomValue = new byte[20];
	private XCoreUtil mCoreUtil = new XCoreUtil();
	private void onOKButtonClick(View v){
		CertMgr certMgr = CertMgr.getInstance();	
		XTopView topView = findViewById(R.id.top_view);
		int result = 0;
		// Entry 7 of the selected data identifies the certificate in both verification calls.
		String certFileName = mSelectedData.getValue(7);
		
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			mEncryptedData = passwordTextView.getEncryptedData(mRandomValue);
			// Both fields are encrypted with the same random value, which verifyCertOwner later
			// receives once.
			mVIDEncryptedData = mVidNumberView.getEncryptedData(mRandomValue);
		} else {
			passwordBytes = passwordTextView.getData().getBytes();
			mVid = mVidNumberView.getData().getBytes();
		}
		
		// Reset after reading input so that lastErrCode and lastErrMsg below reflect only this
		// password check.
		mCoreUtil.resetError();	
		
		// PKCS#11 media has no password input here
		if(mMediaID != 401)
		{
			//Nothing password
			if(EnvironmentConfig.mXecureKeypadEncryptionUsage)
			{
				if( (mEncryptedData == null || mEncryptedData.length() < 1)){
					topView.setDescription(this.getString(R.string.plugin_input_nothing));
					return;
				}
			} else {
				if(passwordBytes == null || passwordBytes.length == 0) {
					topView.setDescription(this.getString(R.string.plugin_input_nothing));
					return;
				}
			}

					
			if(EnvironmentConfig.mXecureKeypadEncryptionUsage)
			{
				if(mEncryptedData == null && mEncryptedData.length() == 0) {
					result = 0;
				} else {
					result = certMgr.verifyPassword(mMediaID, certFileName, mRandomValue, mEncryptedData);
				}
			} else {
				result = certMgr.verifyPassword(mMediaID, 14, certFileName, passwordBytes);
			}
			
	    	    
		    if(result != 0){
		    	// A nonzero result whose last error code is 22000015 is not treated as a failure
		    	// here, and the flow continues to the VID check; any other error shows its message
		    	// and stops.
		    	if(mCoreUtil.lastErrCode() != 22000015){
		    		topView.setDescription(mCoreUtil.lastErrMsg());
					return;
	    	    }
	    	}    	
	    }
    
	    //Nothing vid
	    if(EnvironmentConfig.mXecureKeypadEncryptionUsage)
		{	
			// The VID check applies to every medium, including 401, whose password check was
			// skipped above.
			if((mVIDEncryptedData == null || mVIDEncryptedData.length() == 0)) {		
				topView.setDescription(this.getString(R.string.xecure_smart_cert_mgr_copy_wrong_vid));
				return;
			}			
		}
	    else
	    {
	    	if(mVid == null || mVid.length == 0) {		
				topView.setDescription(this.getString(R.string.xecure_smart_cert_mgr_copy_wrong_vid));
				return;
			}
	    }
	    
	    // For media 401 the password comes from PKCS11Password, and the flow continues in
	    // onActivityResult.
	    if (mMediaID == 401)
	    {
			
				Intent intent = new Intent(this,PKCS11Password.class);
				startActivityForResult(intent, PKCS11Password.mPKCS11PasswordID);
	    }
	    else
	    {
	    	returnResult();
	    }
	}
	
	/**
	 * Runs the combined owner check with the password and the VID. Success returns result key 0
	 * with RESULT_OK; any other result returns code 2. The activity finishes in both cases.
	 */
	private void returnResult()
	{
		CertMgr certMgr = CertMgr.getInstance();	
		int result = 0;
		String certFileName = mSelectedData.getValue(7);
		
		// This intent is only handed to setResult as result data; it is never started.
		Intent intent = new Intent(this, XecureSmartCertMgrUser.class);								
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			result = certMgr.verifyCertOwner(mMediaID, certFileName, mRandomValue, mEncryptedData, mVIDEncryptedData);
		} else {
			result = certMgr.verifyCertOwner(mMediaID, 14, certFileName, passwordBytes, mVid);
		}
		
		if(result == 0){
			intent.putExtra("xecure_smart_cert_mgr_result_key", 0);
			setResult(RESULT_OK, intent);
			finish();
			
		}
	    else{
			setResult(2, intent);
		}
	    finish();
	}
	
	/**
	 * The password field uses keypad type 1 and the VID field keypad type 0. Full view (viewType
	 * 1) adds input buttons and subtitles to both fields, while normal view attaches both to the
	 * same keypad root layout.
	 */
	private void setKeyPad(){
		passwordTextView = findViewById(R.id.password_edittext);
		mVidNumberView = findViewById(R.id.vid_edittext);
		
		
		int viewType = 0;
		
		if(EnvironmentConfig.mXecureKeypadFullViewUsage)
		{
			passwordTextView.setSubTitle("비밀번호");
			mVidNumberView.setSubTitle("주민등록번호");
			viewType = 1;
		}
		else
		{
			if(EnvironmentConfig.mXecureKeypadNormalViewUsage)
			{
				passwordTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
				mVidNumberView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
			}			
		}
		
		if(viewType == 1)
		{
			passwordTextView.setUseInputButton(true);
			mVidNumberView.setUseInputButton(true);
			
			passwordTextView.setSubTitle(this.getString(R.string.password));
			mVidNumberView.setSubTitle(this.getString(R.string.identification_number));
		}
		
		passwordTextView.setXKViewType(viewType);
		passwordTextView.setXKKeypadType(1);
		
		mVidNumberView.setXKViewType(viewType);
		mVidNumberView.setXKKeypadType(0);
		// Limits the identification number to 13 characters.
		mVidNumberView.setXKKeypadMaxLength(13);
	}
	@Override
	public void finish() {				
		// Clears the password, the VID and the random value on every exit through finish.
		XUtil.resetByteArray(passwordBytes, mVid, mRandomValue);	

		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// When the PKCS11 password step succeeds, the owner check runs. Otherwise the activity
		// finishes, passing RESULT_TOKEN_LOCKED on to the caller and leaving any other code at the
		// default result.
		if(requestCode == PKCS11Password.mPKCS11PasswordID)
		{
			if(resultCode == RESULT_OK)
			{
				returnResult();
			}
			else
			{
				if(resultCode == PKCS11Password.RESULT_TOKEN_LOCKED)
					setResult(PKCS11Password.RESULT_TOKEN_LOCKED);
				finish();
			}
		}
		
		// Keypad requests: result 0 is ignored, and 200000 shows a toast.
		if(!(requestCode == XKConstants.XKKeypadRequestCode && resultCode == 0))
		{
			if(requestCode == XKConstants.XKKeypadRequestCode && resultCode == 200000)
			{
				Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
			}
		}
    }
	@Override
	public void onBackPressed() {
		XUtil.resetByteArray(passwordBytes, mVid, mRandomValue);
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.crypto_xecure_smart_verify_vid_xk);
		
		// Defaults to -1 when the caller gives no media ID.
		mMediaID = getIntent().getIntExtra(mMediaIDKey, -1);
		mSelectedData = new XDetailData(getIntent().getStringArrayExtra(XecureSmartVerifyVidWithXK.mSelectedCertDataKey), 0);	
		
		// Hides the password input for media 401, matching the skipped password check in
		// onOKButtonClick.
		if(mMediaID == 401)
			findViewById(R.id.password_input_view).setVisibility(View.GONE);
		
		ImageView icon = findViewById(R.id.icon);
		TextView mainMsg = findViewById(R.id.main_msg);
		TextView subMsg1 = findViewById(R.id.sub_msg1);
		TextView subMsg2 = findViewById(R.id.sub_msg2);
		
		if("0".equals(mSelectedData.getValue(0)))
			icon.setImageResource(R.drawable.cert_state_normal);
		else if("1".equals(mSelectedData.getValue(0)))
			icon.setImageResource(R.drawable.cert_state_update);
		else if("2".equals(mSelectedData.getValue(0)))
			icon.setImageResource(R.drawable.cert_state_revoke);
		
		mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(7)));
		
		subMsg1.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));
		subMsg2.setText(mSelectedData.getKeyText(6) + " : " + mSelectedData.getValue(6));
		
		// The random value is generated only in encryption mode, before the keypad fields are set
		// up.
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			SecureRandom sc = new SecureRandom();
			sc.nextBytes(mRandomValue);		
		}
		
		setKeyPad();
		
		Button button = findViewById(R.id.top_right_button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onOKButtonClick(v);	
			}
		});
		
		((TextView)findViewById(R.id.top_subject_text)).setFocusableInTouchMode(true);
	}
}
