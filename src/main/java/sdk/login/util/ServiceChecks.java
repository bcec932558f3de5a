/*
 * Reports whether the device has an active network that is connected, treating a missing
 * connectivity service or no active network as unavailable.
 */
package sdk.login.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * PAYCO sign-in needs the network.
 */
public class ServiceChecks {

	public static boolean isAvailable(Activity activity) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
