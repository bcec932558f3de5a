/*
 * Reads an identification number from a keypad field limited to 13 characters and returns it as
 * bytes in the result intent. On OK, onOKButtonClick rejects fewer than 13 bytes with a message in
 * the top view and keeps the screen open. Otherwise it sets RESULT_OK with the bytes under
 * mXecureSmartCertMgrInputVIDKey and finishes. The byte array is cleared after each OK click and
 * on back.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.ui.browser.TBrowser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

/**
 * 인증서 복사 시 주민등록번호를 키패드로 입력받는 화면.
 */
public class XecureSmartCertMgrInputVIDWithXK extends Activity {

	public static final int mXecureSmartCertMgrInputVidID = 72600;
	public static final String mXecureSmartCertMgrInputVIDKey = "xecure_smart_cert_mgr_input_vid_key";
	private XKEditText mVidTextView = null;
	private byte[] mVid = null;

	/**
	 * 확인 누를 시 처리.
	 */
	private void onOKButtonClick(View v) {
		XTopView topView = findViewById(R.id.top_view);

		mVid = mVidTextView.getData().getBytes();
		// With the 13-character cap from setKeyPad, only a full entry passes; a 12-byte entry
		// shows the wrong-ID message.
		if (mVid == null || mVid.length == 0 || mVid.length < 13)
			topView.setDescription(getString(R.string.xecure_smart_cert_mgr_copy_wrong_vid));
		else {
			setResult(Activity.RESULT_OK, new Intent().putExtra(mXecureSmartCertMgrInputVIDKey, mVid));
			finish();
		}
		// Runs on both branches, so the array is cleared whether or not it was put in the result.
		XUtil.resetByteArray(new byte[][]{mVid});
		
	}

	private void setKeyPad() {
	
		mVidTextView = findViewById(R.id.vid_edittext);
		int nViewType = 0;

		if (EnvironmentConfig.mXecureKeypadFullViewUsage) {
			nViewType = 1;
			mVidTextView.setSubTitle("주민등록번호");
		}
		else if (EnvironmentConfig.mXecureKeypadNormalViewUsage) {
			mVidTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
		}
		mVidTextView.setXKViewType(nViewType);
		mVidTextView.setXKKeypadType(0);

		
		if(nViewType == 1)
		{
			mVidTextView.setUseInputButton(true);
			mVidTextView.setSubTitle(getString(R.string.identification_number));
		}
		// The cap matches the 13-byte minimum checked in onOKButtonClick.
		mVidTextView.setXKKeypadMaxLength(13);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the keypad request returning 200000 shows a toast; other results are ignored.
		if (!(requestCode == XKConstants.XKKeypadRequestCode && resultCode == 0)) {
			if (requestCode == XKConstants.XKKeypadRequestCode && resultCode == 200000) {
				Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 힙 메모리에 존재하는 입력 데이터를 초기화시켜 준다. 
		XUtil.resetByteArray(new byte[][]{mVid});
		// Cancels with an intent aimed at TBrowser rather than an empty one.
		setResult(Activity.RESULT_CANCELED, new Intent(this, TBrowser.class));
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_cert_mgr_input_vid_xk);
		
		// Must run before the OK listener is attached, since onOKButtonClick reads mVidTextView.
		setKeyPad();
		final Button btn = findViewById(R.id.top_right_button);

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});
	}
}
