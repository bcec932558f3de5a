/*
 * Lists the user's certificates for one storage medium and opens an operation menu for the
 * certificate that is tapped. The medium id is a static field. onCreate sets it from configuration
 * flags, or the media spinner sets it. setUserCertItems asks CertMgr for the media under that id,
 * fetches each one's certificate tree and gives the parsed rows to the list adapter. Tapping a row
 * rebuilds the same data to find that certificate and fills the slide-out panel menu. Operations
 * started from there report back through onActivityResult, which shows a message and reloads the
 * list after changes.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.ImageTextSpinnerAdapter;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XDetailDataRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class XecureSmartCertMgrUser extends ListActivity
{

	public static final int mXecureSmartCertMgrUserID = 72100;
	/**
	 * Extra key under which started operations return an integer result code; onActivityResult
	 * maps that code to a message.
	 */
	public static final String mOperationResultKey = "xecure_smart_cert_mgr_result_key";

	/**
	 * Static, so the chosen medium outlives any one instance of this activity; refreshCertList and
	 * onListItemClick both read it.
	 */
	private static int mMediaID = XecureSmart.mDefaultMediaID;
	private static ProgressDialog mProgressDialog = null;

	/**
	 * Last tapped row; it starts at -1, so the first tap never matches it.
	 */
	private int mSelectedPostion = -1;

	private XSlideMenuPanel mXSlideMenuPanel;

	public Handler mHandler = new Handler();

	/**
	 * Spinner positions of the two media; they are only assigned when the spinner is in use.
	 */
	private int MEDIA_SDCARD;
	private int MEDIA_APPDATA;


	private void emptyCertList(int mediaid)
	{
		ArrayList< XDetailData > detailDataList = new ArrayList< XDetailData >();
		detailDataList.addAll(XDetailDataParser.parse("", 3, mediaid));
		setListAdapter(new XDetailDataRowAdapter(this, detailDataList));
	}

	private void setSpinner()
	{
		// SDCard 사용 유무
		if (EnvironmentConfig.mSDCardAppDataUse) {
			// Position 0 is the SD card entry and 1 the app data entry, matching the order in
			// which the adapter items are added below.
			MEDIA_SDCARD = 0;
			MEDIA_APPDATA = 1;

			Spinner spinner = findViewById(R.id.select_media);
			ArrayList<HashMap<String, Object> > alist = new ArrayList<HashMap<String, Object> >();

			HashMap<String, Object> adata = new HashMap<String, Object>();
			adata.put("image", R.drawable.sdcard);
			adata.put("text", "SDCard");
			alist.add(adata);
			adata = new HashMap<String, Object>();
			adata.put("image", R.drawable.icon);
			adata.put("text", "앱데이터");
			alist.add(adata);

			spinner.setAdapter(new ImageTextSpinnerAdapter(this, alist));

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				    // Picks the medium id for the chosen row and reloads; any other position keeps
				    // the previous id but still reloads.
				    if (position == MEDIA_SDCARD)
				    	mMediaID = 101;
				    else if (position == MEDIA_APPDATA)
				    	mMediaID = 1401;

				    setUserCertItems(mMediaID);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} else {
			// Without the spinner, the view is shrunk to zero size and hidden so it takes no room
			// in the layout.
			View spinner = findViewById(R.id.select_media);
			spinner.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
			spinner.setVisibility(View.INVISIBLE);
		}
	}

	private void setUserCertItems(int mediaid)
	{
		ArrayList< XDetailData > detailDataList = new ArrayList< XDetailData >();
		CertMgr certMgr = CertMgr.getInstance();

		// The result is split on tabs and newlines, and each token must parse as an int or
		// parseInt throws NumberFormatException.
		String mediaList = certMgr.getMediaList(mediaid - 1, 1, 1);
		StringTokenizer token = new StringTokenizer(mediaList, "\t\n");

		int mode = 0;
		if(EnvironmentConfig.mExcludeExpiredCert)
		{
			// onListItemClick uses the same rule, so both builds filter certificates alike.
			mode = 25;
		}

		int mediaID;
		String certTree;
		while(token.hasMoreTokens())
		{
			mediaID = Integer.parseInt(token.nextToken());
			// Rows are appended in the order in which the media list names the media.
			certTree = certMgr.getCertTree(mediaID, 2, mode, 5, "", null);
			detailDataList.addAll(XDetailDataParser.parse(certTree, 3, mediaID));
		}

		// One more set of rows, parsed from an empty tree for medium 102, is appended after all
		// certificates.
		detailDataList.addAll(XDetailDataParser.parse("", 3, 102));
		setListAdapter(new XDetailDataRowAdapter(this, detailDataList));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		String results = "";
		// Stays -1 when no data comes back, which leads to the last branch below.
		int result = -1;
		if (data != null) {
			result = data.getIntExtra(mOperationResultKey, -1);
		}

		// This code is checked before the result extra, so it takes priority;
		// XecureSmartChangePassword sends it after three wrong passwords or a failed change.
		if (XecureSmartChangePassword.RESULT_PASSWD_FAIL == resultCode) {
			results = getString(R.string.requested_task_fail);
		} else if (RESULT_CANCELED == resultCode) {
			results = getString(R.string.requested_task_canceled);
		} else {
			// Example: a successful password change returns RESULT_OK with result 1, which shows
			// the change message and reloads the list.
			if (result == 0) {
				results = getString(R.string.xecure_smart_cert_mgr_verify_vid_success);
			} else if (result == 1) {
				results = getString(R.string.xecure_smart_cert_mgr_change_password_success);
				refreshCertList();
			} else if (result == 3) {
				results = getString(R.string.xecure_smart_cert_mgr_movetoappdata_certificate_success);
				refreshCertList();
			} else if (result == 4) {
				results = getString(R.string.message_password_pin_lock);
			} else if (result == 5) {
				results = getString(R.string.message_password_pin_init_state);
			} else if (result == 6) {
				results = getString(R.string.message_copy_to_usim_success);
			} else if (result == 7) {
				results = "USIM에 동일한 인증서가 이미 존재합니다.";
			} else if (result == 8) {
				results = getString(R.string.message_delete_usim_cert_success);
				refreshCertList();
			} else if (result == 9) {
				results = getString(R.string.message_delete_usim_cert_fail);
			} else if (result == 11) {
				results = getString(R.string.message_verify_owner_usim_cert_fail);
			} else if (result == 10) {
				results = getString(R.string.message_verify_owner_usim_cert_success);
			} else {
				// An unlisted result with any code other than RESULT_OK ends here, with no dialog
				// and no reload.
				if (RESULT_OK != resultCode) {
					return;
				}
				refreshCertList();
				results = "요청하신 작업이 정상적으로 처리되었습니다.";
			}
		}

		if( results.length() > 0 )
		{
			// The confirm button has no handler, so the dialog only closes.
			new AlertDialog.Builder(this).setTitle("알림").setPositiveButton("확인", null).setMessage(results).show();
		}

	}

	@Override
	public void onBackPressed()
	{
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_cert_mgr_user);

		mXSlideMenuPanel = findViewById(R.id.xslide_panel_menu);

		// SD-card-only is checked first, so it takes precedence if both flags are set; with
		// neither set, mMediaID keeps its last value.
		if (EnvironmentConfig.mSDCardOnlyUse) {
			mMediaID = 101;
		} else if (EnvironmentConfig.mAppDataOnlyUse) {
			mMediaID = 1401;
		}

		setSpinner();

		// Single-media modes fill the list here, and SD-card-only mode also hides the media row.
		// With the spinner, the list is filled from its selection listener.
		if (EnvironmentConfig.mSDCardOnlyUse) {
			setUserCertItems(mMediaID);

			View mediaRow = findViewById(R.id.media_and_copy_layout);
			mediaRow.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
			mediaRow.setVisibility(View.INVISIBLE);
		} else if (EnvironmentConfig.mAppDataOnlyUse && !EnvironmentConfig.mSDCardAppDataUse) {
			setUserCertItems(mMediaID);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			XSlideMenuPanel xslideView = findViewById(R.id.xslide_panel_menu);

			// Back first closes an open slide panel and consumes the key; default handling runs
			// only when the panel is hidden.
			if(!xslideView.isHide())
			{
				xslideView.untoggle();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id)
	{
		ArrayList< XDetailData > detailDataList = new ArrayList< XDetailData >();
		super.onListItemClick(l, view, position, id);

		// Uses the shared static medium id, so it has to match the id the list was last built
		// with.
		int mediaID = mMediaID;

		int mode = 0;
		if(EnvironmentConfig.mExcludeExpiredCert)
		{
			mode = 25;
		}

		CertMgr certMgr = CertMgr.getInstance();

		// The data is fetched again here rather than read from the adapter; position indexes into
		// it, so its row order must match the displayed list or get throws.
		String mediaList = certMgr.getMediaList(mediaID - 1, 1, 0);
		StringTokenizer token = new StringTokenizer(mediaList, "\t\n");

		int mediaid;
		String certTree;
		while(token.hasMoreTokens())
		{
			mediaid = Integer.parseInt(token.nextToken());
			certTree = certMgr.getCertTree(mediaid, 2, mode, 0, "", null);
			detailDataList.addAll(XDetailDataParser.parse(certTree, 0, mediaid));
		}

		XDetailData detailData = detailDataList.get(position);

		// The app data medium passes menu type 3; every other medium passes 0.
		if (mMediaID == 1401) { //내부 데이터 사용시
			XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(detailData.getMediaID(), detailData
					, 3, mXSlideMenuPanel);
		} else {
			XecureSmartCertMgrMenu.getInstance(this).setCertOperationMenu(detailData.getMediaID(), detailData
					, 0, mXSlideMenuPanel);
		}

		// Tapping a new row hides the panel first, so the toggle opens it with the new menu;
		// tapping the same row again only toggles it open or closed.
		if(mSelectedPostion != position)
		{
			mXSlideMenuPanel.hide();
		}

		mXSlideMenuPanel.toggle();

		mSelectedPostion = position;
	}

	public void refreshCertList()
	{
		// The adapter is reset before the reload, and both calls use the current static medium id.
		emptyCertList(mMediaID);
		setUserCertItems(mMediaID);
	}
}
