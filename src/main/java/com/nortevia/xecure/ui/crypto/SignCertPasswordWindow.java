/*
 * Asks for the password of a selected certificate, verifies it, and hands it back or on to an
 * export screen. onCreate reads the media ID, call mode and certificate data array from the
 * intent. It fills the header with a status icon, the name and two detail lines. onOKButtonClick
 * verifies the password through CertMgr, reports failures in the top view and closes after three
 * counted failures. On success it either returns the password bytes or, for the cert-share export
 * mode, starts the export screen and forwards its result to this window's caller.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.certshare.ExportCertWithCertShare;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

/**
 * <pre>
 * 전자서명 실행 시 인증서 비밀번호 입력 창
 * </pre>
 */
public class SignCertPasswordWindow extends Activity{
    public static final int mSignCertPasswordWindowID = 70510;
   
    /**
     * RESULT_FIRST_USER is 1, so this is 2 and RESULT_VERIFY_PASSWORD_OK is 3.
     */
    public static final int RESULT_PASSWD_FAIL = RESULT_FIRST_USER+1; 
    public static final int RESULT_VERIFY_PASSWORD_OK = RESULT_FIRST_USER+2;
    /**
     * Compared against the result code arriving in onActivityResult.
     */
    public static final int RESULT_EXPORT_CERTIFICATE_OK = 4;
    
    public static final String mCallModeSign = "call_mode_sign";
    public static final String mCallModeExportCertificate = "call_mode_export_certificate";
	public static final String mCallModeExportCertificateByCertShare = "call_mode_export_certificate_certshare";	
	public static final String mCallModeExportCertificateEX = "call_mode_export_certificate_ex";
    
    public static final String mMediaIDKey = "sign_cert_password_media_id_key";
    public static final String mSelectedCertDataKey = "sign_cert_password_selected_cert_data_key";
    public static final String mRandomValueKey = "sign_cert_password_random_value_key";
    public static final String mEncryptedDataKey = "sign_cert_password_e_ncrypted_data_key";
    public static final String mPasswordKey = "sign_cert_password_password_key";
    public static final String mNewEncryptedDataKey = "sign_cert_password_new_e_ncrypted_data_key";
    public static final String mOldPasswordKey = "old_cert_password_password_key";
    
    public static final String mCallModeKey = "call_mode_key";
    
	private int mMediaID = 0;

    private String password = null;
    
    private XDetailData mSelectedData = null;

	private String mCallMode = null;

	/**
	 * A separate instance from getInstance; resetError and both lastErr reads go through this one.
	 */
	private XCoreUtil mCoreUtil = new XCoreUtil();
	
	/**
	 * Reset to zero in onCreate; every failure except code 22000017 adds one.
	 */
	private int passwordTryCount = 0;
    
    private void onOKButtonClick( View aView ){
       	EditText pwTextView = findViewById( R.id.password_edittext);
       	XTopView topView = findViewById(R.id.top_view);

    	// Resets mCoreUtil's error state before each attempt; the failure branch later reads
    	// lastErrCode and lastErrMsg from this same instance.
    	mCoreUtil.resetError();
       	
		password = pwTextView.getText().toString();
        
        if( password.length() == 0 ){
        	topView.setDescription( getString( R.string.plugin_input_nothing ) );
        	return;
        }
         
		int retVal = 0;         	
 		
		CertMgr certMgr = CertMgr.getInstance();
		
		// The config flag picks between the two verification calls; both take the media ID, the
		// fixed value 14, the certificate field at index 2, and the password.
		if(!EnvironmentConfig.mVerifyPasswordOrigin)
           	retVal = certMgr.verifyPassword(
        			this.mMediaID, 
        			14,
        			mSelectedData.getValue(2),
        			password);
		else
			retVal = certMgr.verifyPasswordOrigin(
        			this.mMediaID, 
        			14,
        			mSelectedData.getValue(2),
        			password);
			
       	
   		if( retVal != 0 ){
   			if(EnvironmentConfig.mVerifyPasswordOrigin){
			int err = mCoreUtil.lastErrCode();
			// This code clears the field and shows a fixed message but counts no try, so it never
			// leads to the three-try close.
			if(err == 22000017)
					{
				password = "";
				pwTextView.setText("");
				topView.setDescription("서명용,암호용 인증서가 일치하지 않습니다.");
				return ;
			}
			else if(err == 22000015){
				topView.setDescription("암호용 인증서 패스워드가 올바르지 않습니다.");
   				password = "";
   				pwTextView.setText("");
   		        passwordTryCount++;
   		        
   		        if(passwordTryCount >= 3 ) {
        			setResult(RESULT_PASSWD_FAIL);
        			finish();
        		} 
				return ;
			}
   			}
   			// Any other failure, and every failure when the flag is off, shows the core's last
   			// error message.
   			topView.setDescription( mCoreUtil.lastErrMsg() );
   			password = "";
   			pwTextView.setText("");
   	        passwordTryCount++;
   	        
   	        // The third counted failure sets RESULT_PASSWD_FAIL and closes; earlier failures keep
   	        // the window open for another try.
   	        if(passwordTryCount >= 3 ) {
   				setResult(RESULT_PASSWD_FAIL);
   				finish();
   			} 
       	}
       	else {
	        // Requires the call-mode extra to have been set, since equals is called on it.
	        if ( mCallMode.equals(SignCertPasswordWindow.mCallModeExportCertificateByCertShare) ) {
	        	Intent intent = new Intent(this,  ExportCertWithCertShare.class);
		        intent.putExtra( "export_cert_media_id_key", mMediaID );
		        intent.putExtra( "export_cert_selected_cert_data_key", mSelectedData.getValueArray() );
		        intent.putExtra( "export_cert_selected_cert_password_key", password.getBytes());
	            // FORWARD_RESULT makes the export screen reply directly to whoever started this
	            // window, which finishes right away.
	            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		        startActivity( intent );
		        finish();
		        password = null;
	        } else {
		        Intent intent = new Intent();
		        // The password goes back as bytes in the platform default charset.
		        intent.putExtra( mPasswordKey, password.getBytes());
		        
				setResult(RESULT_OK, intent );
				finish();
					
		        return ;
			} 
       	}
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Intent intent = getIntent();
		// Export success code 4 maps to RESULT_OK and cancellation is passed on; any other code
		// leaves the result unchanged, and the window closes in every case.
		if(resultCode == RESULT_EXPORT_CERTIFICATE_OK){
			setResult(RESULT_OK, intent );
		}
		else if(resultCode == RESULT_CANCELED){
			setResult(RESULT_CANCELED, intent );
		}
		finish();
	}
    
     @Override
    public void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        setContentView(R.layout.crypto_sign_cert_password_window);

        passwordTryCount = 0;
        
        Intent intent = getIntent();
        
        mMediaID = intent.getIntExtra( mMediaIDKey, -1 );
        mCallMode = intent.getStringExtra(mCallModeKey);
        // Index 0 of the certificate data drives the icon, index 2 the name and verification, and
        // indexes 3 and 4 the detail lines.
        mSelectedData = new XDetailData( intent.getStringArrayExtra( mSelectedCertDataKey ), 3 );
		ImageView imageView = findViewById(com.seldanex.mod.a23.R.id.icon);
        TextView mainMsg = findViewById(R.id.main_msg);      
        TextView subMsg1 = findViewById(R.id.sub_msg1);
        TextView subMsg2 = findViewById(R.id.sub_msg2);
        
        // Status values other than "0", "1" and "2" leave the icon unchanged.
        if("0".equals( mSelectedData.getValue(0)))
        	imageView.setImageResource(R.drawable.cert_state_normal);
        else if("1".equals(mSelectedData.getValue(0)))
        	imageView.setImageResource(R.drawable.cert_state_update);
        else if("2".equals(mSelectedData.getValue(0)))
        	imageView.setImageResource(R.drawable.cert_state_revoke);
        
        // The name shown is the CN taken from the distinguished name at index 2.
        mainMsg.setText(XUtil.getCNFromRDN(mSelectedData.getValue(2)));
        subMsg1.setText(mSelectedData.getKeyText(3) + " : " + mSelectedData.getValue(3));
        subMsg2.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));

        Button okButton = findViewById( R.id.top_right_button);
        
        okButton.setOnClickListener(
        		new View.OnClickListener() {
        			public void onClick(View aView) {
        				onOKButtonClick(aView);
        			}
         		});
    }
}
