/*
 * Wraps one NativeCrypto instance for the keypad code and holds a session key, a public key and
 * the latest generated key pair. Keys arrive through the base64 setters, ensureKeys or
 * fetchKeyFromTask. rederiveKeys then combines the session key with a fresh pair into a derived
 * key inside NativeCrypto, which the random, permutation, gap and pad helpers read. destroy
 * releases the native wrapper, and the object must not be used afterwards.
 */
package com.melvivio.nfilter;

import android.app.Activity;

import com.melvivio.nfilter.crypto.Logger;

public class KeyManager {
	private NativeCrypto core = null;
	
	private byte[] sessionKey = null;
	private byte[] publicKeyBytes = null;
	private byte[][] keyPair;
	private Activity activity = null;
	
	/**
	 * 키 매니저의 생성자 인자로 액티비티를 받습니다.
	 * @param activity 상위 액티비티
	 */
	public KeyManager(Activity activity) {
		this.activity = activity;
		this.core = new NativeCrypto();
	}
	
	/**
	 * Walks back from the last character, XORing it with 10 and the one before with 61,
	 * alternating; with three characters, indices 2 and 0 use 10 and index 1 uses 61.
	 */
	public static String decodeXor(String input){
		char[] decodedChars = new char[input.length()];
		int length = decodedChars.length;
		int number = 0;
		for(int i = length - 1; i >= 0; i--){
			number = input.charAt(i);
			number = number ^ 10;
			decodedChars[i] = (char) number;
			i--;
			if(i < 0)
				break;
			number = input.charAt(i);
			number = number ^ 61;
			decodedChars[i] = (char) number;
		}
		
		return new String(decodedChars);
	}
	
	public String getPublicKey() {
		return core.toBase64(publicKeyBytes);
	}

	public String encryptAndEncode(byte[] plainText) {
		return core.toBase64(core.encryptData(plainText));
	}
	
	public void refresh() {
		core.refreshSignature();
	}
	
	public void setSessionKey(String base64EncodedKey){
		sessionKey = core.fromBase64(base64EncodedKey);
	}
	
	public boolean ensureKeys() {
		byte[][] keys = core.generateKeyPair();
		// Returns false when the first generated key is null; otherwise that key replaces the
		// session key.
		if (keys[0] == null) {
			return false;
		}
		
		sessionKey = keys[0];
		
		return true;
	}
	
	public boolean fetchKeyFromTask(String apikey) {
		boolean result = true;
		KeyFetchTask task = new KeyFetchTask();
		task.execute(new String[]{ apikey });
		try{
		  // Blocks the calling thread, polling every 100 ms with no upper limit, until the task
		  // reports a non-null result; an empty result counts as failure.
		  while(task.getResult() == null){
			  Thread.sleep(100L);
		  } 
		  if(!task.getResult().equals("")){
            sessionKey = core.fromBase64(task.getResult());
		  } else {
			  result = false;
		  }
		} catch(Exception e) {
			Logger.log(PopupController.decodeXor(""), XorStringB.decode("")+e);
			result = false;
		}
		
		return result;
	}
	
	public byte[] getKeyBytes(int length) {
		return core.generateRandom(length);
	}
	
	public byte[] getGapString(int gapTableRow, int gapTableColumn) {
		return core.generateGapString(gapTableRow, gapTableColumn);
	}
	
	public int[] getDigitsFromKey(int length) {
		int[] digits;
		byte[] digitBytes;
		digitBytes = core.generateRandom(length);
		digits = new int[digitBytes.length];
		for(int i=0; i<digitBytes.length; i++) {
			// Maps each random byte to a digit 0-9 through its unsigned value, e.g. byte -3
			// becomes 253 and then 3.
			digits[i] = ((digitBytes[i] & 0xFF) % 10);
		}
		return digits;
	}
	
	public void rederiveKeys(){
		Logger.log(PopupController.decodeXor(""), XorStringB.decode(""));
		
		// Makes a fresh pair on every call and uses its second element as the salt;
		// getFirstKeyString reads the first element, so it needs this call first.
		keyPair = core.generateKeyPair();
		core.rederiveKey(sessionKey, keyPair[1]);
	}
	
	public String getSessionKey(){
		return core.toBase64(sessionKey);
	}
	
	public void advanceCounter() {
		// 17 % 7 is 3, so this lowers seed byte 3 by one, the same byte that generatePadString
		// raises.
		core.decrementCounter(17);
	}
	
	public byte[] randomPermutation(int length){
		rederiveKeys();
		// Rederives first, so each call permutes with a new derived key; getRandomBytes uses the
		// current one instead.
		return core.generatePermutation(length);
	}
	
	public String getFirstKeyString(){
		return core.toBase64(keyPair[0]);
	}
	
	public void destroy(){
		core.release();
		if (keyPair != null) {
			keyPair[0] = null;
			keyPair[1] = null;
		}
		keyPair = null;
		sessionKey = null;
		core = null;
	}

	public void setPublicKey(String publicKey) {
		this.publicKeyBytes = core.fromBase64(publicKey);
	}

	public byte[] getRandomBytes(int length) {
		return core.generatePermutation(length);
	}

	public byte[] getPadString(int row, int column) {
		return core.generatePadString(row, column);
	}
}
