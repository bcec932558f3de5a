package sdk.login.util;

import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts the PAYCO member API sends.
 */
public class DeviceInfo {

	/**
	 * The system's HTTP agent, with the device model.
	 */
	public static String getUserAgent() {
		String agent = System.getProperty("http.agent", "");
		return agent + " (" + Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
	}

	/**
	 * The first IPv4 address of the device that is not a loopback, or "" when there is none.
	 */
	public static String getClientIp() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
}
