/*
 * Lets the user pick a certificate for the call mode named in the launching intent, then returns
 * the choice to the caller through a BlockerActivityResult. onCreate reads the mode and media
 * code, sets the header text, and either lists certificates at once or builds a media spinner
 * whose selection refills the list. A row click rebuilds the same list to find the chosen
 * certificate. It then either returns at once (envelope mode) or opens a password activity.
 * onActivityResult stores what that activity sends back, passValuesToParent packs it into the
 * result, and finish() closes the blocker parameter.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.ImageTextSpinnerAdapter;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XDetailDataRowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class SignCertSelectWindow extends ListActivity {
	
	/**
	 * Of these extra keys, this class reads mMediaIDKey and mSearchValueKey from the launching
	 * intent and writes mMediaIDKey into its result.
	 */
	static public final String				mXaddrKey					= "xaddr_key";
	static public final String				mSignOption					= "sign_option";
	static public final String				mMediaTypeKey					= "media_type_key";
	static public final String				mCertSerialKey					= "search_serial_key";
	static public final String				mCertTypeKey					= "cert_type_key";	
	static public final String				mPainTextKey					= "sign_plain_text_data";
	static public final String				mMediaIDKey					= "media_id_key";
	static public final String				mSearchValueKey				= "search_value_key";
	static public final String				mPluginSessionIDKey		= "plugin_session_id_key";

	/**
	 * Values expected under mCallModeKey. onCreate maps each one to a header description. Only the
	 * file-sign-info, envelope and renew values change what onListItemClick and the result methods
	 * do.
	 */
	static public final String				mCallModeBlockEncCallBack	= "call_mode_blockenc_callback";
	static public final String				mCallModeSign					= "call_mode_sign";
	static public final String				mCallModeFilsSignInfo		= "call_mode_file_sign_info";
	static public final String			mCallModeEnvelop					= "call_mode_envelop";
	static public final String			mCallModeDecryption			= "call_mode_decryption";
	static public final String			mCallModeRenew					= "call_mode_renew";
	static public final String		mCallModeRevoke					= "call_mode_revoke";
	
	static public final String		mCallModeKey					= "call_mode_key";

    /**
     * Spinner positions of the two media entries, set to 0 and 1 by setSpinner. Until then both
     * are 0, which is also the SD card position that onActivityResult selects.
     */
    private int                             MEDIA_SDCARD;
    private int                             MEDIA_APPDATA;

    private String                          mSearchValue;
    /**
     * Media code used for every certificate query and sent back in the result. It starts from the
     * intent extra (-1 when absent) and is replaced by the spinner choice when the spinner is
     * shown.
     */
    private int                             mMediaID;
    private String                          mCallMode;

    /**
     * Result holder handed to BlockerActivityUtil. Each result path sets a result on it before
     * finish() passes it to finishBlockerActivity.
     */
    private BlockerActivityResult             mBlockerParam;

    // For Intent value
    private String mSelectedIssuerRDN;
    /**
     * Filled in onListItemClick. The subject RDN is set on every non-PKCS#11 click; the issuer,
     * the serial and the filtered cert tree are set only in file-sign-info mode.
     */
    private String mSelectedSubjectRDN;
    private String mSelectedCertSerial;
    private String mSignFileCertInfo;

    /**
     * Used instead of raw password bytes when keypad encryption is on. They are set from password
     * activity results and sent unchanged by passValuesToParent; the new encrypted data exists
     * only for renew.
     */
    private byte[] mRandomValue = null;
    private String mEncryptedData = null;
    private String mNewEncryptedData = null;

    /**
     * Raw password bytes, used when keypad encryption is off and always for IC card PIN results.
     * The old password only comes from the change-password activity.
     */
    private byte[] mInputedPassword;
    private byte[] mInputedOldPassword;

    public Handler mHandler = new Handler();

    /**
     * Builds the RESULT_OK intent. It always carries the media code and subject RDN, adds issuer,
     * serial and cert tree in file-sign-info mode, then adds either the keypad-encrypted values or
     * the raw password bytes. Renew mode also adds the new encrypted data or the old password. The
     * method only stores the result; callers call finish() afterwards.
     */
    private void passValuesToParent()
    {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(mMediaIDKey, mMediaID);
        resultIntent.putExtra("subject_rdn_key", mSelectedSubjectRDN);
        
        if(mCallMode.equals(mCallModeFilsSignInfo)){
            resultIntent.putExtra("issuer_rdn_key", mSelectedIssuerRDN);
            resultIntent.putExtra("subject_rdn_key", mSelectedSubjectRDN);
            resultIntent.putExtra("cert_serial_key", mSelectedCertSerial);
            resultIntent.putExtra("sign_file_cert_info", mSignFileCertInfo);            
        }

        // The global keypad flag decides which pair of fields is sent, so it must agree with what
        // onActivityResult stored under the same flag. In envelope mode this runs straight after
        // the click, with no password activity in between.
        if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
            resultIntent.putExtra("random_value_key", mRandomValue);
            resultIntent.putExtra("e_ncrypted_data_key", mEncryptedData);
            if (mCallMode.equals(mCallModeRenew))
            {
                resultIntent.putExtra("new_e_ncrypted_data_key", mNewEncryptedData);
            }
        } else {
            resultIntent.putExtra("password_key", mInputedPassword);
            if (mCallMode.equals(mCallModeRenew))
            {
                resultIntent.putExtra("old_password_key", mInputedOldPassword);
            }
        }
        mBlockerParam.setBlockerResult(RESULT_OK, resultIntent);
    }

    /**
     * IC card variant: returns only the media code and the PIN bytes, with no certificate fields.
     */
    private void passValuesToParentWithICCard()
    {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(mMediaIDKey, mMediaID);
        resultIntent.putExtra("password_key", mInputedPassword);
        
        mBlockerParam.setBlockerResult(RESULT_OK, resultIntent);
    }

    /**
     * Builds a two-entry image/text spinner. Each selection turns the position into a media code,
     * stores it in mMediaID and refills the list, so the rows follow the spinner choice.
     */
    private void setSpinner() {
    	this.MEDIA_SDCARD = 0;
        this.MEDIA_APPDATA = 1;
        // Captured because inside the anonymous listener, this refers to the listener, not the
        // activity.
        final SignCertSelectWindow activity = this;
    	
        // Label order must match positions 0 and 1, since the listener maps by position only.
        final String[] mediaNames = {"SDCard", "앱데이터"};
        Spinner mediaSpinner = this.findViewById(R.id.select_media);
        
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        
        HashMap<String, Object> item0 = new HashMap<String, Object>();
        item0.put("image", R.drawable.sdcard);
        item0.put("text", mediaNames[0]);
        items.add(item0);
        
        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("image", R.drawable.icon);
        item1.put("text", mediaNames[1]);
        items.add(item1);
        
        ImageTextSpinnerAdapter mediaAdapter = new ImageTextSpinnerAdapter(this, items);
        
        mediaSpinner.setAdapter(mediaAdapter);
        mediaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            
            public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
                // media codes: 101 = SD card, 1401 = app data
                if(position == MEDIA_SDCARD) {
                    mMediaID  = 101;
                } else if (position == MEDIA_APPDATA) {
                    mMediaID  = 1401;
                }
                
                activity.setUserCertItems(mMediaID);
            }
            
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Lists every certificate under the media code. getMediaList returns media IDs separated by
     * tabs or newlines. Each ID's cert tree XML is parsed into rows, and all rows are appended in
     * the order the media are listed. An empty media list shows no rows; a non-numeric token makes
     * parseInt throw NumberFormatException.
     */
    private void setUserCertItems(int mediaId) {
        
        ArrayList<XDetailData> certDetailDataList = new ArrayList<XDetailData>();

        // Getting Media's ID
        CertMgr certMgr = CertMgr.getInstance();

        int certCount = 1;
    	StringTokenizer mediaListEnum = null;
    	
    	String mediaList = "";
    	
    	// The code passed is one less than the media code, e.g. 101 becomes 100 and 1401 becomes
    	// 1400.
    	mediaList = certMgr.getMediaList(mediaId - 1, certCount, 1);
    	mediaListEnum = new StringTokenizer(mediaList, "\t\n");
        
    	/**
         * 유효성 체크를 옵션 상태에 따른 옵션 처리
         */
    	int fullOpt = 0;
    	
    	// Option value passed to getCertTree: 25 when expired certificates are to be excluded,
    	// otherwise 0.
    	if ( EnvironmentConfig.mExcludeExpiredCert ) {
    		fullOpt = 25;
    	} else {
    		fullOpt = 0;
    	}
    	
    	while (mediaListEnum.hasMoreTokens()) {
    		
    		int mediaID = Integer.parseInt(mediaListEnum.nextToken());
    		
            // Getting Cert Data

            String certXmlData = certMgr.getCertTree(mediaID, 2, fullOpt, 5, "", null);
            ArrayList<XDetailData> parsedXmlData = XDetailDataParser.parse(certXmlData, 3, mediaID);
            certDetailDataList.addAll(parsedXmlData);
    	}
        
        // GUI Settings
        XDetailDataRowAdapter detailArrayAdapter = new XDetailDataRowAdapter(this, certDetailDataList);
        // Replaces any earlier adapter, so a new spinner choice drops the previous rows.
        setListAdapter(detailArrayAdapter);

    }
    
    /**
     * Every exit, including back press and each result path, runs through here, so the blocker
     * parameter is finished together with the activity.
     */
    @Override
    public  void    finish(){
        BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A locked PKCS#11 token moves the spinner back to the SD card position. When the position
        // actually changes, the selection listener reloads the list for code 101.
        if(requestCode == PKCS11Password.mPKCS11PasswordID &&
        	resultCode == PKCS11Password.RESULT_TOKEN_LOCKED) {
        	
        	Spinner mediaSpinner = this.findViewById(R.id.select_media);
        	mediaSpinner.setSelection(MEDIA_SDCARD, true);
        }
        
        // Without data nothing is stored or returned and the window stays open, even for
        // RESULT_OK. The token-locked reset above has already run by this point.
        if(data == null) return;

        // Password window result: stores either the keypad random value and encrypted data or the
        // raw bytes, following the same flag that passValuesToParent checks.
        if(requestCode == SignCertPasswordWindow.mSignCertPasswordWindowID && resultCode == RESULT_OK) {
            if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
                mRandomValue = data.getByteArrayExtra("sign_cert_password_random_value_key");
                mEncryptedData = data.getStringExtra("sign_cert_password_e_ncrypted_data_key");
            } else {
                mInputedPassword = data.getByteArrayExtra("sign_cert_password_password_key");
            }
        }

        // An IC card PIN result sets its own result and finishes here. Control still continues to
        // the general result handling below.
        if(requestCode == InputPinWindow.mSignICCardCertPasswordWindowID && resultCode == RESULT_OK) {
            mInputedPassword = data.getByteArrayExtra("sign_cert_password_password_key");
            passValuesToParentWithICCard();
            finish();
        }

        // Change-password result for renew: stores both the current and the new credential, in
        // keypad or raw form.
        if(requestCode == XecureSmartChangePassword.mXecureSmartChangePasswordID && resultCode == RESULT_OK) {
            if (EnvironmentConfig.mXecureKeypadEncryptionUsage) {
                mRandomValue = data.getByteArrayExtra("sign_cert_password_random_value_key");
                mEncryptedData = data.getStringExtra("sign_cert_password_e_ncrypted_data_key");
                mNewEncryptedData = data.getStringExtra("sign_cert_password_new_e_ncrypted_data_key");
            } else {
                mInputedOldPassword = data.getByteArrayExtra("old_cert_password_password_key");
                mInputedPassword = data.getByteArrayExtra("sign_cert_password_password_key");
            }
        }

        // Any RESULT_OK with data is returned through passValuesToParent, whatever the request
        // code. RESULT_PASSWD_FAIL returns only the subject RDN. Any other code returns without
        // finishing, so the list stays up for another choice.
        if (RESULT_OK == resultCode) {
            passValuesToParent();
        } else if (SignCertPasswordWindow.RESULT_PASSWD_FAIL == resultCode) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("subject_rdn_key", mSelectedSubjectRDN);            
            
            mBlockerParam.setBlockerResult(SignCertPasswordWindow.RESULT_PASSWD_FAIL, resultIntent);
        } else {
            return;
        }
        finish();
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onBackPressed() {
        // Finishes without setting a blocker result first.
        finish();

    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_sign_cert_select_window);
        
        int descID = -1;
        Intent intentInit = this.getIntent();
        
        // Defaults to -1 when the extra is missing. If the spinner is hidden, that value goes
        // straight into the query, e.g. getMediaList is called with -2.
        mMediaID = intentInit.getIntExtra(mMediaIDKey, -1);
        mSearchValue = intentInit.getStringExtra(mSearchValueKey);
        // The call mode extra is required, because equals is called on it here and in later
        // handlers.
        mCallMode = intentInit.getStringExtra(mCallModeKey);    
        mBlockerParam = BlockerActivityUtil.getParam( this, intentInit);           
        
        XTopView topView = findViewById(R.id.top_view);
        
        if(mCallMode.equals(mCallModeBlockEncCallBack))
            descID = 0;
        else if(mCallMode.equals(mCallModeSign))
            descID = 1;
        else if(mCallMode.equals(mCallModeFilsSignInfo))
            descID = 2;
        else if(mCallMode.equals(mCallModeEnvelop))
            descID = 3;
        else if(mCallMode.equals(mCallModeDecryption))
            descID = 4;
        else if(mCallMode.equals(mCallModeRenew))
            descID = 5;
        else if(mCallMode.equals(mCallModeRevoke))
            descID = 6;

        // An unmatched mode leaves descID at -1, and the default branch leaves the description
        // unset.
        switch (descID){
            case 0:
                topView.setDescription(getString(R.string.sign_cert_select_window_logon_desc));
                break;
            // Sign and file-sign-info modes share the sign description.
            case 1:
            case 2:
                topView.setDescription(getString(R.string.sign_cert_select_window_sign_desc));
                break;
            case 3:
                topView.setDescription(getString(R.string.sign_cert_select_window_encrypt_desc));
                break;
            case 4:
                topView.setDescription(getString(R.string.sign_cert_select_window_decrypt_desc));
                break;
            case 5:
                topView.setDescription(getString(R.string.sign_cert_select_window_renew_desc));
                break;
            case 6:
                topView.setDescription(getString(R.string.sign_cert_select_window_revoke_desc));
                break;
           default :
        	   break;
        }

        // For Search
        if ( false == EnvironmentConfig.mSDCardAppDataUse 
         || (false == EnvironmentConfig.mSDCardAppDataUse
         && mCallMode.equals(mCallModeEnvelop))
         || (false == EnvironmentConfig.mSDCardAppDataUse
         && mCallMode.equals(mCallModeFilsSignInfo))) {
        	// Reached only when mSDCardAppDataUse is false: the list comes directly from mMediaID
        	// with no media choice.
        	View media = this.findViewById(R.id.select_media);
        	// Zero-size layout params make the hidden spinner take no space, since INVISIBLE alone
        	// would keep its slot.
        	LinearLayout.LayoutParams mediaLayout = new LinearLayout.LayoutParams(0, 0);
        	media.setLayoutParams(mediaLayout);
        	media.setVisibility(View.INVISIBLE);
            setUserCertItems(mMediaID);
        } else {
            // The list is filled from the spinner's selection callback, not here.
            setSpinner();
        }
    }

    /**
     * Repeats the setUserCertItems query so that position indexes the same rows, and records each
     * row's media ID in a parallel list. Position is only meaningful while the stored certificates
     * and mMediaID still match what the shown list was built from.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	
        
        Intent intentCertPWClick = null;
        
        ArrayList<XDetailData> certDetailDataList = new ArrayList<XDetailData>();

        // Getting Media's ID
    	int mediaId = this.mMediaID;
    	ArrayList<Integer> certMediaIdList = new ArrayList<Integer>();
        CertMgr certMgr = CertMgr.getInstance();

        int certCount = 1;
    	StringTokenizer mediaListEnum = null;
    	
    	String mediaList = "";
    	
    	mediaList = certMgr.getMediaList(mediaId - 1, certCount, 1);
    	mediaListEnum = new StringTokenizer(mediaList, "\t\n");
        
    	int fullOpt = 0;
    	
    	if ( EnvironmentConfig.mExcludeExpiredCert ) {
    		fullOpt = 25;
    	} else {
    		fullOpt = 0;
    	}
    	
    	while (mediaListEnum.hasMoreTokens()) {
    		
    		// After the loop, mediaId holds the last listed media ID, or mMediaID if none. The
    		// media ID of each entry is kept in certMediaIdList for the file-sign-info lookup.
    		mediaId = Integer.parseInt(mediaListEnum.nextToken());
    		
            // Getting Cert Data

            String certXmlData = certMgr.getCertTree(mediaId, 2, fullOpt, 5, "", null);
            ArrayList<XDetailData> parsedXmlData = XDetailDataParser.parse(certXmlData, 3, mediaId);
            certDetailDataList.addAll(parsedXmlData);
            for (int i = 0; i < parsedXmlData.size(); i++) {
                certMediaIdList.add(mediaId);
            }
    	}
        
        super.onListItemClick(l, v, position, id);
        
        XDetailData selectedCert = certDetailDataList.get(position);
        // media code 401: PKCS#11 token
        if (this.mMediaID == 401) {
            // For PKCS#11 media the chosen row is not read. The token password activity runs, and
            // its answer is handled in onActivityResult.
            intentCertPWClick = new Intent(SignCertSelectWindow.this, PKCS11Password.class);
            startActivityForResult(intentCertPWClick, PKCS11Password.mPKCS11PasswordID);
        } else {
            // Cleared so a password from an earlier attempt is not returned with a new choice.
            mInputedPassword = null;
            // Row value 2 is taken as the subject RDN, value 5 as the issuer and value 6 as the
            // serial.
            mSelectedSubjectRDN = selectedCert.getValue(2);

            if (mCallMode.equals(mCallModeFilsSignInfo))
            {
                mSelectedIssuerRDN = selectedCert.getValue(5);
                mSelectedCertSerial = selectedCert.getValue(6);
                mSelectedSubjectRDN = selectedCert.getValue(2);
            
	        	CertMgr certManage = CertMgr.getInstance();
	        	// Uses the row's own media ID rather than mMediaID, because one media code can
	        	// list rows from several media.
	        	mediaId = certMediaIdList.get(position);
	            certManage.getMediaList(mediaId - 1, 1, 0);
	
	            // Narrows the tree lookup to the chosen issuer and serial. The XML is returned
	            // as-is under sign_file_cert_info.
	            String signCertXmlData = certManage.getCertTree(mediaId, 2, 24, 0, mSelectedIssuerRDN, mSelectedCertSerial);                

	            mSignFileCertInfo = signCertXmlData;
            }
            
            // Envelope mode returns the selection without any password prompt.
            if (mCallMode.equals(mCallModeEnvelop))
            {
            	passValuesToParent();
                
            	finish();
            }
            else
            {
                if (mCallMode.equals(mCallModeRenew))
                {
                    // Basic key usage or either keypad view opens the change-password activity. It
                    // receives the media code, all row values and the renew mode, and answers
                    // under mXecureSmartChangePasswordID.
                    if (EnvironmentConfig.mBasicKeyUsage) {
                        intentCertPWClick = new Intent(SignCertSelectWindow.this, XecureSmartChangePassword.class);
                    }
                    else
                    {
                        // for Xecure keypad
                        if (EnvironmentConfig.mXecureKeypadFullViewUsage
                        		|| EnvironmentConfig.mXecureKeypadNormalViewUsage) {
                            intentCertPWClick = new Intent(SignCertSelectWindow.this, XecureSmartChangePassword.class);
                        }
                    }
                    
                    intentCertPWClick.putExtra("xecure_smart_changepw_media_id_key", this.mMediaID);
                    intentCertPWClick.putExtra("xecure_smart_changepw_data_key", selectedCert.getValueArray());
                    intentCertPWClick.putExtra(mCallModeKey, mCallModeRenew);
                    startActivityForResult(intentCertPWClick, XecureSmartChangePassword.mXecureSmartChangePasswordID);
                }
                else
                {
                    // Same flag rule as renew, but opens the password window with the current call
                    // mode. Its answer comes back under mSignCertPasswordWindowID.
                    if (EnvironmentConfig.mBasicKeyUsage) {
                        intentCertPWClick = new Intent(SignCertSelectWindow.this, SignCertPasswordWindow.class);
                    }
                    else
                    {
                        // for Xecure keypad
                        if (EnvironmentConfig.mXecureKeypadFullViewUsage
                        		|| EnvironmentConfig.mXecureKeypadNormalViewUsage) {
                            intentCertPWClick = new Intent(SignCertSelectWindow.this, SignCertPasswordWindow.class);
                        }
                    }
                    
                    intentCertPWClick.putExtra(mCallModeKey, mCallMode);
                    
                    intentCertPWClick.putExtra("sign_cert_password_media_id_key", this.mMediaID);
                    intentCertPWClick.putExtra("sign_cert_password_selected_cert_data_key", selectedCert.getValueArray());
                    startActivityForResult(intentCertPWClick, SignCertPasswordWindow.mSignCertPasswordWindowID);
                }
            }
        }
    }
}
