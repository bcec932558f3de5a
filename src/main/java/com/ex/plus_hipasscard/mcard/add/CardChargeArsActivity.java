/*
 * Runs the phone (ARS) check that confirms a bank account before it is saved as a card's charge
 * account. onCreate reads the account and card details from the starting intent and asks the
 * server for the user's phone number. Its response fills the phone field and calls setupViews to
 * wire the buttons. The ARS button makes a two-digit code, shows it and sends the call request,
 * and only the call response can enable the check. A successful check leads to saving the account
 * and opening the completion screen, with a card info update first when path is "application";
 * every request goes through BaseActivity.RequestTask and onResponse branches on its FUN_CASE
 * string.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardChargeArsBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class CardChargeArsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardChargeArsActivity.class.getName();

    /**
     * Two-digit code from generateArsAuthNumber, always 10 to 99. It is shown in tvAuthNo1 and
     * tvAuthNo2 and sent as AUTH_NO by requestArsSend.
     */
    private int authNumber;

    private String accountNumber;
    private String accountName;
    private String bankCd;
    private String bankName;
    private String maskingAccountNumber;
    private String exCardNumber;
    /**
     * onCreate replaces a missing extra with "", so the equals calls on it cannot meet null.
     * "application" routes a successful check through requestCardInfoUpdate, and "bankMgnt"
     * changes the title.
     */
    private String path = "";
    /**
     * True once the ARS call response for the current code has arrived. Until then the check
     * button stays grey and refuses to run the check.
     */
    private Boolean authConfirmed = false;
    /**
     * aUse, bUse, aCnt, bCnt, postNum, address, addressDetail and birthday are read by no request
     * here. They are copied from the starting intent and passed on in each intent this screen
     * starts.
     */
    private String aUse;
    private String bUse;
    private String flag;
    /**
     * "chargeMgnt" makes the title back button return to CardChargeManageActivity; any other
     * value, including the default "", goes home.
     */
    private String mainFlag;
    private String postNum;
    private String address;
    private String addressDetail;
    private String birthday;
    private int aCnt;
    private int bCnt;
    /**
     * Taken from the "reissue" extra with false as default, so it is never null when unboxed for
     * REISSUE in requestCardInfoUpdate.
     */
    private Boolean reissue;

    /**
     * Both come from a successful ARS call response and are sent back unchanged by
     * requestArsCheck. They stay null until then, which the authConfirmed gate on the check button
     * keeps from being sent.
     */
    private String orgTelegramNo;
    private String orgNatvTrNo;

    private Intent intent;

    /**
     * Set only when a cardInfo extra exists, with "" in place of a missing value, and left null
     * otherwise. requestRegistAccountSave treats null and "" alike.
     */
    private String oldAccountNumber;
    private String oldBankCode;

    private CardChargeArsBinding binding;

    /**
     * Read from a Serializable extra and null when that extra is absent. The back button reads its
     * card number when mainFlag is "chargeMgnt", so it must then be present.
     */
    private CardInfo cardInfo;

    private void setupViews() {
        // Only "bankMgnt" gives the account-management title; every other path, including "",
        // shows the card charge title.
        binding.includeCardTop.titleText.setText(path.equals("bankMgnt") ? "연결계좌 관리" : "카드충전");
        binding.includeCardTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlag.equals("chargeMgnt")) {
                    Intent intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    // With CLEAR_TOP and SINGLE_TOP, an existing manage screen in the task is
                    // reused and the screens above it are removed instead of a new copy being
                    // stacked; finish() then closes this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });

        // Builds the same intent as onBackPressed, handing every value this screen received back
        // to the bank info screen.
        binding.includeCardTop.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CardChargeBankInfoActivity.class);
                intent.putExtra("exCardNumber", exCardNumber);
                intent.putExtra("path", path);
                intent.putExtra("flag", flag);
                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                intent.putExtra("bankCd", bankCd);
                intent.putExtra("bankName", bankName);
                intent.putExtra("accountNumber", accountNumber);
                intent.putExtra("accountName", accountName);
                intent.putExtra("A_USE", aUse);
                intent.putExtra("A_CNT", aCnt);
                intent.putExtra("B_USE", bUse);
                intent.putExtra("B_CNT", bCnt);
                intent.putExtra("BIRTHDAY", birthday);
                intent.putExtra("POST_NUM", postNum);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("ADDRESS_DETAIL", addressDetail);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The check button starts grey. It turns blue once the ARS call response arrives.
        if (!authConfirmed) {
            binding.btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_next_gray));
            binding.btnOk.setTextColor(Color.parseColor("#000000"));
        }

        binding.btnArs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; any other text is sent as typed in PHONE_NO,
                // with no format check.
                if ("".equals(binding.phoneNo.getText().toString())) {
                    Toast.makeText(CardChargeArsActivity.this, "휴대전화 번호를 입력해주세요.", Toast.LENGTH_LONG).show();
                } else {
                    generateArsAuthNumber();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.phoneNo.getWindowToken(), 0);
                }
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!authConfirmed) {
                    Toast.makeText(CardChargeArsActivity.this, "ARS인증을 완료해주세요.", Toast.LENGTH_LONG).show();
                    return;
                }
                requestArsCheck();
            }
        });
    }

    private void requestCardInfoUpdate() {
        String funCase = "chargeCardCardInfoUpdate";

        // Each request method builds its parameters this way and appends them as a query to the
        // same chargeCard.jsp URL.
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("FUN_CASE", funCase);
        try {
            requestParams.putString("CARD_NO", exCardNumber + "");
            requestParams.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID_PUSH"));
            requestParams.putString("CLSS_CD", common.getEncodedPrefString(this, "SHARED_USER_TYPE"));
            requestParams.putBoolean("REISSUE", reissue);
        } catch (NullPointerException e) {
            Log.e(TAG, "[getCheckChargeCard] Exception");
        }
        // The first argument equals FUN_CASE, which is the string onResponse matches to find the
        // chargeCardCardInfoUpdate branch.
        new RequestTask(funCase, "https://m.tollcard.example:443/chargeCard.jsp?" + requestParams.buildQueryWithTypes(), "1").execute();
    }

    /**
     * ARS 인증 검사 요청
     */
    public void requestArsCheck() {
        String funCase = "chargeCardARSCheck";
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("FUN_CASE", funCase);
        try {
            requestParams.putString("BANK_CODE", bankCd);
            requestParams.putString("ACCOUNT_NO", accountNumber);
            // The name is URL-encoded twice in EUC-KR, so every escape from the first pass is
            // escaped again. For example, a space becomes "+" and then "%2B", and a "%" sequence
            // becomes "%25" followed by its digits.
            requestParams.putString("USER_NM", URLEncoder.encode(URLEncoder.encode(accountName, "euc-kr"), "euc-kr"));
            requestParams.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
            requestParams.putString("ORG_TELEGRAM_NO", orgTelegramNo);
            requestParams.putString("ORG_NATV_TR_NO", orgNatvTrNo);

            // ACCOUNT_CHANGE is true only when cardInfo exists and holds an auto-charge account
            // number. The old bank code is then sent as the card has it, even if null.
            requestParams.putBoolean("ACCOUNT_CHANGE", (cardInfo != null) && cardInfo.getAutoChargeBankAccountNo() != null);
            if (cardInfo != null && cardInfo.getAutoChargeBankAccountNo() != null) {
                requestParams.putString("OLD_BANK_CODE", cardInfo.getAutoChargeAccountBankCode());
                requestParams.putString("OLD_ACCOUNT_NO", cardInfo.getAutoChargeBankAccountNo());
            }
        } catch (UnsupportedEncodingException uee) {
            Log.e(TAG, "[arsCheck] error's " + uee.toString());
        }
        new BaseActivity.RequestTask(funCase, "https://m.tollcard.example:443/chargeCard.jsp?" + requestParams.buildQueryWithTypes(), "1").execute();
    }

    /**
     * ARS 콜요청
     */
    public void requestArsSend() {
        String funCase = "chargeCardARSCall";
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("FUN_CASE", funCase);

        try {
            requestParams.putString("BANK_CODE", bankCd);
            requestParams.putString("ACCOUNT_NO", accountNumber);
            requestParams.putString("USER_NM", URLEncoder.encode(URLEncoder.encode(accountName, "euc-kr"), "euc-kr"));
            requestParams.putString("PHONE_NO", binding.phoneNo.getText().toString());
            // AUTH_NO carries the same number shown on screen, as an int.
            requestParams.putInt("AUTH_NO", authNumber);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[arsSend] error's " + e.toString());
        }
        new BaseActivity.RequestTask(funCase, "https://m.tollcard.example:443/chargeCard.jsp?" + requestParams.buildQueryWithTypes(), "1").execute();
    }

    public void requestUserInfo() {
        String funCase = "chargeCardUserInfo";
        RequestParams requestParams = new RequestParams("");
        requestParams.putString("FUN_CASE", funCase);
        try {
            requestParams.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[getUserInfo] error's " + e.toString());
        }
        // The CI is double-encoded in EUC-KR, as in the other requests. The parameters come from
        // toString here rather than buildQueryWithTypes.
        new BaseActivity.RequestTask(funCase, "https://m.tollcard.example:443/chargeCard.jsp?" + requestParams.toString(), "1").execute();
    }

    public void requestRegistAccountSave() {
        RequestParams requestParams = new RequestParams("");
        try {
            requestParams.putString("FUN_CASE", "chargeCardRegistAccountSave");
            requestParams.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
            requestParams.putString("ACCOUNT_NO", accountNumber);
            requestParams.putString("BANK_CD", bankCd);
            requestParams.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));

            // Either old value being non-empty counts as an account change. For example, a stored
            // bank code with an empty account number still sends ACCOUNT_CHANGE true, with the
            // empty account number as OLD_ACCOUNT_NO.
            if ((oldAccountNumber != null && !"".equals(oldAccountNumber)) || (oldBankCode != null && !"".equals(oldBankCode))) {
                requestParams.putBoolean("ACCOUNT_CHANGE", true);
                requestParams.putString("OLD_BANK_CODE", oldBankCode);
                requestParams.putString("OLD_ACCOUNT_NO", oldAccountNumber);
            } else {
                requestParams.putBoolean("ACCOUNT_CHANGE", false);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "[saveCardAccountSave] error's " + e.toString());
        }
        new RequestTask("chargeCardRegistAccountSave", "https://m.tollcard.example:443/chargeCard.jsp?" + requestParams.buildQueryWithTypes(), "1").execute();
    }

    @Override
    protected void onResponse(String funCase, String result) {
        Log.d(TAG, "[Primitive] " + funCase + " [ObjStr] " + result);

        // A blank response is dropped without any message. For the user info the buttons are
        // still set up.
        if (FormatUtil.isBlank(result)) {
            if ("chargeCardUserInfo".equals(funCase))
                setupViews();
            return;
        }

        // On success this update chains into requestRegistAccountSave, so on the "application"
        // path the account is saved only after the card info update succeeds.
        if ("chargeCardCardInfoUpdate".equals(funCase)) {
            JSONObject responseObject = null;
            try {

                responseObject = new JSONObject(result);
            } catch (JSONException je) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_CARD_INFO_UPDATE] JSONException");

                showError(this);
                goHome(this);
            }
            // responseObject is null only after a parse failure, where the error has already been
            // shown and the app sent home.
            if (responseObject == null)
                return;

            try {
                Log.d("reulst", result);
                // getString throws JSONException when SUCCESS is missing, which lands in the catch
                // below and also goes home.
                String status = responseObject.getString("SUCCESS");
                if ("true".equals(status)) {
                    requestRegistAccountSave();
                } else {
                    Toast.makeText(this, "실패 : " + responseObject.getString("MSG"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_CARD_INFO_UPDATE] error's " + e.toString());
                showError(this);
                goHome(this);
            }
        } else if ("chargeCardARSCall".equals(funCase)) {
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(result);
            } catch (JSONException je) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_ARS_CALL] JSONException");
                // A parse failure shows only a short toast. authConfirmed stays false, so the
                // check button remains blocked.
                Toast.makeText(getApplicationContext(), "VAN사 연계 필요(SKIP) ", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                String status = responseObject.getString("SUCCESS");
                if (!status.equals("true")) {
                    Toast.makeText(this, "실패 : " + responseObject.getString("MSG"), Toast.LENGTH_LONG).show();
                    return;
                }

                // Both values must be present before authConfirmed is set; a missing one jumps to
                // the catch below and leaves the button grey and blocked.
                orgTelegramNo = responseObject.getString("ORG_TELEGRAM_NO");
                orgNatvTrNo = responseObject.getString("ORG_NATV_TR_NO");
                authConfirmed = true;
                binding.btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_next_blue));
                binding.btnOk.setTextColor(Color.parseColor("#ffffff"));
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_ARS_CALL] error's " + e.toString());
                Toast.makeText(getApplicationContext(), "VAN사 연계 필요(SKIP) ", Toast.LENGTH_SHORT).show();
            }
        } else if ("chargeCardARSCheck".equals(funCase)) {

            JSONObject responseObject = null;
            try {

                responseObject = new JSONObject(result);
            } catch (JSONException je) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_ARS_CHECK] JSONException");
                showError(this);
            }

            if (responseObject == null)
                return;

            try {


                String status = responseObject.getString("SUCCESS");
                if (status.equals("true")) {
                    // "application" adds the card info update before the account save; any other
                    // path saves the account at once.
                    if (path.equals("application")) {
                        requestCardInfoUpdate();

                    } else {
                        requestRegistAccountSave();
                    }
                } else {
                    Toast.makeText(this, "실패 : " + responseObject.getString("MSG"), Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                Log.d(TAG, "[FUN_CASE_CHARGE_CARD_ARS_CHECK] error's " + e.toString());
                showError(this);
            }

        } else if ("chargeCardRegistAccountSave".equals(funCase)) {
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(result);
            } catch (JSONException je) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REGIST_ACCOUNT_SAVE] JSONException");
                showError(this);
            }

            if (responseObject == null)
                return;

            try {
                String status = responseObject.getString("SUCCESS");
                if (!status.equals("true")) {
                    Toast.makeText(this, responseObject.getString("MSG"), Toast.LENGTH_LONG).show();
                    return;
                }
                // The first five characters stay visible and each later one becomes "*", so
                // "12345678901" gives "12345******". accountNumber needs at least five characters
                // for substring(0, 5).
                String firstString = accountNumber.substring(0, 5);
                String secondString = accountNumber.substring(5);
                String maskingString = "";
                for (int i = 0; i < secondString.length(); i++) {
                    maskingString += "*";
                }
                String maskedNumber = firstString + maskingString;

                // The completion screen gets the freshly masked number as maskingAccountNumber,
                // not the maskingAccountNumber field, which is never read from the starting
                // intent.
                Intent intent = new Intent(getApplicationContext(), CardChargeBankComplete.class);
                intent.putExtra("exCardNumber", exCardNumber);
                intent.putExtra("flag", flag);
                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("maskingAccountNumber", maskedNumber);
                intent.putExtra("exCardNumber", exCardNumber);
                intent.putExtra("bankCd", bankCd);
                intent.putExtra("bankName", bankName);
                intent.putExtra("accountNumber", accountNumber);
                intent.putExtra("accountName", accountName);
                intent.putExtra("path", path);
                intent.putExtra("A_USE", aUse);
                intent.putExtra("A_CNT", aCnt);
                intent.putExtra("B_USE", bUse);
                intent.putExtra("B_CNT", bCnt);
                intent.putExtra("BIRTHDAY", birthday);
                intent.putExtra("POST_NUM", postNum);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("ADDRESS_DETAIL", addressDetail);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing here, together with CLEAR_TOP, leaves this screen out of the back
                // stack once the account is saved.
                finish();
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REGIST_ACCOUNT_SAVE] error's " + e.toString());
                showError(this);
            }


        } else if ("chargeCardUserInfo".equals(funCase)) {
            JSONObject responseObject = null;
            try {
                responseObject = new JSONObject(result);
            } catch (JSONException je) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_USER_INFO] JSONException");
                showError(this);
                goHome(this);
            }
            if (responseObject == null)
                return;

            try {
                String status = responseObject.getString("SUCCESS");
                if ("true".equals(status)) {
                    // phoneNo is filled from PHONE_NO
                    // here and sent as PHONE_NO by requestArsSend. Any SUCCESS value other than
                    // "true" clears it.
                    binding.phoneNo.setText(responseObject.getString("PHONE_NO"));
                } else {
                    binding.phoneNo.setText("");
                }

                // Buttons get their listeners here, after the user-info response parses. A blank
                // response sets them up at the top of onResponse; an unparsable one goes home.
                setupViews();
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_USER_INFO] error's " + e.toString());
                showError(this);
                goHome(this);
            }

        }
    }

    public void generateArsAuthNumber() {
        // nextInt(9) gives 0 to 8, so the first digit is 1 to 9 and never 0. The code therefore
        // always has two digits, from 10 to 99.
        SecureRandom random = new SecureRandom();
        String firstNumber = Integer.toString(1 + random.nextInt(9));
        String lastNumber = Integer.toString(random.nextInt(10));
        // The first digit is 1 to 9 and the second 0 to 9. The digits are joined as text and
        // then parsed, so 3 and 7 give 37, matching the two digits shown on screen.
        authNumber = Integer.parseInt(firstNumber + lastNumber);

        // The two digits go into separate views, and the container holding them is hidden until
        // the first code is made.
        binding.tvAuthNo1.setText(firstNumber);
        binding.tvAuthNo2.setText(lastNumber);
        binding.authNoParentLayout.setVisibility(View.VISIBLE);

        // The check button stays closed until the ARS call response for this number arrives and
        // fills orgTelegramNo and orgNatvTrNo.
        authConfirmed = false;
        binding.btnOk.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_next_gray));
        binding.btnOk.setTextColor(Color.parseColor("#000000"));
        // Pressing the ARS button again makes a new code and a new call. This withdraws any
        // earlier confirmation until the new call response arrives.
        requestArsSend();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back action never runs. Back always
        // opens the bank info screen with the carried extras and closes this one.
        Intent intent = new Intent(getApplicationContext(), CardChargeBankInfoActivity.class);
        intent.putExtra("exCardNumber", exCardNumber);
        intent.putExtra("path", path);
        intent.putExtra("flag", flag);
        intent.putExtra("mainFlag", mainFlag);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("maskingAccountNumber", maskingAccountNumber);
        intent.putExtra("bankCd", bankCd);
        intent.putExtra("bankName", bankName);
        intent.putExtra("accountNumber", accountNumber);
        intent.putExtra("accountName", accountName);
        intent.putExtra("A_USE", aUse);
        intent.putExtra("A_CNT", aCnt);
        intent.putExtra("B_USE", bUse);
        intent.putExtra("B_CNT", bCnt);
        intent.putExtra("BIRTHDAY", birthday);
        intent.putExtra("POST_NUM", postNum);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("ADDRESS_DETAIL", addressDetail);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything else, since every later view access and the
        // response handlers go through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_ars);
        intent = getIntent();
        Log.d(TAG, "ABCLOG: 123 = CardChargeArsActivity onCreate");
        exCardNumber = intent.getStringExtra("exCardNumber");
        // null becomes "" for path, flag and mainFlag, because setupViews and onResponse call
        // equals on path and mainFlag.
        path = intent.getStringExtra("path") == null ? "" : intent.getStringExtra("path");
        bankCd = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountName = intent.getStringExtra("accountName");
        accountNumber = intent.getStringExtra("accountNumber");

        reissue = intent.getBooleanExtra("reissue", false);
        // A "depositor" extra, when present, overrides the "accountName" extra as the name sent in
        // USER_NM.
        if (intent.getStringExtra("depositor") != null)
            accountName = intent.getStringExtra("depositor");

        // The old account values are taken from the card's auto-charge settings, which
        // requestRegistAccountSave later sends as OLD_BANK_CODE and OLD_ACCOUNT_NO.
        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            Log.d(TAG, "ABCJLOG: [CardChangeArsActivity] cardInfo = " + cardInfo);
            exCardNumber = cardInfo.getCardNo();

            oldBankCode = cardInfo.getAutoChargeAccountBankCode() != null ? cardInfo.getAutoChargeAccountBankCode() : "";
            oldAccountNumber = cardInfo.getAutoChargeBankAccountNo() != null ? cardInfo.getAutoChargeBankAccountNo() : "";
        }

        exCardNumber = intent.getStringExtra("exCardNumber");
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        mainFlag = intent.getStringExtra("mainFlag") == null ? "" : intent.getStringExtra("mainFlag");
        String PHONE_NO = intent.getStringExtra("PHONE_NO") != null ? intent.getStringExtra("PHONE_NO") : null;
        aUse = intent.getStringExtra("A_USE") != null ? intent.getStringExtra("A_USE") : "";
        bUse = intent.getStringExtra("B_USE") != null ? intent.getStringExtra("B_USE") : "";
        postNum = intent.getStringExtra("POST_NUM") != null ? intent.getStringExtra("POST_NUM") : "";
        address = intent.getStringExtra("ADDRESS") != null ? intent.getStringExtra("ADDRESS") : "";
        addressDetail = intent.getStringExtra("ADDRESS_DETAIL") != null ? intent.getStringExtra("ADDRESS_DETAIL") : "";
        // Missing counts default to 0.
        aCnt = intent.getIntExtra("A_CNT", 0);
        bCnt = intent.getIntExtra("B_CNT", 0);
        birthday = intent.getStringExtra("BIRTHDAY") != null ? intent.getStringExtra("BIRTHDAY") : "";

        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;
        // This request comes last, after the binding and extras are ready. The buttons have no
        // listeners until its response reaches setupViews.
        requestUserInfo();
    }
}
