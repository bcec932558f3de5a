/*
 * Receives the bind callbacks for the certificate service, keeps the resulting AIDL interface in a
 * public field, and tells the listener with a SUCCESS result each time the service connects.
 */
package com.soltato.usim.smartcert3rd.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.soltato.usim.smartcert3rd.SmartCertAidlService;
import com.soltato.usim.smartcert3rd.SmartCertResult;

public class RemoteServiceConnection implements ServiceConnection {
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected, so callers must
	 * check it before use.
	 */
	public SmartCertAidlService mUSimCertAidlService;
	public SmartCertListener mUsimMobileTokenListener;

	private static final byte[] encodedBytes = {105, 116, -43, 37, 0};
	private static int decodeSeed = 21;
	
	// Decodes an obfuscated string from the encoded table
	private static String decodeString(int lengthSeed, int charSeed, int offsetSeed) {
		// Builds the string one char at a time: the first char comes from charSeed, each later
		// char adds the next table byte less 5180 to the previous one, and the char count is 2
		// minus three times lengthSeed.
		int index = 4 - offsetSeed * 3;
		int value = charSeed * 2 + 49457;
		int length = 2 - lengthSeed * 3;
		byte[] table = encodedBytes;
		char[] chars = new char[length];
		int last = length - 1;
		int pos = 0;
		if (table == null) {
			value = value + index - 5180;
			index++;
			pos = 0;
		}
		while (true) {
			chars[pos] = (char) value;
			int next = pos + 1;
			if (pos == last) {
				return new String(chars);
			}
			value = value + table[index] - 5180;
			index++;
			pos = next;
		}
	}
	
	public RemoteServiceConnection(SmartCertListener listener){
		mUsimMobileTokenListener = listener;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		mUSimCertAidlService = SmartCertAidlService.Stub.asInterface(service);

		byte seed = encodedBytes[4];
		SmartCertResult result = new SmartCertResult(decodeString(seed, seed, seed).intern(), SmartCertResult.SUCCESS);
		mUsimMobileTokenListener.onSmartCertBind(result);
	}

	/**
	 * Only drops the interface; the listener is not told of the disconnect.
	 */
	public void onServiceDisconnected(ComponentName name) {
		mUSimCertAidlService = null;
	}

}
