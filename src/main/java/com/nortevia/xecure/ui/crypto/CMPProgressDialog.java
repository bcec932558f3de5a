/*
 * Runs one certificate issuance, renewal or reissue exchange while showing a progress message, and
 * blocks the back key until it ends. onCreate creates mHandler and reads mBlockerParam first, then
 * initializeCMPValues copies the Intent extras into fields and showProgressDialog starts
 * CMPRunnable on a worker thread. The runnable calls the CMPMgr method that fits the type and the
 * keypad-encryption flag, then posts a success or failure code to mHandler. The handler runs on
 * the main thread, records the blocker result, finishes and wipes the password arrays. The
 * overridden finish() passes that result on through BlockerActivityUtil.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CMPMgr;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XUtil;

public class CMPProgressDialog extends Activity {
	/**
	 * Values that callers put under cmp_type_key; both switches in this class branch on them.
	 */
	public static final int	mCMP_REQUEST = 0;
	public static final int	mCMP_RENEW = 1;
	public static final int	mCMP_REISSUE = 2;
	
	/**
	 * Message codes the worker thread posts to mHandler; the failure code 3 is also passed on
	 * unchanged as the blocker result.
	 */
	private int mResultForCMPOK = 2;
	private int mResultForCMPFail = 3;
	
	private BlockerActivityResult	mBlockerParam;
	
	/**
	 * Intent extra keys the caller fills; which ones are read depends on the CMP type and the
	 * keypad-encryption flag.
	 */
	public static final String mCMPTypeKey = "cmp_type_key";
	public static final String mPasswordKey = "password_key";
    public static final String mOldPasswordKey = "old_password_key";
    public static final String mNewPasswordKey = "new_password_key";
    public static final String mCAportKey = "ca_port_key";
    public static final String mCAaddrKey = "ca_addr_key";
    public static final String mMediaIDKey = "media_id_key";
    public static final String mRefNumKey = "ref_num_key";
    public static final String mAuthCodeKey = "auth_code_key";
    public static final String mCANameKey = "ca_name_key";
    public static final String mRANameKey = "ra_name_key";
    public static final String mCATypeKey = "ca_type_key";
    public static final String mOptionKey = "option_key";
    public static final String mSubjectDNKey = "subject_dn_key";
    public static final String mRandomValueKey = "random_value_key";
    public static final String mEncryptedDataKey = "e_ncrypted_data_key";
    public static final String mNewEncryptedDataKey = "new_e_ncrypted_data_key";
    
    /**
     * Static fields, shared by every instance of this class, written by initializeCMPValues on the
     * main thread and read by CMPRunnable on the worker thread.
     */
    private static int mCMPType;
    private static int mCAport;
    private static int mCAType;
    private static int mOption;
    private static int mMediaID;
    private static byte[] mPassword;
    private static byte[] mOldPassword;
    private static byte[] mNewPassword;
    private static String mCAaddr;
    private static String mRefNum;
    private static String mAuthCode;
    private static String mCAName;
    private static String mRAName;
    private static String mSubjectDN;
    /**
     * Read from the Intent only when keypad encryption is enabled; they then take the place of the
     * plain password arrays in the CMPMgr calls.
     */
    private byte[] mRandomValue = null;
    private String mEncryptedData = null;
    private String mNewEncryptedData = null;
    
    private XCoreUtil mCoreUtil = new XCoreUtil();

    private Handler mHandler;

    // 인증서 발급을 요청하기 위한 값들을 Intent로부터 파싱하는 부분.
	private void initializeCMPValues() {
		Intent	data = getIntent();
		
		// A missing int extra becomes -1, and a missing string or array extra becomes null.
		mCMPType =  data.getIntExtra(mCMPTypeKey, -1);
		mCAport = data.getIntExtra(mCAportKey, -1);
		mCAaddr = data.getStringExtra(mCAaddrKey);
		mMediaID = data.getIntExtra(mMediaIDKey, -1);
		mCAType = data.getIntExtra(mCATypeKey, -1);
		
		// Each type reads only what its CMPMgr call uses: a request needs the auth code, password,
		// option, CA/RA names and reference number, a renewal needs the subject DN and the old and
		// new passwords, and a reissue needs the reference number, auth code and password.
		switch(mCMPType) {
		case mCMP_REQUEST:
			mAuthCode = data.getStringExtra(mAuthCodeKey);
			mPassword = data.getByteArrayExtra(mPasswordKey);
			
			mOption = data.getIntExtra(mOptionKey, -1);
			mCAName = data.getStringExtra(mCANameKey);
			mRAName = data.getStringExtra(mRANameKey);
			mRefNum = data.getStringExtra(mRefNumKey);
			break;
			
		case mCMP_RENEW:
			mSubjectDN = data.getStringExtra(mSubjectDNKey);
			mOldPassword = data.getByteArrayExtra(mOldPasswordKey);
			mNewPassword = data.getByteArrayExtra(mNewPasswordKey);
			mOption = data.getIntExtra(mOptionKey, -1);
			break;
			
		case mCMP_REISSUE:
			mRefNum = data.getStringExtra(mRefNumKey);
			mAuthCode = data.getStringExtra(mAuthCodeKey);
			mPassword = data.getByteArrayExtra(mPasswordKey);
			break;
		}
		
	    if(EnvironmentConfig.mXecureKeypadEncryptionUsage) {
	        mRandomValue = data.getByteArrayExtra(mRandomValueKey);
	        mEncryptedData = data.getStringExtra(mEncryptedDataKey);
	        mNewEncryptedData = data.getStringExtra(mNewEncryptedDataKey);
	    }
	}
	
	// 발급, 갱신, 재발급 여부에 따라 다른 메시지를 출력하는 부분.
	private void showProgressDialog() {
		// The thread is started only after the label text is set, so the message is already in
		// place while the call runs.
		Thread t = new Thread(new CMPRunnable());
		TextView	msg = findViewById(R.id.cmp_msg);
		String		msgText = "";
		
		switch(mCMPType) {
		case mCMP_REQUEST:
			msgText = getString(R.string.request_cert_progress_bar_message);
			break;
		case mCMP_RENEW:
			msgText = getString(R.string.renew_cert_progress_bar_message);
			break;
		case mCMP_REISSUE:
			msgText = getString(R.string.reissue_cert_progress_bar_message);
			break;
		}
		
		msg.setText(msgText);
		t.start();
	}
	
	/* 백그라운드에서 실제 CMP 통신을 수행하는 부분.
	 */
    private class CMPRunnable implements Runnable {
        /**
         * Runs off the UI thread and blocks on the CMPMgr call, so it must never touch views
         * directly; it reports only through mHandler.
         */
        public void run() {
        	CMPMgr	cmpMgr = new CMPMgr();
        	int		ret = 0;
        	
        	// Clears any earlier error state so that what is recorded afterwards belongs to this
        	// call.
        	mCoreUtil.resetError();
        	switch(mCMPType) {
        	case mCMP_REQUEST:
        	    if(EnvironmentConfig.mXecureKeypadEncryptionUsage) {
        	        ret = cmpMgr.requestCertificateEx(mCAport, mCAaddr, mMediaID, mRefNum, mAuthCode, mCAType, 
        	                mRandomValue, mEncryptedData, mOption, mCAName, mRAName);
        	    }
        	    else{
        	        ret = cmpMgr.requestCertificateEx(mCAport, mCAaddr, mMediaID, mRefNum, mAuthCode, mCAType, 
        	                mPassword, mOption, mCAName, mRAName);
        	    }

        		break;
        		
        	case mCMP_RENEW:
                if(EnvironmentConfig.mXecureKeypadEncryptionUsage) {
                    ret = cmpMgr.renewCertificateEx(mCAport, mCAaddr, mSubjectDN, mMediaID, mCAType, 
                            mRandomValue, mEncryptedData, mNewEncryptedData, mOption);
                }
                else{
                    ret = cmpMgr.renewCertificateEx(mCAport, mCAaddr, mSubjectDN, mMediaID, mCAType, 
                            mOldPassword, mNewPassword, mOption);
                }
        		break;
        		
        	case mCMP_REISSUE:
        	    if(EnvironmentConfig.mXecureKeypadEncryptionUsage) {
        	        ret = cmpMgr.reissueCertificate(mCAport, mCAaddr, mMediaID, mRefNum, mAuthCode, mCAType, 
        	                mRandomValue, mEncryptedData);
        	    }
        	    else{
        	        ret = cmpMgr.reissueCertificate(mCAport, mCAaddr, mMediaID, mRefNum, mAuthCode, mCAType, mPassword);
        	    }
        	    
        		break;
        	}
        	
            // Only a return of 0 counts as success; any other value, such as -1, posts code 3.
            if(ret == 0){
                mHandler.sendMessage(mHandler.obtainMessage(mResultForCMPOK));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(mResultForCMPFail));
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // CMP루틴이 수행되는 중간에 back 키를 누를 수 없도록 처리함.
    }
    
    @Override
	public void finish() {
		// Blocker Activity가 실행되었던 케이스면 결과를 반드시 저장해 주어야 한다.
		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
		// The blocker result is handed over before the activity actually closes.
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmp_progress_dialog);
        
        // Must be set before the handler can run, because handleMessage writes the result into it.
        mBlockerParam = BlockerActivityUtil.getParam(this, getIntent());
        // Created on the main thread, so handleMessage and the finish() calls it makes run there,
        // not on the worker thread.
        mHandler = new Handler(){
        	public void handleMessage(Message msg) {
                if(msg.what == mResultForCMPOK) {
                	mBlockerParam.setBlockerResult(Activity.RESULT_OK);
                	finish();
                }
                else if(msg.what == mResultForCMPFail) {
                	mBlockerParam.setBlockerResult(mResultForCMPFail);
                    finish();
                }
                
                // Runs after either result code and wipes the plain and encrypted password bytes.
                XUtil.resetByteArray(mPassword, mOldPassword, mNewPassword, mRandomValue);
            }
        };
        
        // Values must be parsed before showProgressDialog starts the thread; otherwise the
        // runnable would read the static fields while they are still unset or hold an earlier
        // request's values.
        initializeCMPValues();
        showProgressDialog();
    }
}
