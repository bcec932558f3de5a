/*
 * Looks up a certificate by the subject RDN in the launching intent. It shows the first match's CN
 * with two labelled fields, or the requested name's CN with a not-found message when the query
 * returns nothing.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XUtil;

import java.util.ArrayList;

/**
 * Root certificate check: shows the root certificate's fingerprints for the user to compare
 * with the ones the root CA publishes.
 */
public class XecureSmartVerifyRoot extends Activity {
	public static final String mSubjectRDNKey = "verify_root_cert_subject_rdn_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String subjectRDN = getIntent().getStringExtra(mSubjectRDNKey);
		ArrayList<XDetailData> roots = XDetailDataParser.parse(
				CertMgr.getInstance().getCertTree(1, 0, 30, 0, subjectRDN, null), 0);

		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		// Only the first match is used. When the intent has no subject RDN extra, subjectRDN is
		// null and is passed on as is.
		if (roots.isEmpty()) {
			text.setText(XUtil.getCNFromRDN(subjectRDN) + "\n최상위 인증서를 찾을 수 없습니다.");
		} else {
			XDetailData root = roots.get(0);
			// The CN comes from the found record's field 7 rather than the requested RDN, so the
			// name shown belongs to the certificate actually returned.
			text.setText(XUtil.getCNFromRDN(root.getValue(7)) + "\n"
					+ root.getKeyText(18) + " : " + root.getValue(18) + "\n"
					+ root.getKeyText(19) + " : " + root.getValue(19));
		}
		setContentView(text);
	}
}
