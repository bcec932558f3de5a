/*
 * Shows a password prompt for the software PKCS#11 token and reports the outcome to whoever
 * started it. onCreate wires the two buttons, takes a one-time callback and an optional blocker
 * parameter from the launching intent, and offers to reinitialise the token if its PIN is already
 * locked. onOKButtonClick checks the password format and logs in. Each result goes through
 * setResult or, when a blocker parameter exists, through that parameter. The overridden finish
 * releases the blocker before closing.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.CallBack;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XUtil;

/**
 * Activity 클래스 중 하나로 전자서명 실행시 PKCS11 비밀번호 입력 창을 만드는 클래스
 */
public class PKCS11Password extends Activity {
	public static final int mPKCS11PasswordID = 90000;
	/**
	 * Result code set when the token PIN ends up locked, either on the third failed try or when
	 * the user declines reinitialisation at start.
	 */
	public static final int RESULT_TOKEN_LOCKED = 100;

	/**
	 * Failed login attempts in this activity instance only; a new instance starts again at zero,
	 * so the limit of three applies per opened window.
	 */
	private int passwordTryCount = 0;
	private CallBack mCallBack = null;
	/**
	 * Set only when the intent carries activity_data_param_key; when present, results go to it
	 * instead of setResult, and finish must release it.
	 */
	private BlockerActivityResult mBlockerParam = null;

    /**
     * <OK> 버튼을 클릭했을때 실행되는 메소드
     */
	private void onOKButtonClick(View aView) {
		TextView passwordView = this.findViewById( R.id.input_password_edittext);
        String password = passwordView.getText().toString();
        // An empty entry does nothing: no message is shown and no try is counted.
        if( password.length() > 0 ){
            // The format check runs first and short-circuits, so a badly formed password counts as
            // a failed try without any login call being made.
            if( XUtil.checkPasswordFormat(password) != 0 ||
                XCoreUtil.getInstance().loginPKCS11( "Nortevia PKCS#11", password ) != 0 ) {

                if (mBlockerParam == null) {
                    setResult(RESULT_CANCELED);
                }
                else {
                    mBlockerParam.setBlockerResult(Activity.RESULT_CANCELED);
                }

                passwordTryCount++;

                // Equality triggers the lock exactly on the third failure; for example, failures
                // one and two show the incorrect-password dialog, and the third locks the PIN and
                // shows the lock dialog.
                if( passwordTryCount == 3 ){
                    XCoreUtil.getInstance().lockSoftwareTokenPIN();

                    new AlertDialog.Builder(this)
                        .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                        .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Replaces the cancelled result set above when no blocker
                                        // parameter exists; a blocker, if present, keeps its
                                        // cancelled result.
                                        setResult(RESULT_TOKEN_LOCKED);
                                        finish();
                                    }
                                })
                        .setMessage(R.string.pkcs11_will_be_locked)
                        .show();
                }
                else{
                    new AlertDialog.Builder(this)
                        .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                        .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        TextView passwordView = PKCS11Password.this.findViewById( R.id.input_password_edittext);
                                        // Only clears the field; the window stays open for another
                                        // try.
                                        passwordView.setText("");
                                    }
                                })
                        .setMessage(getString(R.string.pkcs11_incorrect_password))
                        .show();
                }
			}
            else{
				// The callback runs before the result is set and the window is closed.
				if( mCallBack != null ) mCallBack.onCallBack();

				if (mBlockerParam == null) {
					setResult(RESULT_OK);
				}
				else {
					mBlockerParam.setBlockerResult(Activity.RESULT_OK);
				}

				finish();
            }
        }
	}

	@Override
	public void finish() {
    	// Releasing the blocker here means every exit through finish, including the dialog
    	// handlers, also releases it.
    	if (mBlockerParam != null) {
    		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
    	}
		super.finish();
	}

    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pkcs11_password);

        final Button saveButton = findViewById( R.id.input_password_ok_btn);
        final Button cancelButton = findViewById( R.id.input_password_cancel_btn);

        saveButton.setOnClickListener(
        		new View.OnClickListener() {
        			public void onClick(View aView) {
        				onOKButtonClick(aView);
        			}
         		});

       cancelButton.setOnClickListener(
    		   new View.OnClickListener() {
    			   public void onClick(View aView) {
                       if (mBlockerParam == null) {
                           setResult(RESULT_CANCELED);
                       }
                       else {
                           mBlockerParam.setBlockerResult(Activity.RESULT_CANCELED);
                       }
                       finish();
    			   }
    		});

       Intent intent = getIntent();

       String callbackKey = intent.getStringExtra("callback");
       if( callbackKey != null ){
           // Callback objects are handed over by key through the shared ActivityData map and
           // removed once taken, so each key is consumed by one window.
           mCallBack = (CallBack) ActivityData.parameters.get( callbackKey );
           ActivityData.parameters.remove( callbackKey );
       }
       // Without this extra, mBlockerParam stays null and results go through setResult instead.
       if( intent.getStringExtra("activity_data_param_key") != null )
           mBlockerParam = BlockerActivityUtil.getParam( this, intent );

       final PKCS11Password owner = this;

       XCoreUtil coreUtil = XCoreUtil.getInstance();
       // When the PIN is already locked, the user may reinitialise the token; either way the
       // prompt stays open afterwards.
       if (coreUtil.isSoftwareTokenPINLocked() == true) {
    	   new AlertDialog.Builder(this)
    	   .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
    	   .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok,
    			   new DialogInterface.OnClickListener() {
    		   public void onClick(DialogInterface dialog, int whichButton) {
    			   String errorMessage = null;
    			   XCoreUtil aCoreUtil = XCoreUtil.getInstance();
    			   // A non-zero return means reinitialisation failed; only the message shown
    			   // differs, and the window is not closed in either case.
    			   int ret = aCoreUtil.initSoftwareToken();
    			   if (ret != 0) {
    				   errorMessage = PKCS11Password.this.getString(R.string.pkcs11_init_failed);
    			   } else {
    				   errorMessage = PKCS11Password.this.getString(R.string.pkcs11_initialized);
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
    			   // Declining leaves the token locked and closes with RESULT_TOKEN_LOCKED.
    			   setResult(RESULT_TOKEN_LOCKED);
    			   finish();
    		   }
    	   })
    	   .setMessage(getString(R.string.pkcs11_token_is_locked))
    	   .show();
       }
    }
}
