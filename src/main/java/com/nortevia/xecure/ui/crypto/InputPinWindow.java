/*
 * Shows a summary of the selected IC card certificate and asks for its password. On OK, a
 * non-empty entry is returned through setResult with RESULT_OK, as a byte array together with the
 * card index the caller passed in. An empty entry shows a message in the top view and leaves the
 * window open.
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
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

public class InputPinWindow extends Activity{
    /**
     * Request code callers use when they start this window for a result.
     */
    public static final int		mSignICCardCertPasswordWindowID = 70600;
    
    public static final String	mSelectedCertDataKey = "sign_cert_password_selected_cert_data_key";
    public static final String	mSelectICCertificateIndex = "sign_cert_index";
    public static final String	mPasswordKey = "sign_cert_password_password_key";
    
    public static final int		RESULT_PASSWD_FAIL = 2;
    
    private XDetailData	mSelectedData;
    /**
     * Taken from the launching Intent and returned unchanged, so the caller can match the password
     * to the card; it is -1 if the extra is absent.
     */
    private int			mSelectICCardIndex;
    private String		mPassword = null;
    
    private void onOKButtonClick(View v) {
        TextView passwordText = findViewById(R.id.password_edittext);
        XTopView topView = findViewById(R.id.top_view);

        // 입력받은 패스워드를 바이트 배열로 바꾸어 반환함.
        mPassword = passwordText.getText().toString();
        // Empty input shows a prompt in the top view and returns, so no result is set yet.
        if(mPassword.length() == 0) {
            topView.setDescription(getString(R.string.plugin_input_nothing));
            return;
        }

        Intent	data = new Intent();
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        data.putExtra(mPasswordKey, mPassword.getBytes());
        data.putExtra(mSelectICCertificateIndex, mSelectICCardIndex);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_sign_cert_password_window);
        
        Intent intent = getIntent();
        String[] detailData = intent.getStringArrayExtra(mSelectedCertDataKey);
        // Built with 3 as its second argument, where CopyCertificate passes 0; the indexes read
        // below follow from this.
        mSelectedData = new XDetailData(detailData, 3);
        mSelectICCardIndex = getIntent().getIntExtra(mSelectICCertificateIndex, -1);
        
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
        mCertIssuerName.setText(XUtil.getCNFromRDN(mSelectedData.getValue(2)));

        // set dn
        mCertIssuerDN.setText(mSelectedData.getKeyText(3) + " : " + mSelectedData.getValue(3));

        // set expire date
        mCertValidNotAfter.setText(mSelectedData.getKeyText(4) + " : " + mSelectedData.getValue(4));

        
        int id = R.id.top_right_button; //OK 버튼 
        Button rightButton = findViewById(id);
        rightButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });
    }
}
