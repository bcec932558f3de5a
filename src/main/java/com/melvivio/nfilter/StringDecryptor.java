/*
 * XORs characters with alternating keys, counting back from the last index: a length-3 input uses
 * 0x1e, 0x53, 0x1e for indexes 2, 1, 0; empty input returns empty.
 */
package com.melvivio.nfilter;

public class StringDecryptor {
    public static String decrypt(String charSequence) {
        int n = charSequence.length();
        char[] chars = new char[n];

        --n;
        while (n >= 0) {
            char c = charSequence.charAt(n);
            int i = n - 1;
            chars[n] = (char) (c ^ 0x1e);
            if (i < 0) break;
            n = i - 1;
            chars[i] = (char) (charSequence.charAt(i) ^ 0x53);
        }

        return new String(chars);
    }
}
