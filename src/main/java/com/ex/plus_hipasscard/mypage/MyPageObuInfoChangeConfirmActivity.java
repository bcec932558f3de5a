/*
 * Shows the terms screen for changing the registered owner of an OBU device and sends the change
 * once all three terms are accepted. onCreate reads two things from the launching intent into
 * fields: the OBU record as a JSON string, and the new owner's car number, name, phone, email and
 * opt-in flags. Clicks on the three agreement buttons toggle flags. With all three set, the next
 * button sends the name-change request built from those fields and then an agreement update
 * request. The server's reply arrives in onResponse, which opens the completion screen on success
 * or shows a failure dialog that closes this screen.
 */
package com.ex.plus_hipasscard.mypage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.ObuInfoChangeConfirmBinding;
import app.dialog.ConfirmDialog;
import app.dialog.SimpleMessageDialog;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both click and checked-change listener for the views wired in onCreate; onClick
 * dispatches by view id.
 */
public class MyPageObuInfoChangeConfirmActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String logTag = MyPageObuInfoChangeConfirmActivity.class.getName();

    private ObuInfoChangeConfirmBinding binding;

    /**
     * Parsed OBU record from the "ObuInfo" extra. It stays null when the extra is absent or is not
     * valid JSON, and then requestObuChange sends nothing.
     */
    private JSONObject obuInfo = null;

    /**
     * Agreement flags for the three terms, toggled by onClick; all three must be true before the
     * next button sends any request.
     */
    private boolean agreeOne = false;
    private boolean agreeTwo = false;
    private boolean agreeThree = false;

    /**
     * New-owner values copied from intent extras in onCreate. getStringExtra returns null for a
     * missing extra, so each field can end up null, replacing the empty-string default.
     */
    private String carNo = "";
    private String ownerName = "";
    private String phone = "";
    private String email = "";
    private String emailYn = "";
    private String smsYn = "";

    /**
     * Receives asynchronous replies from RequestTask, keyed by the jegubun given when the task was
     * created. A null body shows connect_fail. Only JEGUBUN_OBUCHANGENAME is acted on, so the
     * JEGUBUN_UPDATEAGREEONE reply is only logged.
     */
    @Override
    protected void onResponse(String jegubun, String objStr) {
        Log.d(logTag, "[Primitive] " + jegubun + " [ObjStr] " + objStr);

        if (objStr != null) {

            // 단말기 명의 변경
            if ("JEGUBUN_OBUCHANGENAME".equals(jegubun)) {

                try {
                    JSONObject tempObj = new JSONObject(objStr);
                    // Both keys are read with getString, so a reply missing either one throws
                    // JSONException and ends in the connect_fail toast rather than a dialog.
                    String respCode = tempObj.getString("result");
                    String respMsg = tempObj.getString("resultMsg");

                    // A result of "1000" is treated as success; any other code shows the server's
                    // resultMsg in a dialog.
                    if ("1000".equals(respCode)) {
                        Intent complete = new Intent(this, MyPageObuInfoChangeCompleteActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a completion screen already on the back
                        // stack instead of stacking a new copy, and removes the screens above it;
                        // finish() then drops this terms screen.
                        complete.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(complete);
                        finish();
                    } else {
                        Dialog dialog = new SimpleMessageDialog(this, "", "OBU 명의 변경 실패", respMsg);
                        // Back and outside touches can't cancel the dialog, so the user must close
                        // it explicitly. Closing it either way ends this activity and returns to
                        // the previous screen.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        dialog.show();
                    }

                } catch (JSONException e) {
                    Log.e(logTag, "[JEGUBUN_OBUCHANGENAME] JSONException");
                    Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the name-change query from the OBU record, the new-owner fields and the consent
     * checkbox, then starts a RequestTask against obu.jsp. Nothing is sent when obuInfo is null.
     * Each value is percent-encoded as EUC-KR, so a Korean character becomes two %XX bytes and a
     * space becomes "+".
     */
    public void requestObuChange(JSONObject obuInfo) {

        if (obuInfo != null) {

            RequestParams reqParams = new RequestParams("");

            try {
                reqParams.putString("jegubun", "JEGUBUN_OBUCHANGENAME");
                // Each OBU field is copied under the same key when present. A missing key is sent
                // as an empty value, so the query always carries every one of these parameter
                // names.
                if (obuInfo.has("obuNo")) {
                    reqParams.putString("obuNo", URLEncoder.encode(obuInfo.getString("obuNo"), "euc-kr"));
                } else {
                    reqParams.putString("obuNo", "");
                }
                if (obuInfo.has("mfsn")) {
                    reqParams.putString("mfsn", URLEncoder.encode(obuInfo.getString("mfsn"), "euc-kr"));
                } else {
                    reqParams.putString("mfsn", "");
                }

                if (obuInfo.has("beforeCarType")) {
                    reqParams.putString("beforeCarType", URLEncoder.encode(obuInfo.getString("beforeCarType"), "euc-kr"));
                } else {
                    reqParams.putString("beforeCarType", "");
                }
                if (obuInfo.has("beforeCarno")) {
                    reqParams.putString("beforeCarno", URLEncoder.encode(obuInfo.getString("beforeCarno"), "euc-kr"));
                } else {
                    reqParams.putString("beforeCarno", "");
                }
                if (obuInfo.has("beforeState")) {
                    reqParams.putString("beforeState", URLEncoder.encode(obuInfo.getString("beforeState"), "euc-kr"));
                } else {
                    reqParams.putString("beforeState", "");
                }
                if (obuInfo.has("modelFlag")) {
                    reqParams.putString("modelFlag", URLEncoder.encode(obuInfo.getString("modelFlag"), "euc-kr"));
                } else {
                    reqParams.putString("modelFlag", "");
                }
                if (obuInfo.has("modelName")) {
                    reqParams.putString("modelName", URLEncoder.encode(obuInfo.getString("modelName"), "euc-kr"));
                } else {
                    reqParams.putString("modelName", "");
                }
                if (obuInfo.has("custtype")) {
                    reqParams.putString("custtype", URLEncoder.encode(obuInfo.getString("custtype"), "euc-kr"));
                } else {
                    reqParams.putString("custtype", "");
                }
                if (obuInfo.has("csid")) {
                    reqParams.putString("csid", URLEncoder.encode(obuInfo.getString("csid"), "euc-kr"));
                } else {
                    reqParams.putString("csid", "");
                }
                if (obuInfo.has("beforeName")) {
                    reqParams.putString("beforeName", URLEncoder.encode(obuInfo.getString("beforeName"), "euc-kr"));
                } else {
                    reqParams.putString("beforeName", "");
                }
                if (obuInfo.has("tel")) {
                    reqParams.putString("tel", URLEncoder.encode(obuInfo.getString("tel"), "euc-kr"));
                } else {
                    reqParams.putString("tel", "");
                }
                if (obuInfo.has("prsname")) {
                    reqParams.putString("prsname", URLEncoder.encode(obuInfo.getString("prsname"), "euc-kr"));
                } else {
                    reqParams.putString("prsname", "");
                }
                if (obuInfo.has("beforeCorpNo")) {
                    reqParams.putString("beforeCorpNo", URLEncoder.encode(obuInfo.getString("beforeCorpNo"), "euc-kr"));
                } else {
                    reqParams.putString("beforeCorpNo", "");
                }
                if (obuInfo.has("beforeBizNo")) {
                    reqParams.putString("beforeBizNo", URLEncoder.encode(obuInfo.getString("beforeBizNo"), "euc-kr"));
                } else {
                    reqParams.putString("beforeBizNo", "");
                }
                if (obuInfo.has("beforeCarName")) {
                    reqParams.putString("beforeCarName", URLEncoder.encode(obuInfo.getString("beforeCarName"), "euc-kr"));
                } else {
                    reqParams.putString("beforeCarName", "");
                }
                if (obuInfo.has("reduceYN")) {
                    reqParams.putString("reduceYN", URLEncoder.encode(obuInfo.getString("reduceYN"), "euc-kr"));
                } else {
                    reqParams.putString("reduceYN", "");
                }
                if (obuInfo.has("companyName")) {
                    reqParams.putString("companyName", URLEncoder.encode(obuInfo.getString("companyName"), "euc-kr"));
                } else {
                    reqParams.putString("companyName", "");
                }
                if (obuInfo.has("beforeTruckType")) {
                    reqParams.putString("beforeTruckType", URLEncoder.encode(obuInfo.getString("beforeTruckType"), "euc-kr"));
                } else {
                    reqParams.putString("beforeTruckType", "");
                }
                if (obuInfo.has("pageInfo")) {
                    reqParams.putString("pageInfo", URLEncoder.encode(obuInfo.getString("pageInfo"), "euc-kr"));
                } else {
                    reqParams.putString("pageInfo", "");
                }
                if (obuInfo.has("modelType")) {
                    reqParams.putString("modelType", URLEncoder.encode(obuInfo.getString("modelType"), "euc-kr"));
                } else {
                    reqParams.putString("modelType", "");
                }
                if (obuInfo.has("beforeCarUse")) {
                    reqParams.putString("beforeCarUse", URLEncoder.encode(obuInfo.getString("beforeCarUse"), "euc-kr"));
                } else {
                    reqParams.putString("beforeCarUse", "");
                }
                if (obuInfo.has("user_id")) {
                    reqParams.putString("user_id", URLEncoder.encode(obuInfo.getString("user_id"), "euc-kr"));
                } else {
                    reqParams.putString("user_id", "");
                }
                // This consent value comes from the checkAgree checkbox, not from the three
                // agreement flags checked in onClick.
                reqParams.putString("custInfoAgr11", binding.checkAgree.isChecked() ? "Y" : "N");
                reqParams.putString("changeName", URLEncoder.encode(ownerName, "euc-kr"));
                // Spaces are removed before encoding, so "12가 3456" is sent as the encoded form of
                // "12가3456".
                reqParams.putString("changeCarNo", URLEncoder.encode(carNo.replaceAll(" ",""), "euc-kr"));
                // The registration part is fixed to "P", and the corporate and business numbers
                // are always sent empty.
                reqParams.putString("changeRegPart", "P");
                reqParams.putString("changeCorporNo", "");
                reqParams.putString("changeBizNo", "");
                reqParams.putString("changeTel", URLEncoder.encode(phone, "euc-kr"));

                // Email and the two opt-in flags tolerate missing extras: a null email is sent
                // empty, and a null flag defaults to "N".
                if (email != null) {
                    reqParams.putString("email", URLEncoder.encode(email, "euc-kr"));
                } else {
                    reqParams.putString("email", "");
                }
                if (emailYn != null) {
                    reqParams.putString("email_yn", emailYn);
                } else {
                    reqParams.putString("email_yn", "N");
                }
                if (smsYn != null) {
                    reqParams.putString("sms_yn", smsYn);
                } else {
                    reqParams.putString("sms_yn", "N");
                }

            } catch (UnsupportedEncodingException e) {
                // An encoding failure is only logged. The request below is still sent, carrying
                // the parameters added before the exception.
                Log.e(logTag, "[JEGUBUN_OBUCHANGENAME] UnsupportedEncodingException");
            } catch (JSONException e) {
                Log.e(logTag, "[JEGUBUN_OBUCHANGENAME] JSONException");
            }

            Log.e(logTag, "[JEGUBUN_OBUCHANGENAME] OBU 정보변경");
            // Concatenation calls toString on reqParams to form the query string. The reply comes
            // back through onResponse under the same jegubun.
            new RequestTask("JEGUBUN_OBUCHANGENAME", "https://m.tollcard.example:443/obu.jsp?" + reqParams).execute();
        }

    }

    /**
     * Sends a JEGUBUN_UPDATEAGREEONE request to agree_check.jsp with check6 set to "1". It carries
     * the stored user CI and name, read through common.getEncodedPrefString and EUC-KR encoded. It
     * starts right after requestObuChange without waiting for that reply.
     */
    public void requestAgreeCheck() {

        RequestParams reqParams = new RequestParams("JEGUBUN_UPDATEAGREEONE");

        try {
            reqParams.putString("jegubun", "JEGUBUN_UPDATEAGREEONE");
            reqParams.putString("user_ipin_ci", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"));
            reqParams.putString("user_name", URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"));
            reqParams.putString("check6", "1");
        }
        catch (UnsupportedEncodingException e) {
            Log.e("에러발생", "[JEGUBUN_UPDATEAGREEONE] UnsupportedEncodingException");
        }

        Log.e(logTag, "[JEGUBUN_UPDATEAGREE] 약관 동의 조회");
        new RequestTask("JEGUBUN_UPDATEAGREEONE", "https://m.tollcard.example:443/agree_check.jsp?" + reqParams).execute();

    }

    /**
     * Registered on checkAgree but takes no action; the checkbox state is read directly when the
     * change request is built.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first, before the id dispatch below.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btn_cancel:

                finish();

                break;

            case R.id.btn_confirm1:
                // The image is set to the negated old flag before the flag flips, so its selected
                // state always equals the new flag value.
                binding.imageCheck1.setSelected(!agreeOne);
                agreeOne = !agreeOne;
                break;

            case R.id.btn_confirm2:
                binding.imageCheck2.setSelected(!agreeTwo);
                agreeTwo = !agreeTwo;
                break;

            case R.id.btn_confirm3:
                binding.imageCheck3.setSelected(!agreeThree);
                agreeThree = !agreeThree;
                break;

            case R.id.btn_next:

                // Both requests start only when all three terms are accepted; otherwise a notice
                // dialog is shown and nothing is sent. If obuInfo is null, requestObuChange sends
                // nothing while requestAgreeCheck still runs.
                if (agreeOne && agreeTwo && agreeThree) {
                    requestObuChange(obuInfo);
                    requestAgreeCheck();
                } else {
                    // 이용약관에 동의하셔야 합니다.
                    Dialog dialog = new ConfirmDialog(this, "", "알림", "이용약관에 동의하셔야 합니다.");
                    dialog.show();
                }

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before any view access below; setActivity exposes this activity
        // to the layout's binding expressions.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypage_obu_info_change_confirm);
        binding.setActivity(this);

        // Adds this screen to the base class's activityList and marks it as currentActivity.
        activityList.add(this);
        currentActivity = this;

        String obuInfoStr = getIntent().getStringExtra("ObuInfo");
        // A missing or malformed "ObuInfo" extra leaves obuInfo null.
        if (obuInfoStr != null) {
            try {
                obuInfo = new JSONObject(obuInfoStr);
            } catch (JSONException e) {
                Log.e(logTag, "[onCreate] JSONException");
                obuInfo = null;
            }
        }
        carNo = getIntent().getStringExtra("CarNo");
        ownerName = getIntent().getStringExtra("OwnerName");
        phone = getIntent().getStringExtra("Phone");
        email = getIntent().getStringExtra("Email");
        emailYn = getIntent().getStringExtra("email_yn");
        smsYn = getIntent().getStringExtra("sms_yn");

        binding.includeTopBar.titleText.setText("단말기 정보변경 이용약관");
        binding.includeTopBar.backButton.setOnClickListener(this);
        binding.imageCheck1.setOnClickListener(this);
        binding.imageCheck2.setOnClickListener(this);
        binding.imageCheck3.setOnClickListener(this);
        binding.checkAgree.setOnCheckedChangeListener(this);
        binding.textInfo1.setOnClickListener(this);
        // ScrollingMovementMethod lets each long terms text scroll inside its own view.
        binding.textInfo1.setMovementMethod(new ScrollingMovementMethod());
        binding.textInfo2.setOnClickListener(this);
        binding.textInfo2.setMovementMethod(new ScrollingMovementMethod());
        binding.textInfo3.setOnClickListener(this);
        binding.textInfo3.setMovementMethod(new ScrollingMovementMethod());
        binding.btnNext.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent. The extras are read only
        // in onCreate, so a reused instance keeps the values from its first launch.
        setIntent(intent);

    }

}
