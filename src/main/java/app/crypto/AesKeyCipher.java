/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a secret read from the
 * app asset named "key". Each encrypt or decrypt call rereads the asset and takes its bytes as the
 * key and its first sixteen characters as the IV, so both directions agree as long as the asset is
 * unchanged. Encryption returns Base64 text and decryption takes Base64 text, so
 * decryptBase64(encryptString(s)) gives s back. Crypto and read failures are logged and turn into
 * an empty string, and a failed asset read also shows a Toast through the stored Context.
 */
package app.crypto;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyCipher {
    private static final String logTag = "d.b.a.g.a";

    /**
     * Used to open the asset and to show the error Toast in readKeyFromAssets, so it must be set
     * before any encrypt or decrypt call.
     */
    Context context;

    public AesKeyCipher(Context context) {
        this.context = context;
    }

    /**
     * Base64.DEFAULT decoding accepts the line breaks that encryptBytes writes, so its output can
     * be passed here unchanged; malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which is not caught.
     */
    public String decryptBase64(String encodedText) {

        //디코드
        byte[] decodedValue = Base64.decode(encodedText,  Base64.DEFAULT);

        return decryptBytes(decodedValue);
    }

    /**
     * Reads the asset twice, once for the IV and once for the key. AES accepts only 16, 24 or 32
     * key bytes, so any other length ends in InvalidKeyException and an empty result. An asset
     * shorter than 16 characters makes substring throw StringIndexOutOfBoundsException, which is
     * not caught, and a wrong key or corrupted input usually surfaces as BadPaddingException.
     */
    public String decryptBytes(byte[] decodedValue) {
        try{

            //256/8 byte 만큼 substring(블럭시즈 16으로 하기 위해 256/8/2 - 16byte == 16개의 문자열로) 하여 iv값을 만듬
            String iv = readKeyFromAssets().substring(0, 256 / 8 / 2);
            //암호화 키 가져옴
            byte[] keyBytes = readKeyFromAssets().getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));

            //복호화한 바이트코드를 다시 문자열로 바꿈
            byte[] original = cipher.doFinal(decodedValue);
            // Bytes become text in the platform default charset, the same one encryptString uses
            // to get bytes, so a round trip keeps the text intact.
            return new String(original);
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "[decByKey] NoSuchAlgorithmException");
        } catch (InvalidKeyException e) {
            Log.e(logTag, "[decByKey] InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(logTag, "[decByKey] InvalidAlgorithmParameterException");
        } catch (NoSuchPaddingException e) {
            Log.e(logTag, "[decByKey] NoSuchPaddingException");
        } catch (BadPaddingException e) {
            Log.e(logTag, "[decByKey] BadPaddingException");
        } catch (IllegalBlockSizeException e) {
            Log.e(logTag, "[decByKey] IllegalBlockSizeException");
        } catch (IOException e) {
            Log.e(logTag, "[decByKey] IOException");
        }
        // Reached only after a caught exception, so callers cannot tell a failure from a plaintext
        // that was itself empty.
        return "";
    }

    public String encryptString(String plainText) {

        return encryptBytes(plainText.getBytes());
    }

    /**
     * Mirrors decryptBytes with the same key and IV. With PKCS5 padding, the ciphertext is the
     * input rounded up to the next multiple of 16 bytes: 5 bytes give 16, and 16 bytes give 32.
     */
    public String encryptBytes(byte[] plainBytes) {
        try{

            //256/8 byte 만큼 substring(블럭시즈 16으로 하기 위해 256/8/2 - 16byte == 16개의 문자열로) 하여 iv값을 만듬
            String iv = readKeyFromAssets().substring(0, 256 / 8 / 2);
            //암호화 키 가져옴
            byte[] keyBytes = readKeyFromAssets().getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));

            //암호화
            byte[] encrypted = cipher.doFinal(plainBytes);
            // Base64.DEFAULT breaks long output into lines and ends it with a newline, so callers
            // that compare or send this text get those characters too.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "[encByKey] NoSuchAlgorithmException");
        } catch (InvalidKeyException e) {
            Log.e(logTag, "[encByKey] InvalidKeyException");
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(logTag, "[encByKey] InvalidAlgorithmParameterException");
        } catch (NoSuchPaddingException e) {
            Log.e(logTag, "[encByKey] NoSuchPaddingException");
        } catch (BadPaddingException e) {
            Log.e(logTag, "[encByKey] BadPaddingException");
        } catch (IllegalBlockSizeException e) {
            Log.e(logTag, "[encByKey] IllegalBlockSizeException");
        } catch (IOException e) {
            Log.e(logTag, "[encByKey] IOException");
        }
        return "";
    }

    /**
     * Joins every line of the asset without line terminators, since readLine strips them, so a key
     * file with a trailing newline yields the same key as one without.
     */
    public String readKeyFromAssets() throws IOException {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        String fileName = "key";
        int accessMode = AssetManager.ACCESS_BUFFER;

        try {
            inputStream = context.getAssets().open(fileName, accessMode);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = null;
            while ((line = bufferedReader.readLine()) != null){
                sb.append(line);
            }

        } catch (IOException e) {
            // A failed open or read shows a Toast asking the user to reinstall and then rethrows,
            // so encrypt and decrypt log it and return an empty string.
            String errMsg = "오류가 발생하였습니다. \n앱을 재설치해주세요.";
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            Log.e(logTag, "[getDataFromAsset] IOException");

            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    bufferedReader.close();

                } catch (IOException e) {
                    Log.e(logTag, "[getDataFromAsset] IOException");
                }
            }
        }

        // An asset that opens but holds no characters is rejected here, after the finally block,
        // so no Toast is shown for it.
        if (sb.length() == 0) {
            throw new IOException("Key file is empty");
        }

        return sb.toString();
    }

}
