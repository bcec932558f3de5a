package com.soltato.mobile;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Stand-in for the vendor's native RSA library (DS_RSAEncrypt). It does the same job with the
 * platform's RSA: encrypts data with a DER-encoded (X.509) public key, PKCS#1 v1.5 padding.
 * A key or data it cannot use gives null, as the library does on failure.
 */
public final class DS_RSAEncrypt {

    public static byte[] AsymEncrypt(byte[] publicKey, byte[] data) {
        if (publicKey == null || data == null) {
            return null;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
