/*
 * Collects the refund account for a card and submits it. onCreate needs the "cardInfo" extra, else
 * it finishes; it reads the path and mainFlag extras. setupViews pre-fills the bank and a masked
 * account from the card's auto-charge account, then bindCardInfo shows the card number, balance,
 * status and type icon. The next button validates the form and calls requestRefundInfoSave; the
 * "chargeCardRefundInfoSave" branch of onResponse then opens the complete screen. Back navigation
 * returns to the card-cancel screen when path is "cardDelete", and to the refund screen otherwise.
 */
package com.ex.plus_hipasscard.mcard.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.base.BaseActivity;
import app.binding.CardRefundInfoBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.google.gson.Gson;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.bank.BankListAdapter;
import com.ex.plus_hipasscard.mcard.add.model.BankInfo;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardRefundInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardRefundInfoActivity.class.getName();
    private CardRefundInfoBinding binding;
    /**
     * Filled only from a "chargeCardCodeList" reply; until then it stays null.
     */
    private ArrayList<BankInfo> bankList;
    private BankListAdapter bankListAdapter = new BankListAdapter();
    /**
     * Dismissed from the adapter's listener once a bank is picked.
     */
    private BottomSheetDialog bottomSheetDialog;
    private CardInfo cardInfo;
    private String mainFlag;
    /**
     * Records where the flow started. "cardDelete" sends back navigation to the card-cancel
     * screen, and any other value sends it to the refund screen. After onCreate it is never null,
     * since a missing extra becomes "".
     */
    private String path;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_refund_info);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");

            path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
            mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";
            // Used by the next button to reopen the keyboard on the account field when its check
            // fails.
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            new Handler();

            setupViews();
            bindCardInfo();

        } else {
            finish();
        }


    }

    private void setupViews() {
        // 상단 타이틀 설정
        binding.includeHeader.titleText.setText("환불계좌 정보입력");

        // 홈 버튼
        binding.includeHeader.homeButton.setOnClickListener(this);

        // 뒤로가기 버튼
        binding.includeHeader.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                if (path.equals("cardDelete")) {
                    intent = new Intent(CardRefundInfoActivity.this, CardCancelActivity.class);

                } else {
                    intent = new Intent(CardRefundInfoActivity.this, CardRefundActivity.class);

                }
                intent.putExtra("path", path);
                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("cardInfo", cardInfo);
                // Clear-top with single-top reuses an existing instance of the target screen,
                // instead of stacking another one above this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // 상단 네비게이션 바 설정
        initMenu(binding.includeBottom, "MCARD");

        // Bank code and name start from the card's auto-charge account; a bank picked from the
        // list overwrites both.
        binding.tvBankCode.setText(cardInfo.getAutoChargeAccountBankCode());

        binding.tvBankName.setText(cardInfo.getAutoChargeAccountBank());
        String maskAccountNo = "";
        // First 5 characters plus one '*' per remaining character, e.g. "1234567890" ->
        // "12345*****". A shorter number is shown as it is.
        if (cardInfo.getAutoChargeBankAccountNo() != null) {
            maskAccountNo = cardInfo.getAutoChargeBankAccountNo().substring(0, Math.min(5, cardInfo.getAutoChargeBankAccountNo().length()));

            for (int i = 0; i < cardInfo.getAutoChargeBankAccountNo().substring(Math.min(5, cardInfo.getAutoChargeBankAccountNo().length())).length(); i++) {
                maskAccountNo = maskAccountNo + "*";
            }
        }


        // The field holds the masked form. Its length equals the original length, e.g. 10
        // characters -> "12345*****" is still 10, so the length check on next counts the original
        // characters.
        binding.etAccountNo.setText(maskAccountNo);

        // 다음 버튼
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: the placeholder bank
                // label, an empty account field, then fewer than 6 characters. Each failure shows
                // a toast and moves focus to the field in question.
                if (binding.tvBankName.getText().toString().equals("은행선택")) {
                    Toast.makeText(CardRefundInfoActivity.this, "은행을 선택해 주세요.", Toast.LENGTH_LONG).show();
                    binding.tvBankName.requestFocus();
                } else if (binding.etAccountNo.getText().toString().equals("")) {
                    Toast.makeText(CardRefundInfoActivity.this, "계좌번호를 입력해주세요", Toast.LENGTH_LONG).show();
                    binding.etAccountNo.requestFocus();
                    inputMethodManager.showSoftInput(binding.etAccountNo, 0);
                } else if (!binding.etAccountNo.getText().toString().equals("") && binding.etAccountNo.getText().toString().length() < 6) {
                    Toast.makeText(CardRefundInfoActivity.this, "계좌번호는 6자리 이하로 입력할수 없습니다.", Toast.LENGTH_LONG).show();
                    binding.etAccountNo.requestFocus();
                    inputMethodManager.showSoftInput(binding.etAccountNo, 0);
                } else {
                    // The save request is sent only when every check passes.
                    requestRefundInfoSave();
                }

            }
        });
    }

    /**
     * Sends the card number, the card's stored auto-charge account and bank code, and the user's
     * name, CI and id read from preferences, as query parameters. The primitive given to
     * RequestTask matches the branch in onResponse that handles the result.
     */
    private void requestRefundInfoSave() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardRefundInfoSave");
        try {
            params.putString("CARD_NO", cardInfo.getCardNo());
            params.putString("ACCOUNT_NO", cardInfo.getAutoChargeBankAccountNo());
            params.putString("BANK_CD", cardInfo.getAutoChargeAccountBankCode()); // 은행
            String userNm = common.getEncodedPrefString(this, "SHARED_USER_NAME");
            // Name and CI are URL-encoded twice with EUC-KR; for example, a space becomes "+" and
            // then "%2B".
            params.putString("USER_NM", URLEncoder.encode(URLEncoder.encode(userNm, "euc-kr"), "euc-kr"));
            String ipinCi = common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI");
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(ipinCi, "euc-kr"), "euc-kr"));
            String userId = common.getEncodedPrefString(this, "SHARED_USER_ID");
            params.putString("USER_ID", userId);
        } catch (UnsupportedEncodingException e) {
            // After an encoding failure the error is shown, and control still reaches the request
            // below with the parameters added so far.
            Log.e(TAG, "Exception");
            showError(this);
        }
        new BaseActivity.RequestTask("chargeCardRefundInfoSave", "https://m.cardservice.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1").execute(new String[0]);
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);

        // A blank reply is ignored for both primitives.
        if (FormatUtil.isBlank(objStr)) {
            return;
        }

        // 은행 리스트
        if ("chargeCardCodeList".equals(primitive)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                showError(this);
            }

            try {
                if (obj != null) {
                    if ("true".equals(obj.getString("SUCCESS"))) {
                        // An entry is kept only when SUCCESS is "true" and ROW is above 0;
                        // otherwise bankList keeps its previous value.
                        if (Integer.parseInt(obj.getString("ROW")) > 0) {
                            bankList = new ArrayList<BankInfo>();
                            JSONArray arr = obj.getJSONArray("LIST");
                            for (int i = 0; i < arr.length(); i++) {
                                // Each list element is turned back into JSON text and mapped onto
                                // BankInfo by Gson. Entries with a blank bank code are dropped.
                                BankInfo data = new Gson().fromJson(String.valueOf(arr.getJSONObject(i)), BankInfo.class);
                                if (data != null && !FormatUtil.isBlank(data.getBankCode())) {
                                    bankList.add(data);
                                }
                                FormatUtil.isBlank(data.getBankCode());
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                showError(this);
            }

            // Setup adapter and click listener
            bankListAdapter.setBanks(bankList);
            bankListAdapter.setOnBankClickListener(new BankListAdapter.OnBankClickListener() {
                @Override
                public void onBankSelected(BankInfo bank) {
                    binding.tvBankName.setText(bank.getBankName());
                    binding.tvBankCode.setText(bank.getBankCode());
                    bottomSheetDialog.dismiss();
                }
            });

        } else if ("chargeCardRefundInfoSave".equals(primitive)) {

            JSONObject obj = null;
            try {
                obj = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REFUND_INFO_SAVE] JSONException");
                showError(this);
            }
            // A parse failure has already shown an error above, so obj stays null and nothing
            // further happens.
            if (obj != null) {
                try {
                    if ("true".equals(obj.getString("SUCCESS"))) {
                        Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REFUND_INFO_SAVE] SUCCESS true");

                        // The complete screen receives the card and flags, plus the bank code,
                        // name and account exactly as the form displays them; ACCOUNT_NO is the
                        // field's masked text.
                        Intent intent = new Intent(CardRefundInfoActivity.this, CardRefundCompleteActivity.class);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("mainFlag", mainFlag);
                        intent.putExtra("path", path);
                        intent.putExtra("bankCd", binding.tvBankCode.getText().toString());    // 은행 코드
                        intent.putExtra("bankCdNm", binding.tvBankName.getText().toString());    // 은행명
                        intent.putExtra("ACCOUNT_NO", binding.etAccountNo.getText().toString());    // 계좌번호
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    } else {
                        // Any SUCCESS value other than "true" shows the error and leaves the user
                        // on this form.
                        Log.e(TAG, "[FUN_CASE_CHARGE_CARD_REFUND_INFO_SAVE] SUCCESS false");
                        showError(this);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                }
            }
        }

    }

    /**
     * Uses the 16-character rule, e.g. "1234567812345678" -> "1234-5678-****-5678". Other lengths
     * are returned unchanged, and null gives "".
     */
    public String formatCardNumber(String cardNumber) {
        // 카드번호 16자리를 패턴에 맞게 형식화합니다.
        if (cardNumber != null) {
            return cardNumber.length() == 16 ?
                    cardNumber.substring(0, 4) + "-" + cardNumber.substring(4, 8) + "-****" + "-" + cardNumber.substring(12) : cardNumber;
        } else {
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // Same routing and extras as the header back button, so both exits land on the same
        // screen.
        if (path.equals("cardDelete")) {
            intent = new Intent(this, CardCancelActivity.class);

        } else {
            intent = new Intent(this, CardRefundActivity.class);

        }
        intent.putExtra("path", path);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("mainFlag", mainFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void bindCardInfo() {
        // tvCardNoMasked shows the card number. balanceText and tvBalance both receive the balance
        // text.
        binding.tvCardNoMasked.setText(formatCardNumber(cardInfo.getCardNo()));

        Boolean minus = false;
        // A '-' anywhere marks the balance negative. All '-' characters are removed before
        // formatting and one is prefixed, e.g. "-1500" -> "-" + formatAmount("1500").
        minus = cardInfo.getLastTransactionBalance().indexOf("-") != -1 ? true : false;
        String strAmount = cardInfo.getLastTransactionBalance().replace("-", "");
        strAmount = (minus ? "-" : "") + FormatUtil.formatAmount(strAmount);

        binding.balanceText.setText(strAmount);

        // Only the blacklist flag "N" shows the plain status; any other value shows the stop label
        // with the blacklist status.
        if ("N".equals(cardInfo.getBlacklistYn())) {
            binding.tvStatus.setText(cardInfo.getCardStatus());
        } else {
            binding.tvStatus.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
        }
        binding.tvBalance.setText(strAmount);

        // 카드 타입이 B일 때 아이콘 변경
        if (cardInfo.getAbType().equals("B")) {
            binding.imgCardType.setImageResource(R.drawable.card_type_b);
        }
    }
}
