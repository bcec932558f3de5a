package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Stand-in for the Xecure native configuration: the proxy and certificate-validity-check
 * settings, kept in "config.properties" in the core home folder.
 */
public class ConfigMgr {
	private static final String PROXY_USAGE = "proxy_usage";
	private static final String VALID_CHK_MODE = "valid_chk_mode";

	private final Properties mConfig = new Properties();

	public ConfigMgr() {
		File file = file();
		if (file != null && file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					mConfig.load(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				CoreWrapper.setError(CoreWrapper.ERR_CORE, e.toString());
			}
		}
	}

	private File file() {
		String home = CoreWrapper.getHomePath();
		return home == null ? null : new File(home, "config.properties");
	}

	private int get(String name) {
		return Integer.parseInt(mConfig.getProperty(name, "0"));
	}

	private void set(String name, int value) {
		mConfig.setProperty(name, String.valueOf(value));
		File file = file();
		if (file == null)
			return;
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				mConfig.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			CoreWrapper.setError(CoreWrapper.ERR_CORE, e.toString());
		}
	}

	public int getProxyUsage() {
		return get(PROXY_USAGE);
	}

	public void setProxyUsage(int usage) {
		set(PROXY_USAGE, usage);
	}

	public int getValidChkMode() {
		return get(VALID_CHK_MODE);
	}

	public void setValidChkMode(int mode) {
		set(VALID_CHK_MODE, mode);
	}
}
