/*
 * Handles the fourth business sign-up step: the corporate manager picks a login ID, checks with
 * the server that it is free, and registers it with a password. The ID field's filter and watcher
 * work with the duplicateChecked flag. Any edit clears the flag, and only a "1000" reply to the
 * duplicate check sets it, so submitRegistration refuses to send until the current text has been
 * checked. A successful registration saves the login identity to encrypted preferences, empties
 * the local card tables, opens step 5, and finishes this screen and every activity in activityList
 * except the login screen.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.JoinBusinessStep4Binding;
import app.cardstore.CardDatabase;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinBusinessStep4Activity extends BaseActivity {
    private static final String TAG = JoinBusinessStep4Activity.class.getName();

    private JoinBusinessStep4Binding binding;

    private String userKey  = "";
    private String userName = "";
    private String bizNo    = "";
    private String bizName  = "";

	/**
	 * Local card store, opened in onCreate and emptied and closed after a successful registration.
	 */
	CardDatabase sessionManager;

	private String userId;

    /**
     * True only while the ID text currently in the field has passed the server duplicate check.
     */
    boolean duplicateChecked=false;

    /**
     * If an inserted chunk contains anything other than ASCII letters and digits, the filter
     * replaces it with empty text; returning null keeps the input as typed. For example, typing
     * "a" is kept, and pasting "ab-1" inserts nothing. A deletion passes an empty chunk, which
     * fails the pattern and returns "", so the deletion still goes ahead.
     */
    protected InputFilter idFilter = new InputFilter(){
        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
            if(!ps.matcher(src).matches())
                return "";

            return null;
        }
    };

    private void initViews() {
        // topBinding
        binding.topBinding.titleText.setText("회원가입");
        binding.topBinding.backButton.setOnClickListener(this);

        binding.txtBusinessNo.setText(bizNo);
        binding.txtBusinessName.setText(bizName);

        binding.edtUserId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }   // do nothing

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }   // do nothing

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the ID clears an earlier successful check, so the user must check
                // again before submitting.
                duplicateChecked=false;
            }
        });

        // Asks the keyboard to start in English mode; the filter restricts the characters either
        // way.
        binding.edtUserId.setPrivateImeOptions("defaultInputmode=english;");
        binding.edtUserId.setFilters(new InputFilter[]{idFilter});

        binding.edtXecurePw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }   // do nothing

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }   // do nothing

            @Override
            public void afterTextChanged(Editable s) {
            }   // do nothing
        });
    }

	/**
	 * Handles the duplicate-check and ID-insert replies. Other primitives return without a toast,
	 * and a null body shows the connection-failure message. Both replies need a string field
	 * result, and the insert reply also needs resultMsg. A missing field is logged as
	 * JSONException and no toast is shown.
	 */
	@Override
	protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive);
        String resultMsg = "";
        if (objStr != null) {
            try {
                if("JEGUBUN_CORP_DUPLCHECK".equals(primitive)) {			// 사업자 아이디 중복확인
                    JSONObject jsonObject = new JSONObject(objStr);
                    String result = jsonObject.getString("result");
                    // "1000" marks the ID as free and sets the flag; any other code reports the ID
                    // as taken and keeps the flag false.
                    if( "1000".equals(result) ){
                        resultMsg = "사용가능한 아이디 입니다.";
                        duplicateChecked=true;
                    } else {
                        resultMsg = "이미 가입된 아이디 입니다.";
                        duplicateChecked=false;
                    }
                } else if("JEGUBUN_CORP_IDINSERT".equals(primitive)) {	// 사업자 아이디 가입
                    JSONObject jsonObject = new JSONObject(objStr);
                    String result = jsonObject.getString("result");
                    resultMsg = jsonObject.getString("resultMsg");

                    if( "1000".equals(result) ){
                        resultMsg = "총괄담당자 등록 완료";
                        Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();


                        // The business number is not passed on; step 5 gets only the user key,
                        // user name and business name.
                        Intent intent = new Intent(this, JoinBusinessStep5Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("INTENT_JOIN_USER_KEY", userKey);
                        intent.putExtra("INTENT_JOIN_USER_NAME", userName);
                        intent.putExtra("INTENT_JOIN_BIZ_NAME", bizName);

                        // The user key is saved under current and SIXMONTH keys, and the typed ID
                        // under three keys. The login type is set to corporate, and the
                        // certificate type, the values under the YEJBID key, the representative
                        // car and the LMS entries are all blanked.
                        common.setPrefEncryptedString( this, "SHARED_USER_IPIN_CI", userKey );
                        common.setPrefEncryptedString( this, "SHARED_USER_IPIN_CI_SIXMONTH", userKey );

                        common.setPrefEncryptedString(this, "SHARED_USER_ID", binding.edtUserId.getText().toString());
						common.setPrefEncryptedString(this, "SHARED_USER_ID_SIXMONTH", binding.edtUserId.getText().toString());
                        common.setPrefEncryptedString(this, "SHARED_SAVED_ID", binding.edtUserId.getText().toString());
						common.setPrefEncryptedString(this, "SHARED_USER_NAME", userName);
						common.setPrefEncryptedString(this, "SHARED_USER_NAME_SIXMONTH", userName);

						common.setPrefEncryptedString(this, "SHARED_LOGIN_TYPE", "LOGIN_TYPE_CORP");
						common.setPrefEncryptedString(this, "SHARED_LOGIN_TYPE_SIXMONTH", "LOGIN_TYPE_CORP");
						common.setPrefEncryptedString( this, "SHARED_USER_CERT_TYPE", "" );
						common.setPrefEncryptedString( this, "SHARED_USER_CERT_TYPE_SIXMONTH", "" );
						common.setPrefEncryptedString( this, "SHARED_YEJBID", "" );
						common.setPrefEncryptedString( this, "SHARED_YEJBID_SIXMONTH", "" );
						common.setPrefEncryptedString( this, "SHARED_DAEPYO_CAR", "" );
						common.setPrefEncryptedString( this, "SHARED_LMS_NAME", "" );					// LMS 서비스 신청자명
						common.setPrefEncryptedString( this, "SHARED_LMS_IPINCI", "" );				// LMS 서비스 신청자 개인키
						common.setPrefEncryptedString( this, "SHARED_LMS_TELNO", "" );				// LMS 서비스 신청자 핸드폰번호
						common.setPrefEncryptedString( this, "SHARED_LMS_CONFIRMYN", "" );			// LMS 서비스 가입여부

                        // The local card tables are emptied and the database is closed, so
                        // sessionManager must not be used after this point.
                        sessionManager.deleteAllCreditCards();
                        sessionManager.deleteAllCards();
                        sessionManager.close();


                        // This activity finishes itself, then every activity in activityList whose
                        // class is exactly LoginActivity is skipped and all the others are
                        // finished.
                        startActivity(intent);
						finish();

                        // finish every other open activity except the login screen
                        for (int i = 0; i < activityList.size(); i++) {
                            if (activityList.get(i).getClass() != LoginActivity.class) {
                                activityList.get(i).finish();
                            }
                        }
                        // Returning here skips the shared toast at the end, because the completion
                        // toast has already been shown.
                        return;
                    } else {
                        // On failure the server's resultMsg is shown by the toast below.
                        resultMsg = jsonObject.getString("resultMsg");
                    }
                } else {
                    // Unknown primitives are ignored, with no toast.
                    return;
                }

                Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Log.e(TAG, "[onActionPost] JSONException");
            }
        } else {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * Clears the flag before sending, so an earlier success cannot stand while this check is
     * pending. Only user_id is EUC-KR encoded, and the reply is handled in onResponse.
     */
    public void requestIdCheck(String userId) {
        duplicateChecked=false;
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_CORP_DUPLCHECK");
            params.putString("user_id", URLEncoder.encode(userId, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CORP_DUPLCHECK] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CORP_DUPLCHECK] 법인 총괄담당자 아이디 중복 체크");
        new RequestTask("JEGUBUN_CORP_DUPLCHECK", "https://m.tollcard.example:443/join_corp.jsp?" + params.toString()).execute();
    }

    /**
     * Stores the typed text in userId. Empty input shows a toast and sends no request.
     */
    public void checkIdAvailability() {
        userId = binding.edtUserId.getText().toString();
        if (userId.equals("")) {
            Toast.makeText(this, "아이디를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return ;
        } else {
            requestIdCheck(userId);
        }
    }

    /**
     * Unlike the step 3 request, every value goes through putEncrypted, and the IDs and name are
     * EUC-KR encoded first. user_id is sent empty. user_key is read back from the
     * SHARED_USER_IPIN_CI preference written in step 3, not taken from this activity's userKey.
     * The business number and name are saved to preferences before the request, so they are stored
     * even if registration fails.
     */
    public void requestCorpIdInsert(String bizNo, String bizName, String userKind, String regUserId, String regUserName, String passwd) {
        RequestParams params = new RequestParams("");
        try {
            params.putEncrypted("jegubun", "JEGUBUN_CORP_IDINSERT");
            common.setPrefEncryptedString( this, "SHARED_BIZ_NO", bizNo );
            common.setPrefEncryptedString( this, "SHARED_BIZ_NO_SIXMONTH", bizNo );
            common.setPrefEncryptedString( this, "SHARED_BIZ_NAME", bizName );
            common.setPrefEncryptedString( this, "SHARED_BIZ_NAME_SIXMONTH", bizName );
            params.putEncrypted("user_id", "");
            params.putEncrypted("user_kind", userKind);
            params.putEncrypted("reg_user_id", URLEncoder.encode(regUserId, "euc-kr"));
            params.putEncrypted("reg_user_name", URLEncoder.encode(regUserName, "euc-kr"));
            params.putEncrypted("passwd", passwd);
            params.putEncrypted("user_key", common.getEncodedPrefString( this, "SHARED_USER_IPIN_CI" ));
            params.putEncrypted("encversion", "2" );
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CORP_IDINSERT] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CORP_IDINSERT] 법인 총괄담당자 등록");
        new RequestTask("JEGUBUN_CORP_IDINSERT", "https://m.tollcard.example:443/join_corp.jsp?" + params.toString()).execute();
    }

    /**
     * Only the first failing check is reported. userKind is always "1".
     */
    public void submitRegistration(){

        // The flag is checked first, so an ID that has not been checked is rejected before any
        // field is validated.
        if (duplicateChecked == false) {
			showAlert(this, "", "회원가입", "아이디 중복확인을 해주시기 바랍니다.");
			return ;
        }

		// This local userName hides the field taken from the intent. The typed name is sent as
		// reg_user_name, while step 5 and the preferences receive the field's value.
		String userName = binding.edtUserName.getText().toString();
		userId = binding.edtUserId.getText().toString();
		String userPwd = binding.edtXecurePw1.getText().toString();
		String userPwdCheck = binding.edtXecurePw2.getText().toString();

        if (userName.equals("")) {
            Toast.makeText(this, "이름을 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else if (userId.equals("")) {
            Toast.makeText(this, "아이디를 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else if (userPwd.equals("")) {
            Toast.makeText(this, "비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else if (userPwdCheck.equals("")) {
            Toast.makeText(this, "비밀번호 확인을 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else if (!userPwd.equals(userPwdCheck)) {
            Toast.makeText(this, "비밀번호를 확인해 주세요.", Toast.LENGTH_SHORT).show();
        } else {
            // The password is sent as typed; the confirmation field is only compared with it.
            requestCorpIdInsert(bizNo, bizName, "1", userId, userName, userPwd);
        }
    }

    /**
     * Extras are read with no null checks, and initViews shows bizNo and bizName directly. The
     * card database is opened here and is closed in this class only after a successful
     * registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_business_step4);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

		sessionManager = new CardDatabase(JoinBusinessStep4Activity.this);
		sessionManager.initDatabase();

        userKey   = getIntent().getStringExtra("INTENT_JOIN_USER_KEY");
        userName  = getIntent().getStringExtra("INTENT_JOIN_USER_NAME");
        bizNo     = getIntent().getStringExtra("INTENT_JOIN_BIZ_NO");
        bizName   = getIntent().getStringExtra("INTENT_JOIN_BIZ_NAME");

        // initViews must run after the extras are read, because it copies bizNo and bizName into
        // the views.
        initViews();
    }
}
