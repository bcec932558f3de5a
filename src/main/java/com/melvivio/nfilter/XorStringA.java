/*
 * Decodes a string by XORing each character, walking back from the last one, alternately with 53
 * and 101; the length stays the same.
 */
package com.melvivio.nfilter;

public class XorStringA {
	public static String decode(String input){
		char[] decodedChars = new char[input.length()];
		
		int length = decodedChars.length;
		int number = 0;
		for(int i = length - 1; i >= 0; i--){
			number = input.charAt(i);
			number = number ^ 53;
			decodedChars[i] = (char) number;
			i--;
			if(i < 0)
				break;
			number = input.charAt(i);
			number = number ^ 101;
			decodedChars[i] = (char) number;
		}
		
		return new String(decodedChars);
	}
}
