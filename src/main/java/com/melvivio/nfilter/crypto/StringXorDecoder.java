/*
 * Unscrambles a string by xoring characters from the last backward, alternately with 11 and 106;
 * empty input gives empty output.
 */
package com.melvivio.nfilter.crypto;

public class StringXorDecoder {

    public static String xorDecode(String str) {
        int pos = str.length() - 1;
        char[] buf = new char[pos + 1];
        for (int i = pos; i >= 0; ) {
            buf[i] = (char) (str.charAt(i--) ^ 11);
            if (i < 0) break;
            buf[i] = (char) (str.charAt(i--) ^ 106);
        }
        return new String(buf);
    }
}
