/*
 * Runs the screen where a user picks a bank and enters an account holder name and account number
 * to link an account for card charging. onCreate keeps the navigation context and the card and
 * address values from the launching intent in fields. The bank picker loads its list from the
 * server, and the submit button starts two server checks in a fixed order: an ownership check,
 * then an account check. Every server reply comes back through onResponse, which branches on the
 * request name. The back, home and system back actions build an intent for the previous screen
 * from path, flag and mainFlag and pass the stored values back to it.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.bank.BankListAdapter;
import com.ex.plus_hipasscard.mcard.add.model.BankInfo;
import com.ex.plus_hipasscard.mcard.add.model.RightSpacingDecoration;
import com.ex.plus_hipasscard.mcard.add.model.VerticalSpacingDecoration;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;
import com.ex.plus_hipasscard.mcard.charge.CardBankMgntActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.base.BaseActivity;
import app.binding.CardChargeBankInfoBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The binding, the adapter, the bottom sheet and the navigation fields are shared by the click
 * handlers and onResponse, so the order of steps matters: the click handler must create the
 * adapter and dialog before the bank list reply arrives and uses them.
 */
public class CardChargeBankInfoActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = CardChargeBankInfoActivity.class .getName();

    private CardChargeBankInfoBinding binding;

    private BankListAdapter bankAdapter;

    /**
     * Only filled when a bank list reply reports ROW above zero, and then only with entries that
     * have a non-blank bank code; it stays null until such a reply arrives.
     */
    private ArrayList<BankInfo> bankList;

    /**
     * Created fresh on each tap of the bank button and dismissed from the bank selection callback,
     * so the callback always closes the most recent sheet.
     */
    private BottomSheetDialog bottomDialog;

    private InputMethodManager inputMethodManager;

    /**
     * Most of these values are read once from the launching intent and only passed on to the
     * screen reached by back navigation. The account values entered on this screen are read from
     * the binding, not from these fields.
     */
    private String path, flag, cardNumber = "", maskingAccountNumber, bankCd, bankName, accountNumber, accountName, mainFlag, birthday, A_USE, B_USE, POST_NUM, ADDRESS, ADDRESS_DETAIL;
    /**
     * Default to 0 when the intent has no such extra.
     */
    private int A_CNT, B_CNT;

    private CardInfo cardInfo;

    /**
     * Taken from the account check reply's RV_ACCOUNT_CNTN field and forwarded to the next screen
     * under the "otp" key.
     */
    private String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_bank_info);

        Intent intent = getIntent();

        // Can be null here; a cardInfo extra, when present, replaces it with the card's own
        // number.
        cardNumber = intent.getStringExtra("exCardNumber");
        path = intent.getStringExtra("path") == null ? "" : intent.getStringExtra("path");
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        mainFlag = (intent.getStringExtra("mainFlag") == null) ? "" : intent.getStringExtra("mainFlag");
        String PHONE_NO = (intent.getStringExtra("PHONE_NO") == null) ? "" : intent.getStringExtra("PHONE_NO");

        // Navigation that uses cardInfo later (home in chargeMgnt mode, the auto-charge account
        // check) assumes this extra was sent, because those paths call methods on it without a
        // null check.
        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            cardNumber = cardInfo.getCardNo();
        }
        A_USE = (intent.getStringExtra("A_USE") != null) ? intent.getStringExtra("A_USE") : "";
        B_USE = (intent.getStringExtra("B_USE") != null) ? intent.getStringExtra("B_USE") : "";
        POST_NUM = (intent.getStringExtra("POST_NUM") != null) ? intent.getStringExtra("POST_NUM") : "";
        ADDRESS = (intent.getStringExtra("ADDRESS") != null) ? intent.getStringExtra("ADDRESS") : "";
        ADDRESS_DETAIL = (intent.getStringExtra("ADDRESS_DETAIL") != null) ? intent.getStringExtra("ADDRESS_DETAIL") : "";
        A_CNT = intent.getIntExtra("A_CNT", 0);
        B_CNT = intent.getIntExtra("B_CNT", 0);
        path = (intent.getStringExtra("path") != null) ? intent.getStringExtra("path") : "";
        birthday = (intent.getStringExtra("BIRTHDAY") != null) ? intent.getStringExtra("BIRTHDAY") : "";
        maskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
        bankCd = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountNumber = intent.getStringExtra("accountNumber");
        accountName = intent.getStringExtra("accountName");

        binding.setActivity(this);

        // Registers this screen in the list held by BaseActivity and marks it as the current
        // activity, so base-class helpers such as goHome and the request callbacks can find it.
        BaseActivity.activityList.add(this);

        currentActivity = this;

        inputMethodManager = (InputMethodManager) getSystemService(CardChargeBankInfoActivity.INPUT_METHOD_SERVICE);

        new Handler();

        // The views are wired only after every intent field is set, because initViews reads path
        // right away to choose the title.
        initViews();

    }

    /**
     * First step of submit. It sends the selected bank code under both DRW_BANK_CODE and
     * BANK_CODE, plus the typed account number, and the reply's DEPOSITOR name is checked against
     * the typed holder name in onResponse.
     */
    private void requestAccountOwnCheck() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardAccountOwnCheck");

        try {
            params.putString("DRW_BANK_CODE", binding.bankCd.getText().toString());
            params.putString("BANK_CODE", binding.bankCd.getText().toString());                                                  // 은행 코드
            params.putString("ACCOUNT_NO", binding.accountInput.getText().toString());                                    //계좌번호
            // The stored CI is URL-encoded twice with euc-kr. A '+' in it becomes "%2B" on the
            // first pass and "%252B" on the second, because the second pass encodes the '%'. If
            // the charset is not supported, the exception is only logged and the request still
            // goes out without CI.
            params.putString("CI",URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"),"euc-kr"),"euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Exception");
        }

        // The first argument is the request name that onResponse later receives as primitive, so
        // it must match the string compared there exactly.
        new RequestTask("chargeCardAccountOwnCheck", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1").execute();
    }

    /**
     * Second step of submit, sent only after the holder name matches in the ownership check reply.
     * It sends the same bank code and account number without CI.
     */
    private void requestAccountCheck() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardAccountCheck");

        try {
            params.putString("BANK_CODE", binding.bankCd.getText().toString());                                                  // 은행 코드
            params.putString("ACCOUNT_NO", binding.accountInput.getText().toString());                                    //계좌번호
        } catch (NullPointerException e) {
            Log.e(TAG, "Exception");
        }

        new RequestTask("chargeCardAccountCheck", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1").execute();
    }

    /**
     * Asks the server for the bank code list. The reply fills the adapter that the bank button's
     * click handler created just before this call.
     */
    private void requestBankCodeList() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardCodeList");

        try {
            // URLEncoder leaves letters and underscores unchanged, so this value goes out exactly
            // as written.
            params.putString("CD_KIND_NM", URLEncoder.encode("NEW_BANK_CD", "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG,"[getCheckChargeCard] UnsupportedEncodingException");
        }

        new RequestTask("chargeCardCodeList", "https://m.tollcard.example:443/chargeCard.jsp?" + params.toString(), "1").execute();
    }

    /**
     * Only attaches the click handler; nothing is shown or requested until the button is tapped.
     */
    private void showBankSelectDialog() {
        binding.btnBankSelect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v)
            {
                // A new sheet, grid and adapter are built on every tap, so each opening reloads
                // the list from the server and does not reuse earlier data.
                bottomDialog = new BottomSheetDialog(CardChargeBankInfoActivity.this);
                View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bank_select, null);
                bottomDialog.setContentView(bottomSheetView);
                // 출력
                bottomDialog.show();

                RecyclerView recyclerView = bottomSheetView.findViewById(R.id.rv_bank_list);
                // Three columns per row, with 20 passed to both the vertical and right spacing
                // decorations.
                GridLayoutManager mLayoutManager = new GridLayoutManager(CardChargeBankInfoActivity.this, 3);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.addItemDecoration(new VerticalSpacingDecoration(20));
                recyclerView.addItemDecoration(new RightSpacingDecoration(20));

                bottomDialog.setCancelable(true);
                // The sheet can still be closed with the back key, but a touch outside it is
                // ignored.
                bottomDialog.setCanceledOnTouchOutside(false);

                bankAdapter = new BankListAdapter();

                recyclerView.setAdapter(bankAdapter);
                requestBankCodeList();
            }
        });
    }

    /**
     * Widget Initialize
     */
    private void initViews() {

        // path "bankMgnt" means the screen was opened to manage an existing linked account; any
        // other value, including the empty default, shows the registration title.
        if (path.equals("bankMgnt")) {
            binding.topBar.titleText.setText("연결계좌 관리");
        } else {
            binding.topBar.titleText.setText("연결 계좌 등록");
        }

        binding.topBar.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard can belong to either input field, so it is hidden for both before
                // leaving the screen.
                inputMethodManager.hideSoftInputFromWindow(binding.accountName.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(binding.accountInput.getWindowToken(), 0);

                // In chargeMgnt mode the home button goes back to the charge management screen for
                // this card instead of the app home; this needs cardInfo to be set.
                if (mainFlag.equals("chargeMgnt")) {
                    Intent intent = new Intent(CardChargeBankInfoActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    // CLEAR_TOP with SINGLE_TOP brings back an instance of the target that is
                    // already in the back stack, closing the screens above it and passing it the
                    // new intent, so the stack does not grow on repeated round trips.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(CardChargeBankInfoActivity.this);
                }
            }
        });

        binding.topBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(binding.accountName.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(binding.accountInput.getWindowToken(), 0);

                Intent intent;

                // Under bankMgnt, flag decides the return screen in priority order: refund,
                // cancel, reissued, then mainFlag chargeMgnt. Any other combination goes home and
                // starts nothing.
                if (path.equals("bankMgnt")) {
                    if (flag.equals("refund")) {
                        intent = new Intent(getApplicationContext(), CardRefundActivity.class);
                    } else if (flag.equals("cancel")) {
                        intent = new Intent(getApplicationContext(), CardCancelActivity.class);
                    } else if (flag.equals("reissued")) {
                        intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
                    } else if (mainFlag.equals("chargeMgnt")) {
                        intent = new Intent(getApplicationContext(), CardBankMgntActivity.class);
                        // If the card has no auto-charge account number (null or empty), the bank
                        // management target is replaced by the charge management screen with
                        // CARD_NO. For example, a card with an empty account returns to charge
                        // management instead.
                        if (cardInfo.getAutoChargeBankAccountNo() == null || cardInfo.getAutoChargeBankAccountNo().equals("")) {
                            intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
                            intent.putExtra("CARD_NO", cardInfo.getCardNo());
                        }

                    } else {
                        goHome(CardChargeBankInfoActivity.this);
                        return;
                    }

                    intent.putExtra("path", path);
                    intent.putExtra("flag", flag);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("cardInfo", cardInfo);

                } else if (flag.equals("chargeInfo")) {
                    intent = new Intent(CardChargeBankInfoActivity.this, CardAutoChargeApplyActivity.class);
                    CardInfo cardInfo = (CardInfo) CardChargeBankInfoActivity.this.cardInfo;
                    intent.putExtra("path", path);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("flag", "chargeInfo");
                } else {
                    // addMain returns to the add-card main screen and any other flag returns to
                    // the bank entry screen. Both get the full set of card, account and usage
                    // values, so the earlier screen can be rebuilt as it was.
                    if (flag.equals("addMain")) {
                        intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
                        intent.putExtra("exCardNumber", cardNumber);
                        intent.putExtra("path", path);
                        intent.putExtra("flag", flag);
                        intent.putExtra("mainFlag", mainFlag);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                        intent.putExtra("bankCd", bankCd);
                        intent.putExtra("bankName", bankName);
                        intent.putExtra("accountNumber", accountNumber);
                        intent.putExtra("accountName", accountName);
                        intent.putExtra("A_USE", A_USE);
                        intent.putExtra("A_CNT", A_CNT);
                        intent.putExtra("B_USE", B_USE);
                        intent.putExtra("B_CNT", B_CNT);
                    } else {
                        intent = new Intent(getApplicationContext(), CardChargeBankActivity.class);
                        intent.putExtra("exCardNumber", cardNumber);
                        intent.putExtra("path", path);
                        intent.putExtra("flag", flag);
                        intent.putExtra("mainFlag", mainFlag);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                        intent.putExtra("bankCd", bankCd);
                        intent.putExtra("bankName", bankName);
                        intent.putExtra("accountNumber", accountNumber);
                        intent.putExtra("accountName", accountName);
                        intent.putExtra("A_USE", A_USE);
                        intent.putExtra("A_CNT", A_CNT);
                        intent.putExtra("B_USE", B_USE);
                        intent.putExtra("B_CNT", B_CNT);
                    }
                    // The birthday and address values are added on both branches so the earlier
                    // form keeps what the user entered before.
                    intent.putExtra("BIRTHDAY", birthday);
                    intent.putExtra("POST_NUM", POST_NUM);
                    intent.putExtra("ADDRESS", ADDRESS);
                    intent.putExtra("ADDRESS_DETAIL", ADDRESS_DETAIL);
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The bottom menu is set up by the base class with "MCARD" as the selected section.
        initMenu(binding.bottomBar, "MCARD");

        // 은행 리스트 보여주기
        showBankSelectDialog();

        // 등록
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bank label keeps its placeholder text until a bank is picked, and the
                // ownership check resets it to that text on a name mismatch, so matching the
                // placeholder means no bank is selected.
                if (binding.bankName.getText().toString().equals("은행선택")) {
                    Toast.makeText(CardChargeBankInfoActivity.this, "은행을 선택해 주세요.", Toast.LENGTH_LONG).show();
                    binding.bankName.requestFocus();
                    return;
                }
                // Each failed check shows a message, moves focus to the field at fault, opens the
                // keyboard there, and stops before any request is sent.
                if ("".equals(binding.accountName.getText().toString())) {
                    Toast.makeText(CardChargeBankInfoActivity.this, "예금주명을 입력해주세요", Toast.LENGTH_LONG).show();
                    binding.accountName.requestFocus();
                    inputMethodManager.showSoftInput(binding.accountName, 0);
                    return;
                }
                if ("".equals(binding.accountInput.getText().toString())) {
                    Toast.makeText(CardChargeBankInfoActivity.this, "계좌번호를 입력해주세요", Toast.LENGTH_LONG).show();
                    binding.accountInput.requestFocus();
                    inputMethodManager.showSoftInput(binding.accountInput, 0);
                    return;
                }

                // An account number shorter than six characters is rejected. For example, "12345"
                // stops here and "123456" goes on to the server check.
                if (!"".equals(binding.accountInput.getText().toString()) && binding.accountInput.getText().toString().length() < 6) {
                    Toast.makeText(CardChargeBankInfoActivity.this, "계좌번호는 6자리 이하로 입력할수 없습니다.", Toast.LENGTH_LONG).show();
                    binding.accountInput.requestFocus();
                    inputMethodManager.showSoftInput(binding.accountInput, 0);
                    return;
                }

                // Only the ownership check starts here; the account check and the move to the next
                // screen are chained from its reply in onResponse.
                requestAccountOwnCheck();
            }
        });

    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] "+primitive);
        JSONObject jsonObject;
        // When FormatUtil reports the reply body blank, none of the branches run and the screen
        // stays as it is.
        if (!FormatUtil.isBlank(objStr)) {
            if("chargeCardCodeList".equals(primitive)) {
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    // jsonObject is left null so the parsing block below is skipped after the
                    // error is shown and home navigation starts.
                    jsonObject = null;
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    showError(CardChargeBankInfoActivity.this);
                    goHome(CardChargeBankInfoActivity.this);
                }

                if (jsonObject != null) {
                    try {
                        if ("true".equals(jsonObject.getString("SUCCESS"))) {
                            JSONArray bankArray = jsonObject.getJSONArray("LIST");
                            // ROW only decides whether the list is rebuilt. The loop runs over the
                            // LIST array's own length, so a ROW of 5 with a 7-item array still
                            // reads 7 entries.
                            int listCount = Integer.parseInt(jsonObject.getString("ROW"));

                            if (listCount > 0) {
                                bankList = new ArrayList<>();
                                for (int i = 0; i < bankArray.length(); i++) {
                                    Gson mapper = new Gson();
                                    // Each array item is turned back into JSON text and mapped to
                                    // BankInfo by Gson field names.
                                    BankInfo bankInfo = mapper.fromJson(String.valueOf(bankArray.getJSONObject(i)), BankInfo.class);

                                    if (bankInfo != null) {
                                        // Entries with a blank bank code are left out of the list,
                                        // so every listed bank has a code to put in the bankCd
                                        // field.
                                        if(!FormatUtil.isBlank(bankInfo.getBankCode())) {
                                            bankList.add(bankInfo);
                                        }
                                    }

                                    if(FormatUtil.isBlank(bankInfo.getBankCode()))
                                        continue;

                                }
                            }
                        } else {
                            showError(CardChargeBankInfoActivity.this);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                        goHome(CardChargeBankInfoActivity.this);
                    }
                }
                // The adapter and its click listener are set after every bank list reply, so the
                // adapter created for the current sheet gets the data.
                bankAdapter.setBanks(bankList);
                bankAdapter.setOnBankClickListener(new BankListAdapter.OnBankClickListener() {
                    @Override
                    public void onBankSelected(BankInfo bankInfo) {
                        // Only banks whose use flag is exactly "Y" can be chosen. Selecting one
                        // fills the hidden code and visible name fields, closes the sheet, and
                        // moves focus to the holder name with an implicit keyboard request (flag
                        // 1).
                        if("Y".equals(bankInfo.getUseYn())) {
                            binding.bankCd.setText(bankInfo.getBankCode());
                            binding.bankName.setText(bankInfo.getBankName());
                            bottomDialog.dismiss();
                            binding.accountName.requestFocus();
                            inputMethodManager.showSoftInput(binding.accountName, 1);
                        } else {
                            Toast.makeText(CardChargeBankInfoActivity.this, "현재 사용불가능한 은행사 입니다.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            } else if ("chargeCardAccountOwnCheck".equals(primitive)) {
                JSONObject object;

                try {
                    // A reply that fails to parse ends handling here, so object is never null in
                    // the block below.
                    object = new JSONObject(objStr);
                } catch (JSONException e) {
                    object = null;
                    Log.e(TAG, "[CHARGE_CARD_ACCOUNT_OWN_CHECK] JSONException");
                    showError(CardChargeBankInfoActivity.this);
                    return;
                }

                try {
                    if ("true".equals(object.getString("SUCCESS"))) {
                        // 본인확인후 예금주명이 얻어오는 것과 맞지 않아서 팝업
                        String accountNm = object.getString("DEPOSITOR");
                        String accountName = binding.accountName.getText().toString();
                        // Both names are trimmed, lowercased and stripped of spaces before
                        // comparing. For example, a typed "AB cd" becomes "abcd" and a DEPOSITOR
                        // of "ABCD" becomes "abcd", so the check passes. The typed name only has
                        // to contain the server name, not equal it exactly.
                        accountName = accountName.trim().toLowerCase().replaceAll(" ", "");
                        accountNm = accountNm.trim().toLowerCase().replaceAll(" ", "");
                        if (accountName.contains(accountNm)) {
                            requestAccountCheck();
                        } else {
                            Toast.makeText(getApplicationContext(), "예금주명이 다릅니다. 다시입력해주세요.", Toast.LENGTH_SHORT).show();
                            // On a mismatch all four fields are cleared and the bank label goes
                            // back to its placeholder, so the user must pick the bank and type
                            // everything again.
                            binding.accountName.setText("");
                            binding.accountInput.setText("");
                            binding.bankCd.setText("");
                            binding.bankName.setText("은행선택");
                        }
                    } else {
                        // A reply whose SUCCESS is not "true" shows the server's MSG text and
                        // keeps the entered values.
                        Toast.makeText(CardChargeBankInfoActivity.this, "실패 : "+object.getString("MSG"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(CardChargeBankInfoActivity.this);
                }
            } else if ("chargeCardAccountCheck".equals(primitive)) {
                try {
                    jsonObject = new JSONObject(objStr);
                } catch (JSONException e) {
                    jsonObject = null;
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_ACCOUNT_CHECK] JSONException");
                    showError(CardChargeBankInfoActivity.this);
                }

                if (jsonObject != null) {
                    try {
                        if ("true".equals(jsonObject.getString("SUCCESS"))) {
                            otp = jsonObject.getString("RV_ACCOUNT_CNTN");

                            // The next screen receives the values read from the input fields, not
                            // the intent-supplied account fields, along with the otp value from
                            // the reply and the navigation context.
                            Intent intent = new Intent(CardChargeBankInfoActivity.this, CardChargeBankWonAuthActivity.class);
                            intent.putExtra("exCardNumber", cardNumber);
                            intent.putExtra("bankCd", binding.bankCd.getText().toString());
                            intent.putExtra("bankName", binding.bankName.getText().toString());
                            intent.putExtra("accountNumber", binding.accountInput.getText().toString());
                            intent.putExtra("accountName", binding.accountName.getText().toString());
                            intent.putExtra("cardInfo", cardInfo);
                            intent.putExtra("mainFlag", mainFlag);
                            intent.putExtra("otp", otp);
                            intent.putExtra("path", path);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            // Finishing removes this screen, so backing out of the next screen
                            // does not come back to this form.
                            finish();

                        } else {
                            Toast.makeText(CardChargeBankInfoActivity.this, "실패 : "+jsonObject.getString("MSG"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                        goHome(CardChargeBankInfoActivity.this);
                    }
                }
            }
        }
    }

    /**
     * Follows the same routing as the top back button with two differences. The addMain flag goes
     * home instead of to the add-card screen, and in chargeMgnt mode it always returns to bank
     * management, without the switch to charge management used when the card has no auto-charge
     * account.
     */
    @Override
    public void onBackPressed() {
        Intent intent;

        if (path.equals("bankMgnt")) {
            if (flag.equals("refund")) {
                intent = new Intent(getApplicationContext(), CardRefundActivity.class);
            } else if (flag.equals("cancel")) {
                intent = new Intent(getApplicationContext(), CardCancelActivity.class);
            } else if (flag.equals("reissued")) {
                // The reissued flag leads to the add-card main screen with only the four
                // navigation extras, unlike the top back button's addMain branch, which also
                // passes account and usage values.
                intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
            } else if (mainFlag.equals("chargeMgnt")) {
                intent = new Intent(getApplicationContext(), CardBankMgntActivity.class);
            } else {
                goHome(CardChargeBankInfoActivity.this);
                return;
            }

            intent.putExtra("path", path);
            intent.putExtra("flag", flag);
            intent.putExtra("mainFlag", mainFlag);
            intent.putExtra("cardInfo", cardInfo);

        } else if (flag.equals("chargeInfo")) {
            intent = new Intent(CardChargeBankInfoActivity.this, CardAutoChargeApplyActivity.class);
            CardInfo cardInfo = (CardInfo) this.cardInfo;
            intent.putExtra("path", path);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("mainFlag", mainFlag);
            intent.putExtra("flag", "chargeInfo");
        } else if (flag.equals("addMain")) {
            goHome(CardChargeBankInfoActivity.this);
            return;
        } else {
            // Any flag not handled above returns to the bank entry screen with every stored card,
            // account, usage and address value, so it can restore its state.
            intent = new Intent(getApplicationContext(), CardChargeBankActivity.class);
            intent.putExtra("exCardNumber", cardNumber);
            intent.putExtra("path", path);
            intent.putExtra("flag", flag);
            intent.putExtra("mainFlag", mainFlag);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("maskingAccountNumber", maskingAccountNumber);
            intent.putExtra("bankCd", bankCd);
            intent.putExtra("bankName", bankName);
            intent.putExtra("accountNumber", accountNumber);
            intent.putExtra("accountName", accountName);
            intent.putExtra("A_USE", A_USE);
            intent.putExtra("A_CNT", A_CNT);
            intent.putExtra("B_USE", B_USE);
            intent.putExtra("B_CNT", B_CNT);
            intent.putExtra("BIRTHDAY", birthday);
            intent.putExtra("POST_NUM", POST_NUM);
            intent.putExtra("ADDRESS", ADDRESS);
            intent.putExtra("ADDRESS_DETAIL", ADDRESS_DETAIL);
        }

        // The same flags as the top back button are used, so an existing target instance in the
        // stack is reused and the screens above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Adds no behavior of its own; the pointer capture change goes straight to the superclass.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
