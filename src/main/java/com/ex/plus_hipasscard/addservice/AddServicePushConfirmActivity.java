/*
 * Shows the terms text for the card-usage and unpaid-toll notification signup, and sends the
 * agreement request only after both agreement toggles are on. The two toggle methods flip
 * agreeFirst and agreeSecond together with the selected state of their icons, and submitAgreement
 * checks both flags before it calls requestAgreeCheck. That request is tagged
 * JEGUBUN_UPDATEAGREEONE, so its reply returns through onResponse. onResponse stores the outcome
 * in the encrypted SHARED_PUSH_CONFIRMYN preference and closes the screen. onCreate also reads
 * card and car lists, with their card_yn and car_yn arrays, from the launching intent and opens
 * the card database.
 */
package com.ex.plus_hipasscard.addservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.AddServicePushConfirmBinding;
import app.cardstore.CardDatabase;
import app.dialog.ConfirmDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 서비스 가입 관련 푸시 알림 서비스 설정 창
 * </pre><p>
 */

public class AddServicePushConfirmActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AddServicePushConfirmActivity.class.getName();

    private AddServicePushConfirmBinding binding;

    /**
     * Agreement flags for the two terms. Both must be true for submitAgreement to send the
     * request, and each toggle keeps its icon's selected state equal to its flag.
     */
    boolean agreeFirst = false;
    boolean agreeSecond = false;

    String[] cardYn;
    String[] carYn;

    JSONArray cardList = new JSONArray();
    JSONArray carList = new JSONArray();

    CardDatabase dataLoader;

    @Override
    protected void onResponse(String strJegubun, String strData) {
        Log.d(TAG, "[Primitive] " + strJegubun + " [ObjStr] " + strData);

        if (strJegubun.equals("JEGUBUN_PUSHREGIST")) {
            // A JEGUBUN_PUSHREGIST reply only shows a toast. Any response text containing 99
            // counts as success and everything else as failure; no preference is changed.
            Toast.makeText(this, strData.contains("99") ? "알림 적용이 완료되었습니다." : "알림 적용에 실패하였습니다.", Toast.LENGTH_LONG).show();
        } else if (strJegubun.equals("JEGUBUN_UPDATEAGREEONE")) {
            try {
                JSONObject jsonObject = new JSONObject(strData);

                // Only a result of exactly 1000 stores Y, and any other result stores N. If the
                // body is not JSON or has no result key, the constructor or getString throws, so
                // the preference keeps its old value.
                if ("1000".equals(jsonObject.getString("result"))) {
                    common.setPrefEncryptedString(AddServicePushConfirmActivity.this, "SHARED_PUSH_CONFIRMYN", "Y");
                } else {
                    common.setPrefEncryptedString(AddServicePushConfirmActivity.this, "SHARED_PUSH_CONFIRMYN", "N");
                }
            } catch (JSONException e) {
                Log.e(TAG, "[JEGUBUN_UPDATEAGREEONE] JSONException");
            }

            // The screen closes after every agreement reply, whether it was stored as Y, stored as
            // N or failed to parse.
            finish();
        }
    }

    public void submitAgreement() {
        if (agreeFirst && agreeSecond) {
            requestAgreeCheck();
        } else {
            new ConfirmDialog(this, "", "알림", "이용약관에 동의하셔야 합니다.").show();
        }
    }

    public void toggleFirstAgree() {
        // The icon is set from the negated old flag before the flag flips, so both end in the same
        // state. For example, false first selects the icon and then becomes true.
        binding.backIcon.setSelected(!agreeFirst);

        agreeFirst = !agreeFirst;
    }

    public void toggleSecondAgree() {
        binding.homeIcon.setSelected(!agreeSecond);

        agreeSecond = !agreeSecond;
    }

    /**
     * 약관 동의여부 조회 Request
     */
    public void requestAgreeCheck() {
        Log.d(TAG, "[JEGUBUN_UPDATEAGREE] 약관 동의여부 조회");

        // User CI and name come from the encoded preferences and are URL-encoded as EUC-KR. If
        // that encoding throws, the error is only logged and the request is still sent with the
        // parameters added before the failure.
        RequestParams param = new RequestParams("JEGUBUN_UPDATEAGREEONE");
        try {
            param.putString("jegubun", "JEGUBUN_UPDATEAGREEONE");
            param.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            param.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            param.putString("check7", "1");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_UPDATEAGREE] UnsupportedEncodingException");
        }

        // The primitive passed to RequestTask is what routes the reply to the
        // JEGUBUN_UPDATEAGREEONE branch of onResponse.
        new RequestTask("JEGUBUN_UPDATEAGREEONE", "https://m.tollpass.example:443/agree_check.jsp?" + param).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_service_push_confirm);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        // Registers this screen in the shared activity list and marks it as the current one, as
        // the other screens here do in onCreate.
        BaseActivity.activityList.add(this);
        currentActivity = this;

        // region 타이틀바 설정
        binding.topBack.backButton.setOnClickListener(this);
        binding.topBack.titleText.setText("카드사용내역/미납통행료 알림신청");
        // endregion

        // region 약관 설정
        StringBuffer sb = new StringBuffer();
        sb.append(getString(R.string.a_confirm_lms1));

        binding.contentView.setText(sb.toString());
        binding.contentView.setMovementMethod(new ScrollingMovementMethod());

        sb = new StringBuffer();
        sb.append(getString(R.string.a_confirm_lms2));
        binding.footerView.setText(sb);
        binding.footerView.setMovementMethod(new ScrollingMovementMethod());
        // endregion

        //region 카드/차량 리스트 Intent 수신
        Intent intent = getIntent();

        if (intent != null) {
            // The lists are parsed from JSON strings in the card and car extras. A JSONException
            // stops at the extra that fails, so the fields assigned after it keep their defaults.
            try {
                cardList = new JSONArray(intent.getStringExtra("card"));
                carList = new JSONArray(intent.getStringExtra("car"));
                cardYn = intent.getStringArrayExtra("card_yn");
                carYn = intent.getStringArrayExtra("car_yn");

                Log.d(TAG,"[check]" + carList.length());
                Log.d(TAG,"[check]" + cardList.length());
                Log.d(TAG,"[check]" + cardYn.length);
                Log.d(TAG,"[check]" + carYn.length);
            } catch (JSONException e) {
                Log.e(TAG, "[getIntent] JSONException");
            }
        }
        //endregion

        dataLoader = new CardDatabase(this);
        // Opens the card database after the views are set up; it stays referenced in dataLoader.
        dataLoader.initDatabase();
    }
}
