/*
 * Runs one sign-up screen that collects a user id, two password entries and an email, then submits
 * them with identity data taken from the launching intent. The id check sends a JEGUBUN_DUPL
 * request, and the join sends a JEGUBUN_JOININSERT request; both replies come back through
 * onResponse, which branches on the api name. The duplicateChecked and emailValid flags, set by
 * the text watchers and the id-check reply, gate onJoinClicked before requestJoin runs. A
 * successful join clears the stored prefs and card tables, saves the new user's values, opens step
 * 4 and closes the other open screens except login.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.JoinPersonalStep3Binding;
import app.cardstore.CardDatabase;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinPersonalStep3Activity extends BaseActivity {

	private final static String TAG = JoinPersonalStep3Activity.class.getName();
	private JoinPersonalStep3Binding binding = null;

	CardDatabase dataLoader;

	/**
	 * Becomes true only after a "1000" reply to the id check; editing the id or starting a new
	 * check resets it, so any id change after a check needs a new check.
	 */
	boolean duplicateChecked = false;
	boolean emailValid = false;
	/**
	 * Rejects the whole inserted chunk if any character is not an ASCII letter or digit: pasting
	 * "ab-1" inserts nothing, while "ab1" is kept, because returning null leaves the input as it
	 * is. Deleting text still works, since the empty replacement is itself the deletion.
	 */
	protected InputFilter alphanumericFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
			if (!ps.matcher(source).matches()) {
				return "";
			}
			return null;
		}
	};
	Intent incomingIntent = null;

	/**
	 * Filled by requestJoin from the launching intent and read later by the join reply, so they
	 * are only meaningful after requestJoin has run.
	 */
	String yejbId = "";
	String ipinCi = "";
	String userName = "";
	String certType = "";

	/**
	 * Raw values of the intent extras check1 to check11, forwarded unchanged with the join
	 * request.
	 */
	String checkValue1 = "";
	String checkValue2 = "";
	String checkValue3 = "";
	String checkValue4 = "";
	String checkValue5 = "";
	String checkValue6 = "";
	String checkValue7 = "";
	String checkValue8 = "";
	String checkValue9 = "";
	String checkValue10 = "";
	String checkValue11 = "";

	private void setupViews() {
		binding.includeTop.titleText.setText("회원가입");
		binding.includeTop.backButton.setOnClickListener(this);

		binding.edtXecurePw1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		binding.edtXecurePw2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable editable) {}
		});
		binding.edUserId.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable editable) {
				duplicateChecked = false;
			}
		});
		binding.edtUserEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

				// This watcher sits on edtUserEmail, and its result sets emailValid, which
				// onJoinClicked reads before sending the join request.
				if(Patterns.EMAIL_ADDRESS.matcher(charSequence.toString()).matches()){

					binding.tvNotice.setText("* 이메일 형식이 맞습니다.");
					binding.tvNotice.setTextColor(Color.GREEN);
					emailValid = true;
				}else{
					binding.tvNotice.setText("* 이메일 형식이 맞지 않습니다.");
					binding.tvNotice.setTextColor(Color.RED);
					emailValid = false;
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		// Asks the keyboard for English input, and the filter below enforces letters and digits
		// whatever keyboard is used.
		binding.edUserId.setPrivateImeOptions("defaultInputmode=english;");
		binding.edUserId.setFilters(new InputFilter[] { alphanumericFilter });
	}
	
	@Override
	protected void onResponse(String apiName, String response) {
		Log.d(TAG, "[Primitive] " + apiName + " [ObjStr] " + response);
		
		// Stays null when the reply is not valid JSON, and both branches below then show a
		// communication-failure alert.
		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			Log.e(TAG, "JSONException");
		}
		if ("JEGUBUN_DUPL".equals(apiName)) {
			// Starts at '!', which matches none of the cases in the second switch, so a result
			// code outside "1000", "1001" and "9999" leaves it unchanged.
			char res = '!';
			
			if (json != null) {
				try {
					String result = json.getString("result");
					String resultMsg = json.getString("resultMsg");
					Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
					
					// Cleared before the code is read, so a failed or rejected check never leaves
					// an earlier success in place.
					duplicateChecked = false;

					switch (result) {
						case "1000":
							res = '\0';
							break;
						case "1001":
							res = '\001';
							break;
						case "9999":
							res = '\002';
							break;
						default:
							break;
					}
					// Only "1000" marks the user id as available; unknown codes show nothing
					switch (res) {
						case 0:
							showAlert(this, "", "회원가입", "" + resultMsg);
							duplicateChecked = true;
							break;
						case 1:
						case 2:
							showAlert(this, "", "회원가입", "" + resultMsg);
							break;
						default:
							break;
					}
				} catch (JSONException e) {
					// A missing "result" or "resultMsg" key also lands here.
					Log.e(TAG, "JSONException: " + apiName);
					showAlert(this, "", "회원가입", "서버와 통신에 실패하였습니다.");
				}
			} else {
				showAlert(this, "", "회원가입", "서버와 통신에 실패하였습니다.");
			}
		} else if ("JEGUBUN_JOININSERT".equals(apiName)) {
			if (json != null) {
				try {
					String result = json.getString("result");
					String resultMsg = json.getString("resultMsg");
					
					Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
					if ("1000".equals(result)) {
						Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();

						// Clears stored values from any earlier user before the new account's
						// values are written below.
						common.setPrefEncryptedString(this, "SHARED_DAEPYO_CAR", "");

						common.setPrefEncryptedString(this, "SHARED_LMS_NAME", "");
						common.setPrefEncryptedString(this, "SHARED_LMS_IPINCI", "");
						common.setPrefEncryptedString(this, "SHARED_LMS_TELNO", "");
						common.setPrefEncryptedString(this, "SHARED_LMS_CONFIRMYN", "");

						// Empties the local card, car and credit-card tables opened in onCreate.
						dataLoader.deleteAllCards();
						dataLoader.deleteAllCars();
						dataLoader.deleteAllCreditCards();

						Log.d(TAG, "JoinPersonStep3Activity ipinci encoding check = " + ipinCi);
						common.setPrefEncryptedString(this, "SHARED_YEJBID", this.yejbId);
						common.setPrefEncryptedString(this, "SHARED_USER_ID", binding.edUserId.getText().toString());
						common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI", this.ipinCi);
						common.setPrefEncryptedString(this, "SHARED_USER_NAME", this.userName);
						common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE", this.certType);
						common.setPrefEncryptedString(this, "SHARED_USER_TYPE", "1");

						// Stores the same five values again under the _SIXMONTH keys.
						common.setPrefEncryptedString(this, "SHARED_YEJBID_SIXMONTH", this.yejbId);
						common.setPrefEncryptedString(this, "SHARED_USER_ID_SIXMONTH", binding.edUserId.getText().toString());
						common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", this.ipinCi);
						common.setPrefEncryptedString(this, "SHARED_USER_NAME_SIXMONTH", this.userName);
						common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE_SIXMONTH", this.certType);

						// Push consent is "Y" only when the check7 extra is exactly "true"; a
						// missing or different value stores "N".
						common.setPrefEncryptedString(this, "SHARED_PUSH_CONFIRMYN", "true".equals(checkValue7) ? "Y" : "N");


						// Step 4 shows the name passed in the "yejbname" extra.
						Intent intent = new Intent(this, JoinPersonalStep4Activity.class);
						intent.putExtra("yejbname", this.userName);
						startActivity(intent);
						finish();
						
						// Close every other open screen except the login screen
						for (int i = 0; i < activityList.size(); i++) {
							if (activityList.get(i).getClass() != LoginActivity.class) {
								activityList.get(i).finish();
							}
						}
					} else {
						showAlert(this, "", "회원가입", "" + resultMsg);
					}
				} catch (JSONException e) {
					// Unlike the id-check branch, a missing key here is only logged and no alert
					// is shown.
					Log.e(TAG, "[onActionPost] JSONException");
				}
			} else {
				showAlert(this, "", "회원가입", "서버와 통신에 실패하였습니다.");
			}
		}
	}
	
	/**
	 * Sends the id as a plain parameter, and the reply arrives in onResponse under "JEGUBUN_DUPL".
	 */
	public void requestDuplicateCheck() {
		duplicateChecked = false;
		Log.e(TAG, "[JEGUBUN_DUPL] 아이디 중복 확인");
		RequestParams params = new RequestParams("");
		params.putString("user_id", binding.edUserId.getText().toString());
		params.putString("jegubun", "JEGUBUN_DUPL");
		new RequestTask("JEGUBUN_DUPL", "https://m.cardservice.example:443/join_new.jsp?" + params).execute( );
	}

	public void requestJoin() {
		RequestParams params = new RequestParams("");

		String passwd1 = binding.edtXecurePw1.getText().toString();
		String passwd2 = binding.edtXecurePw2.getText().toString();

		// The launching intent must carry "ipinci", "ipindi" and "yejbname", because
		// URLEncoder.encode throws NullPointerException on a null string.
		this.yejbId = this.incomingIntent.getStringExtra("yejbid");
		this.ipinCi = this.incomingIntent.getStringExtra("ipinci");
		String ipinDi = this.incomingIntent.getStringExtra("ipindi");
		this.userName = this.incomingIntent.getStringExtra("yejbname");
		this.incomingIntent.getStringExtra("yejbclass");
		this.certType = this.incomingIntent.getStringExtra("yejbtype");

		checkValue1 = incomingIntent.getStringExtra("check1");
		checkValue2 = incomingIntent.getStringExtra("check2");
		checkValue3 = incomingIntent.getStringExtra("check3");
		checkValue4 = incomingIntent.getStringExtra("check4");
		checkValue5 = incomingIntent.getStringExtra("check5");
		checkValue6 = incomingIntent.getStringExtra("check6");
		checkValue7 = incomingIntent.getStringExtra("check7");
		checkValue8 = incomingIntent.getStringExtra("check8");
		checkValue9 = incomingIntent.getStringExtra("check9");
		checkValue10 = incomingIntent.getStringExtra("check10");
		checkValue11 = incomingIntent.getStringExtra("check11");

		String user_email = binding.edtUserEmail.getText().toString();

		try {
			// The same CI value is sent under both user_ci and user_ipin_ci.
			params.putEncrypted("user_ci", URLEncoder.encode(ipinCi, "euc-kr"));
			params.putEncrypted("user_ipin_ci", URLEncoder.encode(ipinCi, "euc-kr"));
			params.putEncrypted("user_di", URLEncoder.encode(ipinDi, "euc-kr"));
			
			params.putEncrypted("user_id", binding.edUserId.getText().toString());
			// '+' and '&' are rewritten first, and the encoder then turns the '%' into %25: "a+b"
			// becomes "a%2Bb" and then "a%252Bb".
			params.putEncrypted("passwd1", "" + URLEncoder.encode(passwd1.replace("+", "%2B").replace("&", "%26"), "euc-kr"));
			params.putEncrypted("passwd2", "" + URLEncoder.encode(passwd2.replace("+", "%2B").replace("&", "%26"), "euc-kr"));
			
			params.putEncrypted("user_name", URLEncoder.encode(this.userName, "euc-kr"));
			
			params.putEncrypted("encversion", "2");
			params.putString("check1", this.checkValue1);
			params.putString("check2", this.checkValue2);
			params.putString("check3", this.checkValue3);
			params.putString("check4", this.checkValue4);
			params.putString("check5", this.checkValue5);
			params.putString("check6", this.checkValue6);
			params.putString("check7", this.checkValue7);
			params.putString("check8", this.checkValue8);
			params.putString("check9", this.checkValue9);
			params.putString("check10", this.checkValue10);
			params.putString("check11", this.checkValue11);
			params.putString("user_email", user_email);
			
		} catch (UnsupportedEncodingException e) {
			// If "euc-kr" were unsupported, the fields after the failing call would be missing,
			// but certType and jegubun are still added and the request is still sent.
			Log.e(TAG, "[xxJEGUBUN_JOININSERT] UnsupportedEncodingException");
		}
		params.putEncrypted("certType", this.certType);
		params.putString("jegubun", "JEGUBUN_JOININSERT");
		Log.e(TAG, "[JEGUBUN_JOININSERT] 가입정보 입력 요청");
		// The reply arrives in onResponse under "JEGUBUN_JOININSERT".
		new RequestTask("JEGUBUN_JOININSERT", "https://m.cardservice.example:443/join_new.jsp?" + params).execute( );
	}
	
	public void closeActivity() {
		finish();
	}

	public void onDuplicateCheckClicked() {
		requestDuplicateCheck();
	}

	public void onJoinClicked() {
		// The checks run in this order: duplicate check, then edtXecurePw1 matching edtXecurePw2, then
		// emailValid. Two empty password fields count as matching.
		String msg;
		if (!duplicateChecked) {
			msg = "아이디 중복확인을 해주시기 바랍니다.";
		} else if (!binding.edtXecurePw1.getText().toString().equals(binding.edtXecurePw2.getText().toString())) {
			msg = "비밀번호를 확인해 주시기 바랍니다.";
		} else if (emailValid) {
			requestJoin();
			return;
		} else {
			msg = "이메일 형식이 맞지 않습니다.\n이메일을 다시 입력해주세요.";
		}
		// Only one alert is shown, carrying the message of the first check that failed.
		showAlert(this, "", "회원가입", "" + msg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_join_personal_step3);
		setContentView(binding.getRoot());
		binding.setActivity(this);

		// Registers this screen in the shared list that the join-success loop walks, so that loop
		// also finishes this screen.
		activityList.add(this);
		currentActivity = this;

		// Opened here so the join reply can clear the tables.
		dataLoader = new CardDatabase(this);
		dataLoader.initDatabase();

		// Must be set before requestJoin reads the extras.
		incomingIntent = getIntent();
		setupViews();
	}
	
}
