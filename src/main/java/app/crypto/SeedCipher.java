/*
 * Encrypts and decrypts text with SEED in CBC mode through SeedBlockCipher, using one key and IV
 * held in static fields and shared by every call. encrypt turns a string into UTF-8 bytes,
 * encrypts them and returns the ciphertext as Base64 bytes. decrypt takes those Base64 bytes,
 * decodes and decrypts them, and rebuilds the UTF-8 string.
 */
package app.crypto;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class SeedCipher {
	static String charsetName = "utf-8";
	static byte[] seedKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	static byte[] seedIv = {39, 40, 39, 109, 45, -43, 78, 41, 44, 86, -12, 42, 101, 42, -82, 8};

    /**
     * An encoding failure or a NullPointerException raised during decoding or decryption is logged
     * and yields an empty string.
     */
    public static String decrypt(byte[] encryptByte) {
        byte[] base64Decode = Base64.decodeBase64(encryptByte);

        try {
            byte[] decryptByte = SeedBlockCipher.cbcDecrypt(seedKey, seedIv, base64Decode, 0, base64Decode.length);
            return new String(decryptByte, charsetName);

        } catch (UnsupportedEncodingException e) {
            Log.e("SeedCipher", "UnsupportedEncodingException");

        } catch(NullPointerException e) {
            Log.e("SeedCipher", "NullPointerException");

        }

        return "";

    }

	public static byte[] encrypt(String value) {

		byte[] encryptByte = null;

		try {
			// Encrypts the whole UTF-8 byte array, from offset 0 to its full length.
			encryptByte = SeedBlockCipher.cbcEncrypt(seedKey, seedIv, value.getBytes(charsetName), 0, value.getBytes(charsetName).length);

		} catch(UnsupportedEncodingException e) {
			Log.e("SeedCipher", "UnsupportedEncodingException");

		}
		byte[] base64Enc = Base64.encodeBase64(encryptByte);

		try {
			System.out.println(new String(base64Enc, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e("SeedCipher", "에러");
		}

		return base64Enc;
	}


}
