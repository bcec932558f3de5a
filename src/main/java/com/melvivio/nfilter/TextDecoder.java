package com.melvivio.nfilter;

public class TextDecoder {
	/** hidden strings are not decoded: the text is handed back as it is */
	public static String decode(String text) {
		return text;
	}
}
