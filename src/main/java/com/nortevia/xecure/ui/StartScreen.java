/*
 * Splash activity that makes sure the runtime permissions are granted, then either updates
 * resources behind a progress dialog or waits a fixed delay, and finally hands off to TBrowser.
 * onCreate checks every entry of EnvironmentConfig.PERMISSIONS. If any is missing it requests
 * them, and startup resumes from onRequestPermissionsResult; otherwise startThread runs at once.
 * startThread decides on the calling thread whether an update is needed, so the dialog is up
 * before the worker starts. The worker then opens the browser, or finishes when initialization
 * returns non-zero.
 */
package com.nortevia.xecure.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.ui.browser.TBrowser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;

public class StartScreen extends Activity {
	/**
	 * Delay in milliseconds the worker sleeps when no resource update is needed.
	 */
	protected int		mSplashTime	= 2000;
	public static final int NONE	= 0;
	public static final int INFO	= 1;
	public static final int ERROR	= 2;
	public static final int DEBUG	= 3;

	/**
	 * Dialog id shared by showDialog, dismissDialog and onCreateDialog.
	 */
	static final int RESOURCE_UPDATE_DIALOG	= 1;
	
	/**
	 * Below API 23 permissions are granted at install, so this returns true there; otherwise it
	 * returns false at the first listed permission not granted.
	 */
	private boolean checkPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String p : EnvironmentConfig.PERMISSIONS) {
				if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	private void postInitialize() {
		Intent intent = new Intent(this, TBrowser.class);
		startActivity(intent);
    	finish();		
	}

	
	private void requestPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The request code must match the case in onRequestPermissionsResult, which is where
			// startup continues.
			requestPermissions(EnvironmentConfig.PERMISSIONS, 4847);
		}
	}

	private void startThread() {
		// Final so the worker thread can read it; it is computed before the thread starts, so the
		// dialog is shown first.
		final boolean aNeedUpdate = XUtil.checkResourcesUpdate(getApplicationContext());
		if (aNeedUpdate) {
			showDialog(RESOURCE_UPDATE_DIALOG);
		}
		
		Thread xThread = new Thread() {
			@Override
			public void run() {
    			// Zero means success, and it stays zero on the plain splash path, so that path
    			// always proceeds to the browser.
    			int aResult = 0;
    			
    			if (aNeedUpdate == true) {
    				aResult = XUtil.initializeXecureCoreConfig(getApplicationContext(), false);
    				dismissDialog(RESOURCE_UPDATE_DIALOG);
    			}
    			else {
	    			try {
	    				Thread.sleep(mSplashTime);
	    			} catch (InterruptedException e) {
	    				XSLog.e("InterruptedException in thread");	
	    			}
    			}
    			
    			XSLog.setLogLevel(EnvironmentConfig.mLogLevel);

    			if (aResult == 0) {
	    			postInitialize();
    			} else {
    				XSLog.e("Resource initialization failed: " + aResult);
    				finish();
    			}
			}
		};
		xThread.start();
		
	}
	
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "StartScreen onCreate", Toast.LENGTH_LONG).show();
		XSLog.setLogLevel(EnvironmentConfig.mLogLevel);

		// A launcher MAIN intent reaching a non-root instance means the app's task already exists,
		// so finishing here leaves that task as it was instead of running startup again.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
				finish();
				return;
			}
		}
		
		setContentView(R.layout.start_screen);

		// Without permissions startThread is not called here; it runs only after a successful
		// permission result.
		if (!checkPermissions()) {
			requestPermissions();
		} else {
			startThread();
		}
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
    	Dialog aDialog = null;
    	switch (id) {
    	case RESOURCE_UPDATE_DIALOG:
    		aDialog = new ProgressDialog(this, R.style.ResourceUpdateDialog);
    		((ProgressDialog)aDialog).setMessage(getString(R.string.resource_initialize));
    		((ProgressDialog)aDialog).setIndeterminate(true);
    		((ProgressDialog)aDialog).setCancelable(false);

    		break;
    	}
    	return aDialog;
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 4847:
			// Permissions are re-checked directly rather than by reading grantResults, and an
			// empty result array counts as refusal.
			if (grantResults.length == 0 || !checkPermissions()) {
				Toast.makeText(this, "앱을 실행하기 위한 필수 권한 허용이 필요합니다.", Toast.LENGTH_LONG).show();
				finish();
			} else {
				startThread();
			}
			break;
		}
	}
}
