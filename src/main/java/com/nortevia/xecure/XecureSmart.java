package com.nortevia.xecure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.crypto.SignEnvelopMgr;
import com.nortevia.xecure.ui.crypto.SignCertSelectWindow;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKCoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Xecure entry point of the app and of the pages (JavaScript name "XecureWeb"): lets the user
 * pick a certificate and enter its password on the Xecure screens, then signs with it.
 * SignDataCMS blocks until the user is done, so it runs off the UI thread
 * (XCoreWrapperAsyncCaller).
 */
public class XecureSmart {
	/** the media the certificate list opens on (101: SD card) */
	public static int mDefaultMediaID = 101;

	private static XecureSmart mInstance = null;
	private static long mLastSessionID = 0;

	private final HashMap<String, String> mAttributes = new HashMap<String, String>();
	private String mIDNum = null;
	private long mSessionID = 0;
	private String mSubjectDN = "";
	private String mSubjectDNWithWrongPWD = "";
	private String mPassword = "";
	private XDetailData mSelectedCertData = null;

	public static synchronized XecureSmart getInstance() {
		if (mInstance == null)
			mInstance = new XecureSmart();
		return mInstance;
	}

	@JavascriptInterface
	public void SetAttribute(String name, String value) {
		mAttributes.put(name, value);
	}

	/** the ID number enveloped with the next signature's certificate (GetVidInfo) */
	@JavascriptInterface
	public void SetIDNum(String idNum) {
		mIDNum = idNum;
	}

	/**
	 * Lets the user pick one of the certificates of the CA list and sign the text with it.
	 * Answers the Base64 CMS signature, or "" when the user cancels or signing fails.
	 */
	@JavascriptInterface
	public synchronized String SignDataCMS(String xaddr, String caList, String plainText, int option, String description, int limitTrial) {
		mSubjectDN = "";
		mSubjectDNWithWrongPWD = "";
		mPassword = "";
		mSelectedCertData = null;
		mSessionID = ++mLastSessionID;

		Context context = XUtil.getContext();
		if (context == null) {
			XSLog.e("SignDataCMS : XUtil.initializeXecureCoreConfig was not called");
			return "";
		}

		Intent intent = new Intent(context, SignCertSelectWindow.class);
		intent.putExtra(SignCertSelectWindow.mCallModeKey, SignCertSelectWindow.mCallModeSign);
		intent.putExtra(SignCertSelectWindow.mMediaIDKey, mDefaultMediaID);
		intent.putExtra(SignCertSelectWindow.mSearchValueKey, caList);
		intent.putExtra(SignCertSelectWindow.mXaddrKey, xaddr);
		intent.putExtra(SignCertSelectWindow.mPainTextKey, plainText);
		intent.putExtra(SignCertSelectWindow.mSignOption, option);

		BlockerActivityResult result;
		try {
			result = BlockerActivityUtil.startBlockerActivity(context, intent);
		} catch (InterruptedException e) {
			XSLog.e("SignDataCMS interrupted");
			return "";
		}

		Intent data = result.getResultData();
		if (result.getResultCode() == 2 && data != null) {
			// the password was wrong too many times
			mSubjectDNWithWrongPWD = data.getStringExtra("subject_rdn_key");
			return "";
		}
		if (result.getResultCode() != Activity.RESULT_OK || data == null)
			return "";

		int mediaID = data.getIntExtra(SignCertSelectWindow.mMediaIDKey, mDefaultMediaID);
		String subjectDN = data.getStringExtra("subject_rdn_key");
		byte[] password;
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
			password = XKCoreWrapper.decryptData(data.getStringExtra("e_ncrypted_data_key"), data.getByteArrayExtra("random_value_key"));
		} else {
			password = data.getByteArrayExtra("password_key");
		}
		mSubjectDNWithWrongPWD = subjectDN;
		if (password == null)
			return "";

		SignEnvelopMgr signEnvelopMgr = new SignEnvelopMgr();
		String signed = signEnvelopMgr.signDataCMS(mSessionID, xaddr, mediaID, subjectDN, password, plainText, 0, option);
		if (signed == null || signed.length() == 0) {
			XUtil.resetByteArray(password);
			return "";
		}

		mSubjectDN = subjectDN;
		mPassword = new String(password);
		XUtil.resetByteArray(password);
		if (mIDNum != null)
			SignEnvelopMgr.setIdNum(mSessionID, mIDNum);

		ArrayList<XDetailData> certs = XDetailDataParser.parse(
				CertMgr.getInstance().getCertTree(mediaID, 2, 0, 0, subjectDN, null), 0, mediaID);
		if (!certs.isEmpty())
			mSelectedCertData = certs.get(0);
		return signed;
	}

	/** the certificate the last signature was made with, "" when there was none */
	@JavascriptInterface
	public String getSubjectDN() {
		return mSubjectDN;
	}

	/** the certificate last chosen, also when its password was wrong */
	@JavascriptInterface
	public String GetSubjectDNWithWrongPWD() {
		return mSubjectDNWithWrongPWD;
	}

	public String getPassword() {
		return mPassword;
	}

	public long getSessionID() {
		return mSessionID;
	}

	/** the enveloped ID number of the last signature (after SignEnvelopMgr.envelopIdNum) */
	@JavascriptInterface
	public String GetVidInfo() {
		String vid = SignEnvelopMgr.getVidInfo(mSessionID);
		return vid == null ? "" : vid;
	}

	public XDetailData getmSelectedCertData() {
		return mSelectedCertData;
	}
}
