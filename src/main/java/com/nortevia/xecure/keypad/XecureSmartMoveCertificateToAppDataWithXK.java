/*
 * Moves a selected certificate to another storage medium once its password has been checked. On
 * the top-right button, onOKButtonClick reads the password from the secure keypad field and
 * verifies it on the source medium. After a confirmation dialog, moveCertificate saves the
 * certificate to the destination medium and then deletes it from the source.
 * EnvironmentConfig.mXecureKeypadEncryptionUsage selects one of two modes for every step:
 * keypad-encrypted data tied to mRandomValue, or plain password bytes. finish and onBackPressed
 * clear both buffers.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;

public class XecureSmartMoveCertificateToAppDataWithXK extends Activity {
	/**
	 * Source and destination media IDs, read in onCreate from the extras "mSrcMediaID" and
	 * "mDstMediaID", each defaulting to 1 when absent.
	 */
	private int mSrcMediaID, mDstMediaID;
	public static final int mXecureSmartMoveCertificateToAppDataID = 120000;
	private byte[] passwordBytes = null;
	/**
	 * Counts failed password checks in this activity instance; the third failure ends the activity
	 * with RESULT_PASSWD_FAIL.
	 */
	private int passwordTryCount;
	public static final String mSelectedCertDataKey = "sign_cert_password_selected_cert_data_key";
	public static final String mMediaIDKey = "sign_cert_password_media_id_key";
	public static final String mOldPasswordKey = "old_cert_password_password_key";
	public static final String PASSWORD_KEY = "sign_cert_password_password_key";
	public static final int RESULT_PASSWD_FAIL = 2;
	private XDetailData mSelectedData;
	private XCoreUtil mCoreUtil = new XCoreUtil();
	private XKEditText passwordTextView=null;
	private String mEncryptedData = null;
	/**
	 * Random value that the keypad uses to encrypt input, and that is passed on to verification
	 * and saving. It is filled in onCreate only in encryption mode.
	 */
	private byte[] mRandomValue = new byte[20];
	/**
	 * Runs only from the dialog's YES button, so the password has already been verified on the
	 * source medium. On any failure it shows a message and sets RESULT_PASSWD_FAIL, but stays open
	 * so the user can retry.
	 */
	private void moveCertificate(){
		XTopView topView = findViewById(R.id.top_view);
		Intent intent = new Intent();
		CertMgr certMgr = CertMgr.getInstance();
		int result = 0;
		// Entry 7 of the selected data is the subject DN, which both the save and the delete look
		// up by.
		String subjectDN = mSelectedData.getValue(7);	//Subject
		
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			result = CoreWrapper.saveCertWithKDF(subjectDN, mRandomValue, mEncryptedData, mSrcMediaID, 3, 14, mDstMediaID);
		} else {
			result = CoreWrapper.saveCert(subjectDN, passwordBytes, mSrcMediaID, 3, 14, mDstMediaID);
		}

		XSLog.d(XecureSmartMoveCertificateToAppDataWithXK.class.getName() + "::Save to APPDATA Cert result : " + result);

		if(result != 0){
			topView.setDescription("APPDATA로 인증서 이동에 실패하였습니다.");
			setResult(RESULT_PASSWD_FAIL, intent);
		}
		else{
		
			// The delete runs only after the save returned 0, so a failed save leaves the source
			// copy in place.
			result = certMgr.deleteCertificateWithSubjectDN(mSrcMediaID, 3, subjectDN);
			
			
			XSLog.d(XecureSmartMoveCertificateToAppDataWithXK.class.getName() + "::DeleteCert result : " + result);
			
			if(result != 0){
				topView.setDescription("인증서 삭제에 실패하였습니다.");
				setResult(RESULT_PASSWD_FAIL, intent);
			}
			else{
				// On success the caller receives result key 3 together with RESULT_OK.
				intent.putExtra("xecure_smart_cert_mgr_result_key", 3);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	private void onOKButtonClick(View v){
		XTopView topView = findViewById(R.id.top_view);
		
		// Clears any previous error so that lastErrMsg below reports this attempt only.
		mCoreUtil.resetError();	
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			mEncryptedData = passwordTextView.getEncryptedData(mRandomValue);
		} else {
			// String.getBytes uses the platform default charset.
			passwordBytes = passwordTextView.getData().getBytes();
		}
		
		//Nothing password
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			if( (mEncryptedData == null || mEncryptedData.length() == 0)) {
				topView.setDescription(this.getString(R.string.plugin_input_nothing));
				return;
			}
		} else {
			if(passwordBytes == null || passwordBytes.length == 0) {
				topView.setDescription(this.getString(R.string.plugin_input_nothing));
				return;
			}
		}
		
		CertMgr certMgr = CertMgr.getInstance();
		int result = 0;
		
		// Encryption mode verifies with the random value and encrypted data, while plain mode
		// passes the bytes with the argument 14.
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			if( mEncryptedData == null && mEncryptedData.length() == 0) {
				result = 0;
			} else {
				result = certMgr.verifyPassword(mSrcMediaID, mSelectedData.getValue(7), mRandomValue, mEncryptedData);
			}
		} else {
			result = certMgr.verifyPassword(mSrcMediaID, 14, mSelectedData.getValue(7), passwordBytes);	
		}
		
		if(result != 0){

			topView.setDescription(mCoreUtil.lastErrMsg());
			
			// For example, after two earlier failures the count goes from 2 to 3, so the result is
			// set and the activity closes; the first two failures only show the error message.
			passwordTryCount++;
			if(passwordTryCount >= 3){
				setResult(RESULT_PASSWD_FAIL);
				finish();
			}
			return;
		}
		
		// The move waits for explicit confirmation; NO just closes the dialog and leaves the
		// entered password in place for another attempt.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("주의")
		.setMessage("APPDATA로 인증서를 이동시 기존SDCARD의 인증서는 삭제됩니다. 계속하시겠습니까?")
		.setPositiveButton("YES", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				moveCertificate();
			}
		})
		.setNegativeButton("NO", null)
		.show();

	}
	
	/**
	 * viewType 1 selects the full-view keypad with an input button, and 0 is used otherwise.
	 * The password field always uses keypad type 1.
	 */
	private void setKeyPad(){
		passwordTextView=findViewById(R.id.password_edittext);
		
		int viewType = 0;
		if(EnvironmentConfig.mXecureKeypadFullViewUsage)
		{
			passwordTextView.setSubTitle("비밀번호");
			viewType = 1;
		}
		else
		{
			if(EnvironmentConfig.mXecureKeypadNormalViewUsage)
				passwordTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
		}
		
		// In full view, the "비밀번호" subtitle set above is replaced by the password string resource.
		if(viewType == 1)
		{
			passwordTextView.setUseInputButton(true);
			passwordTextView.setSubTitle(this.getString(R.string.password));
		}
		
		passwordTextView.setXKViewType(viewType);
		passwordTextView.setXKKeypadType(1);
	}
	@Override
	public void finish() {
		// Every exit through finish, including the three-failure path, clears the password bytes
		// and the random value first.
		XUtil.resetByteArray(passwordBytes, mRandomValue);
		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A keypad result of 0 is ignored; result 200000 from the keypad request shows a toast.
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
		// Clears the sensitive buffers before the default back handling closes the screen.
		XUtil.resetByteArray(passwordBytes, mRandomValue);
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_sign_cert_password_window_xk);
		
		passwordTryCount = 0;
		
		mSrcMediaID = getIntent().getIntExtra("mSrcMediaID", 1);
		mDstMediaID = getIntent().getIntExtra("mDstMediaID", 1);
		// The string array extra supplies the certificate fields; entry 0 holds the status that
		// chooses the icon.
		mSelectedData = new XDetailData(getIntent().getStringArrayExtra(XecureSmartMoveCertificateToAppDataWithXK.mSelectedCertDataKey), 0);
		
		ImageView icon = findViewById(R.id.icon);
		TextView mainMsg = findViewById(R.id.main_msg);
		TextView subMsg1 = findViewById(R.id.sub_msg1);
		TextView subMsg2 = findViewById(R.id.sub_msg2);
		
		// Only "0", "1" and "2" change the icon; any other status leaves the layout's default.
		if("0".equals(mSelectedData.getValue(0)))
			icon.setImageResource(R.drawable.cert_state_normal);
		else if("1".equals(mSelectedData.getValue(0)))
			icon.setImageResource(R.drawable.cert_state_update);
		else if("2".equals(mSelectedData.getValue(0)))
			icon.setImageResource(R.drawable.cert_state_revoke);
		
		// Shows only the CN part of the subject DN as the main line.
		mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(7)));
		
		subMsg1.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));
		subMsg2.setText(mSelectedData.getKeyText(6) + " : " + mSelectedData.getValue(6));
		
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
		
	}

}
