/*
 * Turns the app's signing certificate into a password string. It hashes the first signature with
 * SHA-256, encrypts those digest bytes with AES using the same digest as the key, and
 * Base64-encodes the result. It reads the package through the context held by the PostTask
 * singleton, so that context must be set first.
 */
package payco.crypto;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.pridalio.android.paycologin.auth.PostTask;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignatureKeyProvider {

    /**
     * Returns null when no digest exists; otherwise the 48-byte ciphertext becomes 64 Base64
     * characters.
     */
    private String encryptWithSignatureKey(byte[] source) {
        byte[] signatureKey = getSignatureDigest();
        if (signatureKey == null) return null;
        byte[] encrypted = AesCipher.encryptAes(source, signatureKey);
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    // SHA-256 digest of the app's first signing certificate
    private byte[] getSignatureDigest() {
        byte[] result = null;
        try {
            PackageInfo packageInfo = PostTask.getInstance().getContext().getPackageManager().getPackageInfo( PostTask.getInstance().getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                byte[] signatureBytes = signatures[0].toByteArray();
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(signatureBytes);
                result = digest.digest();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getEncodedKey() {
        String result = null;
        try {
            // If no digest is available, SecretKeySpec rejects the null key, and the catch below
            // returns a fixed string instead, so callers still receive a non-null password in that
            // case.
            SecretKey secretKey = new SecretKeySpec(getSignatureDigest(), "AES");
            result = encryptWithSignatureKey(secretKey.getEncoded());
        } catch (Exception e) {
            e.printStackTrace();
            // fixed fallback when the signature-based key cannot be built
            result = "vp!3dnjfdl17dlf@zh#";
        }
        return result;
    }

}
