/*
 * Shows a consent screen whose agree button checks the entered email address and registers it on
 * the server, in the same way as EmailRegisterActivity. The disagree button opens a second consent
 * dialog. Agreeing there runs the same check and registration, while declining closes the app's
 * activities and restarts MainActivity with a "kill" extra. Registration goes from
 * validateAndRegister to sendEmailInfo, which sends a request tagged JEGUBUN_INSERTEMAILINFO;
 * onResponse reads the result code, saves the address under "userEmail" on code "1000" and shows a
 * dialog that returns to MainActivity. Unlike EmailRegisterActivity, this screen never prefills a
 * saved address.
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
import app.binding.EmailRegisterAgreementBinding;
import app.dialog.RequestParams;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegisterAgreementActivity extends BaseActivity {
    EmailRegisterAgreementBinding binding;
    /**
     * Uses EmailRegisterActivity's class name, so log lines from both screens share one tag.
     */
    private final String tag = EmailRegisterActivity.class.getName();

    private void sendEmailInfo() {
        String email = this.binding.edtUserEmail.getText().toString();
        // The one-argument encode uses the platform default charset, not the EUC-KR charset that
        // EmailRegisterActivity uses, and it throws no checked exception.
        String ipinCi = URLEncoder.encode(this.common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("jegubun", "JEGUBUN_INSERTEMAILINFO");
        requestParams.putString("user_email", email);
        requestParams.putString("user_ipin_ci", ipinCi);
        Log.e(this.tag, "[emailCheck] 이메일 등록");
        // The key passed to RequestTask must equal the one onResponse checks, or the reply is
        // ignored.
        new BaseActivity.RequestTask("JEGUBUN_INSERTEMAILINFO", "https://m.tollcard.example:443/dormantUserCheck.jsp?" + requestParams).execute(new String[0]);
    }

    private boolean isValidEmail() {
        return Patterns.EMAIL_ADDRESS.matcher(this.binding.edtUserEmail.getText().toString()).matches();
    }

    @Override
    protected void onResponse(String requestKey, String response) {
        Log.d(this.tag, "[Primitive] " + requestKey + " [objStr] " + response);
        if (requestKey.equals("JEGUBUN_INSERTEMAILINFO")) {
            try {
                // A reply that is not JSON or lacks "result" throws JSONException, which is only
                // logged, so the user sees no dialog.
                String result = new JSONObject(response).getString("result");
                AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
                // Only "1000" counts as success; only then is the address saved to the "userEmail"
                // preferences.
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
                        // Both outcomes return to MainActivity, bringing an existing instance
                        // forward and closing the activities above it.
                        Intent intent = new Intent(EmailRegisterAgreementActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        EmailRegisterAgreementActivity.this.startActivity(intent);
                    }
                });
                builder.show();
            } catch (JSONException unused) {
                Log.e(this.tag, "[JEGUBUN_INSERTEMAILINFO] JSONException");
            }
        }
    }

    public void validateAndRegister() {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener listener;
        // The empty case is tested before the pattern, so it gets its own message.
        if (this.binding.edtUserEmail.getText().toString().isEmpty()) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("이메일 등록");
            builder.setMessage("이메일을 입력해주세요");
            listener = new DialogInterface.OnClickListener() {
                // The listener does nothing; the button only dismisses the dialog.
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
    }

    public void showAgreementDialog() {
        // This dialog uses the androidx AlertDialog, while the other dialogs here use
        // android.app.AlertDialog.
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setTitle("개인정보 수집 이용 동의");
        dialogBuilder.setMessage("동의하지 않는 경우 App 서비스를 이용하실 수 없으며, 로그아웃 됩니다.\n\n동의하시겠습니까?");
        dialogBuilder.setPositiveButton("동의", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Agreeing here goes through the same checks as the agree button, so an empty or
                // malformed address still shows an error instead of being sent.
                EmailRegisterAgreementActivity.this.validateAndRegister();
            }
        });
        dialogBuilder.setNegativeButton("비동의", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // finishAffinity first closes this activity and those below it in the task that
                // share its affinity. MainActivity is then started with the "kill" extra set to
                // true.
                EmailRegisterAgreementActivity.this.finishAffinity();
                Intent intent = new Intent(EmailRegisterAgreementActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("kill", true);
                EmailRegisterAgreementActivity.this.startActivity(intent);
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Any other view id does nothing here.
        if (view.getId() == this.binding.btnAgree.getId()) {
            validateAndRegister();
        } else if (view.getId() == this.binding.btnDisagree.getId()) {
            showAgreementDialog();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EmailRegisterAgreementBinding viewBinding = EmailRegisterAgreementBinding.inflate(getLayoutInflater());
        this.binding = viewBinding;
        setContentView(viewBinding.getRoot());
        BaseActivity.activityList.add(this);
        this.currentActivity = this;
        // Only agree and disagree are wired; this screen has no back or cancel handling.
        this.binding.btnAgree.setOnClickListener(this);
        this.binding.btnDisagree.setOnClickListener(this);
    }
}
