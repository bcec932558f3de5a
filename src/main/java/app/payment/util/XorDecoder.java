/*
 * Decodes strings with the alternating-XOR scheme used elsewhere in this package, here with keys
 * 0x36 and 0x4c. PaymentInfo.toString uses it for half of its separators.
 */
package app.payment.util;

public final class XorDecoder {
    // 문자열 되돌리기
    public static String decode(Object o) {
        String encodedString = (String) o;
        int length = encodedString.length();
        char[] decodedChars = new char[length];
        int i = length - 1;

        // An odd length leaves index 0 on the 0x36 key. For example, length 5 uses 0x36 at indexes
        // 4, 2 and 0.
        while (i >= 0) {
            char currentChar = encodedString.charAt(i);
            int nextIndex = i - 1;
            char xorChar = (char) (currentChar ^ 0x36);
            decodedChars[i] = xorChar;
            if (nextIndex < 0) {
                break;
            }

            char nextChar = encodedString.charAt(nextIndex);
            i = nextIndex - 1;
            char xorChar2 = (char) (nextChar ^ 0x4c);
            decodedChars[nextIndex] = xorChar2;
        }

        return new String(decodedChars);
    }
}
