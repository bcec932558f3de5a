/*
 * Asks for a password of at least eight characters and returns it as a String extra in the blocker
 * result with RESULT_OK. Cancel records RESULT_CANCELED, and the overridden finish() passes either
 * result through BlockerActivityUtil.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;

public class EnvelopInputPassword extends Activity {
    public static final int		mInputPasswordDialogID = 74000;
    
    public static final String mPasswordKey = "input_password_password_key";

    private String mPassword;
    private BlockerActivityResult	mBlockerParam;
    
    private void onOKButtonClick(View v) {
        TextView passwordText = findViewById(R.id.input_password_edittext);

        // 현재 암호화 암호의 길이는 최소 8자를 요구한다.
        mPassword = passwordText.getText().toString();
        // A seven-character entry, for example, only shows a toast; the activity stays open for
        // another try.
        if(mPassword == null || mPassword.length() < 8) {
			Toast.makeText(this, R.string.password_length_error, Toast.LENGTH_SHORT).show();
        	return;
        }


    	Intent data = new Intent();
        // The password is returned as a String, not as bytes.
        data.putExtra(mPasswordKey, mPassword);
        mBlockerParam.setBlockerResult(Activity.RESULT_OK, data);
        finish();
    }
    
	@Override
	public void finish() {
		// Blocker Activity가 실행되었던 케이스면 결과를 반드시 저장해 주어야 한다.
		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
		super.finish();
	}

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.envelop_input_password);
        
        // Read before the buttons are wired up, because both click paths and finish() use it.
        mBlockerParam = BlockerActivityUtil.getParam(this, getIntent());
        
        final Button mOKButton = findViewById(R.id.input_password_ok_btn);
        final Button mCancelButton = findViewById(R.id.input_password_cancel_btn);
        
        mOKButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onOKButtonClick(v);
			}
        });
        
        mCancelButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// 패스워드 입력이 취소되었다고 응답해 줌.
				mBlockerParam.setBlockerResult(Activity.RESULT_CANCELED);
				finish();
			}
        });
    }
}
