/*
 * Main browser activity: a WebView with JavaScript enabled, a navigation bar view wired to it, and
 * a shared object exposed to page scripts as XecureWeb. onCreate requests window features before
 * setContentView and then sets up the WebView. The WebView loads its first page through a
 * simulated click on the navigator's home button. Only after that are the core config and two
 * native libraries initialized, and a failure to load either is tolerated. onActivityResult turns
 * result codes from other activities into messages, and Back asks for confirmation before clearing
 * cookies and ending the process.
 */
package com.nortevia.xecure.ui.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurecertshare.client.XCSInitialize;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;

public class TBrowser extends Activity {
	private WebView 	mWebView;
    /**
     * True while the indeterminate title-bar spinner is shown, so it is switched on once per page
     * load rather than on every progress tick.
     */
    private boolean			mProgressBarTurnedOn	= false;
    
    /**
     * Intent extra key carrying one of the result codes below; onActivityResult reads it with -1
     * as the default.
     */
    public final static String	mOperationResultKey								= "xecure_smart_result_key";
    public final static int		mResultForImportCertOK							= 2;
    public final static int		mResultForImportCertFail						= 3;
    public final static int		mResultForImportCertCancel						= 4;
    public final static int		mResultForImportCertCopyFail					= 5;
    public final static int		mResultForImportCertNotExistSDCard				= 6;
    public final static int		mResultForImportCertCopyingFail					= 7;
    public final static int		mResultForImportCertCreateCNumFail				= 8;
    public final static int		mResultForImportCertConnectionDone				= 9;
    public final static int		mResultForImportCertWrongVID					= 10;
    public final static int		mResultForImportCertNetworkError				= 11;
    public final static int		mResultForExportCertOK							= 12;
    public final static int		mResultForExportCertFail						= 13;
    public final static int		mResultForExportCertByXCSOK						= 22;
    public final static int		mResultForExportCertByXCSFail					= 23;
    public final static int		mResultForExportCertByXCSCancel					= 24;
    public final static int		mResultForExportCertByXCSCreateCNumFail			= 25;
    public final static int		mResultForImportCertByXCSOK						= 32;
    public final static int		mResultForImportCertByXCSFail					= 33;
    public final static int		mResultForImportCertByXCSCreateCNumFail			= 34;

    ProgressDialog				mProgrssBarDialog;
    
    private XNavigator			mXNavigator;
    private XecureSmart			mXecureSmart;

    private class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Window progress runs from 0 to 10000, so page progress is scaled by 100; for example
            // 45 percent becomes 4500.
            TBrowser.this.setProgress(newProgress * 100);
            // The spinner turns on at the first tick from 1 to 99 and off at 100; a tick of 0
            // changes nothing.
            if (newProgress != 0 && 100 != newProgress && !TBrowser.this.mProgressBarTurnedOn) {
                TBrowser.this.setProgressBarIndeterminateVisibility(true);
                TBrowser.this.mProgressBarTurnedOn = true;
            } else if (100 == newProgress) {
                TBrowser.this.mProgressBarTurnedOn = false;
                TBrowser.this.setProgressBarIndeterminateVisibility(false);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
	private void initializeWebView() {
    	WebSettings settings = mWebView.getSettings();
        // Pages that declare no charset are decoded as MS949.
        settings.setDefaultTextEncodingName("MS949");
    	settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Passing true also clears disk-cached files, not just the in-memory cache.
        mWebView.clearCache(true);
        mWebView.setWebChromeClient(new BrowserChromeClient());
		mWebView.addJavascriptInterface(mXecureSmart, "XecureWeb");
        // Remote debugging of page contents is enabled only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The first URL comes from the navigator's home button, so the navigator must already hold
        // the WebView.
        mXNavigator.getHomeImgBtn().performClick();
    }
    
    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	String aString = "";
    	
    	int aOperationResult = -1;
    	
    	if (data != null) {
    		aOperationResult = data.getIntExtra(mOperationResultKey, -1);
    	}

    	// Cancellation overrides whatever code the extra carries.
    	if (resultCode == RESULT_CANCELED) {
    		aString = getString(R.string.requested_task_canceled);
    	}
    	else {
	    	// Unknown codes, -1 from a missing extra, and mResultForExportCertByXCSCancel leave
	    	// the text empty, so no dialog appears. Several codes share one message; for example 3
	    	// and 5 both show the copy-fail text.
	    	switch (aOperationResult) {
	    	case mResultForImportCertOK:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_ok);
	    		break;
	    	case mResultForImportCertFail:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_fail);
	    		break;
	    	case mResultForImportCertCancel:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_cancel);
	    		break;
	    	case mResultForImportCertCopyFail:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_fail);
	    		break;
	    	case mResultForImportCertNotExistSDCard:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_not_exist_sdcard);
	    		break;
	    	case mResultForImportCertCopyingFail:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_copying_fail);
	    		break;
	    	case mResultForImportCertCreateCNumFail:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_create_cnum_fail);
	    		break;
			case mResultForImportCertConnectionDone:
				aString = getString(R.string.xecure_smart_cert_mgr_copy_connection_done);
	    		break;
			case mResultForImportCertWrongVID:
				aString = getString(R.string.xecure_smart_cert_mgr_copy_wrong_vid);
	    		break;
			case mResultForImportCertNetworkError:
				aString = getString(R.string.xecure_smart_cert_mgr_copy_network_error);
	    		break;
			case mResultForExportCertOK:
				aString = getString(R.string.export_certificate_ok);
				break;
			case mResultForExportCertFail:
				aString = getString(R.string.export_certificate_fail);
				break;
	    	case mResultForExportCertByXCSCreateCNumFail:
	    		aString = getString(R.string.xecure_smart_cert_mgr_copy_create_cnum_fail);
	    		break;
	    	case mResultForExportCertByXCSOK:
	    		aString = getString(R.string.export_certificate_ok);
	    		break;
		    case mResultForExportCertByXCSFail:
		    	aString = getString(R.string.export_certificate_fail);
	    		break;
		    case mResultForExportCertByXCSCancel:
		    	break;
	    	}
    	}
    	
    	if (aString.length() > 0) {
    		new AlertDialog.Builder(this).setTitle("알림").setPositiveButton("확인", null).setMessage(aString).show();
    	}
	}

    @Override
    public void onBackPressed() {
		new AlertDialog.Builder(this)
		  .setTitle(getString(R.string.xbrowser_exit_confirm))
		  .setPositiveButton(getString(R.string.xbrowser_exit_yes), new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int which) {
				  // After cookies are cleared and the core is torn down, the process is killed,
				  // ending static and native state along with the activity.
				  CookieManager.getInstance().removeAllCookie();
				  
					XUtil.destroyXecureCore();
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
			  }
		  })
		  .setNegativeButton(getString(R.string.xbrowser_exit_no), null)
		  .show();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TBrowser", "TBrowser onCreate");

        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.browser_layout);
        mWebView = findViewById(R.id.browser);

        mXNavigator = findViewById(R.id.xNavigator);
        // The navigator gets the WebView before initializeWebView clicks its home button.
        mXNavigator.setWebView(mWebView);
        
        mXecureSmart = XecureSmart.getInstance();

        initializeWebView();
        
        XUtil.initializeXecureCoreConfig(getApplicationContext());

		// Each native library is loaded in its own try, so a missing one is logged and startup
		// goes on; only UnsatisfiedLinkError is caught.
		try {
			XCSInitialize aXCSInitialize = new XCSInitialize();
			aXCSInitialize.setPackageName(getPackageName());
			aXCSInitialize.initializeLibrary();
		} catch (UnsatisfiedLinkError e) {
			XSLog.e("[XecureSmart][libXCSAndroid.so load failed.]");
		}

		try {
			XKCoreWrapperToJni.initializeLibrary(this);
		} catch (UnsatisfiedLinkError e) {
			XSLog.e("[XecureSmart][libXKCore_jni.so load failed.]");
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is routed to the exit confirmation and consumed. Every other key returns
        // false without calling the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	onBackPressed();
        	return true;
        }
        return false;
    }

}
