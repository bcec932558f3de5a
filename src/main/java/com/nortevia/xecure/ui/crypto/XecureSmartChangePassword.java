/*
 * Changes a certificate's password after checking the old one, or in renew mode returns both
 * passwords to the caller. onCreate reads the medium id, call mode and certificate data from the
 * intent and shows the subject, issuer and expiry fields. onOKButtonClick verifies the old
 * password with CertMgr, validates the new one, then either returns byte arrays (renew mode) or
 * calls changePassword and reports result 1 to XecureSmartCertMgrUser. Three wrong old passwords
 * end the activity with RESULT_PASSWD_FAIL.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

public class XecureSmartChangePassword extends Activity
{
	public static final int mXecureSmartChangePasswordID = 78000;
	public static final String mMediaIDKey = "xecure_smart_changepw_media_id_key";
	public static final String mSelectedCertDataKey = "xecure_smart_changepw_data_key";
	public static final String mRandomValueKey = "sign_cert_password_random_value_key";
	public static final String mEncryptedDataKey = "sign_cert_password_e_ncrypted_data_key";
	public static final String mNewEncryptedDataKey = "sign_cert_password_new_e_ncrypted_data_key";
	/**
	 * Holds the new password: a byte array in renew mode, a String after a normal change.
	 */
	public static final String mNewPasswordKey = "sign_cert_password_password_key";
	/**
	 * Holds the old password as bytes; it is only sent in renew mode.
	 */
	public static final String mOldPasswordKey = "old_cert_password_password_key";

	/**
	 * Custom result code one above RESULT_FIRST_USER, which XecureSmartCertMgrUser shows as a task
	 * failure.
	 */
	public static final int RESULT_PASSWD_FAIL = RESULT_FIRST_USER + 1;

	private int mMediaID;

	private XDetailData mSelectedData;

	private String mOldPassword;
	private String mNewPassword;
	private String mNewPasswordConfirm;

	/**
	 * Counts wrong old passwords for this instance; reaching 3 ends the activity.
	 */
	private int mPasswordTryCount = 0;
	private XCoreUtil mCoreUtil = new XCoreUtil();

	/**
	 * Type and field indices for XDetailData; onCreate replaces them in renew mode before the data
	 * is built, so they must be set first.
	 */
	private int mDetailDataType					= 0;
	private int mDetailDataCertSubjectKey	    = 7;
	private int mDetailDataCertIssuerKey		= 4;
	private int mDetailDataCertToKey			= 6;

	private String mCallMode;

	private void onOKButtonClick(View view)
	{
		String msg = "";

		final CertMgr certMgr = CertMgr.getInstance();

		XTopView topView = findViewById(R.id.top_view);
		final TextView passwdEditText = findViewById(R.id.password_edittext);
		final TextView newPasswdEditText = findViewById(R.id.new_password_edittext);
		final TextView newPasswdConfirmEditText = findViewById(R.id.new_password_confirm_edittext);

		final String subjectDN = mSelectedData.getValue(mDetailDataCertSubjectKey);

		mOldPassword = passwdEditText.getText().toString();
		mNewPassword = newPasswdEditText.getText().toString();
		mNewPasswordConfirm = newPasswdConfirmEditText.getText().toString();

		// Errors are cleared before verifying, so the code checked next comes from this attempt.
		mCoreUtil.resetError();

		if (0 < mOldPassword.length())
		{
			int ret = certMgr.verifyPassword(mMediaID, 14, mSelectedData.getValue(mDetailDataCertSubjectKey), mOldPassword);
			// Error code 22000015 is let through as if the password matched; any other failure
			// clears the field and counts a try. Example: three wrong entries raise the count to
			// 1, 2, then 3, and the third returns RESULT_PASSWD_FAIL.
			if (ret != 0 && mCoreUtil.lastErrCode() != 22000015)
			{
				topView.setDescription(mCoreUtil.lastErrMsg());
				mOldPassword = "";
				passwdEditText.setText("");

				mPasswordTryCount++;
				if( mPasswordTryCount >= 3 )
				{
					setResult(RESULT_PASSWD_FAIL);
					this.finish();
				}

				return;
			}

			int format = -1;
			if (0 < mNewPassword.length())
			{
				// Format codes 3, 4 and 5 each map to their own message; any other code moves on
				// to the confirm and reuse checks.
				format = XUtil.newCheckPasswordFormat(mNewPassword);
				if( format == 3 )
				{
					msg = getString(R.string.newpassword_length_error);
				}
				else if( format == 4 )
				{
					msg = getString(R.string.newpassword_syntax_error);
				}
				else if( format == 5 )
				{
					msg = getString(R.string.newpassword_invalid_error);
				}
				else if ( !mNewPassword.equals(mNewPasswordConfirm))
				{
					msg = getString(R.string.incorrect_confirm_password);
				}
				else if ( mOldPassword.equals(mNewPasswordConfirm) )
				{
					msg = getString(R.string.password_renew_syntax_error);
				}
				else
				{
					// Renew mode changes nothing itself; it hands both passwords back as bytes in
					// the platform default charset for the caller to use.
					if ( mCallMode != null && mCallMode.equals("call_mode_renew") )
					{
						Intent rData = new Intent();
						byte[] oldPasswdByte = mOldPassword.getBytes();
						byte[] newPasswdByte = mNewPassword.getBytes();

						rData.putExtra(mOldPasswordKey, oldPasswdByte);
						rData.putExtra(mNewPasswordKey, newPasswdByte);

						setResult(RESULT_OK, rData);
						this.finish();
					}
					else
					{
						Intent intent = new Intent(this, XecureSmartCertMgrUser.class);

						// A non-zero return means failure; the finish call below still closes the
						// activity, so the caller receives RESULT_PASSWD_FAIL.
						if (certMgr.changePassword(mMediaID, subjectDN, mOldPassword, mNewPassword) != 0)
						{
							setResult(RESULT_PASSWD_FAIL, intent);
						}
						else
						{
							// Result 1 makes XecureSmartCertMgrUser show the change message and
							// reload its list.
							intent.putExtra(XecureSmartCertMgrUser.mOperationResultKey, 1);	// 비밀번호 변경 작업 완료
							intent.putExtra(mNewPasswordKey, mNewPassword);

							setResult(Activity.RESULT_OK, intent);
							this.finish();
						}
					}

					this.finish();
					return;
				}
			}
			else
			{
				msg = getString(R.string.plugin_input_nothing);
			}
		}
		else
		{
			msg = getString(R.string.plugin_input_nothing);
		}

		// Only validation messages reach this point; verification failures and completed
		// submissions return earlier.
		topView.setDescription(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_change_password);

		// Becomes -1 if the caller supplied no medium id.
		mMediaID = this.getIntent().getIntExtra(mMediaIDKey, -1);

		mCallMode = this.getIntent().getStringExtra("call_mode_key");
		if( mCallMode != null && mCallMode.equals("call_mode_renew") )
		{
			mDetailDataType             = 3;
			mDetailDataCertSubjectKey   = 2;
			mDetailDataCertIssuerKey    = 3;
			mDetailDataCertToKey        = 4;

			XTopView topView = findViewById(R.id.top_view);
			topView.setSubject(getString(R.string.renew_certificate_window_title));
			topView.setDescription(getString(R.string.renew_certificate_window_desc));

			TextView alertTV = findViewById(R.id.new_password_check_alert_textview);
			alertTV.setVisibility(View.VISIBLE);
		}

		// Built after the mode check, so type 3 is used when renew mode is set.
		mSelectedData = new XDetailData(this.getIntent().getStringArrayExtra(mSelectedCertDataKey),mDetailDataType) ;

		ImageView imageView = findViewById(com.seldanex.mod.a23.R.id.icon);
		TextView mainMsg = findViewById(R.id.main_msg);
		TextView subMsg1 = findViewById(R.id.sub_msg1);
		TextView subMsg2 = findViewById(R.id.sub_msg2);

		// The status value at index 0 selects the icon; any other value leaves the image unset
		// here.
		if("0".equals(mSelectedData.getValue(0)))
		{
			imageView.setImageResource(R.drawable.cert_state_normal);
		}
		else if("1".equals(mSelectedData.getValue(0)))
		{
			imageView.setImageResource(R.drawable.cert_state_update);
		}
		else if("2".equals(mSelectedData.getValue(0)))
		{
			imageView.setImageResource(R.drawable.cert_state_revoke);
		}

		mainMsg.setText(mSelectedData.getValue(mDetailDataCertSubjectKey));
		subMsg1.setText(mSelectedData.getKeyText(mDetailDataCertIssuerKey) + " : " + mSelectedData.getValue(mDetailDataCertIssuerKey));
		subMsg2.setText(mSelectedData.getKeyText(mDetailDataCertToKey) + " : " + mSelectedData.getValue(mDetailDataCertToKey));

		final Button okBtn = findViewById(R.id.top_right_button);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onOKButtonClick(view);
			}
		});
	}
}
