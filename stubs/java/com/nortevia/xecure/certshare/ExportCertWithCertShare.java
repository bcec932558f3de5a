package com.nortevia.xecure.certshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the CertShare screen for exporting a certificate to the vendor's CertShare service. The service can't be had: the screen says so
 * and closes with RESULT_CANCELED.
 */
public class ExportCertWithCertShare extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "인증서 공유 서비스를 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
