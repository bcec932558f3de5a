/*
 * Screen where the user types a verification number for the chosen bank account, checked locally
 * against the otp value passed in by the previous screen. onCreate copies the launching Intent's
 * extras into fields, giving the strings an empty default, and then calls setupButtons, which
 * shows the bank name and account number and wires the header and next buttons. A matching entry
 * carries every field, plus reissue, on to CardChargeArsActivity. The header home icon and the
 * system back key return the same data, without reissue and otp, to CardChargeBankInfoActivity,
 * while the header back button goes to charge management or home depending on mainFlag.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardChargeBankWonAuthBaseBinding;
import app.callback.FormatUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

public class CardChargeBankWonAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Full class name, used as the log tag in onResponse.
     */
    private static final String TAG = CardChargeBankWonAuthActivity.class.getName();
    private String bankName;
    private CardChargeBankWonAuthBaseBinding binding;
    /**
     * Boxed flag read with a false default and only forwarded to CardChargeArsActivity.
     */
    private Boolean reissue;
    private String path;
    /**
     * Expected verification value from the otp extra, "" when that extra is absent; the next
     * button compares the typed text with it.
     */
    private String otp;
    private String bankCode;
    /**
     * Starts as "" but is overwritten in onCreate, first by the extra and then by cardInfo's card
     * number when a cardInfo extra exists.
     */
    private String exCardNumber = "";
    private String accountNumber;
    private String accountName;
    private String maskingAccountNumber;
    private CardInfo cardInfo;
    /**
     * The usage, count, address and birthday fields are passed through unchanged to whichever
     * screen comes next.
     */
    private String aUse;
    private String bUse;
    private int aCount;
    private int bCount;
    private String postNumber;
    private String address;
    private String addressDetail;
    private String birthday;
    /**
     * flag and mainFlag are "" when absent; mainFlag "chargeMgnt" sends the header back button to
     * charge management.
     */
    private String flag;
    private String mainFlag;

    private void setupButtons() {
        binding.includeHeader.titleText.setText("카드충전");
        binding.includeHeader.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires cardInfo when mainFlag is "chargeMgnt", because getCardNo is called on
                // it.
                if (mainFlag.equals("chargeMgnt")) {
                    Intent intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });
        binding.includeHeader.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the bank info screen with the same extras as onBackPressed; keep the
                // two lists in step.
                Intent intent = new Intent(getApplicationContext(), CardChargeBankInfoActivity.class);
                intent.putExtra("exCardNumber", exCardNumber);
                intent.putExtra("path", path);
                intent.putExtra("flag", flag);
                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("maskingAccountNumber", maskingAccountNumber); //마스킹처리된 계좌번호
                intent.putExtra("bankCd", bankCode);
                intent.putExtra("bankName", bankName);
                intent.putExtra("accountNumber", accountNumber);
                intent.putExtra("accountName", accountName);

                intent.putExtra("A_USE", aUse);
                intent.putExtra("A_CNT", aCount);
                intent.putExtra("B_USE", bUse);
                intent.putExtra("B_CNT", bCount);

                intent.putExtra("BIRTHDAY", birthday);
                intent.putExtra("POST_NUM", postNumber);
                intent.putExtra("ADDRESS", address);
                intent.putExtra("ADDRESS_DETAIL", addressDetail);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Shows the full accountNumber extra, not the masked one.
        binding.bankNameView.setText(bankName);
        binding.accountNumber.setText(accountNumber);

        initMenu(binding.includeBottom, "MCARD");

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is checked first so it gets its own message and never reaches the
                // comparison.
                if ("".equals(binding.authNumberInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "인증번호를 입력해주세요", Toast.LENGTH_LONG).show();
                } else if (!otp.equals(binding.authNumberInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "인증번호를 잘못입력하셨습니다.", Toast.LENGTH_LONG).show();
                    binding.authNumberInput.setText("");
                } else {
                    // On success, carries all fields plus reissue to CardChargeArsActivity and
                    // finishes this screen.
                    Intent intent = new Intent(getApplicationContext(), CardChargeArsActivity.class);
                    intent.putExtra("exCardNumber", exCardNumber);
                    intent.putExtra("bankCd", bankCode);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("accountNumber", accountNumber);
                    intent.putExtra("accountName", accountName);
                    intent.putExtra("path", path);
                    intent.putExtra("reissue", reissue);
                    intent.putExtra("flag", flag);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("maskingAccountNumber", maskingAccountNumber); //마스킹처리된 계좌번호

                    intent.putExtra("A_USE", aUse);
                    intent.putExtra("A_CNT", aCount);
                    intent.putExtra("B_USE", bUse);
                    intent.putExtra("B_CNT", bCount);

                    intent.putExtra("BIRTHDAY", birthday);
                    intent.putExtra("POST_NUM", postNumber);
                    intent.putExtra("ADDRESS", address);
                    intent.putExtra("ADDRESS_DETAIL", addressDetail);
                    // Reuses an existing CardChargeArsActivity in the task if there is one,
                    // clearing the screens above it instead of adding a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        // Logs every response; a blank payload returns early.
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        if (FormatUtil.isBlank(objStr))
            return;

    }

    @Override
    public void onBackPressed() {
        // System back returns to CardChargeBankInfoActivity rather than following the header back
        // button's mainFlag rule.
        Intent intent = new Intent(getApplicationContext(), CardChargeBankInfoActivity.class);
        intent.putExtra("exCardNumber", exCardNumber);
        intent.putExtra("path", path);
        intent.putExtra("flag", flag);
        intent.putExtra("mainFlag", mainFlag);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("maskingAccountNumber", maskingAccountNumber); //마스킹처리된 계좌번호
        intent.putExtra("bankCd", bankCode);
        intent.putExtra("bankName", bankName);
        intent.putExtra("accountNumber", accountNumber);
        intent.putExtra("accountName", accountName);

        intent.putExtra("A_USE", aUse);
        intent.putExtra("A_CNT", aCount);
        intent.putExtra("B_USE", bUse);
        intent.putExtra("B_CNT", bCount);

        intent.putExtra("BIRTHDAY", birthday);
        intent.putExtra("POST_NUM", postNumber);
        intent.putExtra("ADDRESS", address);
        intent.putExtra("ADDRESS_DETAIL", addressDetail);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_bank_won_auth);

        // Local Intent; unlike CardChargeBankComplete, nothing reads it after onCreate.
        Intent intent = getIntent();
        exCardNumber = intent.getStringExtra("exCardNumber");

        flag = "";
        if (intent.getStringExtra("flag") != null) {
            flag = intent.getStringExtra("flag");
        }

        mainFlag = "";
        if (intent.getStringExtra("mainFlag") != null) {
            mainFlag = intent.getStringExtra("mainFlag");
        }

        String PHONE_NO = "";
        if (intent.getStringExtra("PHONE_NO") != null) {
            PHONE_NO = intent.getStringExtra("PHONE_NO");
        }
        // Checks only that the key is present; the card number from cardInfo then replaces the
        // exCardNumber extra.
        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
            exCardNumber = cardInfo.getCardNo();
        }
        aUse = "";
        if (intent.getStringExtra("A_USE") != null) {
            aUse = intent.getStringExtra("A_USE");
        }
        bUse = "";
        if (intent.getStringExtra("B_USE") != null) {
            bUse = intent.getStringExtra("B_USE");
        }
        postNumber = "";
        if (intent.getStringExtra("POST_NUM") != null) {
            postNumber = intent.getStringExtra("POST_NUM");
        }
        address = "";
        if (intent.getStringExtra("ADDRESS") != null) {
            address = intent.getStringExtra("ADDRESS");
        }
        addressDetail = "";
        if (intent.getStringExtra("ADDRESS_DETAIL") != null) {
            addressDetail = intent.getStringExtra("ADDRESS_DETAIL");
        }
        // Counts default to 0 when their extras are absent.
        aCount = intent.getIntExtra("A_CNT", 0);
        bCount = intent.getIntExtra("B_CNT", 0);
        path = "";
        if (intent.getStringExtra("path") != null) {
            path = intent.getStringExtra("path");
        }
        birthday = "";
        if (intent.getStringExtra("BIRTHDAY") != null) {
            birthday = intent.getStringExtra("BIRTHDAY");
        }

        path = "";
        if (intent.getStringExtra("path") != null) {
            path = intent.getStringExtra("path");
        }

        // reissue defaults to false when the extra is missing.
        reissue = intent.getBooleanExtra("reissue", false);
        otp = "";
        if (intent.getStringExtra("otp") != null) {
            otp = intent.getStringExtra("otp");
        }


        path = "";
        if (intent.getStringExtra("path") != null) {
            path = intent.getStringExtra("path");
        }
        // Bank and account extras have no default, so they are stored as given and passed on
        // unchanged.
        bankCode = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountNumber = intent.getStringExtra("accountNumber");
        accountName = intent.getStringExtra("accountName");

        // Binds the activity to the layout's expressions before the buttons are wired.
        binding.bindActivity(this);

        activityList.add(this);
        currentActivity = this;

        // Last, because the listeners and the displayed texts read the fields set above.
        setupButtons();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
