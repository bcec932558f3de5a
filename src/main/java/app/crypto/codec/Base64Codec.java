/*
 * Converts between bytes and Base64 text using the standard alphabet, '=' padding and no line
 * breaks. A static initializer fills ENCODE_TABLE (6-bit value to character) and DECODE_TABLE
 * (character to value, or -1), which encode and decode only read. Encoding packs each 3 bytes into
 * 4 characters and pads the last partial group. Decoding drops whitespace, checks characters
 * through isValidChar and returns null for malformed text.
 */
package app.crypto.codec;

public final class Base64Codec {

    /**
     * Index is a 6-bit value 0 to 63, in the order A-Z, a-z, 0-9, '+', '/'.
     */
    private static final char[] ENCODE_TABLE = new char[64];
    /**
     * Indexed by character code 0 to 254; every slot not set below stays -1, which isValidChar
     * treats as outside the alphabet, so '=' and whitespace map to -1.
     */
    private static final byte[] DECODE_TABLE = new byte[255];

    static {
        int index = 0;
        for(int i = 0x41; i <= 0x5A; i++, index++)
            ENCODE_TABLE[index] = (char)i;

        for(int i = 0x61; i <= 0x7A; i++, index++)
            ENCODE_TABLE[index] = (char)i;

        for(int i = 0x30; i <= 0x39; i++, index++)
            ENCODE_TABLE[index] = (char)i;

        ENCODE_TABLE[index++] = '+';
        ENCODE_TABLE[index] = '/';

        for(index = 0; index < DECODE_TABLE.length; index++)
            DECODE_TABLE[index] = -1;

        // Inverse of ENCODE_TABLE, e.g. 'A' to 0, 'a' to 26, '0' to 52.
        for(int i = 'Z'; i >= 'A'; i--)
            DECODE_TABLE[i] = (byte)(i - 'A');

        for(int i = 'z'; i >= 'a'; i--)
            DECODE_TABLE[i] = (byte)(i - 'a' + 26);

        for(int i = '9'; i >= '0'; i--)
            DECODE_TABLE[i] = (byte)(i - '0' + 52);

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    /**
     * Returns null for null input and an empty string for an empty array; otherwise there are 4
     * characters per started 3-byte group, e.g. 4 bytes give 8 characters.
     */
    public static String encode(byte[] input) {
        if (input == null)
            return null;

        char[] charOutput = null;

        if (input != null) {
            // Lengths are counted in bits: byteCnt is the number of full 3-byte groups and
            // lastByte the 0, 8 or 16 bits left over, e.g. 5 bytes give 40 bits, byteCnt 1,
            // lastByte 16.
            int inputLen = input.length << 3;
            if (inputLen == 0) {
                charOutput = new char[0];
            } else {
                byte b1, b2, b3;
                byte w1, w2, w3, w4;
                int byteCnt = inputLen / 24;
                int lastByte = inputLen % 24;
                int numQuads = (lastByte == 0) ? byteCnt : byteCnt + 1;
                // Groups are walked in chunks of 19, but nothing is written between chunks;
                // (numChunks - 1) * 19 never exceeds byteCnt, so the first loop reads only full
                // groups and the while loop below finishes the rest.
                int numChunks = (numQuads == 0) ? 1 : ((numQuads - 1) / 19) + 1;
                int temp = 0;

                charOutput = new char[numQuads << 2];
                if (numChunks > 0) {
                    int index = 0, jndex = 0;
                    // number of full 3-byte groups already encoded
                    int quadIndex = 0;

                    for (int k = 0; k < numChunks - 1; k++) {
                        int counter = 0;

                        while (counter < 19) {
                            // Each group yields four 6-bit values: top 6 bits of b1, low 2 of b1
                            // with top 4 of b2, low 4 of b2 with top 2 of b3, low 6 of b3; "Man"
                            // (0x4D 0x61 0x6E) gives 19, 22, 5, 46, i.e. "TWFu".
                            b1 = input[index++];
                            b2 = input[index++];
                            b3 = input[index++];
                            w1 = (byte) (b2 & 0xF);
                            w2 = (byte) (b1 & 0x3);
                            // Java bytes are signed, so shifting a negative byte right fills high
                            // bits with ones; the XOR clears them, e.g. 0xFF gives -1 >> 2 = -1,
                            // and -1 ^ 0xFFFFFFC0 = 63.
                            temp = (b1 >> 2);
                            if ((b1 & 0xFFFFFF80) != 0) {
                                temp ^= 0xFFFFFFC0;
                            }    /* sign extension */

                            w3 = (byte) temp;
                            temp = b2 >> 4;

                            if ((b2 & 0xFFFFFF80) != 0) {
                                temp ^= 0xFFFFFFF0;
                            }    /* sign extension */

                            w4 = (byte) temp;
                            temp = b3 >> 6;
                            if ((b3 & 0xFFFFFF80) != 0) {
                                temp ^= 0xFFFFFFFC;
                            }    /* sign extension */

                            charOutput[jndex++] = ENCODE_TABLE[w3];
                            charOutput[jndex++] = ENCODE_TABLE[(w2 << 4 | w4)];
                            charOutput[jndex++] = ENCODE_TABLE[(w1 << 2 | temp)];
                            charOutput[jndex++] = ENCODE_TABLE[b3 & 0x3F];
                            counter++;
                            quadIndex++;
                        }
                    }


                    while (quadIndex < byteCnt) {
                        b1 = input[index++];
                        b2 = input[index++];
                        b3 = input[index++];
                        w1 = (byte) (b2 & 0xF);
                        w2 = (byte) (b1 & 0x3);
                        temp = (byte) (b1 >> 2);

                        if ((b1 & 0xFFFFFF80) != 0) {
                            temp ^= 0xFFFFFFC0;
                        }    /* sign extension */

                        w3 = (byte) temp;
                        temp = b2 >> 4;

                        if ((b2 & 0xFFFFFF80) != 0) {
                            temp ^= 0xFFFFFFF0;
                        }    /* sign extension */

                        w4 = (byte) temp;
                        temp = b3 >> 6;

                        if ((b3 & 0xFFFFFF80) != 0) {
                            temp ^= 0xFFFFFFFC;
                        }    /* sign extension */

                        charOutput[jndex++] = ENCODE_TABLE[w3];
                        charOutput[jndex++] = ENCODE_TABLE[(w2 << 4 | w4)];
                        charOutput[jndex++] = ENCODE_TABLE[(w1 << 2 | temp)];
                        charOutput[jndex++] = ENCODE_TABLE[b3 & 0x3F];
                        ++quadIndex;
                    }

                    // One byte left: two characters from its 8 bits, the second with 4 zero low
                    // bits, then two '=', e.g. 'M' (0x4D) gives "TQ==".
                    if (lastByte == 8) {
                        b1 = input[index];
                        w2 = (byte) (b1 & 0x3);
                        temp = (byte) (b1 >> 2);

                        if ((b1 & 0xFFFFFF80) != 0) {
                            temp ^= 0xFFFFFFC0;
                        }    /* sign extension */

                        w3 = (byte) temp;
                        charOutput[jndex++] = ENCODE_TABLE[w3];
                        charOutput[jndex++] = ENCODE_TABLE[w2 << 4];
                        charOutput[jndex++] = '=';
                        charOutput[jndex] = '=';
                    }

                    else if (lastByte == 16) {
                        // Two bytes left: three characters, the third with 2 zero low bits, then
                        // one '=', e.g. "Ma" gives "TWE=".
                        b1 = input[index++];
                        b2 = input[index];
                        w1 = (byte) (b2 & 0xF);
                        w2 = (byte) (b1 & 0x3);
                        temp = (byte) (b1 >> 2);

                        if ((b1 & 0xFFFFFF80) != 0) {
                            temp ^= 0xFFFFFFC0;
                        }    /* sign extension */

                        w3 = (byte) temp;
                        temp = (byte) (b2 >> 4);

                        if ((b2 & 0xFFFFFF80) != 0) {
                            temp ^= 0xFFFFFFF0;
                        }    /* sign extension */

                        w4 = (byte) temp;
                        charOutput[jndex++] = ENCODE_TABLE[w3];
                        charOutput[jndex++] = ENCODE_TABLE[(w2 << 4 | w4)];
                        charOutput[jndex++] = ENCODE_TABLE[w1 << 2];
                        charOutput[jndex] = '=';
                    }
                }
            }
        }

        if (charOutput == null)
            return null;

        return new String(charOutput);
    }

    private static boolean isValidChar(char ch) {
        return ch < DECODE_TABLE.length && DECODE_TABLE[ch] != -1;
    }

    /**
     * Returns null for null, for a length after whitespace removal not divisible by 4, and for any
     * misplaced or unknown character; an empty or whitespace-only string gives an empty array.
     */
    public static byte[] decode(String str) {
        if (str == null)
            return null;

        char[] input = str.toCharArray();
        if (input != null) {
            int strLen = input.length, strIndex = 0;

            // Compacts the array in place, dropping space, CR, LF and tab, so strIndex ends as the
            // count of kept characters and only that prefix is read afterwards.
            for (int i = 0; i < strLen; i++) {
                if (!((input[i] == ' ') || (input[i] == 0x0D) || (input[i] == 0x0A) || (input[i] == 0x09))) {
                    if (strIndex < i)
                        input[strIndex] = input[i];

                    strIndex++;
                }
            }
            strLen = strIndex;
            if (strLen % 4 != 0) {
                return null;
            } else {
                strLen /= 4;
                if (strLen == 0) {
                    return new byte[0];
                } else {
                    byte w1, w2, w3, w4, b1, b2, b3;
                    byte[] output = new byte[strLen*3];
                    int i = 0, j = 0;

                    // Every group but the last must be four alphabet characters; an '=' here makes
                    // the whole result null.
                    for (strIndex = 0; strIndex < strLen - 1; strIndex++) {
                        char ch0 = input[i++];
                        char ch1 = input[i++];
                        char ch2 = input[i++];
                        char ch3 = input[i++];
                        if (!isValidChar(ch0) || !isValidChar(ch1) || !isValidChar(ch2) || !isValidChar(ch3)) {
                            return null;
                        }

                        w1 = DECODE_TABLE[ch0];
                        w2 = DECODE_TABLE[ch1];
                        w3 = DECODE_TABLE[ch2];
                        w4 = DECODE_TABLE[ch3];

                        // Rebuilds 24 bits from four 6-bit values; the byte casts drop bits
                        // shifted past 8, e.g. "TWFu" gives 0x4D 0x61 0x6E.
                        b1 = (byte) (w1 << 2 | w2 >> 4);

                        b2 = (byte) (((w2 & 15) << 4) | ((w3 >> 2) & 15));

                        b3 = (byte) (w3 << 6 | w4);

                        output[j++] = b1;
                        output[j++] = b2;
                        output[j++] = b3;
                    }

                    // The last group decides the output length; its first two characters must be
                    // valid, otherwise null is returned below.
                    char ch0 = input[i++];
                    char ch1 = input[i++];
                    if (isValidChar(ch0) && isValidChar(ch1)) {
                        w1 = DECODE_TABLE[ch0];
                        w2 = DECODE_TABLE[ch1];
                        char ch2 = input[i++];
                        char ch3 = input[i];

                        if (isValidChar(ch2) && isValidChar(ch3)) {
                            w3 = DECODE_TABLE[ch2];
                            w4 = DECODE_TABLE[ch3];
                            b1 = (byte) (DECODE_TABLE[ch0] << 2 | DECODE_TABLE[ch1] >> 4);
                            b2 = (byte) (((w2 & 15) << 4) | ((w3 >> 2) & 15));
                            b3 = (byte) (w3 << 6 | w4);
                            output[j++] = b1;
                            output[j++] = b2;
                            output[j] = b3;
                            return output;
                        }

                        // For "xx==" only one byte is encoded, so the second value's low 4 bits
                        // must be zero, as encode writes them; e.g. "TQ==" gives 19 << 2 | 16 >> 4
                        // = 77 (0x4D), and j here equals the bytes already decoded.
                        if (isPadding(ch2) && isPadding(ch3)) {
                            if ((DECODE_TABLE[ch1] & 15) != 0) {
                                return null;
                            }

                            byte[] temp = new byte[strIndex * 3 + 1];
                            System.arraycopy(output, 0, temp, 0, strIndex * 3);
                            temp[j] = (byte) (w1 << 2 | w2 >> 4);
                            return temp;
                        }

                        // For "xxx=" two bytes are encoded and the third value's low 2 bits must
                        // be zero.
                        if (isValidChar(ch2) && isPadding(ch3)) {
                            w3 = DECODE_TABLE[ch2];
                            if ((w3 & 3) != 0) {
                                return null;
                            } else {
                                byte[] temp = new byte[strIndex * 3 + 2];
                                System.arraycopy(output, 0, temp, 0, strIndex * 3);
                                temp[j] = (byte) (w1 << 2 | w2 >> 4);
                                temp[j + 1] = (byte) ((w2 & 15) << 4 | w3 >> 2 & 15);
                                return temp;
                            }
                        }
                    }

                    // Any other mix, such as '=' followed by an alphabet character, is malformed.
                    return null;
                }
            }
        }

        return new byte[0];
    }

    private static boolean isPadding(char octect) {
        return octect == '=';
    }
}
