/*
 * Copies a selected certificate from a source medium to a destination medium. onCreate shows the
 * certificate's status, name, DN and expiry, and shows either a current-password field or a
 * new-password-with-confirmation field. After the OK button's checks pass, PKCS11Password is
 * launched. When it returns any result other than cancel or token-locked, onActivityResult calls
 * CoreWrapper.saveCert, sets RESULT_OK, reloads the media list for the destination's group and
 * finishes.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

public class CopyCertificate extends Activity {
    /**
     * Request code callers use when they start this activity for a result.
     */
    public static final int mCopyCertificateID = 110000;

    public static final String mSelectedCertDataKey = "copy_cert_selected_cert_data_key";
    public static final String mSrcMediaIDKey = "copy_cert_src_media_id_key";
    public static final String mDstMediaIDKey = "copy_cert_dst_media_id_key";

    private XDetailData      mSelectedData;
    private int             mSrcMediaID;
    private int             mDstMediaID;
    /**
     * Set on an OK click and read later in onActivityResult; which one is filled depends on
     * whether the destination is 401.
     */
    private String          mNewPassword;
    private String          mNewPasswordConfirm;
    private String          mPassword;
    private XCoreUtil mCoreUtil = new XCoreUtil();

    private void onOKButtonClick(View v) {
        mCoreUtil.resetError();
        
        // For any destination other than 401, an empty new password or a confirmation that does
        // not match shows a message in the top view and returns without starting PKCS11Password.
        if (mDstMediaID != 401) {
            XTopView topView = findViewById(R.id.top_view);
            TextView newPassword = findViewById(R.id.new_password_edittext);
            TextView newPasswordConfirm = findViewById(R.id.new_password_confirm_edittext);

            mNewPassword = newPassword.getText().toString();
            mNewPasswordConfirm = newPasswordConfirm.getText().toString();
            if (mNewPassword.length() == 0) {
                topView.setDescription(getString(R.string.plugin_input_nothing));
                return;
            }

            if (!mNewPassword.equals(mNewPasswordConfirm)) {
                topView.setDescription(getString(R.string.incorrect_confirm_password));
                return;
            }
        }
        else {
            // For destination 401 the current password is taken as typed, with no emptiness check.
            TextView passwordText = findViewById(R.id.password_edittext);
            mPassword = passwordText.getText().toString();
        }

        startPKCS11PasswordActivity();
    }

    private void showMessage() {
    	int messageID;
    	
    	// The message depends only on the source medium: source 401 gets one text and every other
    	// source gets the other.
    	if (mSrcMediaID == 401) {
            messageID = R.string.cert_copy_to_sdcard;
    	}
    	else {
            messageID = R.string.cert_copy_to_pkcs11;
    	}
    	
    	String messageString = getString(messageID);
    	
        new AlertDialog.Builder(this).setMessage(messageString).setPositiveButton("확인", null).show();
    }

    private void startPKCS11PasswordActivity() {
        Intent intent = new Intent(this, PKCS11Password.class);
        startActivityForResult(intent, PKCS11Password.mPKCS11PasswordID);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the PKCS11Password request are handled; other request codes neither set
        // a result nor finish.
        if (requestCode == PKCS11Password.mPKCS11PasswordID) {
            // Cancel and token-locked codes are passed back to the caller; any other code is
            // treated as success and the copy goes ahead.
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            }
            else if(resultCode == PKCS11Password.RESULT_TOKEN_LOCKED){
            	setResult(resultCode);
            }
            else{
                // Destination 401 uses the current password and every other destination uses the
                // new one; both calls pass the field at index 7 of the selected data and the same
                // constants 3 and 14.
                if (mDstMediaID == 401) {
                    CoreWrapper.saveCert(mSelectedData.getValue(7), mPassword.getBytes(), mSrcMediaID,
                            3, 14, mDstMediaID);
                }
                else {
                    CoreWrapper.saveCert(mSelectedData.getValue(7), mNewPassword.getBytes(), mSrcMediaID,
                            3, 14, mDstMediaID);
                }

                setResult(Activity.RESULT_OK);
                CertMgr certMgr = CertMgr.getInstance();
                // Integer division rounds the destination down to its hundred: 401 gives 400 and
                // 101 gives 100.
                certMgr.getMediaList((mDstMediaID / 100) * 100, 0, 1);
            }

            // Reached on every branch, so the activity closes whether the copy ran or not.
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_xecure_smart_cert_copy);

        Intent intent = getIntent();
        String[] detailData = intent.getStringArrayExtra(mSelectedCertDataKey);
        mSelectedData = new XDetailData(detailData, 0);
        mSrcMediaID = intent.getIntExtra(mSrcMediaIDKey, -1);
        mDstMediaID = intent.getIntExtra(mDstMediaIDKey, -1);
        
        final ImageView 	mCertStatusImage = findViewById(com.seldanex.mod.a23.R.id.icon);
        final TextView 	mCertIssuerName = findViewById(R.id.main_msg);
        final TextView 	mCertIssuerDN = findViewById(R.id.sub_msg1);;
        final TextView 	mCertValidNotAfter = findViewById(R.id.sub_msg2);;
        int resID = -1;

        /* Put the data in each field. */
        // set status
        if ("0".equals(mSelectedData.getValue(0))) {
        	resID = R.drawable.cert_state_normal;
        	mCertStatusImage.setImageResource(resID);
        }
        else if ("1".equals(mSelectedData.getValue(0))) {
        	resID = R.drawable.cert_state_update;
        	mCertStatusImage.setImageResource(resID);
        }
        else if ("2".equals(mSelectedData.getValue(0))) {
            resID = R.drawable.cert_state_revoke;
            mCertStatusImage.setImageResource(resID);
        }
        
        // set issuer dn
        mCertIssuerName.setText(XUtil.getCNFromRDN(mSelectedData.getValue(7)));

        // set dn
        mCertIssuerDN.setText(mSelectedData.getKeyText(4) + " : " + XUtil.getCNFromRDN(mSelectedData.getValue(4)));

        // set expire date
        mCertValidNotAfter.setText(mSelectedData.getKeyText(6) + " : " + mSelectedData.getValue(6));
        
        // Destination 101 hides the current-password input, and every other destination hides the
        // new-password input.
        if (mDstMediaID == 101) {
            View passwordView = findViewById(R.id.password_input_view);
            passwordView.setVisibility(View.GONE);
        }
        else {
            View newPassword = findViewById(R.id.new_password_input_view);
            newPassword.setVisibility(View.GONE);
        }

        // set top right button //
        int id = R.id.top_right_button; //OK 버튼 
        Button rightButton = findViewById(id);
        rightButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });

        // The notice is shown each time onCreate runs, before the user enters anything.
        showMessage();
    }
}
