/*
 * Lists root certificates from CertMgr and opens the shared certificate action panel, with the
 * ROOT menu type, on the clicked one. onCreate keeps the slide panel and the CertMgr instance,
 * then fills the list. Each click re-queries CertMgr, the back key and onPause close the panel,
 * and refreshCertList reloads the rows.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XDetailDataRowAdapter;

import java.util.ArrayList;

public class XecureSmartCertMgrRoot extends ListActivity {
	
	private CertMgr mCertMgr;
	
	// For XSlideMenuPanel
	private XSlideMenuPanel mXSlideMenuPanel;
	/**
	 * Stays -1 until a row is clicked, so the first click is treated as a new selection.
	 */
	private int mSelectedPostion = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_cert_mgr_root);
		mXSlideMenuPanel = findViewById(R.id.xslide_panel_menu);
		
		mCertMgr = CertMgr.getInstance();
		showCertList();
	}
	
	private void showCertList() {
		String encodedAsn1CertList = mCertMgr.getCertTree(1, 0, 30, 5, "", null);
		
		ArrayList<XDetailData> roots = XDetailDataParser.parse(encodedAsn1CertList, 3);
		XDetailDataRowAdapter adapter = new XDetailDataRowAdapter(this, roots);
		setListAdapter(adapter);
	}
	
	public static final int mXecureSmartCertMgrRootID = 72400;
	
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // Back key closes the open menu panel
			XSlideMenuPanel xSlideMenuPanel = findViewById(R.id.xslide_panel_menu);
			if (xSlideMenuPanel.isHide() == false) {
				xSlideMenuPanel.untoggle();
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The clicked position indexes this second, differently formatted fetch rather than the
		// displayed rows, so both must list the same certificates in the same order.
		String encodedAsn1OrigCertList = mCertMgr.getCertTree(1, 0, 30, 0, "", null);
		
		ArrayList<XDetailData> roots = XDetailDataParser.parse(encodedAsn1OrigCertList, 0);
		
		XDetailData clickedCertData = (XDetailData) roots.get(position);
		XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(
				1, clickedCertData,
				XecureSmartCertMgrMenu.CertMenuType.ROOT, mXSlideMenuPanel);
		
		// Hiding first means a click on a different row always ends with the panel open. A click
		// on the same row toggles it.
		if (mSelectedPostion != position) {		//if other list item is newly selected..
			mXSlideMenuPanel.hide();
		}
		mXSlideMenuPanel.toggle();
		
		mSelectedPostion = position;
	}
	
	protected void onPause() {
		mXSlideMenuPanel.hide();
		super.onPause();
	}
	
	public void refreshCertList() {
		showCertList();
	}

}
