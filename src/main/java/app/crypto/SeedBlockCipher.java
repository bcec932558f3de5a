package app.crypto;

import app.crypto.padding.Pkcs7Padding;
import crypto.seed.SeedEngine;

/**
 * SEED in CBC mode with a caller-given key and IV, padded with Pkcs7Padding. SeedCipher calls it
 * for the values and replies it exchanges with the server.
 */
public class SeedBlockCipher {

    private static final int BLOCK_SIZE = 16;

    public static byte[] cbcEncrypt(byte[] key, byte[] iv, byte[] data, int offset, int length) {
        byte[] plain = new byte[length];
        System.arraycopy(data, offset, plain, 0, length);
        plain = new Pkcs7Padding().pad(plain);

        int[] roundKey = new int[32];
        SeedEngine.expandKey(roundKey, key);

        byte[] result = new byte[plain.length];
        byte[] prev = iv.clone();
        byte[] block = new byte[BLOCK_SIZE];
        for (int i = 0; i < plain.length; i += BLOCK_SIZE) {
            for (int j = 0; j < BLOCK_SIZE; j++)
                block[j] = (byte) (plain[i + j] ^ prev[j]);
            SeedEngine.encryptBlock(block, roundKey, prev);
            System.arraycopy(prev, 0, result, i, BLOCK_SIZE);
        }
        return result;
    }

    /**
     * Only whole blocks are decrypted; a trailing part block is dropped. Empty input gives an
     * empty array.
     */
    public static byte[] cbcDecrypt(byte[] key, byte[] iv, byte[] data, int offset, int length) {
        int blocks = length / BLOCK_SIZE;
        if (blocks == 0)
            return new byte[0];

        int[] roundKey = new int[32];
        SeedEngine.expandKey(roundKey, key);

        byte[] result = new byte[blocks * BLOCK_SIZE];
        byte[] prev = iv.clone();
        byte[] block = new byte[BLOCK_SIZE];
        byte[] out = new byte[BLOCK_SIZE];
        for (int i = 0; i < result.length; i += BLOCK_SIZE) {
            System.arraycopy(data, offset + i, block, 0, BLOCK_SIZE);
            SeedEngine.decryptBlock(block, roundKey, out);
            for (int j = 0; j < BLOCK_SIZE; j++)
                result[i + j] = (byte) (out[j] ^ prev[j]);
            System.arraycopy(block, 0, prev, 0, BLOCK_SIZE);
        }
        return new Pkcs7Padding().unpad(result);
    }
}
