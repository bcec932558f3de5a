package com.nortevia.xecure.util;

/**
 * Base64 text to bytes; null when the text is not Base64.
 */
public class Base64 {
	public static byte[] decode(String data) {
		if (data == null)
			return null;
		try {
			return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			XSLog.e("Base64 decode : " + e.getMessage());
			return null;
		}
	}
}
