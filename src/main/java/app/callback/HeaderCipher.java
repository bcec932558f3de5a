package app.callback;

import app.crypto.SeedBlockCipher;

/**
 * Scrambles the 74-byte header of an NFC card server frame with a SEED keystream (OFB), leaving
 * the trailer and body as they are. The transform keeps the length and works on any prefix of a
 * frame, so a partly received reply can already be read. encrypt and decrypt apply the same
 * keystream: the app sends frames through decrypt and reads replies through encrypt, the server
 * does the opposite.
 */
public class HeaderCipher {
    private static final int HEADER_LENGTH = 74;
    private static final byte[] KEY = new byte[16];
    private static final byte[] IV = new byte[16];

    public static byte[] encrypt(byte[] data) {
        return apply(data);
    }

    public static byte[] decrypt(byte[] data) {
        return apply(data);
    }

    private static byte[] apply(byte[] data) {
        if (data == null) return null;
        byte[] out = data.clone();
        int n = Math.min(HEADER_LENGTH, out.length);
        // CBC over zero blocks gives the OFB keystream E(IV), E(E(IV)), ...
        byte[] stream = SeedBlockCipher.cbcEncrypt(KEY, IV, new byte[HEADER_LENGTH], 0, HEADER_LENGTH);
        for (int i = 0; i < n; i++) {
            out[i] = (byte) (out[i] ^ stream[i]);
        }
        return out;
    }
}
