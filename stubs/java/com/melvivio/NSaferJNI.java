package com.melvivio;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the nFilter native security library (JNI, libnsafer): the keypad's base64,
 * key pair, key agreement, signing, encryption and random key tables, done in Java with
 * java.security. Key pairs are EC P-256 ({public, private}, encoded); the derived key is the
 * SHA-256 of the ECDH secret; encryption is AES-CTR under the given key, so encrypting and
 * decrypting are the same length-preserving transform; signing is HMAC-SHA256. A call that
 * fails answers null and leaves its error in N_GetStatusCode().
 */
public class NSaferJNI {
	private static final int OK = 0;
	private static final int ERR_ARGUMENT = 1001;
	private static final int ERR_CRYPTO = 1002;

	private final SecureRandom random = new SecureRandom();
	private int status = OK;

	public String N_Base64Encode(byte[] data) {
		if (data == null) {
			status = ERR_ARGUMENT;
			return null;
		}
		status = OK;
		return Base64.getEncoder().encodeToString(data);
	}

	public byte[] N_Base64Decode(String data) {
		if (data == null) {
			status = ERR_ARGUMENT;
			return null;
		}
		try {
			status = OK;
			return Base64.getDecoder().decode(data.trim());
		} catch (IllegalArgumentException e) {
			status = ERR_ARGUMENT;
			return null;
		}
	}

	/** {encoded public key, encoded private key} */
	public byte[][] N_GenerateKeypair(int algorithm, int size) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
			generator.initialize(256, random);
			KeyPair pair = generator.generateKeyPair();
			status = OK;
			return new byte[][] { pair.getPublic().getEncoded(), pair.getPrivate().getEncoded() };
		} catch (Exception e) {
			status = ERR_CRYPTO;
			return new byte[][] { null, null };
		}
	}

	/** SHA-256 of the ECDH secret of the peer's public key and our private key */
	public byte[] N_DeriveKey(int algorithm, int kdf, byte[] peerPublicKey, byte[] privateKey) {
		if (peerPublicKey == null || privateKey == null) {
			status = ERR_ARGUMENT;
			return null;
		}
		try {
			KeyFactory factory = KeyFactory.getInstance("EC");
			PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(peerPublicKey));
			PrivateKey ownKey = factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
			KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
			agreement.init(ownKey);
			agreement.doPhase(publicKey, true);
			status = OK;
			return sha256(agreement.generateSecret());
		} catch (Exception e) {
			status = ERR_CRYPTO;
			return null;
		}
	}

	public byte[] N_Encrypt(int algorithm, byte[] key, byte[] data) {
		return transform(key, data);
	}

	public byte[] N_Decrypt(int algorithm, byte[] key, byte[] data) {
		return transform(key, data);
	}

	/** HMAC-SHA256 of the content; with an empty key, its SHA-256 */
	public byte[] N_Sign(int algorithm, byte[] key, byte[] content) {
		byte[] data = content == null ? new byte[0] : content;
		try {
			status = OK;
			if (key == null || key.length == 0) {
				return sha256(data);
			}
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return mac.doFinal(data);
		} catch (Exception e) {
			status = ERR_CRYPTO;
			return null;
		}
	}

	/** length bytes drawn from the seed (SHA-256 in counter mode) */
	public byte[] N_GenRandFromSeed(byte[] seed, int length) {
		if (seed == null || length < 0) {
			status = ERR_ARGUMENT;
			return null;
		}
		byte[] out = new byte[length];
		int filled = 0;
		int counter = 0;
		while (filled < length) {
			byte[] block = sha256(concat(seed, new byte[] { (byte) (counter >>> 24), (byte) (counter >>> 16),
					(byte) (counter >>> 8), (byte) counter }));
			int n = Math.min(block.length, length - filled);
			System.arraycopy(block, 0, out, filled, n);
			filled += n;
			counter++;
		}
		status = OK;
		return out;
	}

	/** a random order of 0 .. length-1 */
	public byte[] N_GenPermutation(byte[] key, int length) {
		if (key == null || length <= 0 || length > 256) {
			status = ERR_ARGUMENT;
			return null;
		}
		byte[] order = new byte[length];
		for (int i = 0; i < length; i++) {
			order[i] = (byte) i;
		}
		for (int i = length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			byte tmp = order[i];
			order[i] = order[j];
			order[j] = tmp;
		}
		status = OK;
		return order;
	}

	/** row + 1 different positions out of 0 .. column */
	public byte[] N_GenKeyGapString(byte[] signature, int row, int column) {
		if (row < 0 || column < row || column > 255) {
			status = ERR_ARGUMENT;
			return null;
		}
		byte[] all = new byte[column + 1];
		for (int i = 0; i <= column; i++) {
			all[i] = (byte) i;
		}
		for (int i = column; i > 0; i--) {
			int j = random.nextInt(i + 1);
			byte tmp = all[i];
			all[i] = all[j];
			all[j] = tmp;
		}
		status = OK;
		return Arrays.copyOf(all, row + 1);
	}

	/** {a, b}: a length between row and column, b a position below a */
	public byte[] N_GenPadString(byte[] seed, int row, int column) {
		if (row < 1 || column < row || column > 255) {
			status = ERR_ARGUMENT;
			return null;
		}
		int length = row + random.nextInt(column - row + 1);
		int position = random.nextInt(length);
		status = OK;
		return new byte[] { (byte) length, (byte) position };
	}

	public int N_GetStatusCode() {
		return status;
	}

	private byte[] transform(byte[] key, byte[] data) {
		if (key == null || data == null) {
			status = ERR_ARGUMENT;
			return null;
		}
		try {
			byte[] material = sha256(key);
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(material, 0, 16, "AES"),
					new IvParameterSpec(Arrays.copyOfRange(material, 16, 32)));
			status = OK;
			return cipher.doFinal(data);
		} catch (Exception e) {
			status = ERR_CRYPTO;
			return null;
		}
	}

	private static byte[] sha256(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] out = new byte[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
