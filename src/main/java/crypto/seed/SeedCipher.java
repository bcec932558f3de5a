/*
 * Encrypts and decrypts byte arrays with the SEED block cipher in 16-byte blocks, chaining blocks
 * CBC-style when mode is 2. encrypt pads the input and expands the key into round keys. It then
 * XORs each plain block with the previous cipher block, or with the IV for the first block, before
 * encrypting it. decrypt runs the same steps in reverse and then unpads. The IV and mode are
 * per-instance state, read fresh at the start of each call.
 */
package crypto.seed;

import app.crypto.cipher.BlockCipher;
import app.crypto.padding.Pkcs7Padding;

public final class SeedCipher extends BlockCipher {

	private byte[] iv = {0x6B,(byte)0xEF,(byte)0xDC,0x7A,(byte)0xE9,(byte)0xF4,(byte)0xDC,(byte)0xF3,
								 (byte)0xCE,0x28,(byte)0xDA,0x7B,(byte)0xC8,0x4B,0x7B,(byte)0x94};
	// mode 2 chains each block with the previous cipher block (CBC)
	private int mode = 2;
	
	@Override
	public final String getName() { return "SEED"; }
	
	@Override
	public final byte[] encrypt(byte[] plain, byte[] key) {
		
		byte[] plainBytes = new Pkcs7Padding().pad(plain);
		byte[] cipherBlock = null;
		byte[] prevCipher = null;
		if (this.mode == 2) {
			// Works on a copy of the IV, so the chaining updates below never change the iv field
			// and every call starts from the same IV.
			prevCipher = new byte[16];
			System.arraycopy(iv, 0, prevCipher, 0, 16);
		}
		// Sized for SEED's 16 rounds of two 32-bit subkeys each.
		int[] roundKey = new int[32];
		SeedEngine.expandKey(roundKey, key);	
		int nBlock = plainBytes.length / 16;
		for (int i = 0; i < nBlock; i++) {
			byte[] inputBlock = new byte[16];
			cipherBlock = new byte[16];
			System.arraycopy(plainBytes, i * 16, inputBlock, 0, 16);
			
			if (this.mode == 2) {
				this.xorBlock(inputBlock,prevCipher);
			}
			SeedEngine.encryptBlock(inputBlock, roundKey, cipherBlock);
			if (this.mode == 2) {
				System.arraycopy(cipherBlock, 0, prevCipher, 0, 16);
			}
			// Writes each cipher block back over the padded buffer in place, so the returned array
			// has the padded length.
			System.arraycopy(cipherBlock, 0, plainBytes, i * 16, 16);
		}
		return plainBytes;
	}

	@Override
	public final byte[] decrypt(byte[] cipher, byte[] key) {
		byte[] plain = null;
		byte[] plainBytes = cipher.clone();
		byte[] prevCipher = null;
		byte[] cipherBlock = null;
		
		if (this.mode == 2) {
			prevCipher = new byte[16];
			System.arraycopy(iv, 0, prevCipher, 0, 16);
		}
		int[] roundKey = new int[32];
		SeedEngine.expandKey(roundKey, key);
		// Only whole 16-byte blocks are decrypted; any trailing bytes stay as cloned and go to
		// unpad unchanged.
		int nBlock = cipher.length / 16;
		for (int i = 0; i < nBlock; i++) {
			cipherBlock = new byte[16];
			plain = new byte[16];
			System.arraycopy(cipher, i * 16, cipherBlock, 0, 16);
			SeedEngine.decryptBlock(cipherBlock, roundKey, plain);
			if (this.mode == 2) {
				this.xorBlock(plain,prevCipher);
				// Keeping the reference is enough, because cipherBlock is reallocated on every
				// iteration and is never overwritten afterwards.
				prevCipher = cipherBlock;
			}
			System.arraycopy(plain, 0, plainBytes, i * 16, 16);
		}
		return new Pkcs7Padding().unpad(plainBytes);
	}
	
	private static void xorBlock(byte[] inBlock, byte[] xorBlock) {
		for (int i = 0; i < 16; i++) {
			// Truncates the int XOR to its low 8 bits. For example, (byte)0xF0 ^ 0x0F is -16 ^ 15
			// = -1, which becomes the byte 0xFF.
			inBlock[i] = Integer.valueOf((inBlock[i] ^ xorBlock[i])).byteValue();
		}
	}
}
