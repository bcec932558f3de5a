package com.ex.plus_hipasscard.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ex.plus_hipasscard.login.LoginActivity;

import app.base.BaseActivity;
import app.callback.FormatUtil;
import app.ui.access.AccessRightDialog;

/**
 * class info : 시작 화면 (런처)
 * 접근권한 안내에 아직 동의하지 않았으면 AccessRightDialog 를 띄운다. 동의한 뒤에는 긴급 공지를 받아
 * noticeJson 에 두고, 6개월 로그인 유지 중이면 메인 화면으로, 아니면 로그인 화면으로 간다.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityList.add(this);
        currentActivity = this;

        // 접근권한 동의 여부 (AccessRightDialog 의 확인 버튼이 "Y" 를 저장한다)
        if ("Y".equals(common.getEncodedPrefString(this, "SHARED_ACCESS_RIGHTS"))) {
            requestEmergencyNotice();
        } else {
            AccessRightDialog accessRightDialog = new AccessRightDialog(this);
            // 확인 버튼으로만 닫는다.
            accessRightDialog.setCancelable(false);
            accessRightDialog.show();
        }
    }

    /**
     * description : 긴급 공지 조회
     * 응답(공지 목록 [{title, content}])은 onResponse 에서 noticeJson 에 둔다.
     */
    public void requestEmergencyNotice() {
        Log.d(TAG, "[JEGUBUN_NOTICE] 긴급 공지 조회");
        new RequestTask("JEGUBUN_NOTICE", "https://m.tollcard.example:443/notice_request.jsp").execute();
    }

    @Override
    protected void onResponse(String jegubun, String response) {
        Log.d(TAG, "[Primitive] " + jegubun + " [ObjStr] " + response);

        if ("JEGUBUN_NOTICE".equals(jegubun)) {
            // 공지를 받지 못해도 앱은 시작한다. 공지는 로그인과 메인 화면이 보여준다.
            noticeJson = FormatUtil.isBlank(response) ? "" : response.trim();
            startNextActivity();
        }
    }

    /**
     * description : 다음 화면으로 이동
     * 6개월 로그인 유지로 로그인한 상태(SHARED_SESSION_STATUS)면 저장된 6개월 정보로 메인 화면을,
     * 아니면 로그인 화면을 연다.
     */
    private void startNextActivity() {
        // 통행료 환불 안내는 앱을 시작할 때마다 메인 화면이 한 번 조회한다 ("일주일간 보지 않기" 기간에는 보이지 않는다).
        common.setPrefEncryptedString(this, "SHARED_REFUND_WEEK", "Y");

        Intent intent;
        if (common.getPrefBoolean(this, "SHARED_SESSION_STATUS")) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("yejbid", common.getEncodedPrefString(this, "SHARED_YEJBID_SIXMONTH"));
            intent.putExtra("ipinci", common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI_SIXMONTH"));
            intent.putExtra("yejbname", common.getEncodedPrefString(this, "SHARED_USER_NAME_SIXMONTH"));
            intent.putExtra("yejbclass", common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE_SIXMONTH"));
            intent.putExtra("yejbtype", common.getEncodedPrefString(this, "SHARED_USER_CERT_TYPE_SIXMONTH"));
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
