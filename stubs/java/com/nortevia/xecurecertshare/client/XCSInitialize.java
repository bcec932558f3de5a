package com.nortevia.xecurecertshare.client;

/**
 * Stand-in for the CertShare client library (libXCSAndroid), which links the app to the vendor's
 * certificate sharing service. The service can't be had: initializing only records the package
 * name, and the CertShare screens answer that sharing is not available.
 */
public class XCSInitialize {
	private String mPackageName = null;

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public void initializeLibrary() {
	}
}
