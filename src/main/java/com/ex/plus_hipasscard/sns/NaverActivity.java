/*
 * Runs an SNS sign-in page inside a WebView and acts on the JSON result that the page hands back
 * through a JavaScript bridge. The CALLTYPE intent extra chooses one of three flows: log in, join,
 * or recover ID/password. Logging in writes session values to encrypted preferences, resets local
 * card data when the user changes, and sends follow-up requests whose replies pick the next
 * screen. Joining swaps the WebView for a native form whose submit stays blocked until an ID
 * duplicate check passes and any entered car number passes an ownership lookup. Every server reply
 * comes back through onResponse, keyed by the name given to each RequestTask.
 */
package com.ex.plus_hipasscard.sns;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.sns.model.NaverpayInfo;
import com.ex.plus_hipasscard.sns.model.SnsAction;

import app.base.BaseActivity;
import app.binding.NaverBinding;
import app.cardstore.CardDatabase;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerSetting;

/**
 * One screen serves all three SNS flows; the fields below carry state from the bridge callback to
 * the join form and to later server replies.
 */
public class NaverActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled from the CALLTYPE extra in setupWebView and read by the bridge to choose the flow; it
	 * stays empty until setupWebView runs.
	 */
	String callType = "";

	private NaverBinding binding;
	private static final String TAG = NaverActivity.class.getName();
	/**
	 * Holds the last result parsed by the bridge. The join form, the car lookup and the
	 * dormant-account reply all read it, so those paths assume the bridge has already fired.
	 */
	NaverpayInfo loginResult;
	/**
	 * Set only by setIdCheckEnabled after a successful duplicate check, and cleared when the ID
	 * field is tapped or rechecked; isJoinReady requires it.
	 */
	Boolean idChecked = Boolean.FALSE;
	/**
	 * Set only when the car lookup returns result 1000 with result_type "Y"; isJoinReady needs it
	 * only when a car number is typed.
	 */
	Boolean carChecked = Boolean.FALSE;

	/**
	 * Sends all six views to onClick, which tells them apart by view; binding must already be set,
	 * so onCreate calls this after setContentView.
	 */
	private void bindClickListeners() {
		binding.edtvId.setOnClickListener(this);
		binding.edtvCarNo.setOnClickListener(this);
		binding.tvIdAuth.setOnClickListener(this);
		binding.tvCarNoAuth.setOnClickListener(this);
		binding.tvCancel.setOnClickListener(this);
		binding.tvConfirm.setOnClickListener(this);
	}

	/**
	 * Writes the login session for a successful SNS result. If the stored user ID differs from the
	 * new one, per-user values and local car and card tables are wiped first. The SIXMONTH keys
	 * are then blanked and the current session keys written. Finally the login type is logged and
	 * the agreement check is sent; its JEGUBUN_CHECKAGREE reply in onResponse finishes this screen
	 * and opens the next one.
	 */
	public void saveLoginSession(Context context, NaverpayInfo loginResult) {
		// Resets the stored invalid-password counter to 0 on every SNS login.
		common.setPrefLong(this, "SHARED_LAST_INVALID_PASSWORD", 0L);
		CardDatabase mDbOpenHelper = new CardDatabase(context);
		// The database is initialised before the delete calls below, which run only when the user
		// changes.
		mDbOpenHelper.initDatabase();

		Log.d("JEGUBUN_LOGIN", "selected car daepyoCar check shared =  " + common.getEncodedPrefString(context, "SHARED_USER_ID"));
		Log.d("JEGUBUN_LOGIN", "selected car daepyoCar " + common.getEncodedPrefString(context, "SHARED_DAEPYO_CAR"));
		Log.d("JEGUBUN_LOGIN", "selected car userId (" + common.getEncodedPrefString(context, "SHARED_USER_ID") + ")  now userID:(" + loginResult.getUserId() + ")");

		// APP 를 실행하고 ID를 여러개 변경시 SHARED_DAEPYO_CAR 정보 초기화.
		if (!loginResult.getUserId().equals(common.getEncodedPrefString(context, "SHARED_USER_ID"))) {
			Log.d("JEGUBUN_LOGIN", "selected car daepyoCar " + common.getEncodedPrefString(context, "SHARED_DAEPYO_CAR"));
			common.setPrefEncryptedString(context, "SHARED_DAEPYO_CAR", "");
			common.setPrefEncryptedString(context, "SHARED_LMS_NAME", "");
			common.setPrefEncryptedString(context, "SHARED_LMS_IPINCI", "");
			common.setPrefEncryptedString(context, "SHARED_LMS_TELNO", "");
			common.setPrefEncryptedString(context, "SHARED_LMS_CONFIRMYN", "");
			common.setPrefEncryptedString(context, "SHARED_USER_ID", loginResult.getUserId());
			// Removes the cars, cards and credit cards held locally for the previous ID, so a
			// different account starts with empty tables.
			mDbOpenHelper.deleteAllCars();
			mDbOpenHelper.deleteAllCards();
			mDbOpenHelper.deleteAllCreditCards();

		}

		// Blanks the saved ID on every SNS login, whether or not the user changed.
		common.setPrefEncryptedString(context, "SHARED_SAVED_ID", "");

		//////////////////////// SixMonth ////////////////////////////////////////
		common.setPrefEncryptedString(context, "SHARED_YEJBID_SIXMONTH", "");
		// Every *_SIXMONTH key is blanked and SHARED_SESSION_STATUS set false, so only the plain
		// keys below describe the session.
		common.setPrefEncryptedString(context, "SHARED_USER_ID_SIXMONTH", "");
		common.setPrefEncryptedString(context, "SHARED_USER_IPIN_CI_SIXMONTH", "");
		common.setPrefEncryptedString(context, "SHARED_USER_NAME_SIXMONTH", "");
		common.setPrefEncryptedString(context, "SHARED_USER_CERT_TYPE_SIXMONTH", "");
		common.setPrefBoolean(context, "SHARED_SESSION_STATUS", false);
		common.setPrefEncryptedString(context, "SHARED_BIZ_NO_SIXMONTH", "");
		common.setPrefEncryptedString(context, "SHARED_BIZ_NAME_SIXMONTH", "");
		common.setPrefEncryptedString(context, "SHARED_USER_TYPE_SIXMONTH", "");
		common.setPrefEncryptedString(context, "SHARED_LOGIN_TYPE_SIXMONTH", "");

		// SHARED_YEJBID is left empty for SNS logins; the yejbid value read back later therefore
		// comes out empty.
		common.setPrefEncryptedString(context, "SHARED_YEJBID", "");
		common.setPrefEncryptedString(context, "SHARED_USER_ID", loginResult.getUserId());
		common.setPrefEncryptedString(context, "SHARED_USER_ID", loginResult.getUserId());
		// CI and name come from the SNS profile, and requestAgreeCheck and requestChargeCardLogin
		// read them back from these keys, so these writes must come before both requests.
		common.setPrefEncryptedString(context, "SHARED_USER_IPIN_CI", loginResult.getInfo().getCi());
		common.setPrefEncryptedString(context, "SHARED_USER_NAME", loginResult.getInfo().getName());
		// SNS sessions always store cert type "2" and user type "1"; handleFindIdPwResult writes
		// the same fixed values.
		common.setPrefEncryptedString(context, "SHARED_USER_CERT_TYPE", "2");
		common.setPrefEncryptedString(context, "SHARED_BIZ_NO", "");
		common.setPrefEncryptedString(context, "SHARED_USER_TYPE", "1");
		common.setPrefEncryptedString(context, "SHARED_BIZ_NAME", "");

		Log.d("JEGUBUN_LOGIN", "selected car daepyoCar check shared =  " + common.getEncodedPrefString(context, "SHARED_USER_ID"));
		Log.d("JEGUBUN_LOGIN", "selected car daepyoCar " + common.getEncodedPrefString(context, "SHARED_DAEPYO_CAR"));

		// PUSH를 위한 문구 넣음
		common.setPrefEncryptedString(context, "SHARED_USER_ID_PUSH", loginResult.getUserId());
		Log.d("JEGUBUN_LOGIN", "saveid check user_iddd=" + common.getEncodedPrefString(context, "SHARED_USER_IPIN_CI"));
		// Reads SHARED_USER_ID back from preferences, so it must run after the writes above.
		insertSnsLoginType();

		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("yejbid", common.getEncodedPrefString(context, "SHARED_YEJBID"));
		intent.putExtra("ipinci", loginResult.getInfo().getCi());
		intent.putExtra("yejbname", loginResult.getInfo().getName());
		intent.putExtra("yejbclass", common.getEncodedPrefString(context, "SHARED_USER_CERT_TYPE"));
		intent.putExtra("yejbtype", common.getEncodedPrefString(context, "SHARED_USER_CERT_TYPE"));

		// This request decides where the user goes next, through the JEGUBUN_CHECKAGREE case in
		// onResponse.
		requestAgreeCheck();
	}

	/**
	 * Records that this login came through SNS code "1". onResponse has no case for this key, so
	 * its reply is only logged there.
	 */
	private void insertSnsLoginType() {
		RequestParams rs = new RequestParams("");
		rs.putString("jegubun", "JEGUBUN_INSERTLOGINTYPE");
		rs.putString("user_id", common.getEncodedPrefString(this, "SHARED_USER_ID"));
		rs.putString("sns_code", "1");
		Log.e(TAG, "[JEGUBUN_INSERTLOGINTYPE] SNS 로그인 로그 쌓기");
		new RequestTask("JEGUBUN_INSERTLOGINTYPE", "https://m.service.example:443/login_new_asmTest.jsp?" + rs).execute();
	}

	/**
	 * Registered under the name "android" in setupWebView; the loaded page calls
	 * getSnsNaverLoginResponse with a JSON string once the SNS step ends.
	 */
	public class NaverJsBridge {
		@JavascriptInterface
		public void getSnsNaverLoginResponse(final String response) {
			// Bridge methods are called on a WebView background thread, so the work is posted to
			// the UI thread, where getUrl, dialogs and view changes are allowed.
			binding.webView.post(new Runnable() {
				@Override
				public void run() {
					Log.e(TAG, "[JAVASCRIPT NATIVE CALL] " + response);

					// The result is acted on only while the WebView shows a page that
					// isServicePage accepts; otherwise it is logged and dropped.
					if (!isServicePage(binding.webView.getUrl())) {
						Log.e(TAG, "[getSnsNaverLoginResponse] unexpected page origin");
						return;
					}

					try {
						Log.e(TAG, "[CALL TYPE] " + SnsAction.fromCode(callType));

						// The reply must hold result, resultMsg, usrId, HumanCheck, popupMsg and a
						// profile object with ci, name, mobile and id. Any missing key throws
						// JSONException, which is caught below and only logged, so nothing changes
						// on screen.
						JSONObject responseObj = new JSONObject(response);

						JSONObject profileObj = responseObj.getJSONObject("profile");
						final String result = responseObj.getString("result");
						final String resultMsg = responseObj.getString("resultMsg");
						final String usrId = responseObj.getString("usrId");
						final String humanCheck = responseObj.getString("HumanCheck");
						final String ci = profileObj.getString("ci");
						final String name = profileObj.getString("name");
						final String mobile = profileObj.getString("mobile");
						// Keeps only digits for the form, e.g. "010-1234-5678" becomes
						// "01012345678"; the raw value is kept too for the join request.
						final String mobileReplace = profileObj.getString("mobile").replace("-", "");
						final String id = profileObj.getString("id");

						String email = "";
						// The profile email is read only for result 1001, so other results never
						// need an email key.
						if (result.equals("1001")) {
							email = profileObj.getString("email");
						}
						final String email_final = email;

						final String popupMsg = responseObj.getString("popupMsg");

						final NaverpayInfo loginInfo = new NaverpayInfo();

						// From here on, the server result code (1000, 1001 or 9000) is what the
						// handlers switch on.
						loginInfo.setResultCode(result);
						loginInfo.setResultMsg(resultMsg);
						loginInfo.setUserId(usrId);
						loginInfo.getInfo().setCi(ci);
						loginInfo.getInfo().setName(name);
						// Age is not sent by the page and is stored as an empty string.
						loginInfo.getInfo().setAge("");
						loginInfo.getInfo().setId(id);
						loginInfo.getInfo().setMobile(mobile);
						loginInfo.getInfo().setMobileDigits(mobileReplace);
						if (result.equals("1001")) {
							loginInfo.getInfo().setEmail(email_final);
						}

						Log.e(TAG, "[CALL TYPE] " + SnsAction.fromCode(callType));

						// Stored in the field so that the join form, the car lookup and the
						// dormant-account reply can reach this result later.
						loginResult = loginInfo;

						// An unrecognised call type matches no case here, so the parsed result is
						// stored but nothing else happens.
						switch (SnsAction.fromCode(callType)) {
							case LOGIN:
								// HumanCheck "N" means a normal account and goes straight to login
								// handling. Any other value shows a dormant-account dialog:
								// releasing the account sends requestHumanDelete, and that reply
								// continues the login in onResponse; cancelling closes the screen.
								if (humanCheck.equals("N")) {
									common.setPrefEncryptedString(NaverActivity.this, "SHARED_LOGIN_IDPW", "N");
									handleSnsLoginResult(loginInfo);
								} else {
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NaverActivity.this);
									alertDialogBuilder.setTitle("휴면계정");
									alertDialogBuilder.setMessage(popupMsg);
									alertDialogBuilder.setPositiveButton("휴면계정 해지",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													requestHumanDelete(ci);
												}
											});
									alertDialogBuilder.setNegativeButton("취소",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													finish();
												}
											});

									AlertDialog alertDialog = alertDialogBuilder.create();
									alertDialog.show();
								}
								break;
							case JOIN:
								// In the join flow result 1000 means the SNS account already has a
								// member ID, so the user is told and then logged in, or the screen
								// closes if the account is dormant. Every other result starts the
								// join process.
								if (loginInfo.resultCode.equals("1000")) {
									if (callType.equals(SnsAction.JOIN.getCode())) {
										if (humanCheck.equals("Y")) {
											showAlertDialog("휴면계정", popupMsg, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													finish();
												}
											}, null);
										} else {
											showAlertDialog("네이버 아이디 인증 성공", "이미 가입한 사용자 입니다. \n통행료 서비스로 이동합니다.", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													handleSnsLoginResult(loginInfo);
												}
											}, null);
										}
									}
								} else {
									startJoinProcess(loginInfo);
								}
								break;
							// ID/password recovery skips the dormant check and goes straight to
							// the result-code handler.
							case FINDIDPW:
								handleFindIdPwResult(loginInfo);
								break;
						}
					} catch (JSONException e) {
						Log.e(TAG, "[getSnsNaverLoginResponse] JSONException");
					}
				}
			});
		}
	}

	/**
	 * Order matters: the layout binding is needed by the listeners, and setupWebView comes last
	 * because it reads CALLTYPE and starts loading the page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_naver_login);
		binding.setActivity(this);
		currentActivity = this;

		bindClickListeners();
		setupWebView();
	}

	/**
	 * Returns false for null. Because && binds tighter than ||, a URL passes either when it is
	 * https on the service host, or when ServerSetting.isMappedPage accepts it against the base
	 * address. For example, an https page on the service host passes on the first test, while an
	 * http page on the same host passes only if isMappedPage accepts it.
	 */
	private boolean isServicePage(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme()) && "m.service.example".equalsIgnoreCase(uri.getHost()) || ServerSetting.isMappedPage(url, "https://m.service.example:443/");
	}

	/**
	 * Asks the server to release the dormant account for this CI; the JEGUBUN_HUMANDELETE case in
	 * onResponse handles the reply.
	 */
	private void requestHumanDelete(String ci) {
		RequestParams rs = new RequestParams("");
		rs.putString("user_ci", ci);
		rs.putString("jegubun", "JEGUBUN_HUMANDELETE");
		new RequestTask("JEGUBUN_HUMANDELETE", "https://m.service.example:443/HumanCheck.jsp?" + rs).execute();
	}


	/**
	 * Checks the join inputs in a fixed order and returns the message for the first one that
	 * fails. The order is name, ID, duplicate check, mobile, car number, car check. The mobile
	 * number has its "+82" prefix turned into "0", e.g. "+821012345678" becomes "01012345678". It
	 * dereferences loginResult, so it runs only after the bridge has stored a result.
	 */
	public String getJoinErrorMessage() {
		String userNameText = binding.tvName.getText().toString();
		String YEJBID = binding.edtvId.getText().toString();
		Boolean jointOver = idChecked;
		final String mobile = loginResult.getInfo().getMobile().replace("+82", "0");
		final String carNo = binding.edtvCarNo.getText().toString();
		Boolean naverOver = carChecked;

		if (userNameText.equals("")) {
			return "이름 정보가 누락되었습니다.";
		} else if (YEJBID.equals("")) {
			return "id 정보가 누락되었습니다.";
		} else if (!jointOver) {
			return "id 중복확인을 해주세요";
		} else if (mobile.equals("")) {
			return "핸드폰번호 정보가 누락되었습니다.";
		} else if (carNo.equals("")) {
			return "차량번호 정보가 누락되었습니다.";
		} else if (!naverOver) {
			return "차적조회를 통해 차량명의 확인을 해주세요.";
		}

		return "알 수 없는 에러";
	}


	/**
	 * Decides whether the join submit may go ahead, from the form fields and the two check flags.
	 * For example, an empty car field with carChecked false still passes, while a typed car number
	 * passes only after the lookup has set carChecked.
	 */
	public boolean isJoinReady() {
		String userNameText = binding.tvName.getText().toString();
		String YEJBID = binding.edtvId.getText().toString();
		Boolean jointOver = idChecked;
		final String mobile = loginResult.getInfo().getMobile().replace("+82", "0");
		final String carNo = binding.edtvCarNo.getText().toString();
		Boolean naverOver = carChecked;

		// 차량번호는 선택 입력이며, 입력한 경우에만 차적조회 확인이 필요하다
		return !userNameText.equals("") && !YEJBID.equals("") && jointOver && !mobile.equals("") &&
				(carNo.equals("") || naverOver);
	}


	/**
	 * An empty or null user ID means no member account exists yet. In that case the agreement
	 * screen is opened with request code 1223 and the native join form replaces the WebView,
	 * prefilled from the profile. Otherwise the result is treated as a login. CI and name are
	 * URL-encoded in EUC-KR; if that charset were unsupported, the extras not yet added would be
	 * missing but the screen would still open.
	 */
	public void startJoinProcess(NaverpayInfo joinOver) {
		if (((joinOver.getUserId() == null) || (joinOver.getUserId().equals("")))) {
			Intent intent = new Intent(getApplicationContext(), AgreeWebViewActivity.class);
			intent.putExtra("TYPE_AGREE", "TYPE_SNS_JOIN");
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				intent.putExtra("user_ipin_ci", URLEncoder.encode(joinOver.info.getCi(), "euc-kr"));
				intent.putExtra("ipinci", URLEncoder.encode(joinOver.info.getCi(), "euc-kr"));
				intent.putExtra("user_name", URLEncoder.encode(joinOver.info.getName(), "euc-kr"));
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "[joinProcess] UnsupportedEncodingException");
			}

			startActivityForResult(intent, 1223);


			// The form and the WebView swap visibility, so from here the user sees only the native
			// join fields.
			binding.llJoinView.setVisibility(View.VISIBLE);
			binding.webView.setVisibility(View.GONE);

			binding.tvMobile.setText(joinOver.getInfo().getMobileDigits());
			binding.tvName.setText(joinOver.getInfo().getName());
			binding.edtvEmail.setText(joinOver.getInfo().getEmail());
		} else {
			handleSnsLoginResult(joinOver);
		}
	}


	/**
	 * Handles a result in the ID/password-recovery flow. Code 1000 writes the same session keys as
	 * saveLoginSession, but without the user-change reset or database work. It then opens the
	 * password change screen with act "ipl" and closes this one. Code 1001 reports that no member
	 * exists, and code 9000 reports a server problem; both cancel with RESULT_CANCELED when their
	 * dialog is answered. Any other code matches no case and does nothing.
	 */
	protected void handleFindIdPwResult(NaverpayInfo loginResult) {
		String resultCode = loginResult.getResultCode();

		switch (resultCode) {
			case "1000": {
				common.setPrefEncryptedString(this, "SHARED_YEJBID_SIXMONTH", "");
				common.setPrefEncryptedString(this, "SHARED_USER_ID_SIXMONTH", "");
				common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
				common.setPrefEncryptedString(this, "SHARED_USER_NAME_SIXMONTH", "");
				common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE_SIXMONTH", "");
				common.setPrefBoolean(this, "SHARED_SESSION_STATUS", false);
				common.setPrefEncryptedString(this, "SHARED_BIZ_NO_SIXMONTH", "");
				common.setPrefEncryptedString(this, "SHARED_BIZ_NAME_SIXMONTH", "");
				common.setPrefEncryptedString(this, "SHARED_USER_TYPE_SIXMONTH", "");
				common.setPrefEncryptedString(this, "SHARED_LOGIN_TYPE_SIXMONTH", "");

				common.setPrefEncryptedString(this, "SHARED_YEJBID", "");
				common.setPrefEncryptedString(this, "SHARED_USER_ID", loginResult.getUserId());
				common.setPrefEncryptedString(this, "SHARED_USER_ID", loginResult.getUserId());
				common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI", loginResult.getInfo().getCi());
				common.setPrefEncryptedString(this, "SHARED_USER_NAME", loginResult.getInfo().getName());
				common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE", "2");
				common.setPrefEncryptedString(this, "SHARED_BIZ_NO", "");
				common.setPrefEncryptedString(this, "SHARED_USER_TYPE", "1");
				common.setPrefEncryptedString(this, "SHARED_BIZ_NAME", "");
				// Marks the session as not an ID/password login, the same flag the login flow sets
				// before continuing.
				common.setPrefEncryptedString(this, "SHARED_LOGIN_IDPW", "N");

				Intent intent = new Intent(NaverActivity.this, ChangePwdActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("yejbid", common.getEncodedPrefString(this, "SHARED_YEJBID"));
				intent.putExtra("ipinci", loginResult.getInfo().getCi());
				intent.putExtra("yejbname", loginResult.getInfo().getName());
				intent.putExtra("yejbclass", common.getEncodedPrefString(NaverActivity.this, "SHARED_USER_CERT_TYPE"));
				intent.putExtra("yejbtype", common.getEncodedPrefString(NaverActivity.this, "SHARED_USER_CERT_TYPE"));
				intent.putExtra("act", "ipl");
				startActivity(intent);
				finish();
			}
			break;
			case "1001": {
				showAlertDialog("", "가입하신 회원정보가 없습니다.", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_CANCELED);
						finish();
					}
				}, null);
			}
			break;
			case "9000": {
				Toast.makeText(NaverActivity.this, "서버와의 통신이 원할하지 않습니다. 잠시 후에 다시 시도 해주세요", Toast.LENGTH_SHORT).show();
				Toast.makeText(NaverActivity.this, "네이버 로그인 연동 아이디가 없습니다." + loginResult.getResultMsg(), Toast.LENGTH_SHORT).show();
				showAlertDialog("네이버 아이디 로그인 실패", "서버와의 통신이 원할하지 않습니다. 잠시 후에 다시 시도해주세요.", null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});
			}
		}
	}


	/**
	 * Handles a result in the login flow. Code 1000 saves the session first and then registers the
	 * device, and this order is required because requestChargeCardLogin reads the CI that
	 * saveLoginSession stores. Code 1001 offers to join, and code 9000 reports a server problem.
	 * Any other code does nothing.
	 */
	protected void handleSnsLoginResult(NaverpayInfo loginResult) {
		String resultCode = loginResult.getResultCode();

		switch (resultCode) {
			case "1000": {
				Toast.makeText(NaverActivity.this, "네이버 인증 성공", Toast.LENGTH_SHORT).show();
				Log.e(TAG, "NAVER_SNS_ID_LOGIN_before LOGIN" + loginResult.getInfo().getCi());

				saveLoginSession(NaverActivity.this, loginResult);
				requestChargeCardLogin();
			}
			break;
			case "1001": {
				Toast.makeText(NaverActivity.this, "네이버 로그인 연동 아이디가 없습니다." + loginResult.getResultMsg(), Toast.LENGTH_SHORT).show();
				showAlertDialog("네이버 아이디 인증 실패", "가입하신 회원정보가 없습니다. 회원가입을 진행하시겠습니까?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// loginResult here is this method's parameter, not the field of the same
						// name.
						startJoinProcess(loginResult);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});
			}
			break;
			case "9000": {
				Toast.makeText(NaverActivity.this, "서버와의 통신이 원할하지 않습니다. 잠시 후에 다시 시도 해주세요", Toast.LENGTH_SHORT).show();
				Toast.makeText(NaverActivity.this, "네이버 로그인 연동 아이디가 없습니다." + loginResult.getResultMsg(), Toast.LENGTH_SHORT).show();
				showAlertDialog("네이버 아이디 로그인 실패", "서버와의 통신이 원할하지 않습니다. 잠시 후에 다시 시도해주세요.", null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});
			}
		}
	}


	/**
	 * The first argument is sent as yejbname and the second as car_no; onClick passes the profile
	 * name first and the typed car number second. Any space still left in the assembled query
	 * string is removed before sending. The reply is handled by the JEGUBUN_REALCARINFO case in
	 * onResponse.
	 */
	public void requestCarRegistrationInfo(String joinInfo, String name) {
		Log.e(TAG, "[JEGUBUN_REALCARINFO] 차적 조회");
		RequestParams rs = new RequestParams("");
		try {

			rs.putString("yejbname", URLEncoder.encode(joinInfo, "euc-kr"));
			rs.putString("car_no", URLEncoder.encode(name, "euc-kr"));

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_REALCARINFO] UnsupportedEncodingException");
		}

		new RequestTask("JEGUBUN_REALCARINFO", "https://m.service.example:443/join_car_reg_info.jsp?" + rs.toString().replace(" ", "")).execute();
	}


	/**
	 * Receives each server reply under the key given to its RequestTask and parses it as JSON. A
	 * JSONException is logged and the screen is left as it was; a key with no case, or a result
	 * code with no branch, does nothing beyond the log line.
	 */
	@Override
	protected void onResponse(String primitive, String objStr) {
		Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

		JSONObject obj = null;

		switch (primitive) {
			// Join reply. Code 1000 locks the ID field and shows the new ID; confirming the dialog
			// records it on loginResult and returns to the login screen. Codes 1001 and 9000
			// unlock and clear the ID field, so a new duplicate check is needed before another
			// submit.
			case "JOIN":
				Log.e("PJSLOG Return ", objStr);
				try {
					obj = new JSONObject(objStr);
					String result = obj.getString("result");
					String resultMsg = obj.getString("resultMsg");

					switch (result) {
						case "1000":
							setIdCheckEnabled(true);
							showAlertDialog("회원가입 성공",
									"네이버 아이디 연동에 성공했습니다." +
											"SNS인증을 통한 회원 가입 시 비밀번호를 수집하지 않습니다. " +
											"\n회원가입 이후 [ID/PW찾기]를 통해 비밀번호를 설정 할 수 있습니다." +
											"\n고객님의 예시서비스 아이디는 " +
											"\n" + binding.edtvId.getText().toString() + "입니다.", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

											loginResult.setUserId(binding.edtvId.getText().toString());
											loginResult.setResultCode("1000");
											loginResult.setResultMsg("로그인 성공");
											Intent intent = new Intent(NaverActivity.this, LoginActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
											startActivity(intent);
											finish();
										}
									}, null);
							break;
						case "1001":
						case "9000":
							setIdCheckEnabled(false);
							showAlertDialog("회원가입 실패", resultMsg, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}, null);
							break;
					}
				} catch (JSONException e) {
					Log.e(TAG, "[JOIN] JSONException");
				}
				break;
			// Duplicate-check reply. Only code 1000 locks the field and sets idChecked. Codes 1001
			// and 9000 clear the typed ID. Either way the server message is shown.
			case "JEGUBUN_DUPL":
				try {
					obj = new JSONObject(objStr);
					String result = obj.getString("result");
					String resultMsg = obj.getString("resultMsg");


					switch (result) {
						case "1000":
							setIdCheckEnabled(true); // 아이디 바꾸지 못하게 변경
							showAlertDialog("", resultMsg, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}, null);
							break;
						case "1001":
						case "9000":
							setIdCheckEnabled(false);
							showAlertDialog("", resultMsg, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}, null);
							break;
					}
				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_DUPL] JSONException");
				}
				break;

			// result_type is read before the switch, so a reply without it throws and leaves
			// carChecked unchanged. Only result 1000 together with type "Y" confirms ownership.
			// Any other type, and results 1001 and 9000, reset the check and clear the car field.
			case "JEGUBUN_REALCARINFO":


				try {
					obj = new JSONObject(objStr);

					String result = obj.getString("result");
					String resultMsg = obj.getString("resultMsg");
					String resultType = obj.getString("result_type");

					switch (result) {
						case "1000":
							//Car 조회가 성공함.

							if (resultType.equals("Y")) {
								setCarCheckEnabled(true);

								showAlertDialog("차적조회 결과", "차량명의 확인성공", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}, null);
							} else {
								setCarCheckEnabled(false);
								String ownerMessage = "본인명의의 차량만 등록 가능합니다.\n\n공동명의의 차량은 등록이 어려울 수 있습니다.";

								showAlertDialog("차적조회 결과", ownerMessage, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}, null);
							}
							break;
						case "1001":
							setCarCheckEnabled(false);
							showAlertDialog("차적조회 결과", "차량명의 확인이 되지 않습니다." + resultMsg, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}, null);
							break;
						case "9000":
							setCarCheckEnabled(false);
							showAlertDialog("차적조회 결과", resultMsg, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}, null);
							break;
					}

				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_REALCARINFO] JSONException");
				}
				break;

			// Both branches assign the builder, so create() below always has one. On code 1000,
			// confirming continues the login with the result the bridge stored earlier; any other
			// code closes the screen when confirmed.
			case "JEGUBUN_HUMANDELETE":
				try {
					obj = new JSONObject(objStr);
					String result = obj.getString("result");
					String resultMsg = obj.getString("resultMsg");
					AlertDialog.Builder alertDialogBuilder;
					switch (result) {
						case "1000":
							alertDialogBuilder = new AlertDialog.Builder(this);
							alertDialogBuilder.setTitle("휴면계정");
							alertDialogBuilder.setMessage(resultMsg);
							alertDialogBuilder.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											common.setPrefEncryptedString(NaverActivity.this, "SHARED_LOGIN_IDPW", "N");
											handleSnsLoginResult(loginResult);
										}
									});

							break;
						default:
							alertDialogBuilder = new AlertDialog.Builder(this);
							alertDialogBuilder.setTitle("휴면계정");
							alertDialogBuilder.setMessage(resultMsg);
							alertDialogBuilder.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											finish();
										}
									});
							break;
					}
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();


				} catch (JSONException e) {
					Log.e(TAG, "JSONException");
				}

				break;

			// If parsing fails, obj stays null and the screen simply stays open. Result "1000"
			// opens the agreement screen in TYPE_LOGIN mode, using the CI and name that
			// saveLoginSession stored; any other result goes to MainActivity. Both paths clear
			// SHARED_SOCIAL_LOGIN_TYPE and close this screen.
			case "JEGUBUN_CHECKAGREE":
				try {
					obj = new JSONObject(objStr);
				} catch (JSONException e) {
					Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
				}

				if (obj != null) {
					try {
						Intent intent;
						if ("1000".equals(obj.getString("result"))) {
							intent = new Intent(this, AgreeWebViewActivity.class);
							intent.putExtra("user_ipin_ci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
							intent.putExtra("user_name", common.getEncodedPrefString(this, "SHARED_USER_NAME"));
							intent.putExtra("TYPE_AGREE", "TYPE_LOGIN");
						} else {
							intent = new Intent(this, MainActivity.class);
						}
						common.setPrefEncryptedString(NaverActivity.this, "SHARED_SOCIAL_LOGIN_TYPE", "");
						finish();
						startActivity(intent);
					} catch (JSONException e) {
						Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
					}
				}
				break;
		}
	}

	/**
	 * Clears idChecked before sending, so a stale pass cannot survive while the new check is
	 * pending; the JEGUBUN_DUPL reply sets it again.
	 */
	public void checkIdDuplicate() {
		idChecked = false;
		Log.e(TAG, "[JEGUBUN_DUPL] 아이디 중복 확인");
		RequestParams rs = new RequestParams("");
		rs.putString("user_id", binding.edtvId.getText().toString());
		rs.putString("jegubun", "JEGUBUN_DUPL");
		new RequestTask("JEGUBUN_DUPL", "https://m.service.example:443/join_new.jsp?" + rs).execute();
	}


	/**
	 * true locks the ID field and marks it checked. false makes it focusable again, puts the
	 * cursor there and empties it, so the user must type and check an ID once more.
	 */
	public void setIdCheckEnabled(Boolean temp) {
		if (temp) {
			binding.edtvId.setFocusable(false);
			binding.tvIdAuth.setText("확인 완료");
			idChecked = true;
		} else {
			binding.edtvId.setFocusable(true);
			binding.edtvId.setFocusableInTouchMode(true);
			binding.edtvId.requestFocus();
			binding.tvIdAuth.setText("중복확인");
			binding.edtvId.setText("");
			idChecked = false;
		}
	}


	/**
	 * Same pattern as setIdCheckEnabled, for the car number field and carChecked.
	 */
	public void setCarCheckEnabled(Boolean temp) {
		if (temp) {
			binding.edtvCarNo.setFocusable(false);
			binding.tvCarNoAuth.setText("확인 완료");
			carChecked = true;
		} else {
			binding.edtvCarNo.setFocusable(true);
			binding.edtvCarNo.setFocusableInTouchMode(true);
			binding.edtvCarNo.requestFocus();
			binding.tvCarNoAuth.setText("차량조회");
			binding.edtvCarNo.setText("");
			carChecked = false;
		}
	}

	/**
	 * CI and name are read back from preferences, so this must run after saveLoginSession has
	 * written them; both are URL-encoded in EUC-KR and sent with check1 set to "true".
	 */
	public void requestAgreeCheck() {
		RequestParams rs = new RequestParams("JEGUBUN_CHECKAGREE");
		try {
			rs.putString("jegubun", "JEGUBUN_CHECKAGREE");
			rs.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
			rs.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
			rs.putString("check1", "true");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[JEGUBUN_CHECKAGREE] UnsupportedEncodingException");
		}

		Log.e(TAG, "[JEGUBUN_CHECKAGREE] 약관동의여부 확인");
		new RequestTask("JEGUBUN_CHECKAGREE", "https://m.service.example:443/agree_check.jsp?" + rs).execute();
	}

	/**
	 * Sets up the WebView, attaches the bridge, and loads the SNS start page with os=A and the
	 * call type. If the CALLTYPE extra is absent, getStringExtra returns null, callType becomes
	 * null, and the text "null" goes into the URL.
	 */
	protected void setupWebView() {
		binding.webView.getSettings().setAllowContentAccess(true);

		binding.webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				Log.d(TAG, "[shouldOverrideUrlLoading url] " + url);
				// 네이버 앱 로그인 스킴은 앱으로 넘기고, 앱이 없으면 마켓으로 이동
				try {
					if (url != null && url.startsWith("nidlogin://")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} else {
						view.loadUrl(url);
					}
				} catch (ActivityNotFoundException e) {
					if (url != null && url.startsWith("nidlogin://")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.search"));
						startActivity(intent);
					}
				} catch (UnknownError e) {
					return false;
				}

				return true;
			}
		});
		binding.webView.setWebChromeClient(new WebChromeClient());

		binding.webView.clearHistory();
		binding.webView.clearFormData();
		binding.webView.clearMatches();
		// Clears memory and disk cache and then turns caching off, so each visit fetches the login
		// pages from the network.
		binding.webView.clearCache(true);
		binding.webView.getSettings().setAllowFileAccess(false);
		binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		binding.webView.getSettings().setJavaScriptEnabled(true);
		binding.webView.getSettings().setDomStorageEnabled(true);
		// The bridge is added before loadUrl below, because a page sees an added interface only
		// from its next load onward.
		binding.webView.addJavascriptInterface(new NaverJsBridge(), "android");

		callType = getIntent().getStringExtra("CALLTYPE");
		binding.webView.loadUrl(ServerSetting.url("https://m.service.example:443/cert/cb_nhn_goproc.jsp?os=A&callType=" + callType));
	}

	/**
	 * Registers this device for the logged-in CI, sending OS code "A". CI and push token are each
	 * URL-encoded in EUC-KR twice, e.g. "a+b" becomes "a%2Bb" and then "a%252Bb". A null token is
	 * sent as an empty string. onResponse has no case for this key.
	 */
	public void requestChargeCardLogin() {

		RequestParams rs = new RequestParams("");
		try {
			rs.putString("FUN_CASE", "chargeCardLoginDevice");
			rs.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
			rs.putString("DEVICE_ID", URLEncoder.encode(URLEncoder.encode(Common.emptyIfNull(MyFirebaseInstanceIDService.token), "euc-kr"), "euc-kr"));
			rs.putString("OS_CD", "A");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "exception is " + e.toString());
		}

		new RequestTask("chargeCardLoginDevice", "https://m.service.example:443/chargeCard.jsp?" + rs.toString(), "1").execute();
	}


	@Override
	public void onClick(View view) {

		if (view.getId() == binding.edtvId.getId()) {
			if (idChecked) setIdCheckEnabled(false);
		} else if (view.getId() == binding.tvIdAuth.getId()) {
			if (idChecked) setIdCheckEnabled(false);
			// The ID goes to the server only after the local rules in validateId return "OK";
			// otherwise the reason is shown.
			String validateMessage = validateId(binding.edtvId.getText().toString());
			if (validateMessage.equals("OK")) {
				checkIdDuplicate();
			} else {
				showAlertDialog("", validateMessage, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, null);
			}

		} else if (view.getId() == binding.edtvCarNo.getId()) {
			if (carChecked) setCarCheckEnabled(false);
		} else if (view.getId() == binding.tvCarNoAuth.getId()) {
			if (carChecked) setCarCheckEnabled(false);

			if (!binding.edtvCarNo.getText().toString().equals("")) {
				// The owner name comes from the SNS profile, not from the form, so the lookup
				// matches the car against the signed-in person.
				requestCarRegistrationInfo(loginResult.info.name, binding.edtvCarNo.getText().toString());
			} else {

				showAlertDialog("", "차량번호를 입력하세요", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, null);

			}
		} else if (view == binding.tvConfirm) { // 가입하기
			if (isJoinReady()) {
				final String mobile = loginResult.getInfo().getMobile().replace("+82", "0");
				final String carNo = binding.edtvCarNo.getText().toString();
				final String email = binding.edtvEmail.getText().toString();
				final String userId = binding.edtvId.getText().toString();
				RequestParams rs = new RequestParams("");
				rs.putString("biz_code", "1");
				rs.putString("os", "A");
				rs.putString("callType", "JOIN");
				rs.putString("cert_type", "5");
				// check1 to check11 are read from the private "snsJoin" preferences and sent as
				// stored; any key that is missing is sent as an empty string.
				SharedPreferences snsJoinPrefs = getSharedPreferences("snsJoin", MODE_PRIVATE);

				final String check_01 = snsJoinPrefs.getString("check1", "");
				final String check_02 = snsJoinPrefs.getString("check2", "");
				final String check_03 = snsJoinPrefs.getString("check3", "");
				final String check_04 = snsJoinPrefs.getString("check4", "");
				final String check_05 = snsJoinPrefs.getString("check5", "");
				final String check_06 = snsJoinPrefs.getString("check6", "");
				final String check_07 = snsJoinPrefs.getString("check7", "");
				final String check_08 = snsJoinPrefs.getString("check8", "");
				final String check_09 = snsJoinPrefs.getString("check9", "");
				final String check_10 = snsJoinPrefs.getString("check10", "");
				final String check_11 = snsJoinPrefs.getString("check11", "");

				try {
					rs.putString("usrId", URLEncoder.encode(userId, "euc-kr"));
					rs.putString("id", URLEncoder.encode(loginResult.getInfo().getId(), "euc-kr"));
					rs.putString("ci", URLEncoder.encode(loginResult.getInfo().getCi(), "euc-kr"));
					rs.putString("name", URLEncoder.encode(loginResult.getInfo().getName(), "euc-kr"));
					rs.putString("mobile", URLEncoder.encode(mobile, "euc-kr"));
					rs.putString("check1", check_01);
					rs.putString("check2", check_02);
					rs.putString("check3", check_03);
					rs.putString("check4", check_04);
					rs.putString("check5", check_05);
					rs.putString("check6", check_06);
					rs.putString("check7", check_07);
					rs.putString("check8", check_08);
					rs.putString("check9", check_09);
					rs.putString("check10", check_10);
					rs.putString("check11", check_11);
					Log.d(TAG, "email = " + email);
					rs.putString("email", URLEncoder.encode(email, "euc-kr"));

					// A blank car number is sent as an empty carNo, which isJoinReady allows.
					if (binding.edtvCarNo.getText().toString().equals("")) {
						rs.putString("carNo", "");
					} else {
						rs.putString("carNo", URLEncoder.encode(carNo, "euc-kr"));
					}

				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, "UnsupportedEncodingException: REFUND_URL");
				}

				Log.e(TAG, "[SNS_JOIN] SNS 로그인");
				// The reply is handled by the JOIN case in onResponse.
				new RequestTask("JOIN", "https://m.service.example:443/cert/cb_join_user_kgcTest_test.jsp?" + rs).execute("");
			} else {
				showAlertDialog("", getJoinErrorMessage(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, null);
			}
		} else if (view == binding.tvCancel) { // 로그인
			Intent intent = new Intent(NaverActivity.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}


	/**
	 * Runs the rules in order and returns the message of the first one that fails, or "OK". For
	 * example, a 21-character ID gets the length message even if it also has spaces, an exactly
	 * 20-character ID passes the length rule, and "ab cd" gets the space message. An empty string
	 * fails the second rule.
	 */
	public String validateId(String input) {

		if (input.length() > 20)
			return "20자 이상은 아이디로 설정할 수 없습니다.";
		else if (input.length() == 0)
			return "id를 입력해주세요";
		else if (input.contains(" "))
			return "id에 공백을 설정 할 수 없습니다.";
		else if (containsKorean(input))
			return "아이디에 한글사용은 불가능합니다.";
		else if (containsUpperCase(input))
			return "아이디에 알파벳 대문자사용은 불가능합니다.";
		else if (containsSpecialChar(input))
			return "아이디에 특수문자 사용은 불가능합니다.";
		else
			return "OK";
	}


}
