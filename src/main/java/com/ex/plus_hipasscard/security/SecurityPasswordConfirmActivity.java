/*
 * Asks for the account password before the two-step authentication settings can be opened.
 * Pressing confirm checks the field is not blank, then sends the user id and the encoded password
 * under the "JEGUBUN_DOUBLECHKPW" primitive. On result "1000", onResponse keeps the returned phone
 * number and use_yn setting. openAuthSetting saves the setting to encrypted preferences and passes
 * the number as "telno" before starting SecurityAuthSettingActivity, which reads both in onResume.
 * Any other result shows the server message.
 */
package com.ex.plus_hipasscard.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ex.plus_hipasscard.mypage.MyPageActivity;

import app.base.BaseActivity;
import app.binding.SecurityPasswordConfirmBinding;
import app.callback.FormatUtil;
import app.dialog.DoubleAuthSettings;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityPasswordConfirmActivity extends BaseActivity implements View.OnClickListener {
	
	private final String TAG = SecurityPasswordConfirmActivity.class.getName();
	
	SecurityPasswordConfirmBinding binding;
	
	private String tel;
	/**
	 * Holds the server's use_yn only between a successful response and openAuthSetting.
	 */
	private String doubleAuthSetting;

	// 비밀번호 확인 조회
	private void requestPasswordCheck() {
		
		RequestParams params = new RequestParams("");
		
		try {
			
			params.putString("jegubun", "JEGUBUN_DOUBLECHKPW");
			params.putString("user_id", binding.tvUserId.getText().toString());
			// Example: "a+b" first becomes "a%2Bb", and URLEncoder (EUC-KR) then encodes the '%'
			// too, so "a%252Bb" is sent. '&' and '#' go through the same two steps.
			params.putString("passwd", URLEncoder.encode(binding.edtPassword.getText().toString().replace("+", "%2B").replace("&", "%26").replace("#", "%23"), "euc-kr"));
		}
		catch (UnsupportedEncodingException ex) {
			Log.e(TAG, "[JEGUBUN_DOUBLECHKPW] UnsupportedEncodingException");
		}
		
		RequestTask task = new RequestTask("JEGUBUN_DOUBLECHKPW", "https://m.cardservice.example:443/doubleUserCheck2.jsp?" + params);
		
		task.execute();
	}

	// OpenActivity - MyPage
	private void openMyPage() {

		Intent intent = new Intent(SecurityPasswordConfirmActivity.this, MyPageActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	// OpenActivity - AuthSetting
	private void openAuthSetting() {

		Intent intent = new Intent(SecurityPasswordConfirmActivity.this, SecurityAuthSettingActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("telno", tel);

		// The setting is written before startActivity so that the next screen's onResume can read
		// it under the same key.
		common.setPrefEncryptedString(SecurityPasswordConfirmActivity.this, DoubleAuthSettings.doubleAuthSettingKey, doubleAuthSetting);

		startActivity(intent);
	}

	// response
	@Override
	protected void onResponse(String primitive, String objStr) {
		
		Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
		
		// 데이터 파싱
		if(!FormatUtil.isBlank(objStr)) {
			
			if(primitive.equals("JEGUBUN_DOUBLECHKPW")) {
				
				try {
					JSONObject response = new JSONObject(objStr);

					String result = response.getString("result");
					String resultMsg = response.getString("resultMsg");

					// 비밀번호 확인
					if(result.equals("1000")) {

						// Both reads throw JSONException if the success reply lacks "tel" or
						// "use_yn". The catch only logs, so the screen does not change.
						tel = response.getString("tel");
						doubleAuthSetting = response.getString("use_yn");

						// 화면 변경
						openAuthSetting();
					}
                    // 비밀번호 확인 팝업
					else {

						AlertDialog.Builder builder = new AlertDialog.Builder(SecurityPasswordConfirmActivity.this);

						builder.setTitle("보안설정")
								.setMessage(resultMsg)
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});

						AlertDialog dialog = builder.create();
						dialog.show();
					}
				} catch (JSONException e) {

					Log.e(TAG, "JSONException: " + "JEGUBUN_DOUBLECHKPW");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Back
		if (v.getId() == binding.btnBack.getId()) {

			openMyPage();
		}

		// 비밀번호 확인
		else if (v.getId() == binding.btnPasswordConfirm.getId()) {

			// trim() makes a password of only spaces count as empty, so no request is sent for it.
			if(binding.edtPassword.getText().toString().trim().isEmpty()) {

				AlertDialog.Builder builder = new AlertDialog.Builder(SecurityPasswordConfirmActivity.this);

				builder.setTitle("보안설정")
						.setMessage("비밀번호가 일치하지 않습니다" + "\n" + "비빌번호를 확인해주세요")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
			else{

				// 비밀번호 확인 조회
				requestPasswordCheck();
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		binding = SecurityPasswordConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Same BaseActivity registration as the settings screen: added to the shared list and set
        // as the current activity.
        activityList.add(this);
        currentActivity = this;

		//Get User Info from SharedPreference.
		String strAppPrefsUserId = common.getEncodedPrefString(SecurityPasswordConfirmActivity.this, "SHARED_USER_ID");
		
		binding.tvUserId.setText(strAppPrefsUserId);

		// Event Listener
		binding.btnBack.setOnClickListener(this);
		binding.btnPasswordConfirm.setOnClickListener(this);
	}
}
