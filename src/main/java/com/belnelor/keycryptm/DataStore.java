package com.belnelor.keycryptm;

/**
 * store takes no key name, while load looks data up by keyName.
 */
public interface DataStore {

	void store(byte[] data);

	byte[] load(String keyName);

}
