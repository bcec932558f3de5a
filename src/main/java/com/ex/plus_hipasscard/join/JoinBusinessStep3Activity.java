/*
 * Handles the third business sign-up step. It checks the values handed over by the previous
 * screen, shows the chosen certificate's state and details, and sends a corporate-registration
 * request when submitted. onCreate binds the layout, then calls readIntentExtras, which checks
 * each required extra and closes the screen with a toast at the first missing one. submit passes
 * the stored fields to requestCorpInsert, which saves several of them to encrypted preferences and
 * then sends the request. onResponse handles the reply, and on result 1000 it opens step 4 with
 * the user key, user name, business number and business name.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.JoinBusinessStep3Binding;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinBusinessStep3Activity extends BaseActivity {
    private static final String TAG = JoinBusinessStep3Activity.class.getName();

    private JoinBusinessStep3Binding binding;

    /**
     * Each field starts as an empty string. readIntentExtras replaces it with the matching extra,
     * which is null when the extra is absent, but in that case the screen closes before submit can
     * use it.
     */
    private String userKey      = "";
    private String userName     = "";
    private String bizNo        = "";
    private String bizName      = "";
    private String userType     = "";
    private String bizClassName = "";
    private String bizKindName  = "";
    private String bizClassCode = "";
    private String bizKindCode  = "";
    private String mgrDepartment= "";
    private String mgrName      = "";
    private String mgrTel       = "";
    private String zipCode      = "";
    private String addr1        = "";
    private String addr2        = "";

    /**
     * Built from the selected-certificate string array extra. It stays null when that extra is
     * absent, and the screen then closes.
     */
    private XDetailData certData;

    /**
     * Checks run in a fixed order: user key, user name, business number, business name, user type,
     * the four class/kind values, then zip code and both address lines. Each check is nested
     * inside the one before, so only the first null or empty value is reported, with a toast and
     * finish(). The manager department, name and phone are optional. This method writes to binding
     * views, so it must run after onCreate has bound the layout.
     */
    private void readIntentExtras() {
        userKey = getIntent().getStringExtra("INTENT_JOIN_USER_KEY");
        Log.e("김철수", "인증서 키");
        if (userKey != null && !userKey.equals("")) {
            userName = getIntent().getStringExtra("INTENT_JOIN_USER_NAME");
            if (userName != null && !userName.equals("")) {
                bizNo = getIntent().getStringExtra("INTENT_JOIN_BIZ_NO");
                if (bizNo != null && !bizNo.equals("")) {
                    bizName = getIntent().getStringExtra("INTENT_JOIN_BIZ_NAME");
                    if (bizName != null && !bizName.equals("")) {
                        userType = getIntent().getStringExtra("INTENT_JOIN_USER_TYPE");
                        Log.e("홍길동", String.valueOf(userType));
                        if (userType != null && !userType.equals("")) {
                            bizClassName = getIntent().getStringExtra("INTENT_JOIN_BIZ_CLASS_NAME");
                            bizKindName = getIntent().getStringExtra("INTENT_JOIN_BIZ_KIND_NAME");
                            bizClassCode = getIntent().getStringExtra("INTENT_JOIN_BIZ_CLASS_CODE");
                            bizKindCode = getIntent().getStringExtra("INTENT_JOIN_BIZ_KIND_CODE");
                            if (bizClassName != null && !bizClassName.equals("")
                                    && bizKindName != null && !bizKindName.equals("")
                                    && bizClassCode != null && !bizClassCode.equals("")
                                    && bizKindCode != null && !bizKindCode.equals("")) {
                                zipCode = getIntent().getStringExtra("INTENT_JOIN_ZIP_CODE");
                                addr1 = getIntent().getStringExtra("INTENT_JOIN_ADDR1");
                                addr2 = getIntent().getStringExtra("INTENT_JOIN_ADDR2");
                                if (zipCode != null && !zipCode.equals("")
                                        && addr1 != null && !addr1.equals("")
                                        && addr2 != null && !addr2.equals("")) {
                                    mgrDepartment = getIntent().getStringExtra("INTENT_JOIN_MGR_DEPARTMENT");
                                    // The optional manager values become empty strings because
                                    // requestCorpInsert passes them to URLEncoder.encode, which
                                    // throws on null.
                                    if (mgrDepartment == null) mgrDepartment = "";
                                    mgrName = getIntent().getStringExtra("INTENT_JOIN_MGR_NAME");
                                    if (mgrName == null) mgrName = "";
                                    mgrTel = getIntent().getStringExtra("INTENT_JOIN_MGR_TEL");
                                    if (mgrTel == null) mgrTel = "";

                                    // The extra is read once to test it and again to build
                                    // XDetailData, starting at index 0.
                                    if (getIntent().getStringArrayExtra("export_cert_selected_cert_data_key") != null) {
                                        certData = new XDetailData(
                                                getIntent().getStringArrayExtra("export_cert_selected_cert_data_key"),
                                                0);
                                    }

                                    // A null certData closes the screen with the same toast as the
                                    // else branch below.
                                    if (certData != null) {
                                        if (!certData.equals("")) {
                                            Log.e("홍길동", "state : " + certData.getValue(0));

                                            // Index 0 holds a state code. "0", "1" and "2" pick
                                            // the normal, update and revoke icons; any other value
                                            // leaves the layout's icon as it is.
                                            if ("0".equals(certData.getValue(0)))
                                                binding.mIconImage.setImageResource(R.drawable.cert_state_normal);
                                            else if ("1".equals(certData.getValue(0)))
                                                binding.mIconImage.setImageResource(R.drawable.cert_state_update);
                                            else if ("2".equals(certData.getValue(0)))
                                                binding.mIconImage.setImageResource(R.drawable.cert_state_revoke);

                                            // Index 7 holds a distinguished name, and only its CN
                                            // part is shown as the title.
                                            String title = XUtil.getCNFromRDN(certData.getValue(7));
                                            binding.mTitle.setText(title);

                                            // Each label pairs an entry's key text with its value
                                            // as "key : value", using entries 20 and 6.
                                            String subMsg = certData.getKeyText(20) + " : " + certData.getValue(20);
                                            binding.mLabelOne.setText(subMsg);

                                            subMsg = certData.getKeyText(6) + " : " + certData.getValue(6);
                                            binding.mLabelTwo.setText(subMsg);
                                        } else {
                                            Toast.makeText(this, "인증서 전자서명 정보가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(this, "인증서 전자서명 정보가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(this, "사업장 주소 정보가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                Toast.makeText(this, "업종/업태 정보가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(this, "사업자구분(개인/법인) 정보가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "법인명(상호명)이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(this, "사업자 등록번호가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "고객 성명이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, "인증서 정보가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Only the JEGUBUN_CORP_INSERT primitive is handled; any other primitive is just logged. The
     * body must be JSON with string fields result and resultMsg. A missing field raises
     * JSONException, which is logged and leaves the screen unchanged. Result "1000" means success,
     * and any other code shows resultMsg as a toast.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive);
        if ("JEGUBUN_CORP_INSERT".equals(primitive)) {
            if (objStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(objStr);
                    String result = jsonObject.getString("result");
                    String resultMsg = jsonObject.getString("resultMsg");
                    Log.i("홍길동", resultMsg);

                    if ("1000".equals(result)) {
                        Log.e("홍길동", resultMsg);
                        Toast.makeText(this, "인증서가 정상적으로 등록되었습니다.", Toast.LENGTH_SHORT).show();

                        // CLEAR_TOP with SINGLE_TOP reuses a step 4 instance that is already in
                        // the task, finishing any activities above it instead of stacking a new
                        // copy. This screen is not finished here.
                        Intent intent = new Intent(this, JoinBusinessStep4Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        // Only these four values go forward, and step 4 reads exactly these keys
                        // in its onCreate.
                        intent.putExtra("INTENT_JOIN_USER_KEY", userKey);				// 개인키
                        intent.putExtra("INTENT_JOIN_USER_NAME", userName);			// 고객성명
                        intent.putExtra("INTENT_JOIN_BIZ_NO", bizNo);						// 사업자 등록번호
                        intent.putExtra("INTENT_JOIN_BIZ_NAME", bizName);				// 법인명(상호명)

                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "" + resultMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException: JEGUBUN_CORP_INSERT");
                }
            } else {
                // A null body shows an empty toast and nothing else.
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        }
        Log.d("홍길동", "end.");
    }

    /**
     * Builds the query for the insert primitive. Free-text values are URL-encoded as EUC-KR, while
     * codes, phone and zip go unencoded. Before sending, it also stores the user key, user type,
     * business number and business name in encrypted preferences, each under a current key and a
     * SIXMONTH key. The stored user key and business name are the EUC-KR-encoded forms, not the
     * raw text. Any argument passed to URLEncoder.encode must be non-null.
     */
    public void requestCorpInsert(String userKey, String userName, String bizNo, String userKind, String bizName,
                                  String userType, String bizClassName, String bizKindName,
                                  String bizClassCode, String bizKindCode,
                                  String mgrDepartment, String mgrName, String mgrTel,
                                  String zipCode, String addr1, String addr2) {
        RequestParams params = new RequestParams("");
        try {
            params.putString("jegubun", "JEGUBUN_CORP_INSERT");
            params.putString("user_key", URLEncoder.encode(userKey, "euc-kr"));
            params.putString("user_name", URLEncoder.encode(userName, "euc-kr"));

            common.setPrefEncryptedString(this, "SHARED_USER_IPIN_CI", URLEncoder.encode(userKey, "euc-kr"));
            common.setPrefEncryptedString(this, "SHARED_USER_TYPE", userType);
            common.setPrefEncryptedString(this, "SHARED_USER_TYPE_SIXMONTH", userType);
            common.setPrefEncryptedString(this, "SHARED_BIZ_NO", bizNo);
            common.setPrefEncryptedString(this, "SHARED_BIZ_NO_SIXMONTH", bizNo);
            common.setPrefEncryptedString(this, "SHARED_BIZ_NAME", URLEncoder.encode(bizName, "euc-kr"));
            common.setPrefEncryptedString(this, "SHARED_BIZ_NAME_SIXMONTH", URLEncoder.encode(bizName, "euc-kr"));
            // corpor_no takes userKind unencoded; submit always passes an empty string.
            params.putString("corpor_no", userKind);
            params.putString("bizclass", URLEncoder.encode(bizClassName, "euc-kr"));
            params.putString("bizkind", URLEncoder.encode(bizKindName, "euc-kr"));
            params.putString("bizclass_code", bizClassCode);
            params.putString("bizkind_code", bizKindCode);
            params.putString("mgr_beglong", URLEncoder.encode(mgrDepartment, "euc-kr"));
            params.putString("mgr_name", URLEncoder.encode(mgrName, "euc-kr"));
            params.putString("mgr_tel", mgrTel);
            params.putString("zip_code", zipCode);
            params.putString("com_addr1", URLEncoder.encode(addr1, "euc-kr"));
            params.putString("com_addr2", URLEncoder.encode(addr2, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[JEGUBUN_CORP_INSERT] UnsupportedEncodingException");
        }
        Log.e(TAG, "https://m.tollcard.example:443/join_corp.jsp");
        Log.e(TAG, "[JEGUBUN_CORP_INSERT] 사업자 가입");
        // The parameters are appended through their string form. The reply comes back later
        // through onResponse under the same primitive name.
        new RequestTask("JEGUBUN_CORP_INSERT", "https://m.tollcard.example:443/join_corp.jsp?" + params).execute();
    }


    /**
     * Sends the values kept by readIntentExtras without checking them again, so it relies on the
     * screen having closed when any required value was missing.
     */
    public void submit(){
        requestCorpInsert(userKey, userName, bizNo, "", bizName,
                userType, bizClassName, bizKindName, bizClassCode, bizKindCode,
                mgrDepartment, mgrName, mgrTel, zipCode, addr1, addr2);
    }

    /**
     * The binding must exist before readIntentExtras writes to its views. Adding this screen to
     * activityList lets step 4 finish it after a successful registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_business_step3);
        setContentView(binding.getRoot());
        Log.e(TAG,"51라인- 김철수");
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        binding.mIncludeBottom.titleText.setText("회원가입");
        binding.mIncludeBottom.backButton.setOnClickListener(this);

        readIntentExtras();
    }
}
