/*
 * Hosts a browser toolbar and a slide-out menu inside one inflated layout, turning button taps
 * into WebView navigation or activity launches. The constructor reads the home and
 * certificate-usage URLs from layout attributes, wires the toolbar buttons, then builds the slide
 * menu from the button codes in EnvironmentConfig. Nothing loads until setWebView supplies the
 * WebView, which also installs the inner client and opens the home URL; the home, back, forward
 * and refresh handlers all use that WebView directly. The inner client dims or enables the back
 * and forward buttons as history changes, and hands media links to another activity through an
 * ACTION_VIEW intent.
 */
package com.nortevia.xecure.ui.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.certshare.ImportCertWithCertShare;
import com.nortevia.xecure.certshare.SelectExportCertListWithCertShare;
import com.nortevia.xecure.keypad.XecureSmartCertMgrInputVIDWithXK;
import com.nortevia.xecure.ui.crypto.XecureSmartCertMgr;
import com.nortevia.xecure.ui.crypto.XecureSmartConfig;
import com.nortevia.xecure.ui.crypto.XecureSmartInfo;
import com.nortevia.xecure.ui.crypto.XecureSmartSessionList;
import com.nortevia.xecure.ui.menu.XSSAPITestMenu;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.EnvironmentConfig;

import java.util.ArrayList;

public class XNavigator extends FrameLayout {

	private static final String TAG = XNavigator.class.getName();

	/**
	 * Root inflated from R.layout.xnavigator; the constructor looks up all toolbar buttons and the
	 * slide panel inside it.
	 */
	private FrameLayout				mMainFrameLayout;
	
	/**
	 * Loaded by the home button and once by setWebView; setHomeURL later changes only what the
	 * home button loads next.
	 */
	private String					mHomeUrl;
	/**
	 * Defaults to empty, and navigateUrl ignores empty or blank URLs, so the usage-info menu
	 * button only hides the panel until a non-empty URL is supplied.
	 */
	private String					mCertUsageInfoURL;
	private WebView					mWebView;

	private ImageButton				mHomeImgBtn;
	private ImageButton				mBackwardImgBtn;
	private ImageButton				mForwardImgBtn;
	private ImageButton				mRefreshImgBtn;
	private ImageButton				mClientCSMImgBtn;
	private ImageButton				mAPITestImgBtn;

	private XSlideMenuPanel			mXSlideMenuPanel;

	/**
	 * Each menu button field stays null unless its code appears in
	 * EnvironmentConfig.mSlideMenuButtons, and the getters return the fields as they are.
	 */
	private ImageButton				mCSMMenuSessionImgBtn = null;
	private ImageButton				mCSMMenuCertMgrImgBtn = null;
	private ImageButton				mCSMMenuConfigImgBtn = null;
	private ImageButton				mCSMMenuAboutImgBtn = null;
	private ImageButton				mCSMMenuCertCopyImgBtn = null;
	private ImageButton				mCSMMenuCertCopySimpleImgBtn = null;
	private ImageButton				mCSMMenuCertUsageInfoImgBtn = null;

	public XNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  	// Inflates with attachToRoot false, so the layout root is returned rather than this
		  	// view, and addView below attaches it explicitly.
		  	mMainFrameLayout = (FrameLayout)vi.inflate (R.layout.xnavigator, this, false); 
		} catch (RuntimeException e) {
			Log.e(TAG, "[] RuntimeException");
		}

        addView(mMainFrameLayout);

		String tempUrl;

		// Reads the attribute with a null namespace, that is an unprefixed homeURL attribute on
		// the layout tag; attrs must be non-null here.
		tempUrl = attrs.getAttributeValue(null, "homeURL");
		if(tempUrl == null)
			tempUrl = "http://server.example/XecureSmart/index.jsp";
		mHomeUrl = tempUrl;

        tempUrl = attrs.getAttributeValue(null, "certUsageInfoURL");
		if(tempUrl == null)
			tempUrl = "";
		mCertUsageInfoURL = tempUrl;

		mHomeImgBtn = mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_home);
		mBackwardImgBtn = mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_backward);
		mForwardImgBtn = mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_forward);
		mRefreshImgBtn = mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_refresh);
		mClientCSMImgBtn = mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_client_sm);
		mAPITestImgBtn = mMainFrameLayout.findViewById(R.id.xbrowser_toolbar_api_test);

		mXSlideMenuPanel = mMainFrameLayout.findViewById(R.id.client_sm_panel_menu);

		// Both steps use the buttons and the panel found above, so they must come after the
		// lookups.
		addListeners();
		initializeMenuPanel();
	}

	/**
	 * The home, back, forward and refresh handlers rely on setWebView having run, since they use
	 * mWebView without a check.
	 */
	private void addListeners(){
		mHomeImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				navigateUrl(mHomeUrl);
			}
		});

		mBackwardImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				goBackward();
			}
		});

		mForwardImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onForward();
			}
		});

		mRefreshImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onRefresh();
			}
		});

		mClientCSMImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 위쪽 포커스가 슬라이드 메뉴로 가도록 한다.
				mClientCSMImgBtn.setNextFocusUpId(R.id.menu_layout);
				
				mXSlideMenuPanel.toggle();
			}
		});


		// The API test button is shown and given a listener only when the config flag is set;
		// otherwise GONE removes it from the layout.
		if(EnvironmentConfig.mUseAPITestMenu){
			mAPITestImgBtn.setVisibility(View.VISIBLE);
			mAPITestImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onAPITestMenu();

			}
		});
		}else
			mAPITestImgBtn.setVisibility(View.GONE);
	}

	/**
	 * The canGoBack guard makes the tap a no-op at the start of history.
	 */
	private void goBackward(){
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}
	}

	/**
	 * Builds the menu buttons in the order of the configured codes. Example: codes {1, 0, 99} give
	 * the cert manager button, then the session button, and 99 is skipped. A code listed twice
	 * yields two buttons, and the matching field keeps the later one.
	 */
	private void initializeMenuPanel(){
		ArrayList<ImageButton> menuItemList = new ArrayList<ImageButton>();
		int[] menuButtons = EnvironmentConfig.mSlideMenuButtons;
		ImageButton menuBtn;

		for(int i=0; i<menuButtons.length; i++){
			menuBtn = null;

			// 설정된 메뉴 버튼 코드에 맞는 버튼을 만든다. 모르는 코드는 건너뛴다.
			switch(menuButtons[i]){
				case 0 :
					menuBtn = makeShowSessionInfoBtn();
					break;
				case 1 :
					menuBtn = makeShowCertMgrBtn();
					break;
				case 2 :
					menuBtn = makeShowInfoBtn();
					break;
				case 3 :
					menuBtn = makeShowAboutBtn();
					break;
				case 10 :
					menuBtn = makeShowCertCopyBtn();
					break;
				case 12 :
					menuBtn = makeShowCertUsageInfoBtn();
					break;
				case 15 :
					menuBtn = makeExportCertWithCertShareBtn();
					break;
				case 16 :
					menuBtn = makeImportCertWithCertShareBtn();
					break;
			}

			if(menuBtn != null){
				menuItemList.add(menuBtn);
			}
		}

		// The panel receives the list even when it is empty, which happens when no configured code
		// matches.
		mXSlideMenuPanel.setMenuItems(menuItemList);
	}

	/**
	 * Each menu builder points the button's down focus at the toolbar menu toggle, so D-pad
	 * navigation from the panel returns there.
	 */
	private ImageButton makeExportCertWithCertShareBtn(){
		ImageButton certExportImgBtn = new ImageButton(getContext());
		certExportImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onCertExportWithCertShareClick();
			}
		});
		certExportImgBtn.setBackgroundResource(R.drawable.bt_export_certificate);
		certExportImgBtn.setContentDescription("PC로 인증서 내보내기");
		certExportImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		return certExportImgBtn;
	}
	private ImageButton makeImportCertWithCertShareBtn(){
		ImageButton certExportImgBtn = new ImageButton(getContext());
		certExportImgBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onCertImportWithCertShareClick();
			}
		});
		certExportImgBtn.setBackgroundResource(R.drawable.bt_import_certificate);
		certExportImgBtn.setContentDescription("PC에서 인증서 가져오기");
		certExportImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		return certExportImgBtn;
	}
	private ImageButton makeShowAboutBtn(){
		ImageButton show_aboutImgBtn = new ImageButton(getContext());
		show_aboutImgBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				onXecureSmartInfoClick();
			}
		});
		show_aboutImgBtn.setBackgroundResource(R.drawable.shape_csm_menu_button_about);
		show_aboutImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		// Stored so getCSMMenuAboutImgBtn can expose it; the other builders do the same, except
		// the two CertShare builders, which keep no reference.
		mCSMMenuAboutImgBtn = show_aboutImgBtn;

		return show_aboutImgBtn;

	}
	private ImageButton makeShowCertCopyBtn(){
		ImageButton show_cert_copyImgBtn = new ImageButton(getContext());
		show_cert_copyImgBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				onCertCopyClick();
			}
		});
		show_cert_copyImgBtn.setBackgroundResource(R.drawable.shape_csm_menu_button_cert_copy);
		show_cert_copyImgBtn.setContentDescription("인증서가져오기");
		show_cert_copyImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		mCSMMenuCertCopyImgBtn = show_cert_copyImgBtn;

		return show_cert_copyImgBtn;

	}
	private ImageButton makeShowCertMgrBtn(){
		ImageButton show_cert_mgrImgBtn = new ImageButton(getContext());
		show_cert_mgrImgBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				onCertMgrClick();
			}
		});
		show_cert_mgrImgBtn.setBackgroundResource(R.drawable.shape_csm_menu_button_certmgr);
		show_cert_mgrImgBtn.setContentDescription("인증서관리자");
		show_cert_mgrImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		mCSMMenuCertMgrImgBtn = show_cert_mgrImgBtn;

		return show_cert_mgrImgBtn;

	}
	private ImageButton makeShowCertUsageInfoBtn(){
		ImageButton show_cert_usage_infoImgBtn = new ImageButton(getContext());
		show_cert_usage_infoImgBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				onCertUsageInfoClick();
			}
		});
		show_cert_usage_infoImgBtn.setBackgroundResource(R.drawable.shape_csm_menu_button_cert_usage_info);
		show_cert_usage_infoImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		mCSMMenuCertUsageInfoImgBtn = show_cert_usage_infoImgBtn;

		return show_cert_usage_infoImgBtn;

	}
	private ImageButton makeShowInfoBtn(){
		ImageButton show_configImgBtn = new ImageButton(getContext());
		show_configImgBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				onConfigClick();
			}
		});
		show_configImgBtn.setBackgroundResource(R.drawable.shape_csm_menu_button_config);
		show_configImgBtn.setContentDescription("환경설정");
		show_configImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		mCSMMenuConfigImgBtn = show_configImgBtn;

		return show_configImgBtn;

	}
	private ImageButton makeShowSessionInfoBtn(){
		ImageButton show_sessionImgBtn = new ImageButton(getContext());
		show_sessionImgBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				onShowSessionInfoClick();
			}
		});
		show_sessionImgBtn.setBackgroundResource(R.drawable.shape_csm_menu_button_session);
		show_sessionImgBtn.setContentDescription("세션정보보기");
		show_sessionImgBtn.setNextFocusDownId(R.id.xbrowser_toolbar_client_sm);

		mCSMMenuSessionImgBtn = show_sessionImgBtn;

		return show_sessionImgBtn;

	}
	
	/**
	 * Skips null, empty or whitespace-only URLs: "  " trims to "" and is ignored. Any other URL is
	 * passed to the WebView as given, without trimming.
	 */
	private void navigateUrl(String url){
		if(url != null && !"".equals(url.trim())){
			mWebView.loadUrl(url);
		}
	}

	/**
	 * Reachable only when mUseAPITestMenu made its button visible and attached the listener.
	 */
	private void onAPITestMenu(){
		Intent xssTestMenuIntent = new Intent(getContext(), XSSAPITestMenu.class);
		getContext().startActivity(xssTestMenuIntent);
	}

	/**
	 * Launches the VID input screen for a result when the basic-key flag or either keypad-view
	 * flag is set. With none of them set, no activity starts, but the panel still hides.
	 */
	private void onCertCopyClick(){
		Intent slCertIntent = null;
		if(EnvironmentConfig.mBasicKeyUsage){
			slCertIntent = new Intent(getContext(), XecureSmartCertMgrInputVIDWithXK.class);
		}
		else if(EnvironmentConfig.mXecureKeypadFullViewUsage || EnvironmentConfig.mXecureKeypadNormalViewUsage){
			slCertIntent = new Intent(getContext(), XecureSmartCertMgrInputVIDWithXK.class);
		}
		
		// The cast requires the host context to be an Activity, because startActivityForResult
		// exists only there. The result returns to that activity with the request code from
		// XecureSmartCertMgrInputVIDWithXK.
		if(slCertIntent != null){
			((Activity)getContext()).startActivityForResult(slCertIntent, XecureSmartCertMgrInputVIDWithXK.mXecureSmartCertMgrInputVidID);
		}

		mXSlideMenuPanel.hide();
	}

	private void onCertExportWithCertShareClick(){
		// The fixed request code identifies this launch when the result comes back to the hosting
		// activity; the same cast to Activity applies.
		Intent slCertIntent = new Intent(getContext(), SelectExportCertListWithCertShare.class); 
		((Activity)getContext()).startActivityForResult(slCertIntent, 72800);

		mXSlideMenuPanel.hide();
	}
	private void onCertImportWithCertShareClick(){
		Intent slCertIntent = new Intent(getContext(), ImportCertWithCertShare.class);
		((Activity)getContext()).startActivityForResult(slCertIntent, 73100);
		
		mXSlideMenuPanel.hide();
	}
	private void onCertMgrClick(){
		Intent slCertIntent = new Intent(getContext(), XecureSmartCertMgr.class);
		// Started without a result, unlike the cert copy and CertShare screens.
		getContext().startActivity(slCertIntent);

		// Each menu handler ends by hiding the panel, whether or not an activity was started.
		mXSlideMenuPanel.hide();
	}

	private void onCertUsageInfoClick(){
		navigateUrl(mCertUsageInfoURL);
		mXSlideMenuPanel.hide();
	}

	private void onConfigClick(){
		Intent slCertIntent = new Intent(getContext(), XecureSmartConfig.class);
		getContext().startActivity(slCertIntent);

		mXSlideMenuPanel.hide();
	}

	private void onForward(){
		if(mWebView.canGoForward()){
			mWebView.goForward();
		}
	}

	/**
	 * Reloads unconditionally, unlike back and forward, which check history first.
	 */
	private void onRefresh(){
		mWebView.reload();
	}

	private void onShowSessionInfoClick(){
		Intent slCertIntent = new Intent(getContext(), XecureSmartSessionList.class);
		getContext().startActivity(slCertIntent);

		mXSlideMenuPanel.hide();
	}

	private void onXecureSmartInfoClick(){
		Intent slCertIntent = new Intent(getContext(), XecureSmartInfo.class);
		getContext().startActivity(slCertIntent);
		
		mXSlideMenuPanel.hide();
	}

	/**
	 * Must run before any toolbar navigation. It installs the client that tracks back/forward
	 * state and immediately loads mHomeUrl, so setHomeURL has to be called first to change the
	 * start page.
	 */
	public void setWebView(WebView webView){
		mWebView = webView;
		mWebView.setWebViewClient(new XBrowserViewClient());
		navigateUrl(mHomeUrl);
	}

	/**
	 * Null is ignored, but an empty string is accepted and makes the usage-info button load
	 * nothing.
	 */
	public void setCertUsageInfoURL(String url){
		if(url != null){
			mCertUsageInfoURL = url;
		}
	}

	/**
	 * Takes effect on the next home tap; the WebView is not reloaded.
	 */
	public void setHomeURL(String url){
		if(url != null){
			mHomeUrl = url;	
		}
	}

	public ImageButton getCSMMenuAboutImgBtn(){
		return mCSMMenuAboutImgBtn;
	}

	public ImageButton getCSMMenuCertCopyImgBtn(){
		return mCSMMenuCertCopyImgBtn;
	}

	public ImageButton getCSMMenuCertCopySimpleImgBtn(){
		return mCSMMenuCertCopySimpleImgBtn;
	}

	public ImageButton getCSMMenuCertMgrImgBtn(){
		return mCSMMenuCertMgrImgBtn;
	}

	public ImageButton getCSMMenuCertUsageInfoImgBtn(){
		return mCSMMenuCertUsageInfoImgBtn;
	}

	public ImageButton getCSMMenuConfigImgBtn(){
		return mCSMMenuConfigImgBtn;
	}

	public ImageButton getCSMMenuSessionImgBtn(){
		return mCSMMenuSessionImgBtn;
	}
    
	public String getCertUsageInfoURL(){
		return mCertUsageInfoURL;
	}

	public ImageButton getClientCSMImgBtn(){
		return mClientCSMImgBtn;
	}

	public ImageButton getHomeImgBtn(){
		return mHomeImgBtn;
	}

	/**
	 * Created in setWebView, so its field initializers run then. At that point the host context
	 * must be an Activity, and the toolbar buttons must be reachable through that Activity's
	 * window, because the lookups below go through the Activity rather than mMainFrameLayout.
	 */
	private class XBrowserViewClient extends WebViewClient{

		private Activity mContext = (Activity)getContext();
		private ImageButton mBackwardButton = mContext.findViewById(R.id.xbrowser_toolbar_backward);
		private ImageButton mForwardButton = mContext.findViewById(R.id.xbrowser_toolbar_forward);

		/**
		 * The int overload of ImageView.setAlpha takes 0 to 255, so 0xff is opaque and 0x80 (128)
		 * is about half. The dimming is paired with disabling the button when there is no history
		 * in that direction.
		 */
		private void updateBackForwardButton(WebView webView){
			if(webView.canGoBack()){
				mBackwardButton.setAlpha(0xff);
				mBackwardButton.setEnabled(true);
			}else{
				mBackwardButton.setAlpha(0x80);
				mBackwardButton.setEnabled(false);
			}

			if(webView.canGoForward()){
				mForwardButton.setAlpha(0xff);
				mForwardButton.setEnabled(true);
			}else{
				mForwardButton.setAlpha(0x80);
				mForwardButton.setEnabled(false);
			}
		}

		@Override
		public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
			// Button states are refreshed both here and in onPageStarted, so they follow canGoBack
			// and canGoForward after either event.
			updateBackForwardButton(webView);
			super.doUpdateVisitedHistory(webView, url, isReload);
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			updateBackForwardButton(webView);
			super.onPageStarted(webView, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url){
			boolean isMediaFile = false;
			// Guesses the MIME type from the URL's extension. A URL ending in .mp4 gives
			// video/mp4, while a URL without a known extension gives null.
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));

			// rtsp URLs count as media even when the type is null.
			if((type != null && (type.startsWith("video") || type.startsWith("audio"))) ||
					url.startsWith("rtsp")){

				isMediaFile = true;
			}

			if(isMediaFile){
				Intent mediaIntent = new Intent(android.content.Intent.ACTION_VIEW);
				// For an rtsp URL without a known extension, the type here is null, leaving only
				// the data URI to match against.
				mediaIntent.setDataAndType(Uri.parse(url), type);
				mediaIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and selector leaves the system to resolve among
				// activities that match the action, the data and the browsable category.
				mediaIntent.setComponent(null);
				mediaIntent.setSelector(null);
				try {
					mContext.startActivity(mediaIntent);
				} catch (ActivityNotFoundException e) {
					// When no app handles the media, the failure is only logged and the WebView
					// stays on its current page.
					Log.e(TAG, "[] ActivityNotFoundException");
				}
			}else{
				view.loadUrl(url);
			}
			// Returning true tells the WebView that this method has handled the URL, so it does
			// not load the URL itself; non-media links were already loaded above.
			return true;
		}
	}
}
