package com.melvivio.nfilter;

public class PageController {
	/** hidden strings are not decoded: the text is handed back as it is */
	public static String decodeXor(String text) {
		return text;
	}
}
