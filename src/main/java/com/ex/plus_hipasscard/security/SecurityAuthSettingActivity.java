/*
 * Lets a signed-in user turn two-step authentication on or off and start a phone-number change.
 * onCreate shows the stored user id and wires the buttons and the two radio buttons to this
 * activity. On each resume it formats the "telno" extra for display and preselects a radio from
 * the stored setting. The radio listener keeps doubleAuthSetting in step with the choice. The
 * apply button sends it as use_yn, and onResponse shows the server's message, going on to My Page
 * only on result "1000".
 */
package com.ex.plus_hipasscard.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.mypage.MyPageActivity;

import app.base.BaseActivity;
import app.binding.ActivitySecurityAuthSettingBinding;
import app.callback.FormatUtil;
import app.dialog.DoubleAuthSettings;
import app.dialog.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityAuthSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private final String TAG = SecurityAuthSettingActivity.class.getName();

	ActivitySecurityAuthSettingBinding binding;

	private String phoneNumber;
	/**
	 * Either "Y" or "N" once a radio is checked. It is seeded from preferences in onResume and
	 * overwritten by the radio listener, and requestDoubleCheck sends it as use_yn.
	 */
	private String doubleAuthSetting;


	// OpenActivity - TrnsPhoneAuth
	private void openPhoneAuth() {

		Intent intent = new Intent(SecurityAuthSettingActivity.this, JoinWebPhoneActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("VIEWTYPE", "SECURITY_AUTH");
		// The phone-auth screen gets the stored CI value as user_ci along with a VIEWTYPE of
		// "SECURITY_AUTH".
		intent.putExtra("user_ci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));

		startActivity(intent);
	}

	// OpenActivity - MyPage
	private void openMyPage() {

		Intent intent = new Intent(SecurityAuthSettingActivity.this, MyPageActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	// OpenActivity - Password Confirm
	private void openPasswordConfirm() {

		Intent intent = new Intent(SecurityAuthSettingActivity.this, SecurityPasswordConfirmActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}


	// 2단계 인증 설정 변경 요청
	private void requestDoubleCheck() {

		RequestParams params = new RequestParams("");

		params.putString("jegubun", "JEGUBUN_UPDATEDOUBLECHKYORN");
		params.putString("user_id", binding.tvUserId.getText().toString());
		params.putString("use_yn", doubleAuthSetting);

		// The first argument is the primitive that comes back in onResponse and selects the branch
		// that parses this reply.
		RequestTask task = new RequestTask("JEGUBUN_UPDATEDOUBLECHKYORN", "https://m.cardservice.example:443/doubleUserCheck2.jsp?" + params);

		task.execute();
	}

	// response
	@Override
	protected void onResponse(String primitive, String objStr) {

		Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

		// 데이터 파싱
		if(!FormatUtil.isBlank(objStr)) {

			if(primitive.equals("JEGUBUN_UPDATEDOUBLECHKYORN")) {

				try {
						// getString throws JSONException when "result" or "resultMsg" is missing.
						// The catch below only logs, so the user sees no dialog.
						JSONObject response = new JSONObject(objStr);

						// 2단계 인증
						String result = response.getString("result");
						String resultMsg = response.getString("resultMsg");

						AlertDialog.Builder builder;

						// 변경 성공
						if(result.equals("1000")){
							builder = new AlertDialog.Builder(SecurityAuthSettingActivity.this);

							builder.setTitle("보안설정")
									.setMessage(resultMsg)
									.setPositiveButton("확인", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											openMyPage();
										}
									});
						}
						// 변경 실패
						else{
							builder = new AlertDialog.Builder(SecurityAuthSettingActivity.this);

							builder.setTitle("보안설정")
									.setMessage(resultMsg)
									.setPositiveButton("확인", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									});
						}

						AlertDialog dialog = builder.create();
						dialog.show();

				} catch (JSONException e) {
					Log.e(TAG, "JSONException: " + "JEGUBUN_DOUBLECHKPW");
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only a check event writes the value; the uncheck event from the other button is ignored.
		// The value therefore ends up matching whichever radio was checked last.
		if(buttonView.getId() == binding.radioAgree.getId()) {

			if(isChecked)
				doubleAuthSetting = "Y";
		}

		else if(buttonView.getId() == binding.radioDisagree.getId()) {

			if (isChecked)
				doubleAuthSetting = "N";
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Back
		if (v.getId() == binding.btnBack.getId()) {

			openPasswordConfirm();
		}

		// 전화번호 변경 - PhoneAuth
		if (v.getId() == binding.btnChangePhoneNum.getId())
			openPhoneAuth();

			// 보안 설정 적용
		else if (v.getId() == binding.btnAuthSetting.getId()) {

			// Sending is refused unless one radio is checked, even if doubleAuthSetting already
			// holds a value from preferences.
			if(binding.radioDisagree.isChecked() == false && binding.radioAgree.isChecked() == false) {

				AlertDialog.Builder builder = new AlertDialog.Builder(SecurityAuthSettingActivity.this);

				builder.setTitle("보안설정")
						.setMessage("2단계 인증설정을 선택해주세요")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
			else {

				requestDoubleCheck();
			}
		}

		// 취소 - MyPage
		else if(v.getId() == binding.btnCancel.getId())
			openMyPage();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		binding = ActivitySecurityAuthSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registers this screen in the shared activity list and makes it the current activity kept
        // by BaseActivity.
        activityList.add(this);
        currentActivity = this;

		//Get User Info from SharedPreference.
		String strAppPrefsUserId = common.getEncodedPrefString(SecurityAuthSettingActivity.this, "SHARED_USER_ID");

		binding.tvUserId.setText(strAppPrefsUserId);

		// Event Listener
		binding.btnBack.setOnClickListener(this);
		binding.btnChangePhoneNum.setOnClickListener(this);
		binding.btnAuthSetting.setOnClickListener(this);
		binding.btnCancel.setOnClickListener(this);
		binding.radioAgree.setOnCheckedChangeListener(this);
		binding.radioDisagree.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();

		// Get Intent - 전화번호
		phoneNumber = intent.getStringExtra("telno");

		Log.d(TAG, "tel : " + phoneNumber);

		String first;
		String second;
		String third;

		if(!phoneNumber.equals(null) && !phoneNumber.equals("")){

			if(phoneNumber.length() >= 7) {
				// Example: "01012345678" (11 chars) gives split 7 and shows "010 - 1234 - 5678".
				// "0111234567" (10) gives split 6 and shows "011 - 123 - 4567". At 7 chars split
				// is 3, so the middle part is empty. Past 11 chars the last part is cut to 4
				// characters.
				int split = phoneNumber.length() < 11 ? phoneNumber.length() - 4 : 7;

				first = phoneNumber.substring(0, 3);
				second = phoneNumber.substring(3, split);
				third = phoneNumber.substring(split, Math.min(split + 4, phoneNumber.length()));

				// 번호 '-' 표시
				phoneNumber = first + " - " + second + " - " + third;
			}

			// Numbers shorter than 7 characters are shown unformatted.
			binding.tvPhoneNum.setText(phoneNumber);
		}

		// doubleAuthSetting 값 가져오기
		doubleAuthSetting = common.getEncodedPrefString(SecurityAuthSettingActivity.this, DoubleAuthSettings.doubleAuthSettingKey);

		// Any stored value other than "Y" checks Disagree; a null value leaves both unchecked.
		// setChecked fires onCheckedChanged, which writes the same value back.
		if(doubleAuthSetting != null){

			if(doubleAuthSetting.equals("Y"))
				binding.radioAgree.setChecked(true);

			else
				binding.radioDisagree.setChecked(true);
		}
	}
}
