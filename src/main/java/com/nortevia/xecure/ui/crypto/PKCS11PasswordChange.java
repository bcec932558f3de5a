/*
 * Lets the user change the software token's PIN after proving the current one. onOKButtonClick
 * logs in with the current password, counts failures and locks the PIN on the third. It then
 * validates the new password and its confirmation before asking the core to change the PIN. Most
 * errors appear in the top view's description line, while locking and completion use dialogs.
 * onCreate also checks at start whether the PIN is already locked and offers to reinitialise the
 * token.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XUtil;

/**
 * Activity 클래스 중 하나로 PKCS11 비밀번호 변경 창을 만드는 클래스
 */
public class PKCS11PasswordChange extends Activity {
	public static final int mPKCS11PasswordChangeID = 100000;
	/**
	 * Counts failed logins with the current password for this instance only; it is not reset after
	 * a successful login.
	 */
	private int passwordTryCount = 0;

	/**
	 * <OK> 버튼을 클릭했을 때 실행되는 메소드
	 */
	private void onOKButtonClick(View aView) {
		XTopView topView = findViewById(R.id.top_view);
		
		TextView passwordView = this.findViewById( R.id.password_edittext);
		String password = passwordView.getText().toString();		
		
		if( password.length() > 0 ){
			// The login is repeated on every click, so a rejected new password followed by another
			// click logs in again with the current password.
			int prxRet = CoreWrapper.loginPKCS11("Nortevia PKCS#11", password);
			if( prxRet != 0 ) {
				passwordTryCount++;
				
				// The third failure locks the PIN; the dialog's OK then closes the window with
				// RESULT_CANCELED.
				if( passwordTryCount == 3 ){
					XCoreUtil.getInstance().lockSoftwareTokenPIN();
					
					new AlertDialog.Builder(this)
						.setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
						.setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									setResult(Activity.RESULT_CANCELED);
									finish();
								}
							})
						.setMessage(R.string.pkcs11_will_be_locked)
						.show();
				}
				else{
					// Earlier failures keep the window open and clear only the current-password
					// field.
					topView.setDescription(getString(R.string.pkcs11_incorrect_password));
					passwordView.setText("");
				}
			}
			else{
				TextView newPasswordView = this.findViewById( R.id.new_password_edittext);
				TextView confirmView = this.findViewById( R.id.new_password_confirm_edittext);
				String newPassword = newPasswordView.getText().toString();		
				String confirmPassword = confirmView.getText().toString();		
				
				if (newPassword.length() == 0) {
					topView.setDescription( getString( R.string.plugin_input_nothing ) );
				}
				else {
					// Results 1 and 2 each have their own message; any other value is accepted
					// here and moves on to the confirmation check.
					int passworkCheck = XUtil.checkPasswordFormat(newPassword);
					if (passworkCheck == 1) {
						topView.setDescription( getString( R.string.password_length_error ) );
					}				
					else if(passworkCheck == 2){
						topView.setDescription( getString( R.string.password_syntax_error ) );
					}				
					else{
						// Confirmation is compared only after the format passes, so a malformed
						// new password reports the format error even if the two fields differ.
						if (!newPassword.equals(confirmPassword)) {
							topView.setDescription( getString( R.string.incorrect_confirm_password ) );
						}
						else {
							// 비밀번호 변경
							prxRet = CoreWrapper.changeSoftwareTokenPIN(password, newPassword);
							// Result is RESULT_OK on success and 2 on any non-zero return; both
							// paths show the restart message and close only when its OK is
							// pressed.
							if (prxRet == 0) {
								setResult(RESULT_OK);
							} else {
								setResult(2);								
							}
							new AlertDialog.Builder(this).setMessage(R.string.restart_program)
							.setPositiveButton( getString(R.string.xecure_smart_cert_mgr_confirm_ok),
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							}).show();							
						}				
					}
				}
			}
		}
		else{
			// An empty current password only shows a message; no try is counted.
			topView.setDescription(getString(R.string.plugin_input_nothing));
		}
	}
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pkcs11_change_password);

        final Button okButton = findViewById( R.id.top_right_button);

        okButton.setOnClickListener(
        		new View.OnClickListener() {
        			public void onClick(View aView) {
        				onOKButtonClick(aView);
        			}
         		});

        final PKCS11PasswordChange owner = this;

        XCoreUtil coreUtil = XCoreUtil.getInstance();
        // A locked PIN triggers the same offer as the signing prompt; declining closes with
        // RESULT_CANCELED, while accepting reinitialises the token and keeps the window open.
        if (coreUtil.isSoftwareTokenPINLocked() == true) {
        	new AlertDialog.Builder(this)
        	.setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
        	.setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok,
        			new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			String errorMessage = null;
        			XCoreUtil aCoreUtil = XCoreUtil.getInstance();
        			int ret = aCoreUtil.initSoftwareToken();
        			if (ret != 0) {
        				errorMessage = PKCS11PasswordChange.this.getString(R.string.pkcs11_init_failed);
        			} else {
        				errorMessage = PKCS11PasswordChange.this.getString(R.string.pkcs11_initialized);
        			}

        			new AlertDialog.Builder(owner)
        			.setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
        			.setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok,
        					new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int whichButton) {
        				}
        			}).setMessage(errorMessage).show();
        		}
        	})
        	.setNegativeButton(R.string.xecure_smart_cert_mgr_confirm_cancel,
        			new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			setResult(Activity.RESULT_CANCELED);
        			finish();
        		}
        	}).setMessage(getString(R.string.pkcs11_token_is_locked)).show();
        }
    }
}
