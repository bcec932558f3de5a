/*
 * Runs a password-change screen in two modes chosen by the pwchangeType extra. Without that extra,
 * the user ID is first looked up from identity extras; with it, the ID comes from the intent and
 * the identity value from stored preferences. Each server call builds encrypted parameters,
 * appends them to one endpoint URL and runs a RequestTask labelled with a jegubun primitive, and
 * onResponse dispatches on that label. The find-ID response fills userId and bizNo and then starts
 * the SNS check, whose result sets snsChecked; checkPasswordsAndSubmit reads that flag before it
 * calls requestPasswordChange.
 */
package com.ex.plus_hipasscard.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.ChangePwdBinding;
import app.dialog.SimpleMessageDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {
    private static final String TAG = ChangePwdActivity.class.getName();

    /**
     * Kept so requestFindId can read the launch extras after onCreate has returned.
     */
    Intent intent;
    /**
     * Filled from the user_id extra or from the find-ID response, and sent as user_id in the
     * change request.
     */
    String userId = "";
    /**
     * Identity value sent as user_ci in every request; it comes from the ipinci extra in the
     * find-ID mode and from the SHARED_USER_IPIN_CI preference otherwise.
     */
    String ipinCi;
    String bizNo = "";
    /**
     * Null selects the find-ID mode; the value main lets a submission proceed even while userId is
     * empty.
     */
    String pwchangeType = "";
    /**
     * Only the JEGUBUN_CHECKSNS response changes this; while it is TRUE, a submission needs the
     * agree box ticked.
     */
    Boolean snsChecked = Boolean.FALSE;
    /**
     * Read from extras only in requestFindId, so in the other mode it stays empty and every
     * corporate branch is skipped.
     */
    private String userType = "";

    private ChangePwdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_findidpw_changepw);

        setContentView(binding.getRoot());
        // Exposes this activity to the layout through its activity binding variable.
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        intent = getIntent();
        pwchangeType = intent.getStringExtra("pwchangeType");
        Log.d(TAG, "type = " + pwchangeType);

        // Runs before either mode's branch, so the header and its listeners are set up first.
        setupViews();

        if (pwchangeType == null) {
            requestFindId();
        } else {
            userId = intent.getStringExtra("user_id");
            binding.userIdText.setText(userId);
            // No SNS check is sent in this mode, so snsChecked stays FALSE unless requestSnsCheck
            // is called some other way.
            ipinCi = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
        }

    }

    // 아이디 찾기 요청
    private void requestFindId() {
        // Intent로부터 데이터 추출
        userType = intent.getStringExtra("user_type");
        String yejbid = intent.getStringExtra("yejbid");
        // Corporate users keep the raw extra. Other users get + and & pre-escaped, and the later
        // URLEncoder.encode then encodes the percent sign too, so a+b is sent as a%252Bb.
        if(userType!=null && userType.equals("user_corp")) {
            ipinCi = intent.getStringExtra("ipinci");
        }else{
            ipinCi = intent.getStringExtra("ipinci").replace("+","%2B").replace("&","%26");
        }
        if(userType!=null && userType.equals("user_corp")) {
            bizNo = intent.getStringExtra("biz_no");
        }
        String act = intent.getStringExtra("act");
        String yejbName = intent.getStringExtra("yejbname");
        String yejbType = intent.getStringExtra("yejbtype");
        String yejbClass = intent.getStringExtra("yejbclass");


        Log.d(TAG, "ChangePwdActivity onCreate yejbid = " + yejbid);
        // Only whether the identity value is present gets logged, shown as asterisks.
        Log.d(TAG, "ChangePwdActivity onCreate ipinci = " + (ipinCi != null ? "****" : "null"));
        Log.d(TAG, "ChangePwdActivity onCreate yejbname = " + yejbName);
        Log.d(TAG, "ChangePwdActivity onCreate yejbtype = " + yejbType);
        Log.d(TAG, "ChangePwdActivity onCreate yejbclass = " + yejbClass);
        Log.d(TAG, "ChangePwdActivity onCreate act = " + act);

        // 아이디찾기 요청 파라미터 생성
        RequestParams params = new RequestParams("");
        try {

            params.putEncrypted("jegubun", "JEGUBUN_FINDID");
            // If the euc-kr charset is unavailable, the catch below only logs, and the request is
            // still sent with just the parameters added so far.
            params.putEncrypted("user_ci", URLEncoder.encode(ipinCi, "euc-kr"));
            params.putEncrypted("encversion", "2");
            if(userType != null && userType.equals("user_corp")){
                // Corporate users get a fixed value stored under SHARED_BIZ_NO;
                // requestPasswordChange later overwrites it with the bizNo from the find-ID
                // response.
                this.common.setPrefEncryptedString(getApplicationContext(), "SHARED_BIZ_NO", "11111");
            }
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "[JEGUBUN_FINDID] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_FINDID] 아이디 찾기");

        // The first argument is the primitive that onResponse matches; the parameters reach the
        // URL through the string form of params.
        RequestTask reqT = new RequestTask("JEGUBUN_FINDID", "https://m.tollcard.example:443/pwchange_new_test.jsp?" + params);
        reqT.execute();
    }

    // UI 초기화
    private void setupViews() {
        // 이 부분은 UI 컴포넌트의 초기 설정을 포함합니다.
        binding.header.titleText.setText("비밀번호 변경");

        // Passing the activity as the listener routes back-button clicks to its own onClick.
        binding.header.backButton.setOnClickListener(this);

        // Both watchers are empty, so emptiness and matching are checked only on submit, in
        // checkPasswordsAndSubmit.
        binding.newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Handles the JSON body of each request by the label its RequestTask was given. It updates the
     * SNS flag and notice, finishes or reports a password change, or fills in the found ID and
     * then chains the SNS check.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG,"[Primitive] "+  primitive + " [ObjStr] " + objStr);
        JSONObject json = null;
        // A body that is not valid JSON leaves json null; the SNS branch then returns silently,
        // and the other two show a communication alert.
        try {
            json = new JSONObject(objStr);
        } catch (JSONException e) {
            Log.e(TAG, "[onActionPost] JSONException");
        }

        if ("JEGUBUN_CHECKSNS".equals(primitive)) {
            if (json == null) {
                return;
            }
            try {
                String result = json.getString("result");

                // Any result other than 1000 clears snsChecked and hides the notice, so a repeated
                // check can turn the flag off again.
                if (result.equals("1000")) {
                    snsChecked = Boolean.TRUE;
                    binding.snsNotice.setVisibility(View.VISIBLE);
                } else {
                    snsChecked = Boolean.FALSE;
                    binding.snsNotice.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_CHECKSNS] JSONException");
            }
        } else if ("JEGUBUN_PWCHANGE".equals(primitive)) {
            if (json == null) {
                showAlert(this, "", "비밀번호 변경", "서버와의 통신이 원활하지 않습니다.");
                return;
            }

            try {
                String resultMsg;
                Log.d("", "onActionPost resultMsg = " + json);
                // getString throws if result or resultMsg is missing, which skips the switch and
                // goes to the catch.
                String result = json.getString("result");

                resultMsg = json.getString("resultMsg");
                Log.d("", "onActionPost resultMsg = " + resultMsg);

                // Result codes not listed here fall through with no visible effect.
                switch (result) {
                    case "1002":
                        binding.snsNotice.setVisibility(View.VISIBLE);
                        break;
                    case "1000":
                        Intent intent;
                        // LoginActivity is started before the stored values are cleared, and this
                        // activity is not finished here.
                        intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();

                        // 로그인 정보 초기화
                        this.common.setPrefEncryptedString(this, "SHARED_YEJBID", "");
                        // Together with SHARED_YEJBID above, five keys and their _SIXMONTH copies
                        // are reset to empty strings.
                        this.common.setPrefEncryptedString(this, "SHARED_YEJBID_SIXMONTH", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_ID", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_ID_SIXMONTH", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_NAME", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_NAME_SIXMONTH", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE", "");
                        this.common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE_SIXMONTH", "");
                        break;
                    case "1001":
                        showAlert(this, "", "비밀번호 변경", "" + resultMsg);
                        break;
                    case "9999":
                        showAlert(this, "", "비밀번호 변경", "" + resultMsg);
                        break;
                }

            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_PWCHANGE] JSONException");
            }
        } else if ("JEGUBUN_FINDID".equals(primitive)) {
            if (json == null) {
                showAlert(this, "", "비밀번호 변경", "서버와의 통신이 원활하지 않습니다.");
                return;
            }

            try {
                String resultMsg;
                Log.d("", "onActionPost resultMsg = " + json);
                String result = json.getString("result");

                resultMsg = json.getString("resultMsg");

                switch (result) {
                    case "1000":
                        // Both keys must be present; a missing biz_no throws after userId is set,
                        // which leaves userIdText unchanged and skips requestSnsCheck.
                        userId = json.getString("user_id");
                        bizNo = json.getString("biz_no");

                        binding.userIdText.setText(userId);
                        break;
                    case "1001":
                        // This dialog cannot be dismissed by back or an outside touch; either of
                        // its buttons finishes the activity through ConfirmDialog.onClick, and the
                        // cancel listener also finishes it if the dialog is cancelled from code.
                        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "비밀번호 변경", "" + resultMsg);
                        confirmDialog.setCancelable(false);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        confirmDialog.show();
                        break;
                    case "1002":
                        showAlertDialog("아이디 조회", resultMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ChangePwdActivity.this, LoginActivity.class);
                                // CLEAR_TOP together with SINGLE_TOP returns to a LoginActivity
                                // already in the task and removes the activities above it, instead
                                // of stacking a new one.
                                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }, null);
                        break;
                    case "9999":
                        showAlert(this, "", "비밀번호 변경", "" + resultMsg);
                        break;
                }

                // Runs after every listed result, including the ones that open dialogs, as long as
                // result and resultMsg parse and the chosen case does not throw.
                requestSnsCheck();

            } catch (JSONException e) {
                Log.e(TAG, "JSONException");
            }
        }
    }

    /**
     * Checks in order that both fields are filled, that they match, and then, when snsChecked is
     * set, the consent boxes. For example, abc against abd stops at the second check with a toast.
     */
    public void checkPasswordsAndSubmit() {
        String password = binding.newPassword.getText().toString();
        String confirmPassword = binding.confirmPassword.getText().toString();

        if (password.equals("") || confirmPassword.equals("")) {
            Toast.makeText(this, "새 비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(this, "비밀번호를 다시 확인해 주세요.", Toast.LENGTH_SHORT).show();
        } else if (snsChecked && ( (!binding.agreeCheck.isChecked() && !binding.disagreeCheck.isChecked()) || binding.disagreeCheck.isChecked() ) ) {
            showAlert(this, "", "비밀번호 변경", "개인정보 수집 이용 동의 후 비밀번호를 설정이 가능합니다");
        } else {
            // With an empty userId outside the main mode, nothing happens and no message is shown.
            if ((userId != null && !userId.equals("")) || "main".equals(pwchangeType)) {
                requestPasswordChange();
            }
        }
    }

    /**
     * These two handlers keep the agree and disagree boxes mutually exclusive by clearing the
     * other box whenever one becomes checked.
     */
    public void onFirstOptionChecked() {
        if(binding.agreeCheck.isChecked()) binding.disagreeCheck.setChecked(false);
    }
    public void onSecondOptionChecked() {
        if(binding.disagreeCheck.isChecked()) binding.agreeCheck.setChecked(false);
    }

    /**
     * Sends only the identity value; the response sets snsChecked and shows or hides the SNS
     * notice. Within this class it is called only after a find-ID response.
     */
    public void requestSnsCheck() {
        RequestParams params = new RequestParams("");
        try {
            params.putEncrypted("jegubun", "JEGUBUN_CHECKSNS");
            params.putEncrypted("user_ci", URLEncoder.encode(ipinCi, "euc-kr"));
            params.putEncrypted("encversion", "2");
            // Writes the same fixed SHARED_BIZ_NO value as requestFindId for corporate users.
            if(userType!=null && userType.equals("user_corp")) {
                this.common.setPrefEncryptedString(getApplicationContext(), "SHARED_BIZ_NO", "11111");
            }
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "[JEGUBUN_JEGUBUN_CHECKSNS] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_JEGUBUN_CHECKSNS] sns 회원 확인");
        RequestTask reqT = new RequestTask("JEGUBUN_CHECKSNS", "https://m.tollcard.example:443/pwchange_new_test.jsp?" + params);
        reqT.execute();
    }

    /**
     * Sends userId, the identity value and both password entries; this method does not compare or
     * check the passwords itself.
     */
    public void requestPasswordChange() {
        RequestParams params = new RequestParams("");

        String password = binding.newPassword.getText().toString();
        String confirmPassword = binding.confirmPassword.getText().toString();
        try {
            params.putEncrypted("jegubun", "JEGUBUN_PWCHANGE");
            params.putEncrypted("user_id", "" + userId);
            params.putEncrypted("user_ci", "" + URLEncoder.encode(ipinCi, "euc-kr"));
            if(userType != null && userType.equals("user_corp")) {
                // For corporate users, the bizNo from the find-ID response replaces the fixed
                // value stored earlier under SHARED_BIZ_NO.
                this.common.setPrefEncryptedString(getApplicationContext(), "SHARED_BIZ_NO", bizNo);
            }
            // + and & are pre-escaped before URL encoding, so a password of p+1 is sent as
            // p%252B1.
            params.putEncrypted("passwd1", "" + URLEncoder.encode(password.replace("+","%2B").replace("&","%26"), "euc-kr"));
            params.putEncrypted("passwd2", "" + URLEncoder.encode(confirmPassword.replace("+","%2B").replace("&","%26"), "euc-kr"));
            params.putEncrypted("encversion", "2");
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "[JEGUBUN_PWCHANGE] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_FINDID] 비밀번호 변경");
        RequestTask reqT = new RequestTask("JEGUBUN_PWCHANGE", "https://m.tollcard.example:443/pwchange_new_test.jsp?" + params);
        reqT.execute();
    }

    public void showAllTerms() {
        Dialog dialog = new AllTermsDialog(this);
        // Turning cancelling off leaves the dialog's OK button as the only way to close it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * SimpleMessageDialog subclass whose confirm and cancel buttons both finish the enclosing
     * activity after the base class's click handling has run.
     */
    public class ConfirmDialog extends SimpleMessageDialog {

        public ConfirmDialog(Context context, String tag, String title, String msg) {
            super(context, tag, title, msg);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.btn_confirm_dialog:
                case R.id.btn_cancel_dialog:
                    finish();
                    break;
            }
        }

        @Override
        public void setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);

        }
    }

}
