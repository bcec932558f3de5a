/*
 * Shows a one-row list built from the XecureSmart singleton's last session: its id and the CN of
 * its signing certificate, or a placeholder row when there is none.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.util.XUtil;

import java.util.ArrayList;

/**
 * The signing session of XecureSmart: its id and the certificate it signed with.
 */
public class XecureSmartSessionList extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		XecureSmart xecureSmart = XecureSmart.getInstance();
		ArrayList<String> sessions = new ArrayList<String>();
		// Both checks are needed because SignDataCMS sets the session id at the start of every
		// call, but the subject DN stays "" unless signing succeeded. A failed or cancelled
		// attempt therefore shows the placeholder.
		if (xecureSmart.getSessionID() != 0 && xecureSmart.getSubjectDN().length() > 0)
			sessions.add(xecureSmart.getSessionID() + " : " + XUtil.getCNFromRDN(xecureSmart.getSubjectDN()));
		else
			sessions.add("세션이 없습니다.");
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sessions));
	}
}
