package com.nortevia.xecure.util;

import android.content.Context;

import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecurekeypad.XKCoreWrapper;

import java.io.File;
import java.util.Arrays;

/**
 * Xecure helpers: core set-up, password rules, clearing buffers, names from a DN.
 */
public class XUtil {
	private static final String mHomeDirName = "xecure";

	private static Context mContext = null;

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Sets the core up with its store in the app's files. 0 when it is ready.
	 */
	public static int initializeXecureCoreConfig(Context context) {
		return initializeXecureCoreConfig(context, true);
	}

	public static int initializeXecureCoreConfig(Context context, boolean checkUpdate) {
		mContext = context.getApplicationContext();
		File home = new File(mContext.getFilesDir(), mHomeDirName);
		if (!home.exists() && !home.mkdirs()) {
			XSLog.e("initializeXecureCoreConfig : can't make " + home);
			return -1;
		}
		return CoreWrapper.initialize(home.getPath());
	}

	/**
	 * true when the core's store has not been set up yet.
	 */
	public static boolean checkResourcesUpdate(Context context) {
		return !new File(context.getFilesDir(), mHomeDirName).exists();
	}

	public static void destroyXecureCore() {
		CoreWrapper.finalizeCore();
	}

	/**
	 * PIN rule of the software token: 0 ok, 1 length (8 to 56), 2 letters and digits needed.
	 */
	public static int checkPasswordFormat(String password) {
		if (password == null || password.length() < 8 || password.length() > 56)
			return 1;
		boolean letter = false, digit = false;
		for (char c : password.toCharArray()) {
			if (Character.isLetter(c))
				letter = true;
			else if (Character.isDigit(c))
				digit = true;
		}
		return (letter && digit) ? 0 : 2;
	}

	/**
	 * Certificate password rule: 0 ok, 3 length (10 to 56), 4 a letter, a digit and a special
	 * character needed, 5 the same character three times in a row.
	 */
	public static int newCheckPasswordFormat(String password) {
		if (password == null || password.length() < 10 || password.length() > 56)
			return 3;
		boolean letter = false, digit = false, special = false;
		for (char c : password.toCharArray()) {
			if (Character.isLetter(c))
				letter = true;
			else if (Character.isDigit(c))
				digit = true;
			else if (c > ' ' && c < 0x7f)
				special = true;
		}
		if (!letter || !digit || !special)
			return 4;
		for (int i = 2; i < password.length(); i++) {
			if (password.charAt(i) == password.charAt(i - 1) && password.charAt(i) == password.charAt(i - 2))
				return 5;
		}
		return 0;
	}

	public static int newCheckPasswordFormat(byte[] password) {
		if (password == null)
			return 3;
		return newCheckPasswordFormat(new String(password));
	}

	/**
	 * The password rule for a password the keypad encrypted with the random value.
	 */
	public static int checkPassword(String encryptedData, byte[] randomValue, int type) {
		byte[] password = XKCoreWrapper.decryptData(encryptedData, randomValue);
		if (password == null)
			return 3;
		int result = (type == 2) ? newCheckPasswordFormat(password) : checkPasswordFormat(new String(password));
		resetByteArray(password);
		return result;
	}

	public static void resetByteArray(byte[]... arrays) {
		if (arrays == null)
			return;
		for (byte[] array : arrays) {
			if (array != null)
				Arrays.fill(array, (byte) 0);
		}
	}

	/**
	 * "cn=홍길동,ou=...,o=..." gives "홍길동"; a DN without a CN is handed back whole.
	 */
	public static String getCNFromRDN(String rdn) {
		if (rdn == null)
			return "";
		for (String part : rdn.split(",")) {
			String item = part.trim();
			if (item.regionMatches(true, 0, "CN=", 0, 3))
				return item.substring(3);
		}
		return rdn;
	}
}
