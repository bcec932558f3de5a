/*
 * Hands out one shared cipher, built on demand and reused while its getName matches the requested
 * name; "SEED" and unknown names yield SeedCipher, "ARIA" yields null. Subclasses supply the name,
 * encrypt and decrypt.
 */
package app.crypto.cipher;

import crypto.seed.SeedCipher;

public abstract class BlockCipher {

    private static BlockCipher instance;

    public static BlockCipher getInstance(String name) {
        if ((instance == null) || (! instance.getName().equals(name))) {
            if (name.equals("SEED")) {
                instance = new SeedCipher();
            } else if (name.equals("ARIA")) {
                instance = null;
            } else {
                instance = new SeedCipher();
            }
        }

        return instance;
    }

    public abstract String getName();
    public abstract byte[] encrypt(byte[] input, byte[] key);
    public abstract byte[] decrypt(byte[] cipher, byte[] key);
}
