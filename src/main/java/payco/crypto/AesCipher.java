/*
 * Wraps javax.crypto for one-shot AES encryption. The private helper builds the key from raw bytes
 * and, on any failure, prints the stack trace and returns null. The public entry uses ECB, so no
 * IV is made.
 */
package payco.crypto;

import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static byte[] encrypt(String algorithm, byte[] src, byte[] aesKey, byte[] iv) {
        try {
            SecretKey key = new SecretKeySpec(aesKey, "AES");
            AlgorithmParameterSpec ivSpec = null;
            if (iv != null) {
                // fills the caller's buffer with a fresh random IV
                new SecureRandom().nextBytes(iv);
                ivSpec = new IvParameterSpec(iv);
            }
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A 32-byte key selects AES-256, and PKCS5 padding always adds at least one byte, so 32 bytes
     * of input encrypt to 48.
     */
    public static byte[] encryptAes(byte[] src, byte[] aesKey) {
        return encrypt("AES/ECB/PKCS5Padding", src, aesKey, null);
    }

}
