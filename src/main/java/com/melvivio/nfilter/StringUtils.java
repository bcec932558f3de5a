/*
 * Null-safe helpers: orEmpty turns null into "", and isNotEmpty rejects null and "".
 */
package com.melvivio.nfilter;

public class StringUtils {
	public static String orEmpty(String s) {
		if (isNotEmpty(s)) {
			return s;
		}
		return "";
	}
	
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
