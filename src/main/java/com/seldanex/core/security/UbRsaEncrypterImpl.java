/*
 * Encrypts bytes with RSA through DS_RSAEncrypt.AsymEncrypt after rewriting them. Each byte equal
 * to one of ten punctuation characters is replaced by a digit character, and the rewritten copy is
 * encrypted. The copy's digit bytes are then mapped to punctuation before the copy is passed once
 * more to AsymEncrypt and cleared. The result of the first encryption is what is returned. The two
 * encrypt overloads share this sequence and differ only in whether a forced garbage collection and
 * half-second sleep follow.
 */
package com.seldanex.core.security;

import com.soltato.mobile.DS_RSAEncrypt;
import com.seldanex.core.exception.UbmException;
import com.seldanex.core.util.UbUtilKt;

import kotlin.jvm.internal.Intrinsics;

public final class UbRsaEncrypterImpl implements UbRsaEncrypter {

    public byte[] encrypt(byte[] data, byte[] publicKey) throws UbmException.FailToRsaEncrypt, InterruptedException {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        // converted is a working copy, so the caller's data array is not modified; its length
        // equals that of data. An empty data array gives an empty copy that still reaches the key
        // check.
        int length = data.length;
        byte[] converted = new byte[length];
        int count = data.length;

        String digits;
        for(int i = 0; i < count; ++i) {
            // Formatting the byte as decimal text and parsing it back yields the byte's signed
            // value, which is then read as a char. Example: byte 40 gives "40", then 40, then '(',
            // and is replaced by 49 ('1'). A negative byte such as -3 becomes char 0xFFFD, matches
            // no branch and is copied unchanged.
            digits = String.valueOf(data[i]);
            char c = (char)Integer.parseInt(digits);
            byte b;
            if(c == '(') {
                b = (byte)49;
            } else if(c == ')') {
                b = (byte)50;
            } else if(c == '[') {
                b = (byte)51;
            } else if(c == ']') {
                b = (byte)52;
            } else if(c == '{') {
                b = (byte)53;
            } else if(c == '}') {
                b = (byte)54;
            } else if(c == '<') {
                b = (byte)55;
            } else if(c == '>') {
                b = (byte)56;
            } else if(c == '~') {
                b = (byte)57;
            } else if(c == '^') {
                b = (byte)48;
            } else {
                b = data[i];
            }

            converted[i] = b;
        }

        // An empty key is rejected before any encryption. keyMissing ^ true is simply its
        // negation, so key is null only when publicKey has no bytes.
        boolean keyMissing = publicKey.length == 0;
        byte[] key = keyMissing ^ true?publicKey:null;
        if(key == null) {
            throw new UbmException.FailToRsaEncrypt("Public key is missing.");
        } else {
            // AsymEncrypt receives the rewritten copy, not data; a null result is turned into
            // FailToRsaEncrypt.
            byte[] encrypted = DS_RSAEncrypt.AsymEncrypt(key, converted);
            if(encrypted == null) {
                throw new UbmException.FailToRsaEncrypt((String)null, 1, null);
            } else {
                for(int j = 0; j < length; ++j) {
                    // Runs the reverse substitution on converted: each digit byte '1' to '9' and
                    // '0' becomes the punctuation the first loop mapped to it. For example, 49
                    // ('1') goes back to 40 ('(').
                    digits = String.valueOf(converted[j]);
                    char c = (char)Integer.parseInt(digits);
                    byte b;
                    if(c == '1') {
                        b = (byte)40;
                    } else if(c == '2') {
                        b = (byte)41;
                    } else if(c == '3') {
                        b = (byte)91;
                    } else if(c == '4') {
                        b = (byte)93;
                    } else if(c == '5') {
                        b = (byte)123;
                    } else if(c == '6') {
                        b = (byte)125;
                    } else if(c == '7') {
                        b = (byte)60;
                    } else if(c == '8') {
                        b = (byte)62;
                    } else if(c == '9') {
                        b = (byte)126;
                    } else if(c == '0') {
                        b = (byte)94;
                    } else {
                        b = converted[j];
                    }

                    converted[j] = b;
                }

                DS_RSAEncrypt.AsymEncrypt(publicKey, converted);
                UbUtilKt.clear(converted);
                // Forces a collection and then blocks the calling thread for 500 ms, so every
                // successful call takes at least half a second. An interrupt during the wait
                // surfaces as InterruptedException.
                System.gc();
                Thread.sleep((long)500);
                return encrypted;
            }
        }
    }

    /**
     * Runs the same sequence as the two-argument encrypt; only the trailing System.gc and 500 ms
     * sleep depend on collectGarbage. Passing false avoids the wait and the chance of
     * InterruptedException from the sleep.
     */
    public byte[] encrypt(byte[] data, byte[] publicKey, boolean collectGarbage) throws UbmException.FailToRsaEncrypt, InterruptedException {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        int length = data.length;
        byte[] converted = new byte[length];
        int count = data.length;

        String digits;
        for(int i = 0; i < count; ++i) {
            digits = String.valueOf(data[i]);
            char c = (char)Integer.parseInt(digits);
            byte b;
            if(c == '(') {
                b = (byte)49;
            } else if(c == ')') {
                b = (byte)50;
            } else if(c == '[') {
                b = (byte)51;
            } else if(c == ']') {
                b = (byte)52;
            } else if(c == '{') {
                b = (byte)53;
            } else if(c == '}') {
                b = (byte)54;
            } else if(c == '<') {
                b = (byte)55;
            } else if(c == '>') {
                b = (byte)56;
            } else if(c == '~') {
                b = (byte)57;
            } else if(c == '^') {
                b = (byte)48;
            } else {
                b = data[i];
            }

            converted[i] = b;
        }

        boolean keyMissing = publicKey.length == 0;
        byte[] key = keyMissing ^ true?publicKey:null;
        if(key == null) {
            throw new UbmException.FailToRsaEncrypt("Public key is missing.");
        } else {
            byte[] encrypted = DS_RSAEncrypt.AsymEncrypt(key, converted);
            if(encrypted == null) {
                throw new UbmException.FailToRsaEncrypt((String)null, 1, null);
            } else {
                for(int j = 0; j < length; ++j) {
                    digits = String.valueOf(converted[j]);
                    char c = (char)Integer.parseInt(digits);
                    byte b;
                    if(c == '1') {
                        b = (byte)40;
                    } else if(c == '2') {
                        b = (byte)41;
                    } else if(c == '3') {
                        b = (byte)91;
                    } else if(c == '4') {
                        b = (byte)93;
                    } else if(c == '5') {
                        b = (byte)123;
                    } else if(c == '6') {
                        b = (byte)125;
                    } else if(c == '7') {
                        b = (byte)60;
                    } else if(c == '8') {
                        b = (byte)62;
                    } else if(c == '9') {
                        b = (byte)126;
                    } else if(c == '0') {
                        b = (byte)94;
                    } else {
                        b = converted[j];
                    }

                    converted[j] = b;
                }

                DS_RSAEncrypt.AsymEncrypt(publicKey, converted);
                UbUtilKt.clear(converted);
                // When collectGarbage is false, the method returns right after the copy is passed
                // to UbUtilKt.clear.
                if(collectGarbage) {
                    System.gc();
                    Thread.sleep((long)500);
                }

                return encrypted;
            }
        }
    }

    /**
     * Delegates to DefaultImpls, which returns UbRsaEncrypter.class.
     */
    public Class<UbRsaEncrypter> getType() {
        return UbRsaEncrypter.DefaultImpls.getType(this);
    }
}
