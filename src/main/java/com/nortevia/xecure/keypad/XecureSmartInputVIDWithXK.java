/*
 * An Activity that takes an identification number (VID) through a keypad field and returns it to
 * the calling blocker as an activity result. onCreate sets the layout, reads the blocker parameter
 * from the launching intent, configures the keypad, fills a random buffer when keypad encryption
 * is on, and wires the OK button. On OK, the input is read either as encrypted data tied to that
 * random buffer or as raw bytes. Empty input shows a message in the top view and keeps the screen
 * open. Otherwise the extras are stored with RESULT_OK and the activity finishes. Back press
 * clears the buffers and reports RESULT_CANCELED.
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
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;

public class XecureSmartInputVIDWithXK extends Activity {
	public static final int mXecureSmartInputVidID = 80000;
	public static final String mXecureSmartInputVidKey = "xecure_smart_input_vid_key";

	private BlockerActivityResult mBlockerParam = null;
	private byte[] mVid = null;
	private XKEditText mVidTextView = null;

	private String mEncryptedData = null;
	/**
	 * The 20 bytes are filled from SecureRandom in onCreate only in encryption mode, passed to
	 * getEncryptedData, and returned under "random_value_key" so the receiver gets the same value.
	 */
	private byte[] mRandomValue = new byte[20];

	private void onOKButtonClick(View view) {
		Intent intent = new Intent();
		XTopView topView = findViewById(R.id.top_view);

		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			this.mEncryptedData = this.mVidTextView.getEncryptedData(mRandomValue);
		} else {
			this.mVid = this.mVidTextView.getData().getBytes();
		}

		// Check for non-empty VID
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			// Returning here leaves the activity open, so the user can correct the input and press
			// OK again.
			if (mEncryptedData == null || mEncryptedData.length() == 0) {
				topView.setDescription(getString(R.string.xecure_smart_cert_mgr_copy_wrong_vid));
				return;
			}
		} else {
			if (mVid == null || mVid.length == 0) {
				topView.setDescription(getString(R.string.xecure_smart_cert_mgr_copy_wrong_vid));
				return;
			}
		}

		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			intent.putExtra("random_value_key", mRandomValue);
			intent.putExtra("e_ncrypted_data_key", mEncryptedData);
		} else {
			intent.putExtra("vid_key", this.mVid);
		}

		// The result must be stored before finish(), because finish() hands mBlockerParam to
		// finishBlockerActivity.
		mBlockerParam.setBlockerResult(RESULT_OK, intent);
		finish();
	}

	private void setKeyPad() {
		this.mVidTextView = findViewById(R.id.vid_edittext);

		// If both view flags are set, the full view wins. If neither is set, the type stays 0 but
		// no layout identifier is set.
		int xkviewType = 0;
		if (EnvironmentConfig.mXecureKeypadFullViewUsage) {
			xkviewType = 1;

			this.mVidTextView.setSubTitle("신원확인번호");
		} else if (EnvironmentConfig.mXecureKeypadNormalViewUsage) { // normal view
			xkviewType = 0;
			this.mVidTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
		}

		// Set XK view properties
		if (xkviewType == 1) {
			this.mVidTextView.setUseInputButton(true);
			// This replaces the literal subtitle set a few lines above with the string resource.
			this.mVidTextView.setSubTitle(getString(R.string.identification_number));
		}

		this.mVidTextView.setXKViewType(xkviewType); // full, normal, minimal only
													 // view shows
		this.mVidTextView.setXKKeypadType(0);
		this.mVidTextView.setXKKeypadMaxLength(13); // Max length of typing is 13
	}

	@Override
	public void finish() {
		// Zeroes the raw VID bytes once the result intent has been built, before the blocker is
		// finished.
		XUtil.resetByteArray(mVid);
		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == XKConstants.XKKeypadRequestCode && resultCode == 0) {

		} else if (requestCode == XKConstants.XKKeypadRequestCode && resultCode == 200000) {
			// Shown only when the keypad request returns result code 200000; result code 0 is
			// deliberately ignored.
			Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Both buffers are wiped before cancelling; the cancel intent carries an empty vid_key.
		XUtil.resetByteArray(mVid, mRandomValue);
		Intent intent = new Intent(this, XecureSmartInputVIDWithXK.class);
		intent.putExtra("vid_key", "");
		mBlockerParam.setBlockerResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crypto_xecure_smart_input_vid_xk);

		// This must run before any click or back press, since both use mBlockerParam without a
		// null check.
		mBlockerParam = BlockerActivityUtil.getParam(this, getIntent());

		setKeyPad();

		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			SecureRandom random = new SecureRandom();
			random.nextBytes(mRandomValue);
		}

		Button okButton = findViewById(R.id.top_right_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onOKButtonClick(view);
			}
		});
	}
}
