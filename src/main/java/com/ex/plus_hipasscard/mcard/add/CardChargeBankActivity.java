/*
 * Lets the user choose a charge amount for a card and pay it from a linked bank account. onCreate
 * copies the card, account and applicant extras from the launching Intent into fields, and
 * setupViews shows the account and wires up the buttons. The charge button runs a chain of amount
 * checks. When cardPath is empty it sends the payment itself through requestChargePayment and
 * handles the reply in onResponse; otherwise it hands the amount and every carried extra to
 * CardPasswordAddActivity. The amount field counts units of 10,000 won, so 5 in the field means
 * 50,000 won.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardChargeBankBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCompleteActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardChargeBankActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardChargeBankActivity.class.getName();

    private CardChargeBankBinding binding;
    /**
     * Starts as an empty string, but onCreate overwrites it with the exCardNumber extra, which is
     * null when that extra is absent. When a cardInfo extra exists, it is overwritten again with
     * that card's number.
     */
    private String cardNumber = "";
    private String cardPath;
    private String flag;
    private String mainFlag;
    private String maskingAccountNumber;
    private String bankCd;
    private String bankName;
    private String accountNumber;
    private String accountName;
    private CardInfo cardInfo;
    /**
     * Charge amount in won, set by requestChargePayment (5 in the field becomes 50000), so
     * onResponse forwards the amount actually sent instead of re-reading the edit field.
     */
    private int requestedAmount;

    /**
     * The applicant fields from here through phoneNo take no part in this screen's checks; they
     * are read from the Intent and passed on unchanged to the password or completion screen.
     */
    private String aUse;
    private String bUse;
    private String postNum;
    private String address;
    private String addressDetail;
    private int aCnt;
    private int bCnt;
    private String birthday;
    private String phoneNo;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_bank);

        Intent intent = getIntent();
        this.cardNumber = intent.getStringExtra("exCardNumber");
        this.cardPath = intent.getStringExtra("path") == null ? "" : intent.getStringExtra("path");
        this.flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        this.mainFlag = intent.getStringExtra("mainFlag") == null ? "" : intent.getStringExtra("mainFlag");
        this.phoneNo = intent.getStringExtra("PHONE_NO") == null ? "" : intent.getStringExtra("PHONE_NO");

        // A cardInfo extra takes precedence over exCardNumber, so cardNumber follows the card
        // object whenever one is supplied.
        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            this.cardNumber = this.cardInfo.getCardNo();
        }

        this.aUse = intent.getStringExtra("A_USE") != null ? intent.getStringExtra("A_USE") : "";
        this.bUse = intent.getStringExtra("B_USE") != null ? intent.getStringExtra("B_USE") : "";
        this.postNum = intent.getStringExtra("POST_NUM") != null ? intent.getStringExtra("POST_NUM") : "";
        this.address = intent.getStringExtra("ADDRESS") != null ? intent.getStringExtra("ADDRESS") : "";
        this.addressDetail = intent.getStringExtra("ADDRESS_DETAIL") != null ? intent.getStringExtra("ADDRESS_DETAIL") : "";

        this.aCnt = intent.getIntExtra("A_CNT", 0);
        this.bCnt = intent.getIntExtra("B_CNT", 0);

        this.cardPath = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
        this.birthday = intent.getStringExtra("BIRTHDAY") != null ? intent.getStringExtra("BIRTHDAY") : "";

        // Unlike the fields above, the account extras get no empty-string default and stay null
        // when omitted; they are displayed in setupViews and forwarded as they are.
        this.maskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
        this.bankCd = intent.getStringExtra("bankCd");
        this.bankName = intent.getStringExtra("bankName");
        this.accountNumber = intent.getStringExtra("accountNumber");
        this.accountName = intent.getStringExtra("accountName");

        this.binding.setActivity(this);
        // Registers this screen in the base class's activity list and marks it as the current
        // activity before the views are wired.
        activityList.add(this);
        currentActivity = this;

        setupViews();
    }

    private void setupViews() {
        { // Setup Header
            this.binding.header.titleText.setText("카드충전");
            this.binding.header.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mainFlag cannot be null here because onCreate defaults it to an empty
                    // string; only "chargeMgnt" returns to the charge management screen, and that
                    // branch reads the card number from cardInfo.
                    if (mainFlag.equals("chargeMgnt")) {
                        Intent intent = new Intent(CardChargeBankActivity.this, CardChargeManageActivity.class);
                        intent.putExtra("CARD_NO", cardInfo.getCardNo());
                        // CLEAR_TOP together with SINGLE_TOP brings an existing instance of the
                        // target to the front and drops the screens above it, rather than stacking
                        // a new copy; every forward navigation in this class uses the same pair.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        goBack(CardChargeBankActivity.this);
                    }
                }
            });
            this.binding.header.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View param1View) {
                    // Returns to CardAddMainActivity with the card and account extras so it can
                    // rebuild its state; the applicant fields are not passed on this route.
                    Intent intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
                    intent.putExtra("exCardNumber", cardNumber);
                    intent.putExtra("path", cardPath);
                    intent.putExtra("flag", flag);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                    intent.putExtra("bankCd", bankCd);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("accountNumber", accountNumber);
                    intent.putExtra("accountName", accountName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        }
        binding.bankNameText.setText(bankName);
        binding.maskedAccountText.setText(maskingAccountNumber);
        binding.accountNameText.setText(accountName);

        // Setup Logo
        initMenu(binding.includeBottom, "MCARD");

        this.binding.btnChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // Opens the bank terms screen with accountPage set to "chargeBank"; this activity
                // is not finished, so it stays beneath the terms screen.
                Intent intent = new Intent(CardChargeBankActivity.this, CardBankTermsActivity.class);
                intent.putExtra("exCardNumber", cardNumber);
                intent.putExtra("accountPage", "chargeBank");
                if (cardInfo != null) {
                    Log.d("CardInfo", "CardNumber: " + cardInfo.getCardNo());
                }
                intent.putExtra("cardInfo", cardInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        this.binding.addThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // Quick-add in units of 10,000 won, treating an empty field as 0 and capping at
                // 50. For example, 49 plus 3 gives 52, which shows the toast and sets the field to
                // 50.
                int amount = Integer.parseInt(binding.amountEdit.getText().toString().equals("") ? "0" : binding.amountEdit.getText().toString());
                amount += 3;
                if (amount > 50) {
                    Toast.makeText(getApplicationContext(), "충전가능금액은 최대 50만원 입니다.", Toast.LENGTH_SHORT).show();
                    amount = 50;
                }
                binding.amountEdit.setText(Integer.toString(amount));
            }
        });
        this.binding.addFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // Same rule as the +3 button with a step of 5: 46 becomes 50 without a toast, and
                // 48 is capped at 50 with one.
                int amount = Integer.parseInt(binding.amountEdit.getText().toString().equals("") ? "0" : binding.amountEdit.getText().toString());
                amount += 5;
                if (amount > 50) {
                    Toast.makeText(getApplicationContext(), "충전가능금액은 최대 50만원 입니다.", Toast.LENGTH_SHORT).show();
                    amount = 50;
                }
                binding.amountEdit.setText(Integer.toString(amount));
            }
        });

        this.binding.addTenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // Same rule with a step of 10: from 0, five presses reach 50 and a sixth press
                // shows the toast and keeps 50.
                int amount = Integer.parseInt(binding.amountEdit.getText().toString().equals("") ? "0" : binding.amountEdit.getText().toString());
                amount += 10;
                if (amount > 50) {
                    Toast.makeText(getApplicationContext(), "충전가능금액은 최대 50만원 입니다.", Toast.LENGTH_SHORT).show();
                    amount = 50;
                }
                binding.amountEdit.setText(Integer.toString(amount));
            }
        });

        // The notice text is only replaced when the card is flagged "Y"; it shows the unpaid
        // amount twice, as the debt and as the minimum charge.
        if (cardInfo.getUnpaidStatusYn().equals("Y")) {
            binding.balanceNoticeText.setText(String.format("잔액부족 미출금이 %s원 있습니다\n%s원이상 충전해주세요", FormatUtil.formatAmount(cardInfo.getUnpaidAmount()), FormatUtil.formatAmount(cardInfo.getUnpaidAmount())));
        }

        this.binding.chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // Checks run in this order and the first failure wins. Every failure except an
                // empty field also clears the field. Only when all checks pass does control leave
                // without refocusing.
                if ("".equals(binding.amountEdit.getText().toString())) {
                    Toast.makeText(CardChargeBankActivity.this, "결제금액을 입력해주세요", Toast.LENGTH_LONG).show();
                } else if (cardInfo.getUnpaidAmount() != null && Integer.parseInt(binding.amountEdit.getText().toString()) * 10000 < Integer.parseInt(cardInfo.getUnpaidAmount())) {
                    Toast
                            .makeText(
                                    CardChargeBankActivity.this,
                                    String.format("%s원이상 충전하는 경우 이용 가능합니다.",
                                            FormatUtil.formatAmount(cardInfo.getUnpaidAmount())
                                    ),
                                    Toast.LENGTH_LONG
                            )
                            .show();
                    binding.amountEdit.setText("");
                } else if ("".equals(cardPath) && (Integer.parseInt(binding.amountEdit.getText().toString()) < 3 || Integer.parseInt(binding.amountEdit.getText().toString()) > 50)) {
                    Toast.makeText(CardChargeBankActivity.this, "최초 충전 금액은 30,000 ~ 500,000원 입니다.", Toast.LENGTH_LONG).show();
                    binding.amountEdit.setText("");
                } else if (!"".equals(cardPath) && (Integer.parseInt(binding.amountEdit.getText().toString()) < 1 || Integer.parseInt(binding.amountEdit.getText().toString()) > 50)) {
                    Toast.makeText(CardChargeBankActivity.this, "최초 충전 금액은 10,000 ~ 500,000원 입니다.", Toast.LENGTH_LONG).show();
                    binding.amountEdit.setText("");
                } else if (!isBalanceAboveMinimum()) {
                    Toast.makeText(CardChargeBankActivity.this, "카드 충전 후 잔액이 8,000원이 넘어야 재발급 진행이 가능합니다.", Toast.LENGTH_LONG).show();
                    binding.amountEdit.setText("");
                } else if (!isWithinChargeLimit()) {
                    Toast.makeText(CardChargeBankActivity.this, "카드 총 충전가능 금액은 500,000원 입니다.", Toast.LENGTH_LONG).show();
                    binding.amountEdit.setText("");
                } else {
                    // 비밀번호 창으로...
                    if ("".equals(cardPath)) {
                        requestChargePayment();
                        return;
                    }
                    Intent intent = new Intent(CardChargeBankActivity.this, CardPasswordAddActivity.class);
                    // Passed in won, so an entry of 12 is sent as 120000, matching what
                    // requestChargePayment would send.
                    intent.putExtra("amt", Integer.parseInt(binding.amountEdit.getText().toString()) * 10000);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("exCardNumber", cardNumber);
                    intent.putExtra("path", cardPath);
                    intent.putExtra("flag", flag);
                    intent.putExtra("cardInfo", cardInfo != null ? cardInfo : null);
                    intent.putExtra("path", cardPath);
                    intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                    intent.putExtra("exCardNumber", cardNumber);
                    intent.putExtra("bankCd", bankCd);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("accountNumber", accountNumber);
                    intent.putExtra("accountName", accountName);

                    intent.putExtra("A_USE", aUse);
                    intent.putExtra("A_CNT", aCnt);
                    intent.putExtra("B_USE", bUse);
                    intent.putExtra("B_CNT", bCnt);
                    intent.putExtra("BIRTHDAY", birthday);
                    intent.putExtra("PHONE_NO", phoneNo);
                    intent.putExtra("POST_NUM", postNum);
                    intent.putExtra("ADDRESS", address);
                    intent.putExtra("ADDRESS_DETAIL", addressDetail);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Reached only after a failed check, so the cursor returns to the amount field
                // that was just cleared.
                binding.amountEdit.requestFocus();
            }
        });
    }

    public void requestChargePayment() {
        RequestParams params = new RequestParams("");
        params.putString("FUN_CASE", "chargeCardPaymentAccount");
        try {
            params.putString("CARD_NO", this.cardNumber);
            // The CI is URL-encoded twice with EUC-KR, so a space becomes "+" on the first pass
            // and "%2B" on the second.
            params.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(this, "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            // Stored before the request goes out so that onResponse can forward the same won
            // amount to the completion screen.
            this.requestedAmount = Integer.parseInt(this.binding.amountEdit.getText().toString()) * 10000;
            params.putInt("AMT", this.requestedAmount);
        } catch (UnsupportedEncodingException e) {
            // The catch only logs; the request below is still built and sent with whatever
            // parameters were added before the exception.
            Log.e(TAG, "UnsupportedEncodingException");
        }
        // The name given to RequestTask is the same string onResponse checks before handling a
        // reply.
        RequestTask task = new RequestTask("chargeCardPaymentAccount", "https://mobile.card-service.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1");
        task.execute(new String[0]);
    }

    /**
     * Adds the entry in won to the card's last transaction balance, counting a null balance as 0.
     * An entry of 45 with a balance of "60000" gives 510000, which exceeds 500000 and fails.
     * Without cardInfo the check passes.
     */
    public Boolean isWithinChargeLimit() {
        Boolean withinLimit = true;
        if (cardInfo != null) {
            String cardAmount = "0";
            if (cardInfo.getLastTransactionBalance() != null) {
                cardAmount = cardInfo.getLastTransactionBalance();
            }
            int totalAmount = Integer.parseInt(binding.amountEdit.getText().toString()) * 10000 + Integer.parseInt(cardAmount);
            if (totalAmount > 500000) {
                withinLimit = false;
            }
        }
        return withinLimit;
    }

    /**
     * Applies only when flag is "reissued" and cardInfo exists; any other case passes. The sum of
     * balance and entry must reach at least 5000 won; a balance of "0" with an entry of 1 gives
     * 10000 and passes.
     */
    public boolean isBalanceAboveMinimum() {
        Boolean aboveMinimum = true;
        if (cardInfo != null && "reissued".equals(flag)) {
            int balance = Integer.parseInt(cardInfo.getLastTransactionBalance() != null ? cardInfo.getLastTransactionBalance() : "0") + Integer.parseInt(binding.amountEdit.getText().toString()) * 10000;
            if (balance < 5000) {
                aboveMinimum = false;
            }
        }
        return aboveMinimum;
    }

    @Override
    protected void onResponse(String mPrimitive, String objStr) {
        Log.d(TAG, "[Primitive] " + mPrimitive + " [ObjStr] " + objStr);
        // Replies that are blank or carry another primitive are ignored.
        if (!FormatUtil.isBlank(objStr) && "chargeCardPaymentAccount".equals(mPrimitive)) {
            JSONObject jsonObject = null;
            try {
                // On a parse failure showError runs and jsonObject stays null, so the block below
                // does nothing.
                jsonObject = new JSONObject(objStr);
            } catch (JSONException e) {
                Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PAYMENT_ACCOUNT] JSONException");
                showError(this);
            }
            try {
                // A SUCCESS value other than "true" leads to no navigation and no message, leaving
                // the user on this screen.
                if (jsonObject != null && "true".equals(jsonObject.getString("SUCCESS"))) {
                    Intent complete;
                    // A non-empty cardPath leads to the charge completion screen, and an empty one
                    // to the add completion screen, matching the branch that chose direct payment.
                    if (!"".equals(cardPath)) {
                        complete = new Intent(CardChargeBankActivity.this, CardChargeCompleteActivity.class);
                    } else {
                        complete = new Intent(CardChargeBankActivity.this, CardAddCompleteActivity.class);
                    }
                    // The amount is the one that was sent with the payment request.
                    complete.putExtra("amt", requestedAmount);
                    complete.putExtra("exCardNumber", cardNumber);
                    complete.putExtra("path", cardPath);
                    complete.putExtra("flag", flag);
                    complete.putExtra("cardInfo", cardInfo != null ? cardInfo : null);
                    complete.putExtra("path", cardPath);
                    complete.putExtra("maskingAccountNumber", maskingAccountNumber);
                    complete.putExtra("exCardNumber", cardNumber);
                    complete.putExtra("bankCd", bankCd);
                    complete.putExtra("bankName", bankName);
                    complete.putExtra("accountNumber", accountNumber);
                    complete.putExtra("accountName", accountName);
                    // TRANSFER_AT becomes pAuthDt; if it or SUCCESS is missing, getString throws
                    // and the catch below runs before any navigation.
                    complete.putExtra("pAuthDt", jsonObject.getString("TRANSFER_AT"));

                    complete.putExtra("A_USE", aUse);
                    complete.putExtra("A_CNT", aCnt);
                    complete.putExtra("B_USE", bUse);
                    complete.putExtra("B_CNT", bCnt);
                    complete.putExtra("BIRTHDAY", birthday);
                    complete.putExtra("PHONE_NO", phoneNo);
                    complete.putExtra("POST_NUM", postNum);
                    complete.putExtra("ADDRESS", address);
                    complete.putExtra("ADDRESS_DETAIL", addressDetail);

                    complete.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(complete);
                    finish();
                }
            } catch (JSONException e) {
                // Reached when SUCCESS or TRANSFER_AT is absent from an otherwise valid reply; the
                // user sees a short toast and stays on this screen.
                Log.e(TAG, "JSONException");
                Toast.makeText(getApplicationContext(), "VAN사 연계 필요(SKIP) ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back always goes to CardAddMainActivity, unlike the header back button, which
        // checks mainFlag first.
        Intent intent;
        intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
        intent.putExtra("exCardNumber", cardNumber);
        intent.putExtra("path", cardPath);
        intent.putExtra("flag", flag);
        intent.putExtra("mainFlag", mainFlag);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("maskingAccountNumber", maskingAccountNumber);
        intent.putExtra("bankCd", bankCd);
        intent.putExtra("bankName", bankName);
        intent.putExtra("accountNumber", accountNumber);
        intent.putExtra("accountName", accountName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Defers entirely to the superclass.
        super.onPointerCaptureChanged(hasCapture);
    }
}
