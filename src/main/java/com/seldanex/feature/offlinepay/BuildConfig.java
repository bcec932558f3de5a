package com.seldanex.feature.offlinepay;

public final class BuildConfig {
	public static String decodeString(Object obj) {
		// 준비.
		String param = (String) obj;
		int key1 = 112, key2 = 114;
		int len = param.length();
		char[] chars = new char[len];

		// 디코딩.
		for (int i = len - 1; i >= 0; i -= 2) {
			chars[i] = (char) (param.charAt(i) ^ key2);
			if (i - 1 >= 0) {
				chars[i - 1] = (char) (param.charAt(i - 1) ^ key1);
			} else {
				break;
			}

		}

		// 결과.
		return new String(chars);
	}

	public static final String LIBRARY_PACKAGE_NAME = decodeString("");
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = decodeString("");
}
