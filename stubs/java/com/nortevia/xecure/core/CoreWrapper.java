package com.nortevia.xecure.core;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecurekeypad.XKCoreWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * Stand-in for the Xecure native core (JNI): the core's home folder in the app's files, the
 * error state of the last call, the PKCS#11 software token (a PIN kept as a SHA-256 hash in
 * the home folder, locked after the screens report three failures) and copying a certificate
 * between media. Certificates themselves are kept by CertMgr.
 */
public class CoreWrapper {
	public static final int ERR_WRONG_PASSWORD = 22000015;
	public static final int ERR_NO_CERTIFICATE = 22000010;
	public static final int ERR_TOKEN = 22000030;
	public static final int ERR_CORE = 22000001;

	private static String mHomePath = null;
	private static String mExternalPath = null;
	private static int mErrCode = 0;
	private static String mErrMsg = "";

	public static synchronized int initialize(String homePath) {
		mHomePath = homePath;
		resetError();
		return 0;
	}

	public static synchronized void finalizeCore() {
		mHomePath = null;
	}

	public static String getHomePath() {
		return mHomePath;
	}

	/** folder of the SD card media (101): set by the user, else "sdcard" in the home folder */
	public static String getExternalPath() {
		if (mExternalPath != null)
			return mExternalPath;
		return mHomePath == null ? null : mHomePath + "/sdcard";
	}

	public static void setExternalPath(String path) {
		mExternalPath = (path == null || path.trim().length() == 0) ? null : path.trim();
	}

	public static synchronized void setError(int code, String msg) {
		mErrCode = code;
		mErrMsg = msg;
	}

	public static synchronized void resetError() {
		mErrCode = 0;
		mErrMsg = "";
	}

	public static int lastErrCode() {
		return mErrCode;
	}

	public static String lastErrMsg() {
		return mErrMsg;
	}

	// ---- PKCS#11 software token

	private static File tokenFile(String name) {
		return new File(mHomePath, "pkcs11/" + name);
	}

	public static int initSoftwareToken() {
		if (mHomePath == null) {
			setError(ERR_CORE, "보안 모듈이 초기화되지 않았습니다.");
			return -1;
		}
		tokenFile("pin").delete();
		tokenFile("locked").delete();
		tokenFile("pin").getParentFile().mkdirs();
		return 0;
	}

	public static boolean isSoftwareTokenPINLocked() {
		return mHomePath != null && tokenFile("locked").exists();
	}

	public static void lockSoftwareTokenPIN() {
		if (mHomePath == null)
			return;
		try {
			tokenFile("locked").getParentFile().mkdirs();
			tokenFile("locked").createNewFile();
		} catch (Exception e) {
			setError(ERR_TOKEN, e.toString());
		}
	}

	/** the first login sets the PIN of a new token */
	public static int loginPKCS11(String tokenName, String pin) {
		if (mHomePath == null || pin == null) {
			setError(ERR_TOKEN, "보안 토큰을 사용할 수 없습니다.");
			return -1;
		}
		if (isSoftwareTokenPINLocked()) {
			setError(ERR_TOKEN, "보안 토큰이 잠겨 있습니다.");
			return -1;
		}
		try {
			File pinFile = tokenFile("pin");
			byte[] hash = sha256(pin.getBytes("UTF-8"));
			if (!pinFile.exists()) {
				write(pinFile, hash);
				return 0;
			}
			if (MessageDigest.isEqual(hash, read(pinFile)))
				return 0;
			setError(ERR_WRONG_PASSWORD, "PIN 번호가 올바르지 않습니다.");
			return -1;
		} catch (Exception e) {
			setError(ERR_TOKEN, e.toString());
			return -1;
		}
	}

	/** 0 changed, 2 the old PIN was wrong or the token can't be written */
	public static int changeSoftwareTokenPIN(String oldPin, String newPin) {
		if (loginPKCS11(null, oldPin) != 0)
			return 2;
		try {
			write(tokenFile("pin"), sha256(newPin.getBytes("UTF-8")));
			return 0;
		} catch (Exception e) {
			setError(ERR_TOKEN, e.toString());
			return 2;
		}
	}

	// ---- copying a certificate between media

	public static int saveCert(String subjectDN, byte[] password, int srcMediaID, int certType, int algorithm, int dstMediaID) {
		return CertMgr.getInstance().copyCertificate(srcMediaID, dstMediaID, subjectDN, password);
	}

	public static int saveCertWithKDF(String subjectDN, byte[] randomValue, String encryptedData, int srcMediaID, int certType, int algorithm, int dstMediaID) {
		byte[] password = XKCoreWrapper.decryptData(encryptedData, randomValue);
		if (password == null) {
			setError(ERR_WRONG_PASSWORD, "인증서 비밀번호가 올바르지 않습니다.");
			return -1;
		}
		return saveCert(subjectDN, password, srcMediaID, certType, algorithm, dstMediaID);
	}

	private static byte[] sha256(byte[] data) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	private static byte[] read(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0)
					break;
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}

	private static void write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
