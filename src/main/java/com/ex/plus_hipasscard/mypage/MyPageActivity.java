/*
 * Runs the account settings screen, which shows the user's name, a fingerprint-login switch and
 * buttons for other screens, withdrawal and unlinking. initView reads the stored name, id, login
 * type and fingerprint flag to fill the header. It also chooses which of the two withdrawal rows
 * to hide. onClick writes preference flags for the fingerprint switch, starts other activities, or
 * opens a confirm dialog that sends a withdrawal or unlink request. Both requests carry the tag
 * JEGUBUN_USERDELETE, so onResponse tells them apart by whether the reply body is blank and by the
 * STEP_CD preference. A finished withdrawal or unlink can call clearSession, return to
 * LoginActivity and finish every activity in activityList.
 */
package com.ex.plus_hipasscard.mypage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;
import com.ex.plus_hipasscard.contract.VideoContractMainActivity;
import com.ex.plus_hipasscard.emailRegister.EmailRegisterActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.main.MainActivity;
import com.ex.plus_hipasscard.security.SecurityPasswordConfirmActivity;

import app.base.BaseActivity;
import app.binding.MyPageBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import app.fingerprint.FingerprintUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is the click listener for every button registered in initView. onClick matches the
 * tapped view by its id.
 */
public class MyPageActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = MyPageActivity.class.getName();

    /**
     * Assigned in onCreate by setContentView. Every view access goes through it, so nothing may
     * touch it before onCreate runs.
     */
    private MyPageBinding binding;

    /**
     * Private, and called only from onCreate, so changes to the stored name or login type show
     * only when the screen is created again.
     */
    private void initView() {
        binding.profileTopBinding.titleText.setText("정보 변경");
        binding.profileTopBinding.menuButton.setOnClickListener(this);
        binding.profileTopBinding.backButton.setOnClickListener(this);

        initMenu(binding.menuTopBinding, null);
        // equals is called directly on loginType and finger, so these preference reads must return
        // a non-null string even when nothing is stored.
        final String userName = common.getEncodedPrefString(this, "SHARED_USER_NAME");
        final String userId = common.getEncodedPrefString(this, "SHARED_USER_ID");
        final String loginType = common.getEncodedPrefString(this, "SHARED_SOCIAL_LOGIN_TYPE");
        binding.toggleFinger.setOnClickListener(this);
        final String finger = common.getEncodedPrefString(this, "SHARED_FINGERPRING_AUTH");
        // Only the exact string "true" turns the switch on. Any other value, including "", shows
        // it off.
        binding.toggleFinger.setChecked(finger.equals("true"));
        binding.btnManageCar.setOnClickListener(this);
        binding.btnManageHipasscard.setOnClickListener(this);
        binding.btnWithdraw.setOnClickListener(this);
        binding.btnDigitalOnePassWithdraw.setOnClickListener(this);
        binding.btnAdditionalServices.setOnClickListener(this);
        binding.btnVideoContract.setOnClickListener(this);
        binding.btnSecuritySetting.setOnClickListener(this);
        binding.btnEmailRegister.setOnClickListener(this);

        // An "ONEPASS" login shows the name with a linked-account note in place of the user id.
        // Any other login type shows the name followed by the id in parentheses.
        if (loginType.equals("ONEPASS")) {
            binding.txtUserName.setText(userName + "(디지털원패스 연동) 고객님");
        } else {
            binding.txtUserName.setText(userName + "(" + userId + ") 고객님");
        }

        Log.e(TAG, "[STEP_CD] :" + common.getPrefString(getApplicationContext(), "STEP_CD"));

        // The two branches hide complementary views. After this runs, btnWithdraw (withdrawal) and
        // btnDigitalOnePassWithdraw (unlink) are never both visible.
        if (loginType.equals("ONEPASS")) {
            binding.btnWithdraw.setVisibility(View.GONE);
            binding.tvSecession.setVisibility(View.GONE);
            binding.ivSecession.setVisibility(View.GONE);
            binding.viewSecession.setVisibility(View.GONE);
        } else {
            binding.btnDigitalOnePassWithdraw.setVisibility(View.GONE);
            binding.tvDigitalOnePassSecession.setVisibility(View.GONE);
            binding.ivDigitalOnePassSecession.setVisibility(View.GONE);
            binding.viewUnderBar.setVisibility(View.GONE);
        }
    }

    /**
     * A non-blank body is parsed as the withdrawal JSON. A blank body, whatever its tag, is taken
     * as a finished unlink, and STEP_CD "01" or "02" decides what follows. Any other STEP_CD
     * ignores a blank reply.
     */
    @Override
    protected void onResponse(final String jegubun, final String strResult) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + strResult);
        if (!FormatUtil.isBlank(strResult)) {
            if ("JEGUBUN_USERDELETE".equals(jegubun)) {
                try {
                    final JSONObject json = new JSONObject(strResult);
                    // getString throws JSONException when result or resultMsg is missing. The
                    // catch below only logs it, so no toast appears and the screen stays as it
                    // was.
                    String result = json.getString("result");
                    String resultMsg = json.getString("resultMsg");
                    Log.d(TAG, "onActionPost resultMsg = " + resultMsg);
                    // Success means result is the string "1000". With STEP_CD "02", withdrawal
                    // chains into requestOnepassUnlink. If that reply is blank, it reaches the
                    // "02" branch below, so logout happens only after both requests.
                    if ("1000".equals(result)) {
                        // 회원 탈퇴가 정상적으로 처리되었을 경우
                        if (common.getPrefString(this, "STEP_CD").equals("02")) {
                            requestOnepassUnlink();
                        } else {
                            // clearSession runs before navigating, which also resets STEP_CD to
                            // "". A later blank reply then matches neither STEP_CD branch.
                            clearSession();
                            Toast.makeText(this, "회원탈퇴가 정상 처리되었습니다.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this, LoginActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity instance
                            // and removes the activities above it in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();

                            // activityList holds each activity that added itself in onCreate, as
                            // this one does. Finishing each entry closes screens that are still
                            // open in the background.
                            for (int i = 0; i < activityList.size(); i++) {
                                activityList.get(i).finish();
                            }
                        }
                    } else {
                        // 회원 탈퇴가 정상적으로 처리되지 않았을 경우
                        Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "[JEGUBUN_USERDELETE] JSONException");
                }
            }
        } else if (common.getPrefString(this, "STEP_CD").equals("01")) {
            // STEP_CD "01" keeps the user logged in. The unlink row is set to INVISIBLE, which
            // keeps its layout space, unlike GONE in initView. STEP_CD is cleared so that a
            // repeated blank reply does nothing.
            Toast.makeText(this, "디지털 원패스 연동해지가 정상 처리되었습니다.", Toast.LENGTH_SHORT).show();
            binding.btnDigitalOnePassWithdraw.setVisibility(View.INVISIBLE);
            binding.tvDigitalOnePassSecession.setVisibility(View.INVISIBLE);
            binding.ivDigitalOnePassSecession.setVisibility(View.INVISIBLE);
            binding.viewUnderBar.setVisibility(View.INVISIBLE);
            common.setPrefString(getApplicationContext(), "STEP_CD", "");
        } else if (common.getPrefString(this, "STEP_CD").equals("02")) {
            // STEP_CD "02" logs out the same way as a successful withdrawal: clear the stored
            // data, open LoginActivity and finish every listed activity.
            clearSession();
            Toast.makeText(this, "디지털 원패스 연동해지가 정상 처리되었습니다.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();

            for (int i = 0; i < activityList.size(); i++) {
                activityList.get(i).finish();
            }
        }
    }

    // 회원탈퇴 실행
    public void requestUserDelete() {
        // The RequestParams text is appended after "?" in the request URL, so the parameters
        // travel as a query string.
        final RequestParams rp = new RequestParams("");
        try {
            rp.putString("jegubun", "JEGUBUN_USERDELETE");
            // User id and CI are URL-encoded as EUC-KR. If that charset is unsupported, the
            // exception is only logged, and the request is still sent with just the parameters
            // added before the failure.
            rp.putString("user_id", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_ID"), "euc-kr"));
            rp.putString("ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_USERDELETE] 회원탈퇴");
        // The tag is the one onResponse compares jegubun against.
        new RequestTask("JEGUBUN_USERDELETE", "https://m.service.example:443/login.jsp?" + rp.toString()).execute();
    }

    // 디지털원패스 연동해지 실행
    public void requestOnepassUnlink() {
        final RequestParams rp = new RequestParams("");
        // This request reuses the withdrawal tag, so onResponse separates the two replies by body
        // and STEP_CD, not by tag.
        rp.putString("ipin_ci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"));
        Log.e(TAG, "[JEGUBUN_USERDELETE] 디지털원패스 연동해지");
        new RequestTask("JEGUBUN_USERDELETE", "https://m.service.example:443/onepassunlink.jsp?" + rp.toString()).execute();
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity instead of the previous screen. CLEAR_TOP reuses an existing
        // main instance, and finish removes this screen.
        final Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    public void onClick(View view) {
        // The checks below are separate if statements. Each compares against a different view's
        // id, so a tap runs only the branch for that view.
        super.onClick(view);
        if (view.getId() == binding.toggleFinger.getId()) {
            // By the time onClick runs, isChecked already shows the new state. Turning the switch
            // on needs both fingerprint hardware and an enrolled fingerprint, otherwise the switch
            // is set back to off.
            if (binding.toggleFinger.isChecked()) {
                if (!FingerprintUtils.isHardwareDetected(this)) {
                    Toast.makeText(this, "지문인식 기능을 지원하지 않는 단말기 입니다.", Toast.LENGTH_SHORT).show();
                    binding.toggleFinger.setChecked(false);
                } else {
                    final boolean isEnrolled = FingerprintUtils.hasEnrolled(this);
                    if (!isEnrolled) {
                        Toast.makeText(this, "지문을 등록해 주시기 바랍니다.", Toast.LENGTH_SHORT).show();
                        binding.toggleFinger.setChecked(false);
                        // Opens the system security settings so a fingerprint can be enrolled. The
                        // switch stays off, so the user must tap it again after enrolling.
                        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    } else {
                        // Enabling and disabling both clear the six-month save flag, the session
                        // status and the six-month CI first. The flag is stored as the text "true"
                        // or "false" to match the equals("true") read in initView.
                        common.setPrefBoolean(this, "SHARED_SAVE_SIXMONTH", false);
                        common.setPrefBoolean(this, "SHARED_SESSION_STATUS", false);
                        common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
                        common.setPrefEncryptedString(this, "SHARED_FINGERPRING_AUTH", "true");
                        Toast.makeText(this, "지문인증 로그인이 설정 되었습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                common.setPrefBoolean(this, "SHARED_SAVE_SIXMONTH", false);
                common.setPrefBoolean(this, "SHARED_SESSION_STATUS", false);
                common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
                common.setPrefEncryptedString(this, "SHARED_FINGERPRING_AUTH", "false");
                Toast.makeText(this, "지문인증 로그인이 해제 되었습니다.", Toast.LENGTH_SHORT).show();
            }
        }

        if (view.getId() == binding.btnManageCar.getId()) {
            final Intent intent = new Intent(this, MypageCarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        if (view.getId() == binding.btnManageHipasscard.getId()) {
            final Intent intent = new Intent(this, MypageHipassCardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        if (view.getId() == binding.btnWithdraw.getId()) {
            showConfirmDialog("회원탈퇴 하시겠습니까?",
                    "회원탈퇴",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes this dialog. dismissDialog then closes any dialog the
                            // current activity still tracks before the request is sent.
                            dialog.cancel();

                            if (null != currentActivity) {
                                currentActivity.dismissDialog();
                            }

                            requestUserDelete();
                        }
                    }, getString(R.string.a_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }

        if (view.getId() == binding.btnDigitalOnePassWithdraw.getId()) {
            showConfirmDialog("원패스 연동해지를 하시겠습니까?",
                    "연동해지",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            if (null != currentActivity) {
                                currentActivity.dismissDialog();
                            }

                            // With STEP_CD "02", the unlink button sends withdrawal first, and
                            // onResponse follows a successful withdrawal with the unlink request.
                            // Any other STEP_CD sends only the unlink.
                            if (common.getPrefString(MyPageActivity.this, "STEP_CD").equals("02")) {
                                requestUserDelete();
                            } else {
                                requestOnepassUnlink();
                            }
                        }
                    }, getString(R.string.a_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
        }

        if (view.getId() == binding.btnAdditionalServices.getId()) {
            final Intent intent = new Intent(this, AddServiceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        if (view.getId() == binding.btnVideoContract.getId()) {
            final Intent intent = new Intent(this, VideoContractMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        if (view.getId() == binding.btnSecuritySetting.getId()) {
            final Intent intent = new Intent(this, SecurityPasswordConfirmActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        if (view.getId() == binding.btnEmailRegister.getId()) {
            final Intent intent = new Intent(this, EmailRegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView runs. setActivity makes this activity available
        // to the layout's binding expressions.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage);
        binding.setActivity(this);

        // Registering in activityList lets the logout paths in onResponse finish this screen too.
        // The dialog handlers dismiss through currentActivity.
        activityList.add(this);
        currentActivity = this;

        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 새로운 intent 내용으로 업데이트
        setIntent(intent);
    }

    @Override
    public void clearSession() {
        // Empties each stored identity, name, certificate type, business, vehicle and unpaid-total
        // entry, including the six-month copies.
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_SAVED_ID", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_YEJBID", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_YEJBID_SIXMONTH", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_ID", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_ID", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_ID_SIXMONTH", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_IPIN_CI", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_IPIN_CI_SIXMONTH", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_NAME", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_NAME_SIXMONTH", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_CERT_TYPE", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_CERT_TYPE_SIXMONTH", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_DAEPYO_CAR", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_MINAP_TOTAL_COUNT", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_MINAP_TOTAL_MONEY", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_BIZ_NO", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_BIZ_NO_SIXMONTH", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_BIZ_NAME", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_BIZ_NAME_SIXMONTH", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_TYPE", "");
        common.setPrefEncryptedString(getApplicationContext(), "SHARED_USER_TYPE_SIXMONTH", "");

        // These four writes match the fingerprint switch's disable path, so fingerprint login is
        // off after logout. Clearing STEP_CD stops a later blank reply from repeating the unlink
        // handling.
        common.setPrefBoolean(this, "SHARED_SAVE_SIXMONTH", false);
        common.setPrefBoolean(this, "SHARED_SESSION_STATUS", false);
        common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI_SIXMONTH", "");
        common.setPrefEncryptedString(this, "SHARED_FINGERPRING_AUTH", "false");
        common.setPrefString(getApplicationContext(), "STEP_CD", "");
    }
}
