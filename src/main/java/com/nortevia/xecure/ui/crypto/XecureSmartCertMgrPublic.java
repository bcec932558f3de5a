/*
 * Lists public certificates from CertMgr and opens the shared certificate action panel, with the
 * PUBLIC menu type, on the clicked one. A row click re-fetches the list in another form and picks
 * the entry at the clicked position. The back key and onPause close the panel, and the menu's
 * delete action calls refreshCertList to reload.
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

public class XecureSmartCertMgrPublic extends ListActivity {
	
	private XSlideMenuPanel mXSlideMenuPanel;

	// For XSlideMenuPanel
	private ArrayList<XDetailData> mPublicCertList;
	/**
	 * Row last clicked. -1 means none, so the first click always counts as a new selection.
	 */
	private int mSelectedPostion = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // Back key closes the open menu panel
			XSlideMenuPanel xSlideMenuPanel = findViewById(R.id.xslide_panel_menu);
			// While the panel is open, back closes it and the event is consumed. Otherwise normal
			// back handling runs.
			if (!xSlideMenuPanel.isHide()) {
				xSlideMenuPanel.untoggle();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	public static final int mXecureSmartCertMgrPublicID = 72300;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_cert_mgr_public);
		mXSlideMenuPanel = findViewById(R.id.xslide_panel_menu);
		getPublicCertList();
	}

	private void getPublicCertList() {
		CertMgr certMgr = CertMgr.getInstance();
		String encodedAsn1CertList = certMgr.getCertTree(1, 1, 30, 5, "", null);

		mPublicCertList = XDetailDataParser.parse(encodedAsn1CertList, 3);

		XDetailDataRowAdapter adapter = new XDetailDataRowAdapter(this, mPublicCertList);
		setListAdapter(adapter);
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		CertMgr certMgr = CertMgr.getInstance();
		// The clicked position indexes this second fetch, not the displayed list, so both queries
		// must return the same certificates in the same order. After this, mPublicCertList holds
		// the second list.
		String encodedAsn1OrigCertList = certMgr.getCertTree(1, 1, 30, 0, "", null);

		mPublicCertList = XDetailDataParser.parse(encodedAsn1OrigCertList, 0);

		XDetailData clickedCertData = (XDetailData) mPublicCertList.get(position);
		XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(1, clickedCertData,
				XecureSmartCertMgrMenu.CertMenuType.PUBLIC, mXSlideMenuPanel);

		// A new row closes the panel first so that toggle opens it fresh. Clicking the same row
		// again just toggles it.
		if (mSelectedPostion != position) {
			mXSlideMenuPanel.hide();
		}
		mXSlideMenuPanel.toggle();

		mSelectedPostion = position;
	}

	@Override
	protected void onPause() {
		mXSlideMenuPanel.hide();
		super.onPause();
	}

	/**
	 * 공개인증서 리스트를 새로고침하는 기능
	 */
	public void refreshCertList() {
		getPublicCertList();
	}

}
