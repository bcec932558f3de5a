/*
 * Decodes a string by XORing each character, walking back from the last one, alternately with 91
 * and 68; the length stays the same.
 */
package com.melvivio.nfilter;

public class XorStringB {
	public static String decode(String input){
		char[] decodedChars = new char[input.length()];
		
		int length = decodedChars.length;
		int number = 0;
		for(int i = length - 1; i >= 0; i--){
			number = input.charAt(i);
			number = number ^ 91;
			decodedChars[i] = (char) number;
			i--;
			if(i < 0)
				break;
			number = input.charAt(i);
			number = number ^ 68;
			decodedChars[i] = (char) number;
		}
		
		return new String(decodedChars);
	}
}
