/*
 * Encrypts and decrypts strings with AES-CBC under a key derived by PBKDF2 from a password,
 * packing ciphertext, IV and salt into one delimited string. encryptWithKey and decryptWithKey
 * take the password from SignatureKeyProvider.getEncodedKey and pass it to encrypt and decrypt,
 * which both get the key from deriveKey using the salt. Text written by encrypt is what decrypt
 * reads, so the delimiter, Base64 handling, iteration count and key size must stay in step on both
 * sides.
 */
package payco.crypto;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PbeAesCipher {

    /**
     * Base64 output never contains this character, so splitting on it cannot cut inside a field.
     */
    private static final String DELIM_STRING = "]";

    /**
     * Any failure, including a null signature key, is caught and yields null; the class lock keeps
     * concurrent calls from overlapping.
     */
    public static synchronized String decryptWithKey(String src) {
        String result = null;
        try {
            SignatureKeyProvider signatureKeyProvider = new SignatureKeyProvider();
            String applicationSignatureKey = signatureKeyProvider.getEncodedKey();
            result = decrypt(applicationSignatureKey.toCharArray(), src, "AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decrypt(char[] password, String src, String algorithm) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (password == null || password.length == 0 || src == null || src.length() == 0) {
            return null;
        }
        // Fields must be ciphertext, IV and salt in that order; fewer than three returns null
        // rather than throwing, and DEFAULT decoding also accepts the unpadded text that encrypt
        // writes.
        String[] tokens = src.split(DELIM_STRING);
        if (tokens == null || tokens.length < 3) return null;
        byte[] encryptedBytes = Base64.decode(tokens[0], Base64.DEFAULT);
        byte[] iv = Base64.decode(tokens[1], Base64.DEFAULT);
        byte[] salt = Base64.decode(tokens[2], Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(algorithm);
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(password, salt), ivSpec);
        return new String(cipher.doFinal(encryptedBytes), "UTF-8");
    }

    /**
     * Uses the same key source and error handling as decryptWithKey; the result is the delimited
     * text that decryptWithKey reads back.
     */
    public static synchronized String encryptWithKey(String value) {
        String result = null;
        try {
            SignatureKeyProvider signatureKeyProvider = new SignatureKeyProvider();
            String signatureKey = signatureKeyProvider.getEncodedKey();
            result = encrypt(signatureKey.toCharArray(), value, "AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // output format: ciphertext]iv]salt, each Base64-encoded
    @SuppressLint("TrulyRandom")
    public static String encrypt(char[] password, String src, String algorithm) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (password == null || password.length == 0 || src == null || src.length() == 0) {
            return null;
        }
        SecureRandom secureRandom = new SecureRandom();
        // A fresh 8-byte salt and a block-sized IV (16 bytes for AES) are drawn on each call, so
        // encrypting the same text twice gives different output.
        byte[] salt = new byte[8];
        secureRandom.nextBytes(salt);
        SecretKey secretKey = deriveKey(password, salt);
        Cipher cipher = Cipher.getInstance(algorithm);
        byte[] iv = new byte[cipher.getBlockSize()];
        secureRandom.nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        // Example: a 5-byte UTF-8 input pads to one 16-byte block, giving 22 Base64 characters,
        // then 22 for the IV and 11 for the salt, joined by two delimiters.
        return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_PADDING | Base64.NO_WRAP) + DELIM_STRING +
                Base64.encodeToString(iv, Base64.NO_PADDING | Base64.NO_WRAP) + DELIM_STRING + Base64.encodeToString(salt, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Returns null on empty input, or when the factory or key spec fails, after printing the stack
     * trace.
     */
    public static SecretKey deriveKey(char[] password, byte[] salt) {
        if (password == null || password.length == 0 || salt == null || salt.length == 0) return null;
        try {
            String factoryInstance = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                    ? "PBKDF2WithHmacSHA1And8bit" : "PBKDF2WithHmacSHA1";
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(factoryInstance);
            // 1000 PBKDF2 iterations yield 128 bits, a 16-byte AES-128 key; changing either value
            // stops text stored earlier from decrypting.
            KeySpec keyspec = new PBEKeySpec(password, salt, 1000, 128);
            Key key = null;
            try {
                key = secretKeyFactory.generateSecret(keyspec);
                return new SecretKeySpec(key.getEncoded(), "AES");
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

}
