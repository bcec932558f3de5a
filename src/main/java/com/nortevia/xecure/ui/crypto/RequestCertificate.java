/*
 * Collects the storage media ID and, for password-based media, a new certificate password before a
 * certificate is requested. onCreate hides the storage selector, reads the media ID and blocker
 * parameter from the intent, and wires the OK button. onOKButtonClick validates the password and
 * passes the media ID and password bytes back through the blocker parameter. The overridden finish
 * always releases that blocker.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.XUtil;

/**
 * <pre>
 * 인증서발급 정보입력 창 
 * </pre>
 */
public class RequestCertificate extends Activity {
    public static final int mRequestCertificateWindowID = 77000;
	public static final String mMediaIDKey = "request_cert_window_mediaid_key";
	public static final String mPasswordKey = "request_cert_window_password_key";
    
	private static final int MEDIA_SDCARD = 0;
	private static final int MEDIA_PKCS11 = 1;

	private BlockerActivityResult mBlockerParam = null;
	/**
	 * This default is overwritten in onCreate, where a missing extra gives -1, a value that skips
	 * the password checks.
	 */
	private int mMediaID = 1401;
	private Spinner mSelectStorage = null;
	
	private String password = null;
	
	private String passwordConfirm = null;
	
	private void onOKButtonClick(View aView) {
        XTopView topView = findViewById(R.id.top_view);

		// 비밀번호를 쓰는 매체(101, 1401)만 입력값을 검사한다
		if (mMediaID == 101 || mMediaID == 1401) {
			
			EditText pwTextView = findViewById(R.id.password_edittext);
			EditText pwConfrimTextView = findViewById(R.id.password_confirm_edittext);
			
			password = pwTextView.getText().toString();
			passwordConfirm = pwConfrimTextView.getText().toString();
        
            if( password.length() == 0 ){
            	topView.setDescription( getString( R.string.plugin_input_nothing ) );
            	return;
            }            

            // Codes 3, 4 and 5 each stop with their own message; any other code, such as 0, lets
            // the password through to the confirmation check.
            int newCheckPasswordFormat = XUtil.newCheckPasswordFormat(password); 
            
            if(newCheckPasswordFormat ==3){
                topView.setDescription(getString(R.string.newpassword_length_error));
                return;
            }
                
            if(newCheckPasswordFormat ==4){
                topView.setDescription(getString(R.string.newpassword_syntax_error));
                return;
            }
                
            if(newCheckPasswordFormat ==5){
                topView.setDescription(getString(R.string.newpassword_invalid_error));
                return;
            }
                
            // Confirmation is checked last, so a format error is always reported before a
            // mismatch.
            if(!password.equals(passwordConfirm))
            {
                topView.setDescription(getString(R.string.incorrect_confirm_password));
                return;
            }
		} else {
			// Media without a password still return an empty byte array, so the receiver always
			// finds the password key.
			password = "";
		}
		
		Intent intent = new Intent();
		intent.putExtra( mMediaIDKey, mMediaID );
		// getBytes encodes with the platform default charset.
		intent.putExtra( mPasswordKey, password.getBytes());
		
		// The result travels only through the blocker parameter, not through setResult.
		mBlockerParam.setBlockerResult(RESULT_OK, intent);
		finish();
	}
	
	private void setSpinner() {
		mSelectStorage = findViewById(R.id.select_media);
		
		// INVISIBLE alone would still reserve space; the zero-size layout params collapse the
		// spinner.
		mSelectStorage.setVisibility(View.INVISIBLE);
		mSelectStorage.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
	}
 
	@Override
	public void finish() {
    	BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
		super.finish();
	}
	
	@Override
    public void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        setContentView(R.layout.request_certificate_window);

        setSpinner();
        
       Intent intent = getIntent();
       mMediaID = intent.getIntExtra(mMediaIDKey, -1);
       mBlockerParam = BlockerActivityUtil.getParam( this, intent );
       
       Button okButton = findViewById(R.id.top_right_button);
       okButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View aView) {
    			onOKButtonClick(aView);
    		}
       });
	}	
}
