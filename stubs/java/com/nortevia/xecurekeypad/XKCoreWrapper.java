package com.nortevia.xecurekeypad;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Xecure keypad native core (libXKCore, JNI): keeps the characters typed on
 * the secure keypad of one keypad session and hands them out plain, encrypted for a caller's
 * random value, or packed for end-to-end transfer. Encryption is AES-128-CBC with key and iv
 * taken from SHA-256 of the given key (so the same key always gives the same text), Base64.
 * The E2E token is 16 random bytes (hex) of the session, renewed on clearIndex when session
 * refresh is on.
 */
public class XKCoreWrapper {
	private static final Map<String, XKCoreWrapper> mSessions = new HashMap<String, XKCoreWrapper>();

	private final String mSessionID;
	private final StringBuilder mIndex = new StringBuilder();
	private boolean mUseSessionRefresh = false;
	private String mE2EToken;

	public XKCoreWrapper(String sessionID) {
		mSessionID = sessionID;
		mE2EToken = newToken();
		synchronized (mSessions) {
			mSessions.put(sessionID, this);
		}
	}

	public void setUseSessionRefresh(boolean useSessionRefresh) {
		mUseSessionRefresh = useSessionRefresh;
	}

	/** a key typed on the keypad */
	public synchronized void appendIndex(char key) {
		mIndex.append(key);
	}

	/** the last typed key removed */
	public synchronized void removeIndex() {
		if (mIndex.length() > 0)
			mIndex.deleteCharAt(mIndex.length() - 1);
	}

	public synchronized int getLength() {
		return mIndex.length();
	}

	public synchronized void clearIndex() {
		for (int i = 0; i < mIndex.length(); i++)
			mIndex.setCharAt(i, '\0');
		mIndex.setLength(0);
		if (mUseSessionRefresh)
			mE2EToken = newToken();
	}

	public synchronized String getUnpackedData() {
		return mIndex.toString();
	}

	public String getE2ESessionID() {
		return mSessionID;
	}

	public String getE2EToken() {
		return mE2EToken;
	}

	public synchronized String getpackedData() {
		return encryptData(getUnpackedData(), mE2EToken.getBytes());
	}

	public synchronized String getEncryptedData(byte[] key) {
		return encryptData(getUnpackedData(), key);
	}

	public String getExternalEncryptedData(String sessionID, byte[] key) {
		XKCoreWrapper other;
		synchronized (mSessions) {
			other = mSessions.get(sessionID);
		}
		return other == null ? "" : other.getEncryptedData(key);
	}

	/** the text getEncryptedData made with the same key, or null */
	public static byte[] decryptData(String encryptedData, byte[] key) {
		if (encryptedData == null || key == null)
			return null;
		try {
			return cipher(Cipher.DECRYPT_MODE, key).doFinal(android.util.Base64.decode(encryptedData, android.util.Base64.NO_WRAP));
		} catch (Exception e) {
			return null;
		}
	}

	private static String encryptData(String data, byte[] key) {
		if (data.length() == 0 || key == null)
			return "";
		try {
			byte[] plain = data.getBytes("UTF-8");
			String out = android.util.Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain), android.util.Base64.NO_WRAP);
			Arrays.fill(plain, (byte) 0);
			return out;
		} catch (Exception e) {
			return "";
		}
	}

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		byte[] material = MessageDigest.getInstance("SHA-256").digest(key);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(material, 0, 16, "AES"), new IvParameterSpec(Arrays.copyOfRange(material, 16, 32)));
		return cipher;
	}

	private static String newToken() {
		byte[] token = new byte[16];
		new SecureRandom().nextBytes(token);
		StringBuilder sb = new StringBuilder();
		for (byte b : token)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
