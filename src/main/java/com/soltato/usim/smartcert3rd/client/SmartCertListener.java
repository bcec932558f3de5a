package com.soltato.usim.smartcert3rd.client;

import com.soltato.usim.smartcert3rd.SmartCertResult;

/**
 * Told when the USIM certificate service is bound and when its app has been installed.
 */
public interface SmartCertListener {
	public void onSmartCertBind(SmartCertResult result);

	public void onSmartCertIntalled(SmartCertResult result);
}
