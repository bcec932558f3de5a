/*
 * Runs PAYCO sign-in for three flows picked by the CALLTYPE extra: login, membership join, and
 * ID/password recovery. onCreate starts the PAYCO login, and the returned profile is turned into
 * loginResult. A server check of that profile's CI then decides the next step. Each server call
 * goes through RequestTask with a tag, and onResponse switches on that tag to continue the flow.
 * handlePaycoProfile must fill the shared loginResult before any server request is sent. The
 * idChecked and carChecked flags hold back the join form until the ID, and any entered car number,
 * have been confirmed by the server.
 */
package com.ex.plus_hipasscard.sns;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.agree.AgreeWebViewActivity;
import com.ex.plus_hipasscard.login.ChangePwdActivity;
import com.ex.plus_hipasscard.login.LoginActivity;
import com.ex.plus_hipasscard.sns.model.NaverpayInfo;
import com.ex.plus_hipasscard.sns.model.SnsAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.model.UserProfile;
import app.base.BaseActivity;
import app.binding.PaycoActivityBinding;
import app.callback.FormatUtil;
import app.dialog.Common;
import app.dialog.RequestParams;
import sdk.login.ApiError;
import sdk.login.ApiRequest;
import sdk.login.LoginConfig;
import sdk.login.LoginListener;
import sdk.login.LoginManager;
import sdk.login.ResultListener;

/**
 * PAYCO 아이디로 로그인, 회원가입, 아이디/비밀번호 찾기.
 * PAYCO 로그인(LoginManager)으로 회원 정보(CI, 이름, 휴대폰, 이메일)를 받고, 서비스 회원인지 서버에 확인한다.
 * CALLTYPE 이 LOGIN 이면 결과를 "DATA" 로 돌려주고(PAYCO 본인인증 전이면 -1000), JOIN 이면 가입 양식을,
 * FINDIDPW 면 비밀번호 변경 화면을 연다.
 */
public class PaycoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PaycoActivity.class.getName();

    // PAYCO 로그인 설정 (제휴 시 발급받는 값)
    private static final String PAYCO_SERVICE_PROVIDER_CODE = "YOUR_PAYCO_SERVICE_PROVIDER_CODE";
    /**
     * The client id and secret are used only in the LoginConfig built in onCreate, but the
     * provider code is also passed to requestAuthorization, so both uses read the same constant.
     */
    private static final String PAYCO_CLIENT_ID = "YOUR_PAYCO_CLIENT_ID";
    private static final String PAYCO_CLIENT_SECRET = "YOUR_PAYCO_CLIENT_SECRET";

    // PAYCO 본인인증을 하지 않은 계정 (LoginActivity 가 안내한다)
    private static final int RESULT_NO_CERT = -1000;

    private PaycoActivityBinding binding;
    /**
     * Selects the whole flow through SnsAction.fromCode; handleLoginCheck treats a code that
     * fromCode does not map as a failure.
     */
    private String callType = "";
    /**
     * Built in handlePaycoProfile only after the profile has a CI; every later request, dialog and
     * result reads it, so those paths assume the profile step has already run.
     */
    private NaverpayInfo loginResult;

    // 아이디 중복확인, 차적조회 완료 여부
    private boolean idChecked = false;
    /**
     * Both flags are cleared whenever the user taps the matching field or runs the check again, so
     * getJoinErrorMessage only sees true for the value the server last confirmed.
     */
    private boolean carChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_payco);
        binding.setActivity(this);
        currentActivity = this;

        // The CALLTYPE extra chooses between the login, join and ID/password recovery branches
        // used throughout the class.
        callType = Common.emptyIfNull(getIntent().getStringExtra("CALLTYPE"));

        // Starts on the PAYCO view; the join form is only revealed by startJoinProcess, after the
        // server reports that the CI has no membership.
        binding.llJoinView.setVisibility(View.GONE);
        binding.llPaycoView.setVisibility(View.VISIBLE);

        // All taps go to the single onClick below, which tells views apart by identity and passes
        // unmatched ones to super.onClick.
        binding.edtvId.setOnClickListener(this);
        binding.tvIdAuth.setOnClickListener(this);
        binding.edtvCarNo.setOnClickListener(this);
        binding.tvCarNoAuth.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        binding.confirmText.setOnClickListener(this);

        // The manager is configured here, immediately before startPaycoLogin calls login on it.
        LoginManager.getInstance().init(this, new LoginConfig.LoginConfigBuilder()
                .setServiceProviderCode(PAYCO_SERVICE_PROVIDER_CODE)
                .setClientId(PAYCO_CLIENT_ID)
                .setClientSecret(PAYCO_CLIENT_SECRET)
                .build());

        startPaycoLogin();
    }

    /**
     * PAYCO 로그인 화면을 띄운다. 로그인이 끝나면 회원 정보를 요청한다.
     */
    public void startPaycoLogin() {
        // On success the request object itself is not used; the profile is fetched in a second
        // call.
        LoginManager.getInstance().login(this, new LoginListener() {
            @Override
            public void onSuccess(ApiRequest request) {
                requestPaycoProfile();
            }

            @Override
            public void onCancel() {
                // Cancelling the PAYCO screen ends this activity with RESULT_CANCELED, so the
                // caller sees a plain cancel rather than an error.
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onError(ApiError error) {
                showPaycoError(error);
            }
        });
    }

    private void requestPaycoProfile() {
        // Authorization is requested with the same provider code that the login configuration
        // used.
        LoginManager.getInstance().requestAuthorization(PAYCO_SERVICE_PROVIDER_CODE, new ResultListener() {
            @Override
            public void onResult(UserProfile profile) {
                handlePaycoProfile(profile);
            }

            @Override
            public void onError(ApiError error) {
                showPaycoError(error);
            }
        });
    }

    private void showPaycoError(ApiError error) {
        // error can be null when handlePaycoProfile reports a missing profile, in which case the
        // dialog shows an empty message; confirming it cancels and closes.
        showAlertDialog("PAYCO 아이디 인증 실패", Common.emptyIfNull(error == null ? "" : error.getMessage()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }, null);
    }

    /**
     * PAYCO 회원 정보. 본인인증을 하지 않은 계정은 CI 가 없다.
     */
    private void handlePaycoProfile(UserProfile profile) {
        if (profile == null) {
            showPaycoError(null);
            return;
        }

        Map<String, Object> extra = profile.getExtraData();
        // A missing extra-data map or a missing ci key both give "", which is treated below as an
        // account without PAYCO identity verification.
        String ci = extra != null && extra.get("ci") != null ? String.valueOf(extra.get("ci")) : "";

        if (ci.equals("")) {
            // For LOGIN the caller receives RESULT_NO_CERT and explains it. For JOIN and FINDIDPW
            // a dialog is shown and finish runs without setResult, so Android reports
            // RESULT_CANCELED.
            if (SnsAction.LOGIN == SnsAction.fromCode(callType)) {
                setResult(RESULT_NO_CERT);
                finish();
            } else {
                showAlertDialog("", "PAYCO 본인인증을 진행 한 이후에 가입 하실 수 있습니다.\n PAYCO홈페이지나 PAYCO 앱을 통해 본인인증을 먼저 진행해주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
            }
            return;
        }

        loginResult = new NaverpayInfo();
        loginResult.getInfo().setCi(ci);
        loginResult.getInfo().setName(Common.emptyIfNull(profile.getName()));
        loginResult.getInfo().setId(Common.emptyIfNull(profile.getIdNo()));
        loginResult.getInfo().setMobile(Common.emptyIfNull(profile.getMobile()));
        // A digits-only copy of the mobile number, e.g. "010-1234-5678" becomes "01012345678".
        loginResult.getInfo().setMobileDigits(Common.emptyIfNull(profile.getMobile()).replace("-", ""));
        loginResult.getInfo().setEmail(Common.emptyIfNull(profile.getEmail()));

        requestSnsLoginCheck();
    }

    /**
     * 서비스 회원 확인. 응답: result(1000 회원, 1001 비회원, 9000 오류), resultMsg, usrId, HumanCheck, popupMsg
     */
    private void requestSnsLoginCheck() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("os", "A");
            params.putString("callType", callType);
            // id, ci and name are URL-encoded in EUC-KR so that Korean names reach the server as
            // EUC-KR bytes; os and callType are sent as they are.
            params.putString("id", URLEncoder.encode(loginResult.getInfo().getId(), "euc-kr"));
            params.putString("ci", URLEncoder.encode(loginResult.getInfo().getCi(), "euc-kr"));
            params.putString("name", URLEncoder.encode(loginResult.getInfo().getName(), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[PAYCO_LOGIN] UnsupportedEncodingException");
        }

        Log.e(TAG, "[PAYCO_LOGIN] PAYCO 회원 확인");
        // The "PAYCO_LOGIN" tag matches the case in onResponse that stores the reply in
        // loginResult and then calls handleLoginCheck.
        new RequestTask("PAYCO_LOGIN", "https://m.service.example:443/cert/cb_payco_goproc.jsp?" + params).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PAYCO 로그인 화면의 결과
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResponse(String jegubun, String response) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + response);

        // On an empty reply a toast is shown and no state changes, so the current screen stays
        // open for the user to retry.
        if (FormatUtil.isBlank(response)) {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject obj = new JSONObject(response);
            // getString throws when result or resultMsg is missing, and the catch below only logs
            // it, so such a reply leaves the flow where it was.
            String result = obj.getString("result");
            String resultMsg = obj.getString("resultMsg");

            switch (jegubun) {
                case "PAYCO_LOGIN":
                    loginResult.setResultCode(result);
                    loginResult.setResultMsg(resultMsg);
                    loginResult.setUserId(obj.optString("usrId", ""));
                    // A missing HumanCheck defaults to "N", so the account is treated as not
                    // dormant.
                    handleLoginCheck(obj.optString("HumanCheck", "N"), obj.optString("popupMsg", ""));
                    break;

                case "JEGUBUN_HUMANDELETE":
                    showAlertDialog("휴면계정", resultMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After a dormant-account release, the reply decides the next step:
                            // result 1000 with FINDIDPW goes on to the password change, result
                            // 1000 with any other call type completes the login, and anything else
                            // closes the activity.
                            if ("1000".equals(result) && SnsAction.FINDIDPW == SnsAction.fromCode(callType)) {
                                openChangePassword();
                            } else if ("1000".equals(result)) {
                                deliverLogin();
                            } else {
                                finish();
                            }
                        }
                    }, null);
                    break;

                case "JEGUBUN_DUPL":
                    // Result 1000 means the ID is free: the field is locked and idChecked becomes
                    // true. Any other result unlocks the field and leaves idChecked false.
                    setIdCheckEnabled("1000".equals(result));
                    showAlertDialog("", resultMsg, null, null);
                    break;

                case "JEGUBUN_REALCARINFO":
                    // Car ownership counts as confirmed only when result is 1000 and result_type
                    // is "Y"; either part failing leaves carChecked false.
                    boolean owner = "1000".equals(result) && "Y".equals(obj.optString("result_type"));
                    setCarCheckEnabled(owner);
                    showAlertDialog("차적조회 결과", owner ? "차량명의 확인성공" : "본인명의의 차량만 등록 가능합니다.\n\n" + resultMsg, null, null);
                    break;

                case "JOIN":
                    if ("1000".equals(result)) {
                        showAlertDialog("회원가입 성공",
                                "PAYCO 아이디 연동에 성공했습니다."
                                        + "SNS인증을 통한 회원 가입 시 비밀번호를 수집하지 않습니다. "
                                        + "\n회원가입 이후 [ID/PW찾기]를 통해 비밀번호를 설정 할 수 있습니다."
                                        + "\n고객님의 아이디는 \n" + binding.edtvId.getText().toString() + "입니다.",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 가입한 아이디로 로그인을 이어간다.
                                        loginResult.setUserId(binding.edtvId.getText().toString());
                                        // The join reply holds no login data, so a success code
                                        // and message are filled in by hand before LoginActivity
                                        // receives loginResult.
                                        loginResult.setResultCode("1000");
                                        loginResult.setResultMsg("로그인 성공");
                                        openLoginWithResult();
                                    }
                                }, null);
                    } else {
                        showAlertDialog("회원가입 실패", resultMsg, null, null);
                    }
                    break;
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; no dialog is shown and the activity stays as it
            // is.
            Log.e(TAG, "[" + jegubun + "] JSONException");
        }
    }

    /**
     * 회원 확인 결과를 CALLTYPE 에 따라 처리한다.
     */
    private void handleLoginCheck(String humanCheck, String popupMsg) {
        String result = loginResult.getResultCode();
        SnsAction action = SnsAction.fromCode(callType);

        // Result 9000, or a call type that SnsAction does not recognise, ends the flow with a
        // communication-failure dialog and RESULT_CANCELED.
        if ("9000".equals(result) || action == null) {
            showAlertDialog("PAYCO 아이디 로그인 실패", "서버와의 통신이 원할하지 않습니다. 잠시 후에 다시 시도해주세요.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }, null);
            return;
        }

        // The dormant-account dialog only appears for an existing member (result 1000) with
        // HumanCheck "Y". Confirming sends requestHumanDelete, and the other button cancels.
        if ("1000".equals(result) && "Y".equals(humanCheck)) {
            // 휴면계정: 해지하면 로그인(아이디/비밀번호 찾기는 비밀번호 변경)을 이어간다.
            showAlertDialog("휴면계정", popupMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestHumanDelete();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            return;
        }

        switch (action) {
            // LOGIN and JOIN share this branch, so a JOIN by someone who is already a member logs
            // them straight in. Any result other than 1000 offers to start registration.
            case LOGIN:
            case JOIN:
                if ("1000".equals(result)) {
                    deliverLogin();
                } else {
                    showAlertDialog("PAYCO 아이디 인증", "가입하신 회원정보가 없습니다. 회원가입을 진행하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startJoinProcess();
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
            case FINDIDPW:
                // For ID/password recovery, only a member (1000) reaches the password change
                // screen; any other result closes the activity.
                if ("1000".equals(result)) {
                    openChangePassword();
                } else {
                    showAlertDialog("", "가입하신 회원정보가 없습니다.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }, null);
                }
                break;
        }
    }

    /**
     * 로그인 결과 전달. 로그인 화면이 부른 경우는 결과로, 아니면 로그인 화면을 열어 넘긴다.
     */
    private void deliverLogin() {
        // "N" is written under SHARED_LOGIN_IDPW on every delivered login, the same value
        // openChangePassword writes.
        common.setPrefEncryptedString(this, "SHARED_LOGIN_IDPW", "N");
        // When LoginActivity started this screen for a result, loginResult goes back as the "DATA"
        // extra. Otherwise LoginActivity is opened with the same extra.
        if (SnsAction.LOGIN == SnsAction.fromCode(callType)) {
            Intent intent = new Intent();
            intent.putExtra("DATA", loginResult);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            openLoginWithResult();
        }
    }

    // LoginActivity.onNewIntent 가 "DATA" 로 SNS 로그인을 이어간다.
    private void openLoginWithResult() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing LoginActivity and hands
        // it the intent, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("DATA", loginResult);
        startActivity(intent);
        finish();
    }

    /**
     * 아이디/비밀번호 찾기: 본인 정보를 저장하고 비밀번호 변경 화면으로 이동
     */
    private void openChangePassword() {
        // These stored values match the extras passed below. The stored user type is "1", while
        // the yejbtype extra is "2".
        common.setPrefEncryptedString(this, "SHARED_YEJBID", "");
        common.setPrefEncryptedString(this, "SHARED_USER_ID", loginResult.getUserId());
        common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI", loginResult.getInfo().getCi());
        common.setPrefEncryptedString(this, "SHARED_USER_NAME", loginResult.getInfo().getName());
        common.setPrefEncryptedString(this, "SHARED_USER_CERT_TYPE", "2");
        common.setPrefEncryptedString(this, "SHARED_USER_TYPE", "1");
        common.setPrefEncryptedString(this, "SHARED_LOGIN_IDPW", "N");

        Intent intent = new Intent(this, ChangePwdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("yejbid", "");
        intent.putExtra("ipinci", loginResult.getInfo().getCi());
        intent.putExtra("yejbname", loginResult.getInfo().getName());
        intent.putExtra("yejbclass", "2");
        intent.putExtra("yejbtype", "2");
        intent.putExtra("act", "ipl");
        startActivity(intent);
        finish();
    }

    /**
     * 회원가입: 약관 동의 화면을 띄우고 가입 양식을 보인다.
     */
    private void startJoinProcess() {
        // The agreement screen starts with request code 1223, and the join form is revealed
        // underneath it at the same time, so the form is already showing when the user returns.
        Intent intent = new Intent(getApplicationContext(), AgreeWebViewActivity.class);
        intent.putExtra("TYPE_AGREE", "TYPE_SNS_JOIN");
        try {
            // The CI is sent under two keys, user_ipin_ci and ipinci, each EUC-KR URL-encoded.
            intent.putExtra("user_ipin_ci", URLEncoder.encode(loginResult.getInfo().getCi(), "euc-kr"));
            intent.putExtra("ipinci", URLEncoder.encode(loginResult.getInfo().getCi(), "euc-kr"));
            intent.putExtra("user_name", URLEncoder.encode(loginResult.getInfo().getName(), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[joinProcess] UnsupportedEncodingException");
        }
        startActivityForResult(intent, 1223);

        binding.llPaycoView.setVisibility(View.GONE);
        binding.llJoinView.setVisibility(View.VISIBLE);
        binding.tvName.setText(loginResult.getInfo().getName());
        binding.tvMobile.setText(loginResult.getInfo().getMobile());
        binding.edtvEmail.setText(loginResult.getInfo().getEmail());
    }

    private void requestHumanDelete() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("user_ci", URLEncoder.encode(loginResult.getInfo().getCi(), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_HUMANDELETE] UnsupportedEncodingException");
        }
        // The tag is also sent as a query parameter, besides its use in matching the reply in
        // onResponse.
        params.putString("jegubun", "JEGUBUN_HUMANDELETE");
        new RequestTask("JEGUBUN_HUMANDELETE", "https://m.service.example:443/HumanCheck.jsp?" + params).execute();
    }

    // 아이디 중복 확인
    private void requestIdDuplicate() {
        // idChecked is reset before sending, so a stale confirmation cannot outlive a failed or
        // missing reply; only a 1000 reply sets it again.
        idChecked = false;
        RequestParams params = new RequestParams("");
        // The ID is sent without encoding. onClick only calls this after validateId has passed.
        params.putString("user_id", binding.edtvId.getText().toString());
        params.putString("jegubun", "JEGUBUN_DUPL");
        new RequestTask("JEGUBUN_DUPL", "https://m.service.example:443/join_new.jsp?" + params).execute();
    }

    // 차적 조회 (소유주 이름, 차량번호)
    private void requestCarInfo() {
        RequestParams params = new RequestParams("");
        try {
            params.putString("yejbname", URLEncoder.encode(loginResult.getInfo().getName(), "euc-kr"));
            params.putString("car_no", URLEncoder.encode(binding.edtvCarNo.getText().toString(), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_REALCARINFO] UnsupportedEncodingException");
        }
        // Spaces left in the assembled query text are removed before it is appended to the URL.
        new RequestTask("JEGUBUN_REALCARINFO", "https://m.service.example:443/join_car_reg_info.jsp?" + params.toString().replace(" ", "")).execute();
    }

    // 가입하기
    private void requestJoin() {
        String carNo = binding.edtvCarNo.getText().toString();
        RequestParams params = new RequestParams("");
        params.putString("biz_code", "2");
        params.putString("os", "A");
        params.putString("callType", "JOIN");
        params.putString("cert_type", "5");

        // 약관 동의 값 (AgreeWebViewActivity 가 저장)
        SharedPreferences agree = getSharedPreferences("snsJoin", MODE_PRIVATE);
        try {
            params.putString("usrId", URLEncoder.encode(binding.edtvId.getText().toString(), "euc-kr"));
            params.putString("id", URLEncoder.encode(loginResult.getInfo().getId(), "euc-kr"));
            params.putString("ci", URLEncoder.encode(loginResult.getInfo().getCi(), "euc-kr"));
            params.putString("name", URLEncoder.encode(loginResult.getInfo().getName(), "euc-kr"));
            // A "+82" country prefix is replaced by "0", e.g. "+821012345678" becomes
            // "01012345678".
            params.putString("mobile", URLEncoder.encode(loginResult.getInfo().getMobile().replace("+82", "0"), "euc-kr"));
            params.putString("email", URLEncoder.encode(binding.edtvEmail.getText().toString(), "euc-kr"));
            // Car number is optional: an empty field is sent as an empty value instead of being
            // encoded.
            params.putString("carNo", carNo.equals("") ? "" : URLEncoder.encode(carNo, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JOIN] UnsupportedEncodingException");
        }
        // Sends check1 through check11 from the "snsJoin" preferences, with "" for any key the
        // agreement screen did not store.
        for (int i = 1; i <= 11; i++) {
            params.putString("check" + i, agree.getString("check" + i, ""));
        }

        Log.e(TAG, "[SNS_JOIN] PAYCO 회원가입");
        new RequestTask("JOIN", "https://m.service.example:443/cert/cb_join_user_kgcTest_test.jsp?" + params).execute();
    }

    /**
     * 가입 양식 확인. 차량번호는 선택이며, 입력했으면 차적조회를 마쳐야 한다.
     */
    private String getJoinErrorMessage() {
        String id = binding.edtvId.getText().toString();
        String carNo = binding.edtvCarNo.getText().toString();

        // The checks run in order and the first failure wins. For example, an empty ID field
        // reports the ID message even if the mobile number is also missing. "" means the form may
        // be sent.
        if (loginResult.getInfo().getName().equals("")) {
            return "이름 정보가 누락되었습니다.";
        } else if (id.equals("")) {
            return "id 정보가 누락되었습니다.";
        } else if (!idChecked) {
            return "id 중복확인을 해주세요";
        } else if (loginResult.getInfo().getMobile().equals("")) {
            return "핸드폰번호 정보가 누락되었습니다.";
        } else if (!carNo.equals("") && !carChecked) {
            return "차적조회를 통해 차량명의 확인을 해주세요.";
        }
        return "";
    }

    private String validateId(String input) {
        // IDs of 1 to 20 characters pass the length checks. Spaces, Korean letters, uppercase
        // letters and special characters are then rejected in that order, and "" means the ID is
        // acceptable.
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
        return "";
    }

    // 확인된 아이디는 고칠 수 없게 잠그고, 해제하면 다시 확인해야 한다.
    private void setIdCheckEnabled(boolean checked) {
        idChecked = checked;
        // A confirmed ID can't be focused or edited; unlocking it also clears idChecked, so a
        // changed ID must be checked again.
        binding.edtvId.setFocusable(!checked);
        binding.edtvId.setFocusableInTouchMode(!checked);
        binding.tvIdAuth.setText(checked ? "확인 완료" : "중복확인");
    }

    private void setCarCheckEnabled(boolean checked) {
        carChecked = checked;
        binding.edtvCarNo.setFocusable(!checked);
        binding.edtvCarNo.setFocusableInTouchMode(!checked);
        binding.tvCarNoAuth.setText(checked ? "확인 완료" : "차량조회");
    }

    @Override
    public void onClick(View v) {
        if (v == binding.edtvId) { // 아이디 입력
            // Tapping a confirmed field unlocks it and drops the confirmation, so any edit forces
            // a new check.
            if (idChecked) setIdCheckEnabled(false);
        } else if (v == binding.tvIdAuth) { // 아이디 중복확인
            if (idChecked) setIdCheckEnabled(false);
            String message = validateId(binding.edtvId.getText().toString());
            if (message.equals("")) {
                requestIdDuplicate();
            } else {
                showAlertDialog("", message, null, null);
            }
        } else if (v == binding.edtvCarNo) { // 차량번호 입력
            if (carChecked) setCarCheckEnabled(false);
        } else if (v == binding.tvCarNoAuth) { // 차적조회
            if (carChecked) setCarCheckEnabled(false);
            // An empty car number is rejected before any request, because the lookup needs a
            // number to send.
            if (binding.edtvCarNo.getText().toString().equals("")) {
                showAlertDialog("", "차량번호를 입력하세요", null, null);
            } else {
                requestCarInfo();
            }
        } else if (v == binding.tvConfirm) { // 가입하기
            String message = getJoinErrorMessage();
            if (message.equals("")) {
                requestJoin();
            } else {
                showAlertDialog("", message, null, null);
            }
        } else if (v == binding.tvCancel) { // 취소
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == binding.confirmText) { // PAYCO 로그인 다시 시도
            // Lets the user run the PAYCO login again from the first view.
            startPaycoLogin();
        } else {
            // Views not matched above are passed to BaseActivity.
            super.onClick(v);
        }
    }
}
