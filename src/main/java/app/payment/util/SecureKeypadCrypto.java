/*
 * Turns secure-keypad output back into plain text by fetching the UbSecureKeypad block from Ubm
 * and decrypting through it. The class also has its own two-key string decoder.
 */
package app.payment.util;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.securekeypad.UbSecureKeypad;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SecureKeypadCrypto {
    // 문자열 되돌리기
    public static String decode(Object o) {
        String encodedString = (String) o;
        int length = encodedString.length();
        char[] decodedChars = new char[length];
        int i = length - 1;

        // This is the same alternating scheme as PaymentInfo.decode, with 0x12 on the last
        // position and 'y' on the one before it.
        while (i >= 0) {
            char currentChar = encodedString.charAt(i);
            int nextIndex = i - 1;
            char xorChar = (char) (currentChar ^ 0x12);
            decodedChars[i] = xorChar;
            if (nextIndex < 0) {
                break;
            }

            char nextChar = encodedString.charAt(nextIndex);
            i = nextIndex - 1;
            char xorChar2 = (char) (nextChar ^ 'y');
            decodedChars[nextIndex] = xorChar2;
        }

        return new String(decodedChars);
    }

    // 보안 키패드 입력값 복호화 (빈 입력이나 블록 없음이면 빈 문자열)
    public static final String decryptKeypadInput(String encryptedText) {
        // A null argument fails at once; the parameter name in the message comes from
        // PaymentInfo.decode.
        Intrinsics.checkNotNullParameter(encryptedText, PaymentInfo.decode(""));
        try {
            // 검사 예외의 catch 절이 컴파일되도록 함
            if (false) {
                throw (UbmException.NoSuchBlock) null;
            }
            // Empty input skips the block lookup. Otherwise the decrypted bytes are read as UTF-8
            // text.
            if (encryptedText.length() > 0) {
                return StringsKt.decodeToString(Ubm.getBlock(UbSecureKeypad.class).decrypt(encryptedText));
            }
            return "";
        } catch (UbmException.NoSuchBlock e) {
            Ubm.getLog().printStackTrace(e);
            return "";
        }
    }
}
