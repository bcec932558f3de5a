/*
 * Declares RSA encryption of a byte array with a public key, in two forms, one of which takes a
 * boolean collectGarbage flag. It also declares a type accessor, which DefaultImpls answers with
 * UbRsaEncrypter.class.
 */
package com.seldanex.core.security;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.exception.UbmException;

/**
 * 공개키로 데이터를 RSA 암호화한다.
 */
public interface UbRsaEncrypter extends UbBlock {
    byte[] encrypt(byte[] data, byte[] publicKey) throws UbmException.FailToRsaEncrypt, InterruptedException;

    byte[] encrypt(byte[] data, byte[] publicKey, boolean collectGarbage) throws UbmException.FailToRsaEncrypt, InterruptedException;

    Class<UbRsaEncrypter> getType();

    public static final class DefaultImpls {

        public static Class<UbRsaEncrypter> getType(UbRsaEncrypter encrypter) {
            return UbRsaEncrypter.class;
        }
    }
}
