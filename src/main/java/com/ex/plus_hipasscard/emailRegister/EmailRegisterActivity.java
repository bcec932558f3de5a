/*
 * Lets the user enter an email address, checks it, and registers it on the server together with
 * the stored CI value read through common.getEncodedPrefString. The confirm button leads from
 * onClick through the empty and pattern checks to sendEmailInfo, which sends a request tagged
 * JEGUBUN_INSERTEMAILINFO. onResponse picks out that tag, reads the result code and shows a dialog
 * whose button returns to MainActivity. A successful registration saves the address in the
 * "userEmail" preferences, which onCreate reads back to prefill the field on the next visit.
 */
package com.ex.plus_hipasscard.emailRegister;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.ex.plus_hipasscard.main.MainActivity;

import app.base.BaseActivity;
import app.binding.ActivityEmailRegisterBinding;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegisterActivity extends BaseActivity {
    ActivityEmailRegisterBinding binding;
    private final String tag = EmailRegisterActivity.class.getName();

    private void closeScreen() {
        finish();
    }

    private void sendEmailInfo() {
        String email = this.binding.edtUserEmail.getText().toString();
        String ipinCi;
        try {
            // Encoded with the EUC-KR charset; if that charset is unsupported, the value becomes
            // null and the request is still sent.
            ipinCi = URLEncoder.encode(this.common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr");
        } catch (UnsupportedEncodingException unused) {
            Log.e(this.tag, "UnsupportedEncodingException");
            ipinCi = null;
        }

        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", "JEGUBUN_INSERTEMAILINFO");
        requestParams.putString("user_email", email);
        requestParams.putString("user_ipin_ci", ipinCi);
        android.util.Log.e(this.tag, "[emailCheck] 이메일 등록");
        // The key given to RequestTask is the one onResponse compares against, so the two strings
        // must stay equal. The parameters are appended to the URL directly after the "?".
        new BaseActivity.RequestTask("JEGUBUN_INSERTEMAILINFO", "https://m.tollcard.example:443/dormantUserCheck.jsp?" + requestParams).execute(new String[0]);
    }

    private boolean isValidEmail() {
        return Patterns.EMAIL_ADDRESS.matcher(this.binding.edtUserEmail.getText().toString()).matches();
    }

    @Override
    protected void onResponse(String requestKey, String response) {
        Log.d(this.tag, "[Primitive] " + requestKey + " [objStr] " + response);
        // Replies for any other key are ignored.
        if (requestKey.equals("JEGUBUN_INSERTEMAILINFO")) {
            try {
                // A reply that is not JSON or has no "result" field throws JSONException, which is
                // only logged, so no dialog appears.
                String result = new JSONObject(response).getString("result");
                // Built on currentActivity, which onCreate sets to this screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
                // Only the code "1000" counts as success; any other code shows the failure message
                // and leaves the saved address unchanged.
                if (result.equals("1000")) {
                    builder.setTitle("이메일 등록/수정");
                    builder.setMessage("이메일 등록/수정에 성공하였습니다.");
                    SharedPreferences.Editor edit = getSharedPreferences("userEmail", MODE_PRIVATE).edit();
                    edit.putString("userEmail", this.binding.edtUserEmail.getText().toString());
                    edit.apply();
                } else {
                    builder.setTitle("이메일 등록");
                    builder.setMessage("이메일 등록/수정에 실패하였습니다.");
                }
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Both outcomes lead back to MainActivity. With these flags, an existing
                        // MainActivity in the task is brought forward and the activities above it
                        // are closed, rather than a new one being stacked.
                        Intent intent = new Intent(EmailRegisterActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        EmailRegisterActivity.this.startActivity(intent);
                    }
                });
                builder.show();
            } catch (JSONException unused) {
                android.util.Log.e(this.tag, "[JEGUBUN_INSERTEMAILINFO] JSONException");
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back and cancel both fall through to closeScreen at the end. The confirm button returns
        // after its own handling, and any other view returns without doing anything.
        if (view.getId() != this.binding.btnBack.getId()) {
            if (view.getId() == this.binding.btnEmailSetting.getId()) {
                AlertDialog.Builder builder;
                DialogInterface.OnClickListener listener;
                // The empty case is checked first, so it gets its own message instead of the
                // format error.
                if (this.binding.edtUserEmail.getText().toString().isEmpty()) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle("이메일 등록");
                    builder.setMessage("이메일을 입력해주세요");
                    listener = new DialogInterface.OnClickListener() {
                        // The listener does nothing; pressing the button only dismisses the
                        // dialog.
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    };
                } else if (isValidEmail()) {
                    sendEmailInfo();
                    return;
                } else {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle("이메일 등록");
                    builder.setMessage("이메일 형식이 맞지 않습니다\n이메일을 다시 입력해주세요");
                    listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    };
                }
                builder.setPositiveButton("확인", listener);
                builder.create().show();
                return;
            } else if (view.getId() != this.binding.btnCancel.getId()) {
                return;
            }
        }
        closeScreen();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityEmailRegisterBinding viewBinding = ActivityEmailRegisterBinding.inflate(getLayoutInflater());
        this.binding = viewBinding;
        setContentView(viewBinding.getRoot());
        BaseActivity.activityList.add(this);
        this.currentActivity = this;
        this.binding.btnBack.setOnClickListener(this);
        this.binding.btnEmailSetting.setOnClickListener(this);
        this.binding.btnCancel.setOnClickListener(this);
        // The default "" means a first visit leaves the field empty.
        String savedEmail = getSharedPreferences("userEmail", MODE_PRIVATE).getString("userEmail", "");
        if (savedEmail != null && !savedEmail.isEmpty()) {
            this.binding.edtUserEmail.setText(savedEmail);
        }
    }
}
