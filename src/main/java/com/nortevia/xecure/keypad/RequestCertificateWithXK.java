/*
 * Collects a password and its confirmation from two keypad fields and hands them back through the
 * blocker result set up in onCreate. onCreate reads the media ID and blocker parameter from the
 * launching intent and configures the keypads. When EnvironmentConfig.mXecureKeypadEncryptionUsage
 * is on, it also fills a random value. On OK, onOKButtonClick reads either encrypted strings or
 * plain bytes and checks them. A failure shows a message in the top view and keeps the screen
 * open; success fills a result intent and finishes. Back and finish clear some of the password
 * byte arrays.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.ImageTextSpinnerAdapter;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 키패드로 비밀번호를 입력받아 결과로 반환한다.
  */
public class RequestCertificateWithXK extends Activity {

	public static final int mRequestCertificateWindowID = 77000;
	
	public static final String mMediaIDKey = "request_cert_window_mediaid_key";
	public static final String mPasswordKey = "request_cert_window_password_key";
	public static final String mEncryptedDataKey = "request_cert_window_e_ncrypted_data_key";
	/**
	 * Holds the same string as mPasswordKey, so an extra stored under either key occupies the same
	 * slot.
	 */
	public static final String mRandomValueKey = "request_cert_window_password_key";
	
	private static final int MEDIA_SDCARD = 0;
	private static final int MEDIA_PKCS11 = 1;
	
	/**
	 * Overwritten in onCreate by the launching intent's extra, or -1 when that extra is absent.
	 */
	private int mMediaID = 1401;
	/**
	 * Filled only when keypad encryption is off, from the first field's text bytes.
	 */
	private byte[] password = null;
	private byte[] passwordConfirm = null;
	private XKEditText passwordTextView = null;
	private XKEditText passwordConfirmTextView = null;
	
	private String mEncryptedData = null;
	private String mConfirmEncryptedData = null;
	/**
	 * Filled with 20 SecureRandom bytes in onCreate when encryption is on; the same array is
	 * passed to both fields' getEncryptedData and returned to the caller under mPasswordKey.
	 */
	private byte[] mRandomValue = new byte[20];
	
	/**
	 * The values 10 and 11 sit apart from the codes 1 to 5 that onOKButtonClick also maps, so one
	 * switch handles both the local and the XUtil results.
	 */
	private final int mResultForNotExistPassword = 10;
	private final int mResultForNotCorrectPassword = 11;

	private BlockerActivityResult mBlockerParam;
	
	/**
	 * 비밀번호 일치여부를 체크한다.
	 * 
	 * @return 각 경우에 해당하는 result 반환
	 */
	private int checkInputPassword() {
		
		//password null or length check
		if(password == null || password.length == 0)
			return mResultForNotExistPassword;
		
		// Format rules come from XUtil; any nonzero code is returned unchanged and turned into a
		// message by onOKButtonClick.
		int result = XUtil.newCheckPasswordFormat(password);
		if(result != 0)
			return result;
		
		//confirm password null or length check
		boolean isGood = false;
		// A missing or empty confirmation, or a different length, counts as a mismatch; for
		// example "abc" against "abcd" fails on length before the loop runs.
		if(passwordConfirm != null && passwordConfirm.length != 0){
			 if(password.length == passwordConfirm.length){
				 isGood = true;
				 for(int i=0; i<password.length; i++){
					 if(password[i] != passwordConfirm[i]){
						 isGood = false;
						 break;
					 }
				 }
			 }
		 }
		 if(!isGood){
			 return mResultForNotCorrectPassword;
		 }
		
		// 0 means the password is present, passes the format check and equals its confirmation
		// byte for byte.
		return 0;
	}

	/**
	 * 암호화된 비밀번호 일치여부를 체크한다.
	 * 
	 * @return 각 경우에 해당하는 result 반환
	 */
	private int checkInputPasswordWithEncryption() {
		//password null or length check
		if (mEncryptedData == null || mEncryptedData.length() == 0)
			return mResultForNotExistPassword;
		
		// XUtil checks the encrypted input using the same random value that produced it; a nonzero
		// code is passed back unchanged.
		int result = XUtil.checkPassword(mEncryptedData, mRandomValue, 2);
		if (result != 0) {
			return result;
		}
		
		//confirm password null or length check
		boolean isGood = false;
		if (mConfirmEncryptedData != null && mConfirmEncryptedData.length() != 0) {
			// Compares the encrypted strings, not plaintext, which works because onOKButtonClick
			// encrypts both fields with the same mRandomValue.
			if (mEncryptedData.equals(mConfirmEncryptedData)) {
				isGood = true;
			}
		 }
		 
		result = 0;
		if (!isGood) {
			result = mResultForNotCorrectPassword;
		}
		
		return result;
	}
	
	/**
	 * 확인 버튼 클릭시 처리. 
	 */
	private void onOKButtonClick(View v)
	{
		Intent intent = new Intent();
		int result;
		XTopView topView = findViewById(R.id.top_view);
		
		// The same flag picks the check below, so the check always reads the values fetched here.
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
			mEncryptedData = passwordTextView.getEncryptedData(mRandomValue);
			mConfirmEncryptedData = passwordConfirmTextView.getEncryptedData(mRandomValue);
		}
		
		else {
			password = passwordTextView.getData().getBytes();
			passwordConfirm = passwordConfirmTextView.getData().getBytes();
			
		}
		
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
			result = checkInputPasswordWithEncryption();
		}
		else {
			result = checkInputPassword();
		}
		
		// Each listed code shows its message and returns with the screen still open for another
		// try; 0 and any unlisted code fall through to building the result.
		switch(result)
		{
			case mResultForNotExistPassword:
				topView.setDescription(getString(R.string.plugin_input_nothing));
				return;
			case 1:
				topView.setDescription(getString(R.string.password_length_error));
				return;
			case 2:
				topView.setDescription(getString(R.string.password_syntax_error));
				return;
			case 3:
				topView.setDescription(getString(R.string.newpassword_length_error));
				return;
		    case 5:
			topView.setDescription(getString(R.string.newpassword_invalid_error));
			return;
		    case 4:
			topView.setDescription(getString(R.string.newpassword_syntax_error));
			return;
		 	case mResultForNotCorrectPassword:
		 		topView.setDescription(getString(R.string.incorrect_confirm_password));
		 		return;
		}
		
		// Media ID as read in onCreate, or as set by the spinner listener when setSpinner has run.
		intent.putExtra(mMediaIDKey, mMediaID);
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
			// In encrypted mode mPasswordKey carries the random value, next to the encrypted
			// string under mEncryptedDataKey.
			intent.putExtra(mPasswordKey, mRandomValue);
			intent.putExtra(mEncryptedDataKey, mEncryptedData);
		}
		else {
			intent.putExtra(mPasswordKey, password);
		}
		
		// The result goes through the blocker parameter rather than setResult; finish then closes
		// the blocker activity.
		mBlockerParam.setBlockerResult(Activity.RESULT_OK, intent);
		finish();

	}
	
	/**
	 * keypad 변수 초기화 및 설정.
	 */
	private void setKeyPad(){
		passwordTextView = findViewById(R.id.password_edittext);
		passwordConfirmTextView = findViewById(R.id.password_confirm_edittext);
		
		int nViewType = 0;

		if (EnvironmentConfig.mXecureKeypadFullViewUsage) {
			nViewType = 1;
			// These literal subtitles are replaced by the string resources set a few lines below,
			// because nViewType is 1 in this branch.
			passwordTextView.setSubTitle("비밀번호");
			passwordConfirmTextView.setSubTitle("비밀번호 확인");
		}
		else if (EnvironmentConfig.mXecureKeypadNormalViewUsage) {
			// The normal view attaches each keypad to the layout with this identifier.
			passwordTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
			passwordConfirmTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
		}
		
		if(nViewType == 1)
		{
			passwordTextView.setUseInputButton(true);
			passwordConfirmTextView.setUseInputButton(true);
			passwordTextView.setSubTitle(getString(R.string.password));
			passwordConfirmTextView.setSubTitle(getString(R.string.password_confirm));
		}
		
		passwordTextView.setXKViewType(nViewType);
		passwordTextView.setXKKeypadType(1);
		passwordConfirmTextView.setXKViewType(nViewType);
		passwordConfirmTextView.setXKKeypadType(1);
	}

	/**
	 * Spinner 초기화 및 설정. 
	 * 
	 * pkcs11 이면 비밀번호 입력 뷰를 숨긴다.
	 */
	private void setSpinner() {
		Spinner spinner =findViewById(R.id.select_media);
		
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>(); 
		
		HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("image", R.drawable.sdcard); 
        map.put("text", "SDCard");
        listItem.add(map);
        
        map = new HashMap<String, Object>();
        map.put("image", R.drawable.pkcs11); 
        map.put("text", "보안토큰"); 
        listItem.add(map);

        ImageTextSpinnerAdapter imageTextSpinnerAdapter = new ImageTextSpinnerAdapter(this, listItem);
        spinner.setAdapter(imageTextSpinnerAdapter  );
        spinner.setOnItemSelectedListener(
    			new AdapterView.OnItemSelectedListener() {
    				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    					// Position 0 selects media 101 and shows the password input; position 1
    					// selects 1401 and hides it, since that medium is entered without the
    					// password view here.
    					switch(position)
    					{
    					case MEDIA_SDCARD:
    						mMediaID = 101;
    						findViewById(R.id.password_input_view).setVisibility(View.VISIBLE);
    						break;
    					case MEDIA_PKCS11:
    						mMediaID = 1401;
    						findViewById(R.id.password_input_view).setVisibility(View.GONE);
    						break;
    					}
    				}

    				public void onNothingSelected(AdapterView<?> parent) {
    				}
    		});
        // Makes the SDCard entry the initial choice.
        spinner.setSelection(0);
	}

	@Override
	public void finish(){
		// 힙 메모리에 존재하는 비밀번호 데이터를 초기화시켜 준다. 
		XUtil.resetByteArray(new byte[][]{passwordConfirm});

		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the keypad request returning 200000 shows a toast; resultCode 0 and other request
		// codes are ignored.
		if(!(requestCode==XKConstants.XKKeypadRequestCode && resultCode==0)){
			if(requestCode == XKConstants.XKKeypadRequestCode && resultCode == 200000 )
			{
				Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
			}
		}
    }

	@Override
	public void onBackPressed() {
		// 힙 메모리에 존재하는 비밀번호 데이터를 초기화시켜 준다. 
		XUtil.resetByteArray(new byte[][]{password, passwordConfirm, mRandomValue});

		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_certificate_window_xk);
		
		Intent intent = getIntent();
		mMediaID = intent.getIntExtra(mMediaIDKey, -1);
		mBlockerParam = BlockerActivityUtil.getParam(RequestCertificateWithXK.this, intent);
		
		// 매체 선택 Spinner는 숨긴다.
		Spinner spinner = findViewById(R.id.select_media);
		// Invisible plus 0x0 layout params keeps the spinner from taking any space.
		spinner.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
		spinner.setLayoutParams(params);
				
		if (EnvironmentConfig.mXecureKeypadEncryptionUsage){
			// The random value is generated once per screen, before any OK click encrypts with it.
			SecureRandom sr = new SecureRandom();
	        sr.nextBytes(mRandomValue);
		}
		
		// Must run before the OK listener is attached, since onOKButtonClick reads the field
		// references set there.
		setKeyPad();
		Button btn = findViewById(R.id.top_right_button);

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onOKButtonClick(v);
			}
		});
	}
}
