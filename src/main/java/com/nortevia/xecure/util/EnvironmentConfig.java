package com.nortevia.xecure.util;

import android.Manifest;
import android.util.Log;

/**
 * Xecure settings. XecureSmartConfig switches them at run time.
 */
public class EnvironmentConfig {
	/** permissions StartScreen asks for (the SD card media) */
	public static String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static int mLogLevel = Log.DEBUG;

	/** certificate media: only one of the three is set */
	public static boolean mSDCardOnlyUse = true;
	public static boolean mAppDataOnlyUse = false;
	public static boolean mSDCardAppDataUse = false;

	/** leave expired certificates out of the lists */
	public static boolean mExcludeExpiredCert = false;

	/** password input: only one of the four is set */
	public static boolean mBasicKeyUsage = true;
	public static boolean mMTransKeyUsage = false;
	public static boolean mXecureKeypadFullViewUsage = false;
	public static boolean mXecureKeypadNormalViewUsage = false;

	/** the keypad hands over the password encrypted with a random value, never in plain */
	public static boolean mXecureKeypadEncryptionUsage = false;

	/** the password is checked against both the signing and the encryption key */
	public static boolean mVerifyPasswordOrigin = false;

	public static boolean mUseAPITestMenu = false;

	/** slide menu buttons: 0 sessions, 1 certificate manager, 2 info, 3 about, 10 copy, 12 usage info */
	public static int[] mSlideMenuButtons = { 0, 1, 2, 3, 10, 12 };
}
