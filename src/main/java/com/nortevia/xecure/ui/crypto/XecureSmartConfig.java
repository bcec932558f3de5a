/*
 * Settings screen that shows stored crypto options and writes each user change straight back.
 * Toggle and radio states come from ConfigMgr (as 1/0 ints) and from static EnvironmentConfig
 * flags, and each listener writes back to the same place at once. onCreate binds the views,
 * registers the listeners and only then calls getConfigs, so the check() calls there run through
 * onCheckedChanged. The two keypad radio groups act as one choice: picking in one clears the
 * other. Two other buttons open the PKCS11 password change screen and a dialog that sets the
 * external storage path.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.crypto.ConfigMgr;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XCoreUtil;

public class XecureSmartConfig extends Activity implements RadioGroup.OnCheckedChangeListener {		 
	public static final int mXecureSmartConfigID = 70300;
	private ToggleButton mVerifyCertDestroyConfigBtn;
	private ToggleButton mExcludeExpireConfigBtn;
	private ToggleButton mConnectUsingProxyConfigBtn;

	/**
	 * 라디오 버튼의 종류
	 * mMediaSelectorRadioGroup: SD카드, 내장메모리, 둘 다 사용 설정
	 * mKeypadSelectorFirstRadioGroup: 기본키보드, 공통키보드 선택
	 * mKeypadSelectorSecondRadioGroup: 엑세큐어 키보드 선택
	 */
	private RadioGroup mMediaSelectorRadioGroup = null;
	private RadioGroup mKeypadSelectorFirstRadioGroup = null;
	private RadioGroup mKeypadSelectorSecondRadioGroup = null;

	/**
	 * Created fresh in onCreate; holds the revocation-check mode and proxy usage as ints where 1
	 * means on.
	 */
	private ConfigMgr mConfigMgr;
	
	/**
	 * 각 토글 버튼에 리스너를 설정하는 메소드
	 */
	private void addListenerToImgBtn() {
		/** 검증,해제 시 폐기목록 확인 **/
		mVerifyCertDestroyConfigBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onVerifyCertDestroyConfigBtnClick(view);
			}
		});
		/** 프록시 사용 **/
		mConnectUsingProxyConfigBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onConnectUsingProxyBtnClick(view);
			}
		});	
		/** 만료 제외 **/
		mExcludeExpireConfigBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The expired-cert option does not go through ConfigMgr; it lives only in the
				// static EnvironmentConfig flag, which getConfigs reads back.
				EnvironmentConfig.mExcludeExpiredCert = mExcludeExpireConfigBtn
						.isChecked();
			}
		});
	}
	
	/**
	 * SDCARD 경로설정을 설정하는 메소드
	 */
	private void changeExternalPath() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.text_input_dialog);
		dialog.setTitle("SDCARD 경로를 입력하십시오");

		final TextView text = dialog.findViewById(R.id.edittext);
		String externalPath = XCoreUtil.getInstance().getExternalPath();
		// An empty stored path pre-fills the field with "/sdcard"; nothing is saved unless the
		// user presses OK.
		if(externalPath.length() == 0)
			externalPath = "/sdcard";
		text.setText(externalPath);

		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The entered text is stored as typed, then CertMgr.getMediaList is called with
				// fixed arguments after the new path is in place.
				XCoreUtil.getInstance().setExternalPath(text.getText().toString());
				CertMgr.getInstance().getMediaList(
						100, 
						0, 
						1);
				dialog.dismiss();
			}
		});
		
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel leaves the stored path unchanged.
				dialog.cancel();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * 저장된 설정값을 읽어와 화면에 반영하는 메소드
	 */
	private void getConfigs() {
		boolean bConfig;
		// Only the value 1 shows as checked; 0 or any other value shows as off.
		bConfig = (mConfigMgr.getValidChkMode() == 1) ? true : false;
		mVerifyCertDestroyConfigBtn.setChecked(bConfig);
		bConfig = (mConfigMgr.getProxyUsage() == 1) ? true : false;
		mConnectUsingProxyConfigBtn.setChecked(bConfig);
		// The two branches cover both boolean values, so the toggle always mirrors the flag.
		if (!EnvironmentConfig.mExcludeExpiredCert)
			mExcludeExpireConfigBtn.setChecked(false);
		else if (EnvironmentConfig.mExcludeExpiredCert)
			mExcludeExpireConfigBtn.setChecked(true);

		/* 미디어 선택 상태를 설정 */
		if(EnvironmentConfig.mSDCardOnlyUse)
			mMediaSelectorRadioGroup.check(R.id.select_sdcard);
		else if(EnvironmentConfig.mAppDataOnlyUse)
			mMediaSelectorRadioGroup.check(R.id.select_appdata);
		else if(EnvironmentConfig.mSDCardAppDataUse)
			mMediaSelectorRadioGroup.check(R.id.select_appdata_sdcard);

		/* 가상키패드 선택 상태를 설정 */
		if(EnvironmentConfig.mBasicKeyUsage)
			mKeypadSelectorFirstRadioGroup.check(R.id.select_basic_keytype);
		else if(EnvironmentConfig.mMTransKeyUsage)
			mKeypadSelectorFirstRadioGroup.check(R.id.select_transkeytype);
		else if(EnvironmentConfig.mXecureKeypadFullViewUsage)
			mKeypadSelectorSecondRadioGroup.check(R.id.select_xkkeytype_fullview);
		else if(EnvironmentConfig.mXecureKeypadNormalViewUsage)
			mKeypadSelectorSecondRadioGroup.check(R.id.select_xkkeytype_normalview);
	}

	/**
	 * 프록시 설정의 값을 설정하는 메소드
	 */
	private void onConnectUsingProxyBtnClick(View view) {		
		// Checked stores 1 and unchecked stores 0, saved on every click with no confirm step.
		mConfigMgr.setProxyUsage(((ToggleButton) view).isChecked() ? 1 :
																	 0);
	}

	/**
	 * 검증시 폐기상태를 확인할지에 대한 설정을 하는 메소드
	 */
	private void onVerifyCertDestroyConfigBtnClick(View view) {
		mConfigMgr.setValidChkMode(((ToggleButton) view).isChecked() ? 1 : 																 				  
																	   0);
	}
	
	/**
	 * PKCS11 비밀번호 변경화면을 띄우는 메소드
	 */
	private void startPKCS11PasswordChangeActivity() {
	    // Started for a result, using the request code that PKCS11PasswordChange defines.
	    startActivityForResult(new Intent(this, PKCS11PasswordChange.class), PKCS11PasswordChange.mPKCS11PasswordChangeID);
	}
	
	/**
	 * RadioGroup의 상태를 변경하는 메소드
	 * @param   radioGroup 선택이 바뀐 RadioGroup
	 * @param   checkedId 선택된 RadioButton의 id
	 */
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		/* 미디어경로, 가상키보드 설정 */
		if(radioGroup == mMediaSelectorRadioGroup) {
			// Each media branch sets one flag true and the other two false, so at most one storage
			// mode is active; an id matching no branch changes nothing.
			if(checkedId == R.id.select_sdcard) {
				EnvironmentConfig.mSDCardOnlyUse = true;
				EnvironmentConfig.mAppDataOnlyUse = false;
				EnvironmentConfig.mSDCardAppDataUse = false;
			} else if(checkedId == R.id.select_appdata) {
				EnvironmentConfig.mAppDataOnlyUse = true;
				EnvironmentConfig.mSDCardOnlyUse = false;			
				EnvironmentConfig.mSDCardAppDataUse = false;
			} else if(checkedId == R.id.select_appdata_sdcard) {
				EnvironmentConfig.mSDCardAppDataUse = true;
				EnvironmentConfig.mAppDataOnlyUse = false;
				EnvironmentConfig.mSDCardOnlyUse = false;			 	
			}
		} 
		/* 첫번째 키패드 그룹과 두번째 키패트 그룹은 서로 바꿔가면서 사용 */
		else if(radioGroup == mKeypadSelectorFirstRadioGroup) {
			// clean radiogroups
			mKeypadSelectorSecondRadioGroup.setOnCheckedChangeListener(null);			
			// clearCheck fires this listener for the other group, and that branch would in turn
			// clear the group just chosen; detaching first and re-attaching afterwards stops that
			// loop.
			mKeypadSelectorSecondRadioGroup.clearCheck();
			mKeypadSelectorSecondRadioGroup.setOnCheckedChangeListener(this);
			// Both Xecure keypad flags are reset here, so exactly one of the four keypad flags
			// stays true after a choice in the first group.
			if(checkedId == R.id.select_basic_keytype) {
				EnvironmentConfig.mBasicKeyUsage = true;
				EnvironmentConfig.mMTransKeyUsage = false;
				EnvironmentConfig.mXecureKeypadFullViewUsage = false;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = false;
			} else if(checkedId == R.id.select_transkeytype) {
				EnvironmentConfig.mBasicKeyUsage = false;
				EnvironmentConfig.mMTransKeyUsage = true;
				EnvironmentConfig.mXecureKeypadFullViewUsage = false;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = false;
			}
		}
		else if(radioGroup == mKeypadSelectorSecondRadioGroup) {
			// clean radiogroups
			mKeypadSelectorFirstRadioGroup.setOnCheckedChangeListener(null);			
			// Mirrors the first group's handling: the first group is cleared without its callback
			// firing, so the choice made here survives.
			mKeypadSelectorFirstRadioGroup.clearCheck();
			mKeypadSelectorFirstRadioGroup.setOnCheckedChangeListener(this);			
			// Choosing either Xecure keypad view clears the basic and transkey flags.
			if(checkedId == R.id.select_xkkeytype_fullview) {
				EnvironmentConfig.mBasicKeyUsage = false;
				EnvironmentConfig.mMTransKeyUsage = false;
				EnvironmentConfig.mXecureKeypadFullViewUsage = true;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = false;
			} else if(checkedId == R.id.select_xkkeytype_normalview) {
				EnvironmentConfig.mBasicKeyUsage = false;
				EnvironmentConfig.mMTransKeyUsage = false;
				EnvironmentConfig.mXecureKeypadFullViewUsage = false;
				EnvironmentConfig.mXecureKeypadNormalViewUsage = true;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crypto_xecure_smart_config);
		mConfigMgr = new ConfigMgr();		
		mVerifyCertDestroyConfigBtn = findViewById(R.id.verify_cert_destroy_config_btn);
		mConnectUsingProxyConfigBtn = findViewById(R.id.connect_using_proxy_config_btn);
		mExcludeExpireConfigBtn = findViewById(R.id.exclude_expire_cert_btn);
		mMediaSelectorRadioGroup = findViewById(R.id.media_use_selector);
		// Registered before getConfigs runs, so the initial check() calls go through
		// onCheckedChanged and re-write the same flags.
		mMediaSelectorRadioGroup.setOnCheckedChangeListener(this);
		mKeypadSelectorFirstRadioGroup = findViewById(R.id.keypad_use_first_selector);
		mKeypadSelectorFirstRadioGroup.setOnCheckedChangeListener(this);
		mKeypadSelectorSecondRadioGroup = findViewById(R.id.keypad_use_second_selector);
		mKeypadSelectorSecondRadioGroup.setOnCheckedChangeListener(this);		
		addListenerToImgBtn(); // 각 토글 버튼에 리스너를 붙입니다.
		
		findViewById(R.id.change_pkcs11_password_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startPKCS11PasswordChangeActivity();
			}
		});
		
		findViewById(R.id.change_sdcard_path_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeExternalPath();
			}
		});
		
		// Runs last, once every view and listener exists; for the keypad, checking one group here
		// also clears the other through onCheckedChanged.
		getConfigs();
	}
}
