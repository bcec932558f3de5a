/*
 * Reverses a two-key character XOR: walking back from the last character in pairs, it XORs each
 * with 0x5C and the one before it with 0x46.
 */
package com.melvivio.nfilter;

public class XorStrings {
    public static String xorDecode(String input) {
        int length = input.length();
        char[] result = new char[length];
        for (int i = length - 1; i >= 0; i -= 2) {
            char c1 = input.charAt(i);
            result[i] = (char) (c1 ^ 0x5C);
            if (i - 1 >= 0) {
                char c2 = input.charAt(i - 1);
                result[i - 1] = (char) (c2 ^ 0x46);
            }
        }
        return new String(result);
    }
}
