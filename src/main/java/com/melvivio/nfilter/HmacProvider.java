/*
 * Computes an HMAC-SHA256 over a string and returns the digest as hex text through CryptoHelper,
 * using one lazily created shared instance.
 */
package com.melvivio.nfilter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of the keypad's public key under the input's AES key.
 */
public class HmacProvider {
	private static HmacProvider instance = null;

	public static HmacProvider getInstance() {
		if (instance == null) {
			instance = new HmacProvider();
		}
		return instance;
	}

	/**
	 * data is turned into bytes with the platform default charset. A null or empty key makes
	 * SecretKeySpec throw IllegalArgumentException.
	 */
	public String compute(String data, byte[] key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		byte[] digest = mac.doFinal(data.getBytes());
		return CryptoHelper.getInstance().toHex(digest);
	}
}
