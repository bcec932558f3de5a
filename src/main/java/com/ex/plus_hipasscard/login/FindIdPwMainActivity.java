/*
 * Screen for finding an ID or password. It offers the personal join flow in "IDPW" mode,
 * NaverActivity or PaycoActivity with the FINDIDPW call type, and a corporate password path based
 * on certificate signing. On the corporate path, openCorpCertFind asks for storage or media
 * permission with request code 100. onRequestPermissionsResult calls runSignDataAsync only after
 * every requested permission is granted. runSignDataAsync runs o0 on a worker through reflection;
 * o0 signs a timestamped string with mXecureSmart, keeps the subject DN in subjectDN, then on the
 * UI thread opens ChangePwdActivity and sends a certificate log record. mXecureSmart is set in
 * onCreate and must exist before o0 runs.
 */
package com.ex.plus_hipasscard.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinPersonalStep1Activity;
import com.ex.plus_hipasscard.sns.NaverActivity;
import com.ex.plus_hipasscard.sns.PaycoActivity;
import com.ex.plus_hipasscard.sns.model.SnsAction;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.util.XCoreWrapperAsyncCaller;
import com.nortevia.xecure.util.XCoreWrapperAsyncParam;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;

import app.base.BaseActivity;
import app.binding.FindIdPwMainBinding;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FindIdPwMainActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = FindIdPwMainActivity.class.getName();
    /**
     * Written by o0 on the worker thread and read later on the UI thread by its Runnable and by
     * sendCertLoggerRecord. It stays empty until a signing returns a DN.
     */
    private String subjectDN = "";

    /**
     * ID/PW 찾기 인증 시작하기.
     */
    private void runSignDataAsync() {

        Method method = null;
        try {
            // The method is found by its name "o0", so renaming it ends in the
            // NoSuchMethodException branch. That branch only logs, and the user sees nothing.
            method = FindIdPwMainActivity.class.getDeclaredMethod("o0");
            // Pairs the reflected method with this activity as the instance it is called on.
            XCoreWrapperAsyncParam xCoreWrapperAsyncParam = new XCoreWrapperAsyncParam(method, FindIdPwMainActivity.this);
            XCoreWrapperAsyncCaller xCoreWrapperAsyncCaller = new XCoreWrapperAsyncCaller();
            xCoreWrapperAsyncCaller.execute(xCoreWrapperAsyncParam);

        } catch (final NoSuchMethodException e) {
            Log.d(TAG, "NoSuchMethodException in Asyncronous method");
            XSLog.d("NoSuchMethodException in Asyncronous method");
        }
    }

    // XCoreWrapperAsyncCaller가 리플렉션으로 이름을 찾아 호출하는 서명 메서드
    private void o0() {
        Log.d(TAG, "FID signDataLogin start");
        final long now = System.currentTimeMillis();
        Date date = new Date(now);
        // "hh" is a 12-hour field with no AM/PM marker, so 2:05:09 PM is written as 02:05:09
        // inside the signed text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.KOREA);

        final String mData = "FindIdPw_ " + simpleDateFormat.format(date);
        final String option = "";

        // Comma-separated list of accepted CA names; the last entry has no trailing comma.
        String strCA = "";

        strCA += "yessignCA Class 2,";
        strCA += "signGATE CA5,";
        strCA += "CrossCertCA3,";
        strCA += "SignKorea CA3,";
        strCA += "TradeSignCA3,";

        strCA += "yessignCA Class 3,";
        strCA += "signGATE CA6,";
        strCA += "CrossCertCA4,";
        strCA += "SignKorea CA4,";
        strCA += "TradeSignCA4";

        int level = 3;

        final String mCA = strCA;

        // Runs on the worker started by runSignDataAsync, not on the UI thread. The result is only
        // checked for being non-empty.
        final String mSignedCMSData = mXecureSmart.SignDataCMS("m.cardportal.example:443:9080", mCA, mData, 16, option, level);
        subjectDN = mXecureSmart.getSubjectDN();
        Log.d(TAG, "FID signDataLogin mSubjectDN = " + subjectDN);
        Log.d(TAG, "FID signDataLogin mSubjectDN wr = " + mXecureSmart.GetSubjectDNWithWrongPWD());
        // Both the signed data and the subject DN must be non-empty. Otherwise the method ends
        // silently, with no screen change and no log record.
        if (mSignedCMSData != null && !mSignedCMSData.equals("")) {
            if (subjectDN != null && !subjectDN.equals("")) {
                // Starting an activity must happen on the UI thread, so this block is posted back
                // to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FindIdPwMainActivity.this, ChangePwdActivity.class);
                        // ChangePwdActivity gets the corporate user type, and the subject DN is
                        // passed as ipinci.
                        intent.putExtra("user_type", "user_corp");
                        intent.putExtra("ipinci", subjectDN);
                        intent.putExtra("biz_no", "11111");
                        // If ChangePwdActivity is already on the stack, it is reused and the
                        // screens above it are cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // Sent after the screen change and reads subjectDN, which o0 set before
                        // posting this Runnable.
                        sendCertLoggerRecord();
                    }
                });
            }
        }
    }

    @Override
    protected void onResponse(String primitive, String objStr){

    }


    private XecureSmart mXecureSmart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FindIdPwMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_findidpw_main);
        setContentView(binding.getRoot());
        binding.setActivity(this);
        activityList.add(this);
        this.currentActivity = this;

        binding.includeTopBar.titleText.setText("아이디/비밀번호 찾기");
        binding.includeTopBar.backButton.setOnClickListener(this);
        binding.btnFindCorpPw.setOnClickListener(v -> openCorpCertFind());

        mXecureSmart = XecureSmart.getInstance();
        // Initializes the signing library's configuration once per screen creation, before any
        // signing can start.
        XUtil.initializeXecureCoreConfig(getApplicationContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 100:
                // Covers both branches of openCorpCertFind: two results below TIRAMISU and one
                // from TIRAMISU on. For example, [GRANTED, DENIED] or an empty array from a
                // cancelled prompt shows the toast instead.
                if ((grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) ||
                        (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    runSignDataAsync();
                } else {
                    Toast.makeText(this, "권한 동의 후 이용하실 수 있습니다.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 법인 비밀번호는 공동인증서로 찾으므로 저장소 권한을 먼저 묻는다. 결과는 onRequestPermissionsResult(100)가 받는다.
     */
    public void openCorpCertFind() {
        // From TIRAMISU on, only READ_MEDIA_IMAGES is requested; older versions ask for both
        // storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 100);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
    }

    public void openJoinPersonalStep1() {
        Intent intent = new Intent(this, JoinPersonalStep1Activity.class);
        intent.putExtra("VIEWTYPE", "IDPW");
        startActivity(intent);
    }

    public void openNaverLogin(){
        Intent intent = new Intent(this, NaverActivity.class);
        intent.putExtra("CALLTYPE", SnsAction.FINDIDPW.getCode());
        startActivity(intent);
    }

    public void openPaycoLogin(){
        Intent intent = new Intent(this, PaycoActivity.class);
        intent.putExtra("CALLTYPE", SnsAction.FINDIDPW.getCode());
        startActivity(intent);
    }

    /**
     * 본인인증 로그 기록 요청
     */
    public void sendCertLoggerRecord() {
        // user_id is sent empty, and the EUC-KR-encoded subject DN is used as user_key. If
        // encoding throws, the parameters added before the failure are kept and the request is
        // still sent.
        RequestParams requestParams = new RequestParams("JEGUBUN_CERTLOGGER");

        try {
            requestParams.putString("jegubun", "JEGUBUN_CERTLOGGER");
            requestParams.putString("user_id", "");
            requestParams.putString("user_key", URLEncoder.encode(subjectDN, "euc-kr"));
            requestParams.putString("use_type", "3");
            requestParams.putString("cert_type", "3");
            requestParams.putString("result_code", "1000");
            requestParams.putString("result_msg", URLEncoder.encode("성공", "euc-kr"));

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CERTLOGGER] UnsupportedEncodingException");
        }
        Log.e(TAG, "[JEGUBUN_CERTLOGGER] 본인인증 로그 기록");
        // The parameters are appended to the URL through the RequestParams string form.
        new RequestTask("JEGUBUN_CERTLOGGER", "https://m.tollservice.example:443/certlogger.jsp?" + requestParams).execute();
    }

}
