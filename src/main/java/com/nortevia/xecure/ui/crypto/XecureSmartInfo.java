/*
 * Builds a plain text view at runtime showing the app's version name and how many records the
 * certificate query on the default media returns.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.util.XDetailDataParser;

/**
 * About XecureSmart: the app version and the number of certificates on the default media.
 */
public class XecureSmartInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String version = "";
		// Any failure of the package lookup is swallowed, so the version is shown as an empty
		// string.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		// This reads XecureSmart's static default, so changing mDefaultMediaID there changes which
		// media is counted here.
		int mediaID = com.nortevia.xecure.XecureSmart.mDefaultMediaID;
		int count = XDetailDataParser.parse(CertMgr.getInstance().getCertTree(mediaID, 2, 0, 5, "", null), 3).size();

		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText("XecureSmart\n버전 : " + version + "\n인증서 : " + count + "개");
		setContentView(text);
	}
}
