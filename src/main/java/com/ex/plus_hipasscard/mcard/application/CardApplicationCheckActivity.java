/*
 * Shows the card application summary collected by earlier screens: the count for each card type
 * and the delivery address. When the apply button is tapped, it picks one of three routes from the
 * "path" extra. "application" forwards every collected extra to the password setup screen.
 * "applyChange" sends an update request. Any other value first asks the server whether this is a
 * first application, then saves. Replies from RequestTask return to onResponse keyed by the
 * FUN_CASE name, so the first-sign check reply is what triggers the save request. A successful
 * save or update opens the completion screen and closes this one.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardApplicationCheckBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardPasswordAddActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardApplicationCheckActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardApplicationCheckActivity.class.getName();

    private Intent intent;

    private CardApplicationCheckBinding binding;

    /**
     * Read once from the launching intent in onCreate and later copied into outgoing intents or
     * request parameters; the address fields stay null when their extras are absent.
     */
    private String aUse;
    private int aCount;
    private String bUse;
    private int bCount;
    private String postNum;
    private String address;
    private String addressDetail;
    private String birthday;
    private String phoneNo;

    /**
     * Route selector for the apply button; it defaults to an empty string so the equals calls in
     * the click handler never see null.
     */
    private String path;

    /**
     * Set only when the caller passes a cardInfo extra; requestSignInfoUpdate reads it without a
     * null check, while requestSignInfoSave falls back to an empty card number when it is null.
     */
    private CardInfo cardInfo;
    /**
     * Holds "false" from onCreate when cardInfo is supplied, or the SUCCESS string from the
     * first-sign check reply; requestSignInfoSave compares it with "false" to choose which
     * identity fields to send.
     */
    private String firstSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_check);
        intent = getIntent();
        aUse = intent.getStringExtra("A_USE");
        bUse = intent.getStringExtra("B_USE");
        postNum = intent.getStringExtra("POST_NUM");
        address = intent.getStringExtra("ADDRESS");
        addressDetail = intent.getStringExtra("ADDRESS_DETAIL");
        // Missing counts default to 0, so a type flagged "Y" without a count displays and sends 0.
        aCount = intent.getIntExtra("A_CNT", 0);
        bCount = intent.getIntExtra("B_CNT", 0);
        // Birthday, phone number and path fall back to an empty string when absent, because they
        // are later sent or compared without null checks.
        birthday = intent.getStringExtra("BIRTHDAY") != null ? intent.getStringExtra("BIRTHDAY")
                : "";
        phoneNo = intent.getStringExtra("PHONE_NO") != null ? intent.getStringExtra("PHONE_NO") : "";
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
        String flag = intent.getStringExtra("flag") != null ? intent.getStringExtra("flag") : "";

        // A supplied card marks the application as not the first one, so a save sends that card's
        // number until a first-sign check reply overwrites firstSign.
        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            firstSign = "false";
        }

        binding.setActivity(this);

        // Registers this screen in the activity list and current-activity field inherited from
        // BaseActivity before the views are wired.
        activityList.add(this);
        currentActivity = this;
        initViews();

    }

    private void initViews() {

        binding.bindingCardTop.titleText.setText("카드 신청");
        binding.bindingCardTop.menuButton.setOnClickListener(this);
        binding.bindingCardTop.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack(CardApplicationCheckActivity.this);
            }
        });

        // Each type's count line is made visible only when its flag is exactly "Y"; otherwise the
        // view keeps its layout visibility. For example, A_USE "Y" with A_CNT 2 shows the A type
        // line with 2.
        if ("Y".equals(aUse)) {
            binding.aCardCount.setVisibility(View.VISIBLE);
            binding.aCardCount.setText("A타입 - " + Integer.toString(aCount) + "건");
        }

        if ("Y".equals(bUse)) {
            binding.bCardCount.setVisibility(View.VISIBLE);
            binding.bCardCount.setText("B타입 - " + Integer.toString(bCount) + "건");
        }

        binding.address.setText(address);
        binding.addressDetail.setText(addressDetail);
        initMenu(binding.includeBottom, "MCARD");

        binding.applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No request is sent on this route; the same extras go to the password screen, and
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task instead of
                // stacking a new one.
                if (path.equals("application")) {
                    Intent intent = new Intent(CardApplicationCheckActivity.this,
                            CardPasswordAddActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("A_USE", aUse);
                    intent.putExtra("A_CNT", aCount);
                    intent.putExtra("B_USE", bUse);
                    intent.putExtra("B_CNT", bCount);
                    intent.putExtra("BIRTHDAY", birthday);
                    intent.putExtra("POST_NUM", postNum);
                    intent.putExtra("ADDRESS", address);
                    intent.putExtra("ADDRESS_DETAIL", addressDetail);
                    intent.putExtra("PHONE_NO", phoneNo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else if (path.equals("applyChange")) {
                    requestSignInfoUpdate();
                } else {
                    requestFirstSignCheck();
                }
            }
        });
    }

    @Override
    protected void onResponse(String strPrimitive, String objStr) {
        Log.d(TAG, "[Primitive] " + strPrimitive + " [ObjStr] " + objStr);
        // Blank replies are ignored entirely, with no error shown and the screen left as it is.
        if (!FormatUtil.isBlank(objStr)) {
            JSONObject jObject;
            // Parsing is split into two tries, so a malformed body and a body missing SUCCESS or
            // MSG both end in an error dialog followed by goBack.
            if ("chargeCardFirstSignCheck".equals(strPrimitive)) { // 최초 신청 여부 확인 결과
                try {
                    jObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CARGE_CARD_CHECK] JSONException");
                    showError(CardApplicationCheckActivity.this);
                    goBack(CardApplicationCheckActivity.this);
                    return;
                }
                try {
                    String result = jObject.getString("SUCCESS");
                    String message = jObject.getString("MSG");
                    // The SUCCESS string is stored whatever its value and the save request is
                    // chained immediately; MSG is read only so that its absence counts as a parse
                    // failure.
                    firstSign = result;
                    requestSignInfoSave();
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(CardApplicationCheckActivity.this);
                    goBack(CardApplicationCheckActivity.this);
                }

            } else if ("chargeCardSignInfoSave".equals(strPrimitive)) { // 신청 정보 저장 결과
                try {
                    jObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUNC_CASE_CHARGE_CARD_SIGN_INFO_SAVE] JSONException");
                    showError(CardApplicationCheckActivity.this);
                    goBack(CardApplicationCheckActivity.this);
                    return;
                }
                try {
                    String result = jObject.getString("SUCCESS");
                    String message = jObject.getString("MSG");
                    // Only the exact string "true" counts as success; any other value shows the
                    // server's MSG and returns before finish, keeping this screen open for another
                    // attempt.
                    if (result.equals("true")) {
                        Intent intent = new Intent(CardApplicationCheckActivity.this,
                                CardApplicationCompleteActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only on success, so this screen is removed and back from the
                    // completion page does not return here.
                    finish();
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(CardApplicationCheckActivity.this);
                    goBack(CardApplicationCheckActivity.this);
                }
            } else if ("chargeCardSignInfoUpdate".equals(strPrimitive)) { // 신청 정보 수정 결과
                try {
                    jObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUNC_CASE_CHARGE_CARD_SIGN_INFO_UPDATE] JSONException");
                    showError(CardApplicationCheckActivity.this);
                    goBack(CardApplicationCheckActivity.this);
                    return;
                }
                try {
                    String result = jObject.getString("SUCCESS");
                    String message = jObject.getString("MSG");
                    // Handled the same way as the save reply: "true" opens the completion screen,
                    // anything else shows MSG and stays.
                    if (result.equals("true")) {
                        Intent intent = new Intent(CardApplicationCheckActivity.this,
                                CardApplicationCompleteActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                        return;
                    }
                    finish();
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(CardApplicationCheckActivity.this);
                    goBack(CardApplicationCheckActivity.this);
                }
            }

        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key passes the application context to goBack, while the title bar
        // button passes this activity.
        goBack(getApplicationContext());
    }

    /**
     * chargeCardFirstSignCheck : 최초 신청 여부 확인 요청
     * */
    private void requestFirstSignCheck() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardFirstSignCheck");
        // If euc-kr were unsupported, CI would be left out but the request would still be sent.
        try {
            // 값은 euc-kr로 두 번 인코딩해서 보낸다
            String ci = URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),
                    "euc-kr"), "euc-kr");
            params.putString("CI", ci);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
        }
        // The query string is built from every parameter added above, and the reply comes back to
        // onResponse under the same "chargeCardFirstSignCheck" key.
        new RequestTask("chargeCardFirstSignCheck", "https://m.tollcard.example:443/chargeCard.jsp?" +
                params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * chargeCardSignInfoUpdate : 신청 정보 수정 요청
     * */
    private void requestSignInfoUpdate() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardSignInfoUpdate");
        // All parameters share one try block, so an encoding failure skips every parameter after
        // the failing one, yet the request is still sent.
        try {
            String ci = URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),
                    "euc-kr"), "euc-kr");
            params.putString("CI", ci);
            // USER_ID and POST_NUM are added without the double euc-kr encoding applied to CI and
            // the address fields.
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            params.putString("POST_NUM", postNum);
            params.putString("ADDRESS", URLEncoder.encode(URLEncoder.encode(address, "euc-kr"), "euc-kr"));
            params.putString("ADDRESS_DETAIL",
                    URLEncoder.encode(URLEncoder.encode(addressDetail, "euc-kr"), "euc-kr"));

            // This route relies on the caller having passed a cardInfo extra, since its apply date
            // and time are read here directly.
            params.putString("CARD_APLCT_DTTM", cardInfo.getCardApplyDateTime());

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
        }
        new RequestTask("chargeCardSignInfoUpdate", "https://m.tollcard.example:443/chargeCard.jsp?" +
                params.buildQueryWithTypes(), "1").execute();
    }

    /**
     * chargeCardSignInfoSave : 신청 정보 저장 요청
     * */
    private void requestSignInfoSave() {

        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardSignInfoSave");
        try {
            String ci = URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),
                    "euc-kr"), "euc-kr");
            params.putString("CI", ci);
            params.putString("USER_NM",
                    URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_NAME"), "euc-kr"),
                            "euc-kr"));
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));

            // Use flags and counts are sent as given, including flags that are not "Y" and counts
            // of 0.
            params.putString("A_USE", aUse);
            params.putInt("A_COUNT", aCount);
            params.putString("B_USE", bUse);
            params.putInt("B_COUNT", bCount);

            params.putString("POST_NUM", postNum);
            params.putString("ADDRESS", URLEncoder.encode(URLEncoder.encode(address, "euc-kr"), "euc-kr"));
            params.putString("ADDRESS_DETAIL",
                    URLEncoder.encode(URLEncoder.encode(addressDetail, "euc-kr"), "euc-kr"));

            params.putString("FIRST_SIGN", firstSign);
            // When firstSign is "false", the existing card number is sent, or an empty one when
            // cardInfo is null. Any other value, such as "true" from the server, sends the login
            // type, birthday and phone number instead.
            if (firstSign.equals("false")) {
                params.putString("DCOF_CARD_NO", cardInfo != null ? cardInfo.getCardNo() : "");
            } else {

                params.putString("CLSS_CD", common.getEncodedPrefString(this, "SHARED_LOGIN_TYPE"));

                params.putString("IDENTIFY_NO", birthday);
                params.putString("PHONE_NO", phoneNo);
            }

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getCheckChargeCard] UnsupportedEncodingException");
        }
        // The reply is handled in onResponse under "chargeCardSignInfoSave", which opens the
        // completion screen only on "true".
        new RequestTask("chargeCardSignInfoSave", "https://m.tollcard.example:443/chargeCard.jsp?" +
                params.buildQueryWithTypes(), "1").execute();
    }
}
