package com.pridalio.android.paycologin.auth;

import sdk.login.EnvType;
import sdk.login.LoginConfig;

/**
 * Stand-in for the PAYCO login core's configuration: the LoginConfig the app handed to
 * LoginManager.init, read by the PAYCO API classes (client id and secret, server environment).
 * Before init the values are empty and the environment is ALPHA, as in LoginConfig.
 */
public class PaycoConfig {
	private static LoginConfig mConfig = null;

	static void set(LoginConfig config) {
		mConfig = config;
	}

	public static String getClientId() {
		return mConfig == null ? "" : mConfig.getClientId();
	}

	public static String getClientSecret() {
		return mConfig == null ? "" : mConfig.getClientSecret();
	}

	public static String getServiceProviderCode() {
		return mConfig == null ? "" : mConfig.getServiceProviderCode();
	}

	public static EnvType getEnvironment() {
		return mConfig == null ? EnvType.ALPHA : mConfig.getEnvType();
	}

	public static boolean isDebug() {
		return mConfig != null && mConfig.isDebug();
	}
}
