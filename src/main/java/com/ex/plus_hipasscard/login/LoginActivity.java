/*
 * Runs the login screen. The user picks personal or corporate login, and the screen reads the ID
 * and a password from either a plain field or a secure keypad. It then chains server requests
 * whose replies all come back through onResponse. A personal login first checks dormancy, then
 * logs in, and for user type 1 also checks for a duplicate session before MainActivity opens; a
 * corporate login skips the dormancy step. A successful login writes the session into preferences
 * through prefs, and the _SIXMONTH copies are what restoreSavedCredentials and the fingerprint
 * path read back later. SNS sign-ins skip the password requests and fill the same preference keys
 * in handleSnsLogin.
 */
package com.ex.plus_hipasscard.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.firebase.MyFirebaseInstanceIDService;
import com.ex.plus_hipasscard.join.JoinMainActivity;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.notice.NoticeDetailActivity;
import com.ex.plus_hipasscard.notice.model.NoticeItem;
import com.ex.plus_hipasscard.sns.NaverActivity;
import com.ex.plus_hipasscard.sns.OnePassActivity;
import com.ex.plus_hipasscard.sns.PaycoActivity;
import com.ex.plus_hipasscard.sns.model.NaverpayInfo;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;
import com.nortevia.xecurekeypad.XKEditText;
import com.nortevia.xecurekeypad.XKKeypadCustomListener;

import app.base.BaseActivity;
import app.binding.LoginBinding;
import app.callback.FormatUtil;
import app.cardstore.CardDatabase;
import app.crypto.SeedCipher;
import app.dialog.Common;
import app.dialog.RequestParams;
import app.fingerprint.FingerprintAuthDialogFragment;
import app.fingerprint.FingerprintUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen is its own click, radio-change and fingerprint-result listener. Server replies arrive
 * through the onResponse override, so each request method only builds parameters, and the next
 * step lives in the onResponse branch with the matching name.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, FingerprintAuthDialogFragment.AuthResultListener {

    private static final String TAG = LoginActivity.class.getName();

    /**
     * Generated binding set in onCreate; every method below reaches its widgets through it, so
     * none of them may run before onCreate has assigned it.
     */
    private LoginBinding binding;

    /**
     * Local database opened in onCreate; its card, car and credit-card tables are emptied whenever
     * a login belongs to a user other than the stored SHARED_USER_ID.
     */
    CardDatabase sessionManager;
    /**
     * Preference helper for every stored value here; keys written with setPrefEncryptedString are
     * read back with getEncodedPrefString, and STEP_CD uses the plain setPrefString/getPrefString
     * pair.
     */
    Common prefs;

    /**
     * Device identifier filled by readDeviceImei and sent by requestOfficeDuplicateCheck; it stays
     * empty until readDeviceImei has run.
     */
    String imei = "";
    /**
     * Stored SHARED_LOGIN_TYPE, read once in onCreate; an empty value or LOGIN_TYPE_PERSON selects
     * the personal layout in setupInputViews, and any other value selects the corporate one.
     */
    String loginType = "";

    /**
     * <pre>
     *    1. 설명 : 키패드 셋팅
     *    2. 입력변수 :
     *    3. 리턴유형 :
     * </pre>
     */
    private void setupInputViews() {
        // Restores the radio choice from the last session. The radio listeners are already
        // attached in onCreate, so a state change made here can also run onCheckedChanged and
        // write SHARED_LOGIN_TYPE again.
        if (loginType.equals("") || loginType.equals("LOGIN_TYPE_PERSON")) {
            binding.radioPerson.setChecked(true);
            binding.radioPerson.setTextColor(Color.parseColor("#ffffff"));
            binding.radioCorp.setTextColor(Color.parseColor("#999999"));

            binding.layoutPersonTop.setVisibility(View.VISIBLE);
            binding.layoutPersonBottom.setVisibility(View.VISIBLE);
            binding.layoutPersonMiddle.setVisibility(View.VISIBLE);
        } else {
            binding.radioCorp.setChecked(true);
            binding.radioPerson.setTextColor(Color.parseColor("#999999"));
            binding.radioCorp.setTextColor(Color.parseColor("#ffffff"));

            binding.layoutPersonTop.setVisibility(View.GONE);
            binding.layoutPersonBottom.setVisibility(View.GONE);
            binding.layoutPersonMiddle.setVisibility(View.GONE);
        }

        // The first entry of SUPPORTED_ABIS is the device's preferred ABI. Only armeabi-v7a uses
        // the plain password field; every other ABI uses the secure keypad field.
        // requestHumanCheck and requestLogin repeat this same test to read whichever field is
        // visible, so all three tests must stay in step.
        String abi = android.os.Build.SUPPORTED_ABIS[0];
        Log.println(Log.ASSERT, TAG, "CURRENT ABI IS " + android.os.Build.SUPPORTED_ABIS[0]);
        //32비트
        if (abi.equals("armeabi-v7a")) {
            binding.editTextPassword.setVisibility(View.VISIBLE);
            binding.xkEditTextPassword.setVisibility(View.GONE);
        } //그 외
        else {
            binding.editTextPassword.setVisibility(View.GONE);
            binding.xkEditTextPassword.setVisibility(View.VISIBLE);
        }

        // 비밀번호 20자 이상 영문입력창 초과불가
        binding.editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 20 or more characters, focus moves to nextFocusView, so typing into this
                // field stops at that length.
                if (binding.editTextPassword.getText().length() >= 20) {
                    binding.nextFocusView.requestFocus();
                }
            }
        });

        binding.xkEditTextPassword.setXKViewType(0);
        binding.xkEditTextPassword.setXKKeypadType(1);
        // The keypad dims the screen behind it at half opacity, hides its top view, and is drawn
        // into the xk_keypad_root_layout container.
        binding.xkEditTextPassword.setXKDimAlpha((float)0.5);
        binding.xkEditTextPassword.setTopViewOnOff(false);
        binding.xkEditTextPassword.setLayoutIdentifier(R.id.xk_keypad_root_layout);

        //키패드 터치 예외처리
        XKKeypadCustomListener psListener = new XKKeypadCustomListener() {

            @Override
            public void onTouch(XKEditText v) {
                // When the library reports a touch on the password field, input is finished
                // through inputComplete; touches on any other keypad field are ignored.
                if (v == binding.xkEditTextPassword) {
                    binding.xkEditTextPassword.inputComplete();
                }
            }
        };

        binding.xkEditTextPassword.setXKKeypadCustomListener(psListener);

        // 소프트키패드 중 비밀번호 20자 이상 초과불가
        binding.xkEditTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 20-character cap as the plain field, but it is enforced by finishing keypad
                // input rather than by moving focus.
                if (binding.xkEditTextPassword.getText().length() >= 20) {
                    binding.xkEditTextPassword.inputComplete();
                }
            }
        });
    }

    /**
     * <pre>
     *    1. 설명 : 공지사항 알림
     *    2. 입력변수 :
     *    3. 리턴유형 :
     * </pre>
     */
    private void showNoticeFlipper() {
        // 2-3 NOTICE_LIST
        if (!FormatUtil.isBlank(noticeJson)) {
            // noticeJson holds a JSON array of objects with title and content. A blank value
            // leaves the flipper as it is, and a parse error is only logged.
            try {
                JSONArray jsonArrNotilist = new JSONArray(noticeJson);
                if (jsonArrNotilist.length() > 0) {
                    // Cleared first because onResume calls this on every resume; without it, each
                    // resume would add the notices again.
                    binding.viewFlipperNotice.removeAllViews();
                    for (int ii = 0; ii < jsonArrNotilist.length(); ii++) {
                        JSONObject jsonNotiObject = jsonArrNotilist.getJSONObject(ii);

                        // getString throws if title or content is missing, which ends the loop.
                        // Rows added before that stay in place, but flipping is not started.
                        final String title = jsonNotiObject.getString("title");
                        final String content = jsonNotiObject.getString("content");
                        Log.d(TAG, "[strNotiTitle] " + title);


                        // One inflated row per notice. The final title and content are captured by
                        // the click listener, which packs them into a NoticeItem and opens
                        // NoticeDetailActivity with it.
                        View viewFlipper = LayoutInflater.from(this).inflate(R.layout.layout_viewflip_notice, null);
                        binding.viewFlipperNotice.addView(viewFlipper);

                        TextView titleTextView = viewFlipper.findViewById(R.id.textview_menu_noti);
                        titleTextView.setText(title);
                        titleTextView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                NoticeItem noticeItem = new NoticeItem();
                                noticeItem.setTitle(title);
                                noticeItem.setContent(content);

                                Intent intent = new Intent(LoginActivity.this, NoticeDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("itemInfo", noticeItem);
                                startActivity(intent);
                                hideLoading();
                            }
                        });
                    }

                    // Each notice stays for 5000 ms before the next one slides in, starting
                    // automatically with the given in and out animations.
                    binding.viewFlipperNotice.setAutoStart(true);
                    binding.viewFlipperNotice.setFlipInterval(5000);
                    binding.viewFlipperNotice.setInAnimation(this, R.anim.animation_viewflip_in_left);
                    binding.viewFlipperNotice.setOutAnimation(this, R.anim.animation_viewflip_out_right);

                    binding.viewFlipperNotice.startFlipping();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[showNoticeAlarm] JSONException");
            }
        }
    }

    // SNS ID 로그인 로그 쌓기
    private void requestInsertLoginType() {

        // Sends the stored SHARED_USER_ID, so handleSnsLogin writes the SNS user ID there before
        // calling this. The reply name has no branch in onResponse, so it is only logged there.
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_INSERTLOGINTYPE");
        params.putEncrypted("user_id", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_ID"));


        Log.e(TAG, "[JEGUBUN_INSERTLOGINTYPE] SNS 로그인 로그 쌓기");
        new RequestTask("JEGUBUN_INSERTLOGINTYPE", "https://mobile.tollcard.example:443/login_new.jsp?" + params).execute();
    }

    /**
     * 영업소코드 추천 중복조회
     */
    public void requestOfficeDuplicateCheck() {
        Log.e(TAG, "[JEGUBUN_OFFICEDUPL] 영업소 추천 중복조회");

        // Sends imei as recommend_userkey; readDeviceImei, the caller, fills imei first. No
        // onResponse branch handles JEGUBUN_OFFICEDUPL, so the reply is only logged.
        RequestParams params = new RequestParams("");
        params.putString("jegubun", "JEGUBUN_OFFICEDUPL");
        params.putString("recommend_userkey", imei);

        new RequestTask("JEGUBUN_OFFICEDUPL", "https://mobile.tollcard.example:443/recommend_office.jsp?" + params).execute();
    }

    /**
     * 로그인 이중 접속 체크
     */
    public void requestDoubleUserCheck() {
        // Sends the typed ID with spaces removed, plus the install UUID that a successful login
        // creates. The reply is handled in the JEGUBUN_SELECTCERTYORN branch, which opens either
        // MainActivity or the duplicate-login screen.
        RequestParams params = new RequestParams("");
        params.putString("user_id", binding.editTextId.getText().toString().replaceAll(" ", "").trim());
        params.putString("uuid", getSharedPreferences("uuid", MODE_PRIVATE).getString("uuid", ""));
        params.putString("jegubun", "JEGUBUN_SELECTCERTYORN");
        Log.d(TAG, "param = " + params);

        new RequestTask("JEGUBUN_SELECTCERTYORN", "https://mobile.tollcard.example:443/doubleUserCheck2.jsp?" + params).execute();

    }

    /**
     * Single callback for every request on this screen. strTrName is the name each request method
     * passes first to RequestTask, and objStr is the raw reply text. A null reply shows the
     * connection-failure toast and stops before any branch runs.
     */
    @Override
    protected void onResponse(String strTrName, String objStr) {

        Log.d(TAG, "[Primitive] " + strTrName + " [ObjStr] " + objStr);

        if (objStr == null) {
            Toast.makeText(LoginActivity.this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject resJsonObject;

        // Dormancy check, reached from requestHumanCheck for personal logins. Result 1000 offers
        // to lift dormancy, 1001 continues to requestLogin, and 9000 shows the server message. Any
        // other code leaves the case at -1, so nothing happens at all.
        if ("JEGUBUN_HUMANCHECK".equals(strTrName)) {

            try {
                resJsonObject = new JSONObject(objStr);
                String resultStr = resJsonObject.getString("result");
                int CASE_HUMANCHECK = -1;
                if (resultStr.equals("1000")) {
                    CASE_HUMANCHECK = 0;
                } else if (resultStr.equals("1001")) {
                    CASE_HUMANCHECK = 1;
                } else if (resultStr.equals("9000")) {
                    CASE_HUMANCHECK = 2;
                }
                switch (CASE_HUMANCHECK) {
                    case 0:
                        String resultMessage = resJsonObject.getString("resultMsg");

                        // Cancel only dismisses the dialog. The positive button opens
                        // JoinWebPhoneActivity with VIEWTYPE DORMANT_ACCOUNT and the typed ID
                        // exactly as entered, spaces included.
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle("로그인");
                        builder.setMessage(resultMessage);
                        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("휴면 해제하기", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(LoginActivity.this, JoinWebPhoneActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("VIEWTYPE", "DORMANT_ACCOUNT");
                                intent.putExtra("userId", binding.editTextId.getText().toString());
                                startActivity(intent);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        break;
                    case 1:
                        requestLogin();
                        break;
                    case 2: //타자
                        String msg = resJsonObject.getString("resultMsg");

                        showAlert(LoginActivity.this, "", "로그인", msg);
                        break;
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: JEGUBUN_SELECTCERTYORN");
            }
        } else if ("JEGUBUN_SELECTCERTYORN".equals(strTrName)) {

            // Duplicate-session reply, reached only after a login reply with user_type 1. result
            // and resultMsg are both read before the switch, so a reply without resultMsg ends in
            // the JSON error log even for code 1000. 1000 opens MainActivity with TYPE_AGREE
            // TYPE_LOGIN, 1001 opens DoubleUserCheckActivity, and 9000 shows the message.
            try {
                resJsonObject = new JSONObject(objStr);
                String result = resJsonObject.getString("result");
                String resultMsg = resJsonObject.getString("resultMsg");
                int CASE_SELECTCERTYORN = -1;
                if (result.equals("1000")) {
                    CASE_SELECTCERTYORN = 0;
                } else if (result.equals("1001")) {
                    CASE_SELECTCERTYORN = 1;
                } else if (result.equals("9000")) {
                    CASE_SELECTCERTYORN = 2;
                }
                switch (CASE_SELECTCERTYORN) {
                    case 0: // 로그인 성공

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);

                        intent.putExtra("TYPE_AGREE", "TYPE_LOGIN");

                        startActivity(intent);
                        break;

                    case 1: // 중복 접속 확인 화면으로 이동
                        openDoubleUserCheckActivity();
                        break;

                    case 2: // 타자 데이터가 없을 경우
                        String msg = "";
                        msg += resultMsg;
                        showAlert(LoginActivity.this, "", "로그인", msg);
                        break;
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: JEGUBUN_SELECTCERTYORN");
            }

        } else if ("JEGUBUN_LOGIN".equals(strTrName) || "JEGUBUN_LOGINCORP".equals(strTrName)) {
            JSONObject jsonLogin = null;

            // Personal and corporate login replies both arrive as text that SeedCipher decrypts
            // before parsing. If parsing fails, jsonLogin stays null and the user sees the
            // connection-failure toast further down.
            try {

                Log.i(TAG, "Login Response enc= " + objStr);
                String temp = Common.emptyIfNull(SeedCipher.decrypt(objStr.getBytes()));
                jsonLogin = new JSONObject(temp);
                Log.i(TAG, "Login Response decrypted");

            } catch (JSONException e) {
                Log.e(TAG, "JSONException: JEGUBUN_LOGIN");
            }

            if (jsonLogin != null) {
                //success case user login
                try {
                    String result = jsonLogin.getString("result");
                    String resultMsg = jsonLogin.getString("resultMsg");


                    Log.d("JEGUBUN_LOGIN", "onActionPost resultMsg = " + resultMsg);

                    // 1000 is success, 1001 a rejected login and 9999 a server message. Any other
                    // code leaves CASE_LOGIN at -1, and the second switch then does nothing.
                    int CASE_LOGIN = -1;
                    switch (result) {
                        case "1000":
                            CASE_LOGIN = 0;
                            break;
                        case "1001":
                            CASE_LOGIN = 1;
                            break;
                        case "9999":
                            CASE_LOGIN = 2;
                            break;
                    }

                    switch (CASE_LOGIN) {

                        case 0: // result: 1000
                            // 성공시 초기화 처리
                            prefs.setPrefLong(LoginActivity.this, "SHARED_LAST_INVALID_PASSWORD", 0);



                            Log.d(TAG, "selected car daepyoCar check shared =  " + prefs.getEncodedPrefString(this, "SHARED_USER_ID"));
                            Log.d(TAG, "selected car daepyoCar check user input" + binding.editTextId.getText().toString());

                            // 7-1.일련번호
                            SharedPreferences sharedPreferences = LoginActivity.this.getSharedPreferences("uuid", MODE_PRIVATE);
                            // A random UUID is created once per install and reused afterwards;
                            // requestDoubleUserCheck and openDoubleUserCheckActivity both send it.
                            if (sharedPreferences.getString("uuid", "").equals("")) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("uuid", UUID.randomUUID().toString());
                                editor.commit();
                            }

                            // 전에 저장한 ID와 현재 ID가 다른 경우
                            if (!binding.editTextId.getText().toString().equals(prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_ID"))) {
                                Log.d(TAG, "selected car daepyoCar " + prefs.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));

                                // 사용자가 바뀐 경우이므로 이를 구분할 수 있도록 DAEPYO_CAR 필드 삭제(null)
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_DAEPYO_CAR", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_NAME", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_IPINCI", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_TELNO", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_CONFIRMYN", "");
                                // 기존 SQLITE DB 삭제
                                sessionManager.deleteAllCards();
                                sessionManager.deleteAllCars();
                                sessionManager.deleteAllCreditCards();
                            }

                            // ID 저장 체크박스
                            if (binding.checkBoxSaveId.isChecked()) {
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_SAVED_ID", binding.editTextId.getText().toString());
                            }

                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_SAVED_ID", binding.editTextId.getText().toString());

                            // 6개월 로그인 유지 저장 체크박스
                            if (binding.checkBoxSaveSixMonth.isChecked()) {
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_YEJBID_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("user_key")));
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("user_id")));
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_IPIN_CI_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("user_ipin_ci")));
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_NAME_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("user_name")));
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_CERT_TYPE_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("cert_type")));

                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NO_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("biz_no")));
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NAME_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("biz_name")));
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_TYPE_SIXMONTH", Common.emptyIfNull(jsonLogin.getString("user_type")));
                                // The login type is copied from the stored SHARED_LOGIN_TYPE,
                                // which onCheckedChanged keeps in line with the radio buttons.
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LOGIN_TYPE_SIXMONTH", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_LOGIN_TYPE"));

                                prefs.setPrefBoolean(LoginActivity.this, "SHARED_SESSION_STATUS", true);
                            } else {
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_YEJBID_SIXMONTH", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID_SIXMONTH", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_NAME_SIXMONTH", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_CERT_TYPE_SIXMONTH", "");
                                prefs.setPrefBoolean(LoginActivity.this, "SHARED_SESSION_STATUS", false);
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NO_SIXMONTH", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NAME_SIXMONTH", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_TYPE_SIXMONTH", "");
                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LOGIN_TYPE_SIXMONTH", "");

                            }


                            // Current-session keys that later screens read. Each getString throws
                            // if the reply lacks that field, and the throw skips every later step
                            // of this case, navigation included.
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_YEJBID", Common.emptyIfNull(jsonLogin.getString("user_key")));
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID", Common.emptyIfNull(jsonLogin.getString("user_id")));
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID", Common.emptyIfNull(jsonLogin.getString("user_id")));
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_IPIN_CI", Common.emptyIfNull(jsonLogin.getString("user_ipin_ci")));
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_NAME", Common.emptyIfNull(jsonLogin.getString("user_name")));
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_CERT_TYPE", Common.emptyIfNull(jsonLogin.getString("cert_type")));

                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NO", Common.emptyIfNull(jsonLogin.getString("biz_no")));
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_TYPE", Common.emptyIfNull(jsonLogin.getString("user_type")));
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NAME", Common.emptyIfNull(jsonLogin.getString("biz_name")));

                            // Only personal logins keep a step_cd. A corporate login stores an
                            // empty one, so a value left by an earlier personal login does not
                            // remain.
                            if (strTrName.equals("JEGUBUN_LOGIN")) { // 개인 로그인
                                Log.e("MyPageActivity", "로그인시 step_cd: " + Common.emptyIfNull(jsonLogin.getString("step_cd")));
                                prefs.setPrefString(this, "STEP_CD", Common.emptyIfNull(jsonLogin.getString("step_cd")));
                                Log.e("MyPageActivity", "로그인시 step_cd: " + prefs.getPrefString(getApplicationContext(), "STEP_CD"));
                            } else { // 법인 로그인
                                prefs.setPrefString(this, "STEP_CD", "");
                            }

                            // Firebase 수신대상 아이디 저장
                            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID_PUSH", Common.emptyIfNull(jsonLogin.getString("user_id")));
                            Log.d("JEGUBUN_LOGIN", "saveid check user_iddd=" + prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_IPIN_CI"));

                            Log.d("JEGUBUN_LOGIN", "saveid check user_id=" + Common.emptyIfNull(jsonLogin.getString("user_id")));
                            Log.d("JEGUBUN_LOGIN", "saveid check user_ipin_ci=" + Common.emptyIfNull(jsonLogin.getString("user_ipin_ci")));
                            Log.d("JEGUBUN_LOGIN", "saveid check user_name=" + Common.emptyIfNull(jsonLogin.getString("user_name")));
                            Log.d("JEGUBUN_LOGIN", "saveid check cert_type=" + Common.emptyIfNull(jsonLogin.getString("cert_type")));


                            // 단말 등록
                            requestChargeCardLoginDevice();

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("yejbid", jsonLogin.getString("user_key"));
                            intent.putExtra("ipinci", Common.emptyIfNull(jsonLogin.getString("user_ipin_ci")));
                            intent.putExtra("yejbname", Common.emptyIfNull(jsonLogin.getString("user_name")));
                            intent.putExtra("yejbclass", Common.emptyIfNull(jsonLogin.getString("cert_type")));
                            intent.putExtra("yejbtype", Common.emptyIfNull(jsonLogin.getString("cert_type")));
                            Intent agreeWebIntent = new Intent(LoginActivity.this, MainActivity.class);
                            agreeWebIntent.putExtra("TYPE_AGREE", "TYPE_LOGIN");

                            // By this point the device registration has already been sent, using
                            // the CI stored just above. User type 1 goes on to the
                            // duplicate-session check and reaches MainActivity through that reply;
                            // any other type opens MainActivity straight away with TYPE_AGREE
                            // TYPE_LOGIN.
                            if (jsonLogin.getString("user_type").equals("1")) { // 결과값 1000일때  동반 로그인 체크 후 결과 따라 분기

                                prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LOGIN_IDPW", "Y");

                                requestDoubleUserCheck();
                            } else { // 로그인 성공
                                startActivity(agreeWebIntent);
                            }
                            break;
                        case 1:

                            // Failed attempt: the stored count is incremented and saved, so 2
                            // becomes 3, before the server message is shown.
                            long lastInvalidPWCnt = prefs.getPrefLong(this, "SHARED_LAST_INVALID_PASSWORD");
                            lastInvalidPWCnt++;


                            prefs.setPrefLong(this, "SHARED_LAST_INVALID_PASSWORD", lastInvalidPWCnt);

                            showAlert(this, "", "로그인", resultMsg + "");
                            break;
                        case 2: // 타자 데이터가 없을 경우
                            showAlert(this, "", "로그인", resultMsg + "");
                            break;
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "[CODE_SUCCESS] JSONException");
                }
            } else {
                Toast.makeText(LoginActivity.this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            }
        } else if ("JEGUBUN_CHECKAGREE".equals(strTrName)) {

            JSONObject jsonAgree = null;

            // Result 1000 opens AgreeWebViewActivity with the stored CI and name, and any other
            // result opens MainActivity. A reply that cannot be parsed, or that lacks result, is
            // only logged.
            try {
                jsonAgree = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
            }

            if (jsonAgree != null) {
                try {
                    Intent intent;
                    if ("1000".equals(jsonAgree.getString("result"))) { // 결과값 1000일때 약관 동의 화면
                        intent = new Intent(LoginActivity.this, AgreeWebViewActivity.class);
                        intent.putExtra("user_ipin_ci", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_IPIN_CI"));
                        intent.putExtra("user_name", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_NAME"));
                        intent.putExtra("TYPE_AGREE", "TYPE_LOGIN");
                    } else {
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                    }

                    startActivity(intent);
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_CHECKAGREE] JSONException");
                }
            }

        } else if ("chargeCardLoginDevice".equals(strTrName)) {
            JSONObject jsonDevice = null;

            try {
                // The device-registration reply is parsed and any JSON error is logged; no screen
                // change follows from it.
                jsonDevice = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LOGIN_DEVICE] JSONException");
            }

            if (jsonDevice != null) {
                try {
                    jsonDevice.getString("result").equals("true");

                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LOGIN_DEVICE] JSONException");
                }
            }


        }
    }

    @Override
    public void onAuthCancel() {
        Toast.makeText(this, "지문인증에 실패했습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthSuccess() {
        // Fingerprint sign-in reuses the six-month session. The _SIXMONTH keys, written by an
        // earlier login with that option checked, become the MainActivity extras, and no server
        // request is made here.
        Toast.makeText(this, "지문인증에 성공했습니다.", Toast.LENGTH_SHORT).show();

        int width;
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // Screen width in pixels, sent as a string extra; a 1080-pixel-wide display gives
        // dis_width "1080".
        width = display.getWidth();  // deprecated


        Log.d("FingerSuccess", "FingerSuccess " + prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_IPIN_CI_SIXMONTH"));
        Log.d("FingerSuccess", "FingerSuccess " + prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_NAME_SIXMONTH"));
        Log.d("FingerSuccess", "FingerSuccess " + prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_CERT_TYPE_SIXMONTH"));

        Log.d("FingerSuccess", "FingerSuccess " + prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_IPIN_CI"));
        Log.d("FingerSuccess", "FingerSuccess " + prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_NAME"));
        Log.d("FingerSuccess", "FingerSuccess " + prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_CERT_TYPE"));


        Intent intent = new Intent(LoginActivity.this, MainActivity.class);

        intent.putExtra("yejbid", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_YEJBID_SIXMONTH"));
        intent.putExtra("ipinci", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_IPIN_CI_SIXMONTH"));
        intent.putExtra("yejbname", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_NAME_SIXMONTH"));
        intent.putExtra("yejbclass", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_CERT_TYPE_SIXMONTH"));
        intent.putExtra("yejbtype", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_CERT_TYPE_SIXMONTH"));
        intent.putExtra("dis_width", width + "");

        startActivity(intent);
    }

    public String getLocalIpAddress() {

        // Walks the interfaces and their addresses in the order the platform lists them and
        // returns the first address that is neither loopback nor IPv6. Returns null when no such
        // address exists or when a SocketException stops the walk.
        String ip = null;
        java.util.Enumeration<java.net.NetworkInterface> enumNetworks;

        try {
            enumNetworks = java.net.NetworkInterface.getNetworkInterfaces();

            while (enumNetworks.hasMoreElements()) {

                Enumeration<java.net.InetAddress> enumAddresses = enumNetworks.nextElement().getInetAddresses();
                while (enumAddresses.hasMoreElements()) {
                    java.net.InetAddress address = enumAddresses.nextElement();
                    if (address.isLoopbackAddress() == false) {
                        if (address instanceof java.net.Inet4Address) {
                            ip = address.getHostAddress();
                            return ip;

                        }
                    }
                }
            }
        } catch (java.net.SocketException e) {
            Log.e(TAG, "SocketException");
        }
        return null;
    }

    public void restoreSavedCredentials() {
        // 로그인 ID 저장 체크박스
        if (prefs.getPrefBoolean(this, "SHARED_SAVE_ID") == true) {
            binding.checkBoxSaveId.setChecked(true);
            binding.editTextId.setText(prefs.getEncodedPrefString(this, "SHARED_SAVED_ID"));
        } else {
            binding.checkBoxSaveId.setChecked(false);
        }

        // 6개월 로그인 유지 체크박스
        if (prefs.getPrefBoolean(this, "SHARED_SAVE_SIXMONTH") == true) {
            binding.checkBoxSaveSixMonth.setChecked(true);

            // 공통 변수 저장
            prefs.setPrefEncryptedString(this, "SHARED_YEJBID", prefs.getEncodedPrefString(this, "SHARED_YEJBID_SIXMONTH"));
            prefs.setPrefEncryptedString(this, "SHARED_USER_ID", prefs.getEncodedPrefString(this, "SHARED_USER_ID_SIXMONTH"));
            prefs.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI", prefs.getEncodedPrefString(this, "SHARED_USER_IPIN_CI_SIXMONTH"));
            prefs.setPrefEncryptedString(this, "SHARED_USER_NAME", prefs.getEncodedPrefString(this, "SHARED_USER_NAME_SIXMONTH"));
            prefs.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE", prefs.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE_SIXMONTH"));
            prefs.setPrefEncryptedString(this, "SHARED_USER_TYPE", prefs.getEncodedPrefString(this, "SHARED_USER_TYPE_SIXMONTH"));
            prefs.setPrefEncryptedString(this, "SHARED_BIZ_NO", prefs.getEncodedPrefString(this, "SHARED_BIZ_NO_SIXMONTH"));
            prefs.setPrefEncryptedString(this, "SHARED_BIZ_NAME", prefs.getEncodedPrefString(this, "SHARED_BIZ_NAME_SIXMONTH"));
        } else {
            binding.checkBoxSaveSixMonth.setChecked(false);
        }

    }

    // 단말 등록
    public void requestChargeCardLoginDevice() {
        // Registers this device for the stored user. The CI and the token field of
        // MyFirebaseInstanceIDService are each URL-encoded twice as euc-kr, so a + becomes %2B and
        // then %252B. If the charset were rejected, the parameters after the failing step would be
        // missing, but the request would still be sent.
        RequestParams params = new RequestParams("");
        try {
            params.putString("FUN_CASE", "chargeCardLoginDevice");
            String ci_result = URLEncoder.encode(URLEncoder.encode(prefs.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr");
            params.putString("CI", ci_result);
            String token_result = URLEncoder.encode(URLEncoder.encode(Common.emptyIfNull(MyFirebaseInstanceIDService.token), "euc-kr"), "euc-kr");
            params.putString("DEVICE_ID", token_result);
            params.putString("OS_CD", "A");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }

        // Unlike the other requests, this one is built with buildQueryWithTypes and passes a third
        // argument to RequestTask; its reply is handled under chargeCardLoginDevice.
        new RequestTask("chargeCardLoginDevice", "https://mobile.tollcard.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * <pre>
     *    1. 설명 : 휴면계정 조회
     *    2. 입력변수 :
     *    3. 리턴유형 :
     * </pre>
     */
    public void requestHumanCheck() {

        String password_result = "";

        // Reads the password from whichever field setupInputViews made visible, by repeating its
        // ABI test.
        String abi = android.os.Build.SUPPORTED_ABIS[0];

        //32비트
        if (abi.equals("armeabi-v7a")) {

            password_result = binding.editTextPassword.getText().toString();

        }
        //그 외
        else {
            password_result = binding.xkEditTextPassword.getData();

        }


        RequestParams params = new RequestParams("");
        params.putEncrypted("jegubun", "JEGUBUN_HUMANCHECK");
        try {
            params.putEncrypted("user_id", binding.editTextId.getText().toString().replaceAll(" ", "").trim());
            // + and & are first replaced by their percent forms, and then the whole string is
            // URL-encoded as euc-kr, which encodes those percent signs as well: a+b&c becomes
            // a%2Bb%26c and then a%252Bb%2526c. requestLogin applies the same two steps.
            password_result = password_result.replace("+","%2B").replace("&","%26");
            password_result = URLEncoder.encode(password_result, "euc-kr");
            params.putEncrypted("passwd", password_result);
            params.putEncrypted("encversion", "2");
        } catch (
                UnsupportedEncodingException e) {
            Log.e(TAG, "[login] UnsupportedEncodingException");
        }


        Log.e(TAG, "[JEGUBUN_HUMANCHECK] 휴면계정 확인");
        // The reply goes to the JEGUBUN_HUMANCHECK branch, which on result 1001 calls requestLogin
        // with the same typed fields.
        new RequestTask("JEGUBUN_HUMANCHECK", "https://mobile.tollcard.example:443/HumanCheck.jsp?" + params).execute();

    }

    public void openFindIdPw() {
        Intent intent = new Intent(LoginActivity.this, FindIdPwMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * <pre>
     *    1. 설명 : 단말 식별값(IMEI) 조회
     *    2. 입력변수 :
     *    3. 리턴유형 :
     * </pre>
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void readDeviceImei() {
        // Called once all three permissions of request 100 are granted. From Android 10 the ID
        // comes from prefs.getDeviceId, from Android 8 from getImei, and on older versions from
        // getDeviceId. The value is then sent by requestOfficeDuplicateCheck.
        TelephonyManager telManager;
        telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei = prefs.getDeviceId(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imei = telManager.getImei();
        } else {
            imei = telManager.getDeviceId();
        }
        Log.i(TAG, "SplashActivity IMEI = " + imei);

        // 영업소코드 추천 중복조회
        requestOfficeDuplicateCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2001 is the one startNaverLogin uses, and 2002 the one startPaycoLogin uses. On
        // RESULT_OK, both read the DATA parcel and continue in handleSnsLogin. Result code -1000
        // from the 2002 screen only shows an explanatory alert.
        if (requestCode == 2001) { // NAVER
            if (resultCode == Activity.RESULT_OK) {
                NaverpayInfo naverpayInfo = data.getParcelableExtra("DATA");
                Log.e(TAG, "NAVER_SNS_ID_LOGIN START" + naverpayInfo.getInfo().getCi());
                handleSnsLogin(naverpayInfo);
            }
        } else if (requestCode == 2002) { // PAYCO
            if (resultCode == Activity.RESULT_OK) {
                NaverpayInfo naverpayInfo = data.getParcelableExtra("DATA");
                Log.e(TAG, "PAYCO_SNS_ID_LOGIN START" + naverpayInfo.getInfo().getCi());
                handleSnsLogin(naverpayInfo);
            } else if (resultCode == -1000) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("");
                alertDialog.setMessage("PAYCO 본인인증을 진행 한 이후에 가입 하실 수 있습니다.\n PAYCO홈페이지나 PAYCO 앱을 통해 본인인증을 먼저 진행해주세요.");
                alertDialog.setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.create().show();
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 1. 개인
        if (buttonView.getId() == binding.radioPerson.getId() && isChecked == true) {
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LOGIN_TYPE", "LOGIN_TYPE_PERSON");
            binding.layoutPersonTop.setVisibility(View.VISIBLE);
            binding.layoutPersonBottom.setVisibility(View.VISIBLE);
            binding.layoutPersonMiddle.setVisibility(View.VISIBLE);

            binding.radioPerson.setTextColor(Color.parseColor("#ffffff"));
            binding.radioCorp.setTextColor(Color.parseColor("#999999"));
            binding.layoutPersonOption.setVisibility(View.VISIBLE);
        }

        // 2. 법인
        if (buttonView.getId() == binding.radioCorp.getId() && isChecked == true) {
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LOGIN_TYPE", "LOGIN_TYPE_CORP");
            binding.layoutPersonTop.setVisibility(View.GONE);
            binding.layoutPersonBottom.setVisibility(View.GONE);
            binding.layoutPersonMiddle.setVisibility(View.GONE);

            binding.radioPerson.setTextColor(Color.parseColor("#999999"));
            binding.radioCorp.setTextColor(Color.parseColor("#ffffff"));
            binding.layoutPersonOption.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here. The binding must exist before any view is touched, and prefs
        // before loginType is read. The radio listeners are attached before setupInputViews, so a
        // state change made there also reaches onCheckedChanged.
        super.onCreate(savedInstanceState);
        setContentView((binding = DataBindingUtil.setContentView(this, R.layout.activity_login2)).getRoot());
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        // The database is opened here, before any login reply may empty its tables.
        sessionManager = new CardDatabase(this);
        sessionManager.initDatabase();
        prefs = new Common();

        // Initializing softkeyboard
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The keypad library is initialized 100 ms after onCreate, posted to the main
                // thread through the Handler.
                XKCoreWrapperToJni.initializeLibrary(LoginActivity.this);
            }
        }, 100);

        //세션시간 체크
        long currentTimeMillis = SystemClock.elapsedRealtime(); // 부팅기준 시작시간
        // Stores elapsedRealtime, which counts from boot and is unaffected by wall-clock changes,
        // as the last-touch time.
        prefs.setPrefLong(this, "SHARED_LAST_TOUCH_TIME", currentTimeMillis); // 시작시간 저장

        loginType = prefs.getEncodedPrefString(this, "SHARED_LOGIN_TYPE");
        binding.radioPerson.setOnCheckedChangeListener(this);
        binding.radioCorp.setOnCheckedChangeListener(this);

        setupInputViews();


        restoreSavedCredentials();

        // 지문인증 처리

        FingerprintAuthDialogFragment fragment = new FingerprintAuthDialogFragment();
        fragment.setResultListener(this);

        // Fingerprint login is offered only when the stored flag is the string true. Without
        // sensor hardware, a toast is shown; with no enrolled fingerprint, the user is sent to
        // security settings; otherwise the dialog opens and reports back to onAuthSuccess or
        // onAuthCancel.
        if (prefs.getEncodedPrefString(this, "SHARED_FINGERPRING_AUTH").equals("true")) {

            if (!FingerprintUtils.isHardwareDetected(this)) {
                Toast.makeText(this, "지문인식 기능을 지원하지 않는 단말기 입니다.", Toast.LENGTH_SHORT).show();
            } else if (!FingerprintUtils.hasEnrolled(this)) {
                Toast.makeText(this, "지문을 등록해 주시기 바랍니다.", Toast.LENGTH_SHORT).show();
                // 지문인증설정 화면으로 이동
                startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
            } else {
                fragment.show(getFragmentManager(), "my_fragment");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        // Any new intent that carries a DATA parcel is treated as a finished SNS sign-in and
        // passed to handleSnsLogin; intents without it are ignored.
        if (intent != null) {
            NaverpayInfo naverpayInfo = intent.getParcelableExtra("DATA");
            if (naverpayInfo != null) {

                Log.e(TAG, "with PAYCO");
                handleSnsLogin(naverpayInfo);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 proceeds only if exactly three results came back and all three were
        // granted. A partial grant, or a cancelled dialog that yields an empty array, shows the
        // toast instead.
        if (requestCode == 100) {
            if (grantResults.length == 3 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                readDeviceImei();
            } else {
                Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 네이버 가입 중단된 계정 재가입 케이스
        Intent intent = getIntent();
        // The type extra is removed before the SNS login runs, so resuming again with the same
        // intent does not repeat that login. Notices are rebuilt on every resume.
        if (intent != null) {
            if (intent.getStringExtra("type") != null) {
                if (intent.getStringExtra("type").equals("NAVER_JOIN_AFTER")) {
                    NaverpayInfo naverpayInfo = intent.getParcelableExtra("DATA");
                    intent.removeExtra("type");
                    if (naverpayInfo != null) {
                        handleSnsLogin(naverpayInfo);
                    }
                }
            }
        }
        showNoticeFlipper();
    }

    public void requestLogin() {

        String password_result = "";

        // Sends the typed ID and the encoded password, and picks JEGUBUN_LOGIN or
        // JEGUBUN_LOGINCORP from the radio state. Both go to the same endpoint and the same
        // onResponse branch, which tells them apart only when storing step_cd.
        String abi = android.os.Build.SUPPORTED_ABIS[0];

        //32비트
        if (abi.equals("armeabi-v7a")) {

            password_result = binding.editTextPassword.getText().toString();

        }
        //그 외
        else {
            password_result = binding.xkEditTextPassword.getData();
        }

        Log.e(TAG, "[JEGUBUN_CERTLOGGER] 로그인");
        RequestParams params = new RequestParams("");
        try {
            params.putEncrypted("user_id", binding.editTextId.getText().toString().replaceAll(" ", "").trim());
            password_result = password_result.replace("+","%2B").replace("&","%26");
            password_result = URLEncoder.encode(password_result, "euc-kr");
            params.putEncrypted("passwd", password_result);
            params.putEncrypted("encversion", "2");

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[login] UnsupportedEncodingException");
        }

        if (binding.radioPerson.isChecked()) {
            binding.radioCorp.setTextColor(Color.parseColor("#999999"));
            binding.radioPerson.setTextColor(Color.parseColor("#FFFFFF"));
            params.putEncrypted("jegubun", "JEGUBUN_LOGIN");
            Log.e(TAG, "[JEGUBUN_LOGIN] 개인 로그인");
            new RequestTask("JEGUBUN_LOGIN", "https://mobile.tollcard.example:443/login_new.jsp?" + params).execute();
        } else {
            params.putEncrypted("jegubun", "JEGUBUN_LOGINCORP");
            binding.radioCorp.setTextColor(Color.parseColor("#FFFFFF"));
            binding.radioPerson.setTextColor(Color.parseColor("#999999"));
            Log.e(TAG, "[JEGUBUN_LOGINCORP] 기업 로그인");
            new RequestTask("JEGUBUN_LOGINCORP", "https://mobile.tollcard.example:443/login_new.jsp?" + params).execute();
        }

    }

    public void handleSnsLogin(NaverpayInfo naverpayInfo) {

        // Signs in from an SNS result without any password request. It resets the failed-attempt
        // counter, wipes per-user data when the SNS user ID differs from the stored one, and
        // blanks every _SIXMONTH key, so an SNS sign-in leaves no six-month session behind.
        prefs.setPrefLong(LoginActivity.this, "SHARED_LAST_INVALID_PASSWORD", 0);

        Log.d(TAG, "selected car daepyoCar check shared =  " + prefs.getEncodedPrefString(this, "SHARED_USER_ID"));
        Log.d(TAG, "selected car daepyoCar check user input" + binding.editTextId.getText().toString());
        Log.d(TAG, "selected car daepyoCar " + prefs.getEncodedPrefString(this, "SHARED_DAEPYO_CAR"));
        Log.d(TAG, "selected car userId (" + prefs.getEncodedPrefString(this, "SHARED_USER_ID") + ")  now userID:(" + naverpayInfo.getUserId() + ")");

        // Compared before SHARED_USER_ID is overwritten; this mismatch branch mirrors the one in
        // the login reply.
        if (!naverpayInfo.getUserId().equals(prefs.getEncodedPrefString(this, "SHARED_USER_ID"))) {

            // 사용자가 바뀐 경우이므로 이를 구분할 수 있도록 DAEPYO_CAR 필드 삭제(null)
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_DAEPYO_CAR", "");
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_NAME", "");
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_IPINCI", "");
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_TELNO", "");
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_LMS_CONFIRMYN", "");
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID", naverpayInfo.getUserId());
            // 기존 SQLITE DB 삭제
            sessionManager.deleteAllCards();
            sessionManager.deleteAllCars();
            sessionManager.deleteAllCreditCards();

        }

        // ID 저장 체크박스
        if (binding.checkBoxSaveId.isChecked()) {
            // The saved ID comes from the ID field, not from the SNS user ID.
            prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_SAVED_ID", binding.editTextId.getText().toString());
        }


        prefs.setPrefEncryptedString(this, "SHARED_YEJBID_SIXMONTH", "");
        prefs.setPrefEncryptedString(this, "SHARED_USER_ID_SIXMONTH", "");
        prefs.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
        prefs.setPrefEncryptedString(this, "SHARED_USER_NAME_SIXMONTH", "");
        prefs.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE_SIXMONTH", "");
        prefs.setPrefBoolean(this, "SHARED_SESSION_STATUS", false);
        prefs.setPrefEncryptedString(this, "SHARED_BIZ_NO_SIXMONTH", "");
        prefs.setPrefEncryptedString(this, "SHARED_BIZ_NAME_SIXMONTH", "");
        prefs.setPrefEncryptedString(this, "SHARED_USER_TYPE_SIXMONTH", "");
        prefs.setPrefEncryptedString(this, "SHARED_LOGIN_TYPE_SIXMONTH", "");

        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_YEJBID", "");
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID", naverpayInfo.getUserId());
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID", naverpayInfo.getUserId());
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_IPIN_CI", naverpayInfo.getInfo().getCi());
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_NAME", naverpayInfo.getInfo().getName());
        // SNS sign-ins always store cert type 2, user type 1 and empty business fields, with an
        // empty SHARED_YEJBID.
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_CERT_TYPE", "2");

        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NO", "");
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_TYPE", "1");
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_BIZ_NAME", "");

        // Firebase 수신대상 아이디 저장
        prefs.setPrefEncryptedString(LoginActivity.this, "SHARED_USER_ID_PUSH", naverpayInfo.getUserId());

        Log.d(TAG, "[saveid check user_id] " + prefs.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));

        // Runs after SHARED_USER_ID holds the SNS user ID, because the request reads the ID from
        // preferences.
        requestInsertLoginType();

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("yejbid", prefs.getEncodedPrefString(this, "SHARED_YEJBID"));
        intent.putExtra("ipinci", naverpayInfo.getInfo().getCi());
        intent.putExtra("yejbname", naverpayInfo.getInfo().getName());
        intent.putExtra("yejbclass", prefs.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));
        intent.putExtra("yejbtype", prefs.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE"));

        Intent agreeWebIntent = new Intent(LoginActivity.this, AgreeWebViewActivity.class);
        agreeWebIntent.putExtra("user_ipin_ci", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_IPIN_CI"));
        agreeWebIntent.putExtra("user_name", prefs.getEncodedPrefString(LoginActivity.this, "SHARED_USER_NAME"));
        agreeWebIntent.putExtra("TYPE_AGREE", "TYPE_LOGIN");
        // SNS sign-ins continue to AgreeWebViewActivity with the CI and name just stored.
        startActivity(agreeWebIntent);
    }

    public void openDoubleUserCheckActivity() {
        // Passes the trimmed ID, the first local IPv4 address (null if none was found) and the
        // install UUID, the same ID and UUID that requestDoubleUserCheck sent.
        Intent intent = new Intent(this, DoubleUserCheckActivity.class);
        intent.putExtra("userId", binding.editTextId.getText().toString().replaceAll(" ", "").trim());
        intent.putExtra("ipAdd", getLocalIpAddress());
        intent.putExtra("uuid", getSharedPreferences("uuid", MODE_PRIVATE).getString("uuid", ""));
        startActivity(intent);
    }

    public void openJoinActivity() {
        Intent intent = new Intent(LoginActivity.this, JoinMainActivity.class);
        intent.putExtra("VIEWTYPE", "JOIN");
        startActivity(intent);
    }

    public void onLoginButtonClicked() {
        // Both password fields are checked because only one of them is visible; input is accepted
        // when the ID and either field are non-empty. Personal logins start with the dormancy
        // check, while corporate ones go straight to requestLogin.
        if (binding.editTextId.getText().toString().isEmpty() || (binding.editTextPassword.getText().toString().isEmpty() && binding.xkEditTextPassword.getData().isEmpty())) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("로그인");
            alertDialog.setMessage("아이디 또는 비밀번호를 입력해주세요");
            alertDialog.setPositiveButton("확인",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.create().show();

        } else {
            if (binding.radioPerson.isChecked()) {
                requestHumanCheck();
            } else {
                requestLogin();
            }
        }
    }

    public void startNaverLogin() {
        Intent intent = new Intent(this, NaverActivity.class);
        intent.putExtra("CALLTYPE", "LOGIN");
        // The request code ties the result to the matching branch in onActivityResult.
        startActivityForResult(intent, 2001);
    }

    public void startOnePassLogin() {
        Intent intent = new Intent(this, OnePassActivity.class);
        intent.putExtra("CALLTYPE", "LOGIN");
        startActivityForResult(intent, 2003);
    }

    public void startPaycoLogin() {
        Intent intent = new Intent(this, PaycoActivity.class);
        intent.putExtra("CALLTYPE", "LOGIN");
        startActivityForResult(intent, 2002);
    }

    public void saveIdCheckChanged() {
        // Stores the checkbox state at once. restoreSavedCredentials reads this flag, while the
        // login reply reads the checkbox itself.
        prefs.setPrefBoolean(this, "SHARED_SAVE_ID", binding.checkBoxSaveId.isChecked());
    }

    public void saveSixMonthCheckChanged() {
        // restoreSavedCredentials uses this flag to decide whether to copy the _SIXMONTH keys back
        // into the current-session keys.
        prefs.setPrefBoolean(this, "SHARED_SAVE_SIXMONTH", binding.checkBoxSaveSixMonth.isChecked());
    }

}
