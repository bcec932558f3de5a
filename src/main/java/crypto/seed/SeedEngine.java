package crypto.seed;

/**
 * The SEED block cipher (128-bit block, 128-bit key, 16 rounds) on single blocks, as SeedCipher
 * and app.crypto.SeedBlockCipher call it: expandKey fills 32 round-key words, encryptBlock and
 * decryptBlock turn 16 bytes into 16 bytes. The S-boxes are built once from their definition,
 * S1(x) = A1 * x^247 + 0xA9 and S2(x) = A2 * x^251 + 0x38 over GF(2^8) mod x^8+x^6+x^5+x+1.
 */
public final class SeedEngine {

	// rows of A1 and A2, lowest output bit first
	private static final int[] A1 = {0x14, 0x88, 0x21, 0x45, 0x42, 0x85, 0xFE, 0x8A};
	private static final int[] A2 = {0x14, 0x42, 0x88, 0x8A, 0x21, 0xFE, 0x85, 0x45};
	private static final int[] MASK = {0xFC, 0xF3, 0xCF, 0x3F};
	private static final int KC0 = 0x9E3779B9;

	private static final int[][] SS = new int[4][256];

	static {
		for (int x = 0; x < 256; x++) {
			int s1 = sbox(x, 247, A1, 0xA9);
			int s2 = sbox(x, 251, A2, 0x38);
			// G: byte j of the input goes through S1 (j even) or S2 (j odd) and is spread over
			// the four output bytes with the masks rotated by j
			for (int j = 0; j < 4; j++) {
				int y = (j % 2 == 0) ? s1 : s2;
				int word = 0;
				for (int k = 0; k < 4; k++)
					word |= (y & MASK[(j + k) % 4]) << (8 * k);
				SS[j][x] = word;
			}
		}
	}

	private static int gfMul(int a, int b) {
		int r = 0;
		while (b != 0) {
			if ((b & 1) != 0) r ^= a;
			a <<= 1;
			if ((a & 0x100) != 0) a ^= 0x163;
			b >>= 1;
		}
		return r;
	}

	private static int sbox(int x, int exp, int[] rows, int c) {
		int p = 1;
		for (int i = 0; i < exp; i++) p = gfMul(p, x);
		if (x == 0) p = 0;
		int out = 0;
		for (int bit = 0; bit < 8; bit++)
			out |= (Integer.bitCount(rows[bit] & p) & 1) << bit;
		return out ^ c;
	}

	private static int g(int x) {
		return SS[0][x & 0xFF] ^ SS[1][(x >>> 8) & 0xFF] ^ SS[2][(x >>> 16) & 0xFF] ^ SS[3][x >>> 24];
	}

	private static int word(byte[] b, int off) {
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	private static void putWord(int w, byte[] b, int off) {
		b[off] = (byte) (w >>> 24);
		b[off + 1] = (byte) (w >>> 16);
		b[off + 2] = (byte) (w >>> 8);
		b[off + 3] = (byte) w;
	}

	public static void expandKey(int[] roundKey, byte[] key) {
		int k0 = word(key, 0), k1 = word(key, 4), k2 = word(key, 8), k3 = word(key, 12);
		int kc = KC0;
		for (int i = 0; i < 16; i++) {
			roundKey[2 * i] = g(k0 + k2 - kc);
			roundKey[2 * i + 1] = g(k1 - k3 + kc);
			if (i % 2 == 0) {
				// (k0 || k1) rotated right by 8 bits
				int t = k0;
				k0 = (k0 >>> 8) | (k1 << 24);
				k1 = (k1 >>> 8) | (t << 24);
			} else {
				// (k2 || k3) rotated left by 8 bits
				int t = k2;
				k2 = (k2 << 8) | (k3 >>> 24);
				k3 = (k3 << 8) | (t >>> 24);
			}
			kc = Integer.rotateLeft(kc, 1);
		}
	}

	public static void encryptBlock(byte[] in, int[] roundKey, byte[] out) {
		crypt(in, roundKey, out, false);
	}

	public static void decryptBlock(byte[] in, int[] roundKey, byte[] out) {
		crypt(in, roundKey, out, true);
	}

	private static void crypt(byte[] in, int[] roundKey, byte[] out, boolean decrypt) {
		int l0 = word(in, 0), l1 = word(in, 4), r0 = word(in, 8), r1 = word(in, 12);
		for (int i = 0; i < 16; i++) {
			int round = decrypt ? 15 - i : i;
			int a = r0 ^ roundKey[2 * round];
			int b = r1 ^ roundKey[2 * round + 1];
			b = g(b ^ a);
			a = g(a + b);
			b = g(b + a);
			a += b;
			int t0 = l0 ^ a, t1 = l1 ^ b;
			l0 = r0;
			l1 = r1;
			r0 = t0;
			r1 = t1;
		}
		// the last round does not swap the halves
		putWord(r0, out, 0);
		putWord(r1, out, 4);
		putWord(l0, out, 8);
		putWord(l1, out, 12);
	}
}
