/*
 * Gives one shared object for the core's error state, software token PIN and external path. Every
 * method forwards straight to the matching static CoreWrapper call and keeps no state of its own,
 * so any instance would behave the same.
 */
package com.nortevia.xecure.util;

import com.nortevia.xecure.core.CoreWrapper;

/**
 * The core's error state, software token and SD card path.
 */
public class XCoreUtil {
	private static XCoreUtil mInstance = null;

	/**
	 * Synchronized so two threads calling at once cannot each create one; the first call creates
	 * the instance and later calls return it.
	 */
	public static synchronized XCoreUtil getInstance() {
		if (mInstance == null)
			mInstance = new XCoreUtil();
		return mInstance;
	}

	public void resetError() {
		CoreWrapper.resetError();
	}

	public int lastErrCode() {
		return CoreWrapper.lastErrCode();
	}

	public String lastErrMsg() {
		return CoreWrapper.lastErrMsg();
	}

	public int initSoftwareToken() {
		return CoreWrapper.initSoftwareToken();
	}

	public boolean isSoftwareTokenPINLocked() {
		return CoreWrapper.isSoftwareTokenPINLocked();
	}

	public void lockSoftwareTokenPIN() {
		CoreWrapper.lockSoftwareTokenPIN();
	}

	public int loginPKCS11(String tokenName, String pin) {
		return CoreWrapper.loginPKCS11(tokenName, pin);
	}

	public String getExternalPath() {
		return CoreWrapper.getExternalPath();
	}

	public void setExternalPath(String path) {
		CoreWrapper.setExternalPath(path);
	}
}
