/*
 * Holds the key material kept beside the native library and routes its cryptographic calls through
 * it. deriveKey sets derivedKey; rederiveKey and refreshSignature copy it into seed and sign that
 * copy with macKey. The counter methods nudge one seed byte, and the random and pad generators
 * read seed. generateGapString builds a new signature from the previous one on each call. Failed
 * signing, key generation and derivation are logged with the native status code.
 */
package com.melvivio.nfilter;

import android.util.Log;

import com.melvivio.NSaferJNI;

public class NativeCrypto {
	private NSaferJNI nativeLib	            = null;
	private byte[] derivedKey				= null;
	/**
	 * A copy of derivedKey that the counter methods change in place, so derivedKey itself is never
	 * altered by them.
	 */
	private byte[] seed						= null;
	private byte[] signature				= null;
	private byte[] macKey					= null;
	/**
	 * Lowest level that gets logged; 20000 is debug on the scale listed at logAtLevel.
	 */
	private int logLevel					= 20000;
	
	public NativeCrypto() {
		this.nativeLib = new NSaferJNI();
		macKey = decodeXor("").getBytes();
	}
	
	/**
	 * Uses the same backward, alternating scheme as KeyManager.decodeXor, with 12 for the last
	 * character and 95 for the one before.
	 */
	public static String decodeXor(String input){
		char[] decodedChars = new char[input.length()];
		
		int length = decodedChars.length;
		int number = 0;
		for(int i = length - 1; i >= 0; i--){
			number = input.charAt(i);
			number = number ^ 12;
			decodedChars[i] = (char) number;
			i--;
			if(i < 0)
				break;
			number = input.charAt(i);
			number = number ^ 95;
			decodedChars[i] = (char) number;
		}
		
		return new String(decodedChars);
	}
	
	public String toBase64(byte[] data){
		return nativeLib.N_Base64Encode(data);
	}
	
	public void refreshSignature() {
		if (derivedKey == null) return;
		// Cloning resets seed to the derived key, discarding any counter changes, before
		// re-signing it.
		seed      = derivedKey.clone();
		signature = signData(macKey, seed);
	}
	
	public void decrementCounter(int i) {
		if(seed != null) {
			// i % 7 picks the byte, so only indices 0-6 change, and 17 picks index 3; nothing
			// happens until a key has been derived.
			seed[i%7] -= 1;
		}
	}
	
	/** levels: 10000 verbose, 20000 debug, 30000 info, 40000 warning, 50000 error */
	public void logAtLevel(int level, String message) {
		// Messages below logLevel are dropped; the switch reads logLevel, so with the default
		// 20000 a level-40000 message goes out through Log.d.
		if(level >= logLevel) {
			switch(logLevel) {
			case 50000:
				Log.e(XorStringA.decode(""), message); break;
			case 40000:
				Log.w(decodeXor(""), message); break;
			case 30000:
				Log.i(XorStringA.decode(""), message); break;
			case 10000:
				Log.v(XorStringA.decode(""), message); break;
			case 20000:
				Log.d(decodeXor(""), message); break;
			}
		}
	}
	
	public void rederiveKey(byte[] mySessionKey, byte[] salt) {
		// Clearing first means a failed derivation leaves seed and signature null instead of tied
		// to the previous key.
		seed      = null;
		signature = null;
		deriveKey(mySessionKey, salt);
		if (derivedKey == null) return;
		seed      = derivedKey.clone();
		signature = signData(macKey, seed);
	}
	
	/** Encrypts with the derived key */
	public byte[] encryptData(byte[] someText) {
		return encryptWithKey(derivedKey , someText);
	}

	public byte[] generateRandom(int i) {
		return nativeLib.N_GenRandFromSeed(seed, i);
	}
	
	public byte[] generatePermutation(int i) {
		return nativeLib.N_GenPermutation(derivedKey, i);
	}
	
	public byte[] generateGapString(int gapTableRow, int gapTableColumn){
		// Each call signs the previous signature, so successive gap strings depend on how many
		// times this has run since the last rederive.
		signature = nativeLib.N_Sign(7, macKey, signature);
		byte[] gapString = nativeLib.N_GenKeyGapString(signature, gapTableRow, gapTableColumn);
		if (gapString == null) logAtLevel(40000, XorStringA.decode("") + nativeLib.N_GetStatusCode());
		return gapString;
	}
	
	/** final release, don't ever use this class again */
	public void release(){
		// Every later call that goes through nativeLib then throws NullPointerException.
		nativeLib = null;
	}

	/** Base64 인코딩된 String을 bytes로 디코딩하여 return 한다. */
	public byte[] fromBase64(String encoded) {
		return nativeLib.N_Base64Decode(encoded);
	}

	public void incrementCounter(int i) {
		if(seed != null) {
			seed[i%7] += 1;
		}
	}

	/** Signs content with the given key */
	public byte[] signData(byte[] signatureKey, byte[] content) {
		byte[] sign = nativeLib.N_Sign(7, signatureKey, content);
		if (sign == null) logAtLevel(40000, decodeXor("") + nativeLib.N_GetStatusCode());
		return sign;
	}

	/** Generates a key pair, or null when either part is missing */
	public byte[][] generateKeyPair() { 
		// Passes the same two arguments, 5 and 2, that deriveKey uses.
		byte[][] keys = nativeLib.N_GenerateKeypair(5, 2);
		if (keys[0] == null || keys[1] == null) {
			logAtLevel(40000, decodeXor("") + nativeLib.N_GetStatusCode());
			return null;
		}
		return keys;
	}

	/** Decrypts with the derived key */
	public byte[] decryptData(byte[] cipherText) {
		return nativeLib.N_Decrypt(4, derivedKey, cipherText);
	}

	public byte[] decryptWithKey(byte[] decryptionKey, byte[] cipherText) {
		return nativeLib.N_Decrypt(5, decryptionKey, cipherText);
	}

	/**
	 * Passes 4 where encryptData, through encryptWithKey, passes 5 with the same derived key.
	 */
	public byte[] encryptWithDerivedKey(byte[] plainText) {
		return nativeLib.N_Encrypt(4, derivedKey, plainText);
	}

	/** Derives the session key from the given key and salt */
	public void deriveKey(byte[] userStringFromSvr, byte[] myPrivateKey) {
		derivedKey = nativeLib.N_DeriveKey(
			5, 
			2, 
			userStringFromSvr, 
			myPrivateKey
		);
		if (derivedKey == null) logAtLevel(40000, decodeXor("") + nativeLib.N_GetStatusCode());
	}

	public byte[] generatePadString(int gapTableRow, int gapTableColumn) {
		// Raises seed byte 3 before reading seed, so back-to-back calls see different seeds unless
		// decrementCounter runs between them.
		incrementCounter(17);
		return nativeLib.N_GenPadString(seed, gapTableRow, gapTableColumn);
	}
	
	/** for decrypting with derived key */
	public byte[] decryptWithSessionKey(byte[] cipherText) {
		return decryptWithKey(derivedKey, cipherText);
	}

	/** for encrypting with a given key */
	public byte[] encryptWithKey(byte[] key, byte[] plainText){
		return nativeLib.N_Encrypt(5, key, plainText);
	}

}
