package com.belnelor.keycryptm;

/**
 * store takes no key name, while load looks data up by keyName.
 * encrypt turns one typed character into one 16-byte block.
 */
public interface DataStore {

	byte[] encrypt(String text);

	void store(byte[] data);

	byte[] load(String keyName);

}
