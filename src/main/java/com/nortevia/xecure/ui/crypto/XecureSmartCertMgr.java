/*
 * Shows a three-item list and, on a tap, opens the certificate screen that is paired by index with
 * the tapped label.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Certificate manager: opens the list of the user, root or CA certificates.
 */
public class XecureSmartCertMgr extends ListActivity {
	private static final String[] mMenus = { "사용자 인증서", "최상위 인증서", "인증기관 인증서" };
	/**
	 * This array must stay index-aligned with mMenus, because the tapped position picks the screen
	 * class. A label added without a matching class throws ArrayIndexOutOfBoundsException when it
	 * is tapped.
	 */
	private static final Class<?>[] mScreens = { XecureSmartCertMgrUser.class, XecureSmartCertMgrRoot.class,
			XecureSmartCertMgrPublic.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mMenus));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		startActivity(new Intent(this, mScreens[position]));
	}
}
