/*
 * Confirmation screen shown after a bank account has been registered, or changed as a card's
 * payment account, which then sends the user onward. onCreate copies the launching Intent's extras
 * into fields, giving path, flag and mainFlag an empty-string default, and must finish before
 * setupButtons, which reads those fields to pick the title and wire the header and confirm
 * buttons. The header back button, the confirm button and the system back key share one routing
 * rule, while the header home icon only chooses between charge management and home. Each route
 * that builds an Intent here adds CLEAR_TOP and SINGLE_TOP and finishes this screen.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardChargeBankCompleteBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;

public class CardChargeBankComplete extends BaseActivity implements View.OnClickListener {
    /**
     * Masked account number, forwarded as-is to CardAddMainActivity; the displayed copy is read
     * from the Intent directly in setupButtons.
     */
    private String maskingAccountNumber;
    /**
     * Card number from the extras, replaced by cardInfo's card number whenever a cardInfo extra is
     * present.
     */
    private String exCardNumber;
    private String bankCode;
    private String accountNumber;
    private String bankName;
    private String accountName;
    /**
     * Launching Intent, kept as a field because setupButtons reads bankName and
     * maskingAccountNumber from it rather than from the copied fields.
     */
    private Intent intent;
    private CardChargeBankCompleteBinding binding;
    /**
     * Routing key: "bankMgnt" selects the account-management routes; any other value, including
     * the "" default, routes back to CardAddMainActivity.
     */
    private String path;
    /**
     * Only read when path is "bankMgnt": "refund" and "cancel" pick the refund and cancel screens,
     * and anything else falls through to mainFlag.
     */
    private String flag;
    /**
     * "chargeMgnt" sends the user to CardChargeManageActivity for cardInfo's card; other values go
     * home.
     */
    private String mainFlag;
    /**
     * Null when the extra is absent, so every route that calls getCardNo requires the caller to
     * have passed it.
     */
    private CardInfo cardInfo;

    private void setupButtons() {
        // path is never null here because onCreate defaults it to ""; only "bankMgnt" swaps in the
        // account-change wording, and the else branch changes only the title.
        if (path.equals("bankMgnt")) {
            binding.includeTop.titleText.setText("연결계좌 관리");
            binding.tvComplete1.setText("결제수단(계좌) 변경이");
            binding.tvComplete2.setText("완료되었습니다.");
        } else {
            binding.includeTop.titleText.setText("등록완료");
        }

        binding.includeTop.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon ignores path and flag: with mainFlag "chargeMgnt" it reopens
                // charge management for cardInfo's card number, otherwise it calls goHome.
                if (mainFlag.equals("chargeMgnt")) {
                    Intent intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    // CLEAR_TOP with SINGLE_TOP makes Android reuse an existing
                    // CardChargeManageActivity in the task, removing the screens above it and
                    // delivering this Intent to it instead of stacking a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });

        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the confirm button and onBackPressed; a change here has to be
                // repeated in all three places.
                Intent intent = null;
                if (path.equals("bankMgnt")) {
                    // Example: path "bankMgnt" with flag "cancel" builds a CardCancelActivity
                    // Intent that receives path, flag, mainFlag and cardInfo below, then is
                    // launched with CLEAR_TOP and SINGLE_TOP.
                    if (flag.equals("refund")) {
                        intent = new Intent(getApplicationContext(), CardRefundActivity.class);
                    } else if (flag.equals("cancel")) {
                        intent = new Intent(getApplicationContext(), CardCancelActivity.class);
                    } else {
                        if (mainFlag.equals("chargeMgnt")) {
                            intent = new Intent(CardChargeBankComplete.this, CardChargeManageActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("CARD_NO", cardInfo.getCardNo());
                            startActivity(intent);
                            finish();
                        } else {
                            goHome(getApplicationContext());
                        }
                        // Returns because this branch has either launched its own Intent or gone
                        // home, leaving intent null; falling through would call putExtra on null
                        // or start a second activity.
                        return;
                    }

                    intent.putExtra("path", path);
                    intent.putExtra("flag", flag);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("cardInfo", cardInfo);
                } else {
                    // Any path other than "bankMgnt", including an empty one, goes back to
                    // CardAddMainActivity carrying every account extra this screen received.
                    intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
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
                }
                // Reached only by the refund, cancel and CardAddMainActivity routes, where intent
                // has been assigned.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        initMenu(binding.includeBottom, "MCARD");

        binding.textBankName.setText(intent.getStringExtra("bankName"));
        // Reads the masked number as a CharSequence straight from the Intent, so the launching
        // screen must supply a maskingAccountNumber extra before toString is called on it.
        binding.accountNumber.setText(new StringBuilder(intent.getCharSequenceExtra("maskingAccountNumber").toString()));
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                // Confirm ends the flow the same way as back: the refund or cancel screen, charge
                // management, home, or CardAddMainActivity.
                if (path.equals("bankMgnt")) {
                    if (flag.equals("refund")) {
                        intent = new Intent(getApplicationContext(), CardRefundActivity.class);
                    } else if (flag.equals("cancel")) {
                        intent = new Intent(getApplicationContext(), CardCancelActivity.class);
                    } else {
                        if (mainFlag.equals("chargeMgnt")) {
                            intent = new Intent(CardChargeBankComplete.this, CardChargeManageActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("CARD_NO", cardInfo.getCardNo());
                            startActivity(intent);
                            finish();
                        } else {
                            goHome(getApplicationContext());
                        }
                        return;
                    }
                    intent.putExtra("path", path);
                    intent.putExtra("flag", flag);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("cardInfo", cardInfo);
                } else {
                    intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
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
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * No responses are handled on this screen.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {

    }

    @Override
    public void onBackPressed() {
        Intent intent;
        // Follows the same rule as the header back and confirm buttons; for example path "" and
        // flag "" go to CardAddMainActivity with all account extras.
        if (path.equals("bankMgnt")) {
            if (flag.equals("refund")) {
                intent = new Intent(getApplicationContext(), CardRefundActivity.class);
            } else if (flag.equals("cancel")) {
                intent = new Intent(getApplicationContext(), CardCancelActivity.class);
            } else {
                if (mainFlag.equals("chargeMgnt")) {
                    intent = new Intent(this, CardChargeManageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    startActivity(intent);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
                // Early return because in this branch intent was either already started or never
                // created.
                return;
            }
            intent.putExtra("path", path);
            intent.putExtra("flag", flag);
            intent.putExtra("mainFlag", mainFlag);
            intent.putExtra("cardInfo", cardInfo);
        } else {
            intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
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
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is inflated and bound first so binding is ready when setupButtons runs at the end
        // of onCreate.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_bank_complete);

        intent = getIntent();

        // Account extras are read without defaults, so they may be null and are forwarded
        // unchanged.
        exCardNumber = intent.getStringExtra("exCardNumber");
        maskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
        bankCode = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountNumber = intent.getStringExtra("accountNumber");
        accountName = intent.getStringExtra("accountName");

        // A missing path becomes "" so the later path.equals calls never run on null.
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";

        if (intent.getSerializableExtra("cardInfo") != null) {
            cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
            // When cardInfo is passed, its card number overrides the exCardNumber extra.
            exCardNumber = cardInfo.getCardNo(); //카드번호
        }
        String A_USE = "";
        if (intent.getStringExtra("A_USE") != null) {
            A_USE = intent.getStringExtra("A_USE");
        }
        String B_USE = "";
        if (intent.getStringExtra("B_USE") != null) {
            B_USE = intent.getStringExtra("B_USE");
        }
        String POST_NUM = "";
        if (intent.getStringExtra("POST_NUM") != null) {
            POST_NUM = intent.getStringExtra("POST_NUM");
        }
        String ADDRESS = "";
        if (intent.getStringExtra("ADDRESS") != null) {
            ADDRESS = intent.getStringExtra("ADDRESS");
        }
        String ADDRESS_DETAIL = "";
        if (intent.getStringExtra("ADDRESS_DETAIL") != null) {
            ADDRESS_DETAIL = intent.getStringExtra("ADDRESS_DETAIL");
        }
        int A_CNT = 0;
        A_CNT = intent.getIntExtra("A_CNT", 0);
        int B_CNT = 0;
        B_CNT = intent.getIntExtra("B_CNT", 0);
        path = "";
        if (intent.getStringExtra("path") != null) {
            path = intent.getStringExtra("path");
        }
        String BIRTHDAY = "";
        if (intent.getStringExtra("BIRTHDAY") != null) {
            BIRTHDAY = intent.getStringExtra("BIRTHDAY");
        }
        // flag and mainFlag also get "" defaults, since every route calls equals on them.
        flag = "";
        if (intent.getStringExtra("flag") != null) {
            flag = intent.getStringExtra("flag");
        }
        mainFlag = "";
        if (intent.getStringExtra("mainFlag") != null) {
            mainFlag = intent.getStringExtra("mainFlag");
        }

        // Exposes this activity to the layout's binding expressions.
        binding.setActivity(this);

        // Registers this screen in BaseActivity's shared activity list and marks it current before
        // the buttons are wired.
        activityList.add(this);
        currentActivity = this;

        // Must stay last: setupButtons reads path, flag, mainFlag, cardInfo and intent, all of
        // which are set above.
        setupButtons();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
