package com.soltato.usim.smartcert3rd.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.soltato.usim.smartcert3rd.SmartCertResult;

/**
 * Waits for the app installation the install screen started: when a package has been added it
 * tells the listener once (SUCCESS, with the package name) and stops listening.
 */
public class SmartCertInstalledListener extends BroadcastReceiver {
	private SmartCertListener mListener = null;
	private Context mContext = null;

	public void setUSimInstallCallback(SmartCertListener listener, Context context) {
		mListener = listener;
		if (mContext == null) {
			mContext = context.getApplicationContext();
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			ContextCompat.registerReceiver(mContext, this, filter, ContextCompat.RECEIVER_EXPORTED);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
			return;
		SmartCertListener listener = mListener;
		mListener = null;
		if (mContext != null) {
			mContext.unregisterReceiver(this);
			mContext = null;
		}
		if (listener != null) {
			String packageName = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
			listener.onSmartCertIntalled(new SmartCertResult(packageName, SmartCertResult.SUCCESS));
		}
	}
}
