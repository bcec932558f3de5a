/*
 * Shows the card-charging start screen, where the user picks bank-account or card charging or
 * opens auto-charge setup for a card handed over in the launching intent. onCreate copies the
 * intent extras into fields, turning missing strings into empty ones for most of them. When a
 * CardInfo is present it takes the bank fields from it and builds a masked account number, and
 * only then calls setupViews, which reads those fields. setupViews sets which notices and buttons
 * show from path, flag and the card's auto-charge state, and wires the top bar, auto-charge and
 * next buttons. The top-bar back button and the system back key route by flag in the same way.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardAddMainBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardAccountRegDialog;
import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;
import com.ex.plus_hipasscard.mcard.charge.CardBankTermsActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeInfoActivity;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.reissued.CardReissuedActivity;

public class CardAddMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Data-binding handle for the layout; it is set in onCreate before setupViews uses it, so no
     * view access can come earlier.
     */
    private CardAddMainBinding binding;
    /**
     * Card passed in as a serializable extra; it stays null when the launching intent has no
     * "cardInfo" extra.
     */
    CardInfo cardInfo;
    /**
     * Card number forwarded to the next screens; when cardInfo is present its card number takes
     * priority over the plain extra.
     */
    private String exCardNumber = "";
    /**
     * Where the user came from; empty means no path was given, and "chargeMain" gets its own
     * visibility rules in setupViews.
     */
    private String path = "";
    /**
     * Account number with all but the first five characters replaced by '*', built in onCreate
     * from cardInfo or else taken as given.
     */
    private String maskedAccountNumber;
    private String bankCode;
    private String bankName;
    private String accountNumber;
    private String accountName;
    /**
     * Screen-specific flag that picks the back-navigation target and the reissue notice; onCreate
     * never leaves it null, so the equals calls on it are on a real string.
     */
    private String flag;
    /**
     * The A_USE, A_CNT, B_USE and B_CNT values are only carried through from the incoming intent
     * to the bank or card charge screens unchanged.
     */
    private String aUse;
    private String bUse;
    private int aCount;
    private int bCount;
    /**
     * Postal code, address, detail and birthday are read once in onCreate and appended to every
     * intent the next button starts.
     */
    private String postNum;
    private String address;
    private String addressDetail;
    private String birthday;
    /**
     * Caller marker; "chargeMgnt" makes the home button return to the charge management screen
     * instead of the app home.
     */
    private String mainFlag;

    /**
     * Decides visibility in a fixed order: path and flag first, then the auto-charge check, which
     * can hide views the first part just showed. Then it installs the click listeners.
     */
    private void setupViews() {
        // With an empty path the auto-charge button is always hidden and the title and description
        // keep their layout defaults.
        if(!"".equals(path)) {

            if(path.equals("chargeMain")) {
                binding.titleView.setVisibility(View.GONE);
                binding.descView.setVisibility(View.GONE);

                // Coming from bank or charge management the card already has an account flow, so
                // only the auto-charge button is removed here.
                if("bankMgnt".equals(flag) || "chargeMgnt".equals(flag)) {
                    binding.btnAutoCharge.setVisibility(View.GONE);
                } else if("reissued".equals(flag)) {
                    binding.noticeView.setVisibility(View.VISIBLE);

                    binding.titleView.setText("카드잔액이");
                    binding.descView.setText("재발급 수수료(5,000원) 보다 적습니다.");

                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.descView.setVisibility(View.VISIBLE);
                    binding.btnAutoCharge.setVisibility(View.GONE);
                }
             } else {
                binding.titleView.setVisibility(View.GONE);
                binding.descView.setVisibility(View.GONE);
                if("reissued".equals(flag)) {
                    binding.noticeView.setVisibility(View.VISIBLE);

                    binding.titleView.setText("카드잔액이");
                    binding.descView.setText("재발급 수수료(5,000원) 보다 적습니다.");

                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.descView.setVisibility(View.VISIBLE);
                    binding.btnAutoCharge.setVisibility(View.GONE);
                }
            }
        } else {
            binding.btnAutoCharge.setVisibility(View.GONE);
        }

        // Runs after the path rules, so a card already on auto-charge ("Y") loses the auto-charge
        // button and the title and description even in the reissue case.
        if(cardInfo != null && "Y".equals(cardInfo.getAutoChargeCardYn())) {
            binding.btnAutoCharge.setVisibility(View.GONE);
            binding.titleView.setVisibility(View.GONE);
            binding.descView.setVisibility(View.GONE);
        }

        binding.includeTop.titleText.setText("카드충전");

        binding.includeTop.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mainFlag is never null after onCreate, so this comparison only fails when the
                // value differs. The charge-management route uses the card number from cardInfo.
                if(mainFlag.equals("chargeMgnt")){
                    Intent intent = new Intent(CardAddMainActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());

                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and
                    // drops the screens above it, so returning does not stack duplicates.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }else{
                    goHome(CardAddMainActivity.this);
                }
            }
        });

        // Same routing as onBackPressed; a change to one must be copied to the other.
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;

                // "chargeInfo" returns to the charge info screen; "bankMgnt" and "reissued" go to
                // their own screens; "exCardMain" and any other flag go home without finishing
                // here.
                if (!flag.equals("chargeInfo")) {
                    if (flag.equals("exCardMain")) {
                        goHome(CardAddMainActivity.this);
                        return;
                    } else if (flag.equals("bankMgnt")) {
                        intent = new Intent(CardAddMainActivity.this, CardChargeManageActivity.class);

                        // The value sent under "path" is the literal string "path", not this
                        // screen's path field.
                        intent.putExtra("path", "path");
                        intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    } else if (flag.equals("reissued")) {
                        intent = new Intent(CardAddMainActivity.this, CardReissuedActivity.class);

                        intent.putExtra("path", "path");
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("mainFlag",mainFlag);
                    } else {
                        goHome(CardAddMainActivity.this);
                        return;
                    }
                } else {
                    intent = new Intent(CardAddMainActivity.this, CardChargeInfoActivity.class);

                    intent.putExtra("path", "path");
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag",mainFlag);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });

        // Sets up the shared bottom menu with the "MCARD" section.
        initMenu(binding.includeBottom, "MCARD");

        binding.btnAutoCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An account counts as registered only when the card's auto-charge account number
                // is neither null nor empty.
                if(cardInfo.getAutoChargeBankAccountNo() != null && !"".equals(cardInfo.getAutoChargeBankAccountNo())) {
                    Intent intent;
                    // Defaults to the bank terms screen; a card already on auto-charge switches to
                    // the apply screen and forwards the current path unchanged.
                    intent = new Intent(CardAddMainActivity.this, CardBankTermsActivity.class);
                    if("Y".equals(cardInfo.getAutoChargeCardYn()))   {
                        intent = new Intent(CardAddMainActivity.this, CardAutoChargeApplyActivity.class);
                        intent.putExtra("path",path);
                    } else {
                        // First-time setup sends the real path as "originPath" and marks the flow
                        // with path "firstAddComplete" so the terms screen knows it started here.
                        intent.putExtra("originPath",path);
                        intent.putExtra("path","firstAddComplete");
                        intent.putExtra("accountPage","addMain");
                    }
                    intent.putExtra("exCardNumber",exCardNumber);
                    intent.putExtra("cardInfo",cardInfo);
                    intent.putExtra("mainFlag",mainFlag);
                    intent.putExtra("flag",flag);
                    intent.putExtra("maskingAccountNumber",maskedAccountNumber);
                    intent.putExtra("bankCd",bankCode);
                    intent.putExtra("bankName",bankName);
                    intent.putExtra("accountNumber",accountNumber);

                    intent.putExtra("accountName",accountName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // This route leaves the current screen on the stack, unlike the dialog routes
                    // below, which finish it.
                    startActivity(intent);
                } else {
                    // Reads the stored flag under the preference key "N". A stored "N" means the
                    // registration dialog must be shown. Any other stored value skips straight to
                    // the bank terms screen.
                    String skipRegDialog = common.getEncodedPrefString(CardAddMainActivity.this, "N");

                    // The dialog cannot be dismissed by back or outside touches, so one of its
                    // three listener callbacks is the only way out.
                    final CardAccountRegDialog dialog = new CardAccountRegDialog(CardAddMainActivity.this, false);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new CardAccountRegDialog.CardAccountRegListener() {

                        @Override
                        public void onCloseClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(CardAddMainActivity.this, CardBankTermsActivity.class);
                            intent.putExtra("path",path);
                            if(cardInfo != null) {
                                intent.putExtra("cardInfo", cardInfo);
                            }
                            intent.putExtra("accountPage","addMain");
                            // An empty flag is sent as "addMain", so the terms screen always gets
                            // a non-empty flag.
                            intent.putExtra("flag",flag.equals("") ? "addMain" : flag);
                            intent.putExtra("mainFlag",mainFlag);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onCheckBoxClick(CheckBox checkBox) {
                            if(checkBox.isChecked()) {

                                common.setPrefEncryptedString(CardAddMainActivity.this, "N", "Y");

                            } else {
                                common.setPrefEncryptedString(CardAddMainActivity.this, "N", "N");
                            }
                            dialog.dismiss();
                        }
                    });

                    if(skipRegDialog.equals("N")) {
                        dialog.show();
                    } else {
                        Intent intent = new Intent(CardAddMainActivity.this, CardBankTermsActivity.class);
                        intent.putExtra("path",path);
                        if(cardInfo != null) {
                            intent.putExtra("cardInfo", cardInfo);
                        }
                        intent.putExtra("accountPage","addMain");
                        intent.putExtra("flag",flag.equals("") ? "addMain" : flag);
                        intent.putExtra("mainFlag",mainFlag);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        // Picks the charge method from the two options: bank, card, or neither, which shows a
        // toast asking the user to choose and stays on this screen.
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(binding.bank.isChecked()) {
                    // Bank charging with no registered account first sends the user to register
                    // one. This uses the same dialog and preference as the auto-charge button but
                    // with path "bankMgnt".
                    if(cardInfo.getAutoChargeBankAccountNo() == null || "".equals(cardInfo.getAutoChargeBankAccountNo())) {
                        String skipRegDialog = common.getEncodedPrefString(CardAddMainActivity.this, "N");

                        final CardAccountRegDialog dialog = new CardAccountRegDialog(CardAddMainActivity.this, false);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new CardAccountRegDialog.CardAccountRegListener() {

                            @Override
                            public void onCloseClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent(CardAddMainActivity.this, CardBankTermsActivity.class);
                                intent.putExtra("path","bankMgnt");
                                if(cardInfo != null) {
                                    intent.putExtra("cardInfo", cardInfo);
                                }
                                intent.putExtra("flag",flag.equals("") ? "addMain" : flag);

                                intent.putExtra("accountPage","addMain");
                                intent.putExtra("mainFlag",mainFlag);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCheckBoxClick(CheckBox checkBox) {
                                if(checkBox.isChecked()) {

                                    common.setPrefEncryptedString(CardAddMainActivity.this, "N", "Y");

                                } else {
                                    common.setPrefEncryptedString(CardAddMainActivity.this, "N", "N");
                                }
                                dialog.dismiss();
                            }
                        });

                        if(skipRegDialog.equals("N")) {
                            dialog.show();
                            // The return is needed because intent is not yet set on this branch;
                            // the dialog's OK callback starts the terms screen itself.
                            return;
                        } else {
                            intent = new Intent(CardAddMainActivity.this, CardBankTermsActivity.class);
                            intent.putExtra("path","bankMgnt");
                            if(cardInfo != null) {
                                intent.putExtra("cardInfo", cardInfo);
                            }
                            intent.putExtra("flag",flag.equals("") ? "addMain" : flag);
                            intent.putExtra("accountPage","addMain");
                            intent.putExtra("mainFlag",mainFlag);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                            // Returns early so the shared extras and startActivity below are not
                            // applied to an intent already started and finished.
                            return;
                        }
                    } else {
                        // Registered account: forwards every carried field to the bank charging
                        // screen, including the masked number, bank details and the A and B
                        // values.
                        intent = new Intent(getApplicationContext(), CardChargeBankActivity.class);
                        intent.putExtra("exCardNumber", exCardNumber);
                        intent.putExtra("path", path);
                        intent.putExtra("flag", flag);
                        intent.putExtra("mainFlag",mainFlag);
                        intent.putExtra("cardInfo", cardInfo);
                        intent.putExtra("maskingAccountNumber", maskedAccountNumber);
                        intent.putExtra("bankCd", bankCode);
                        intent.putExtra("bankName", bankName);
                        intent.putExtra("accountNumber", accountNumber);
                        intent.putExtra("accountName", accountName);
                        intent.putExtra("A_USE", aUse);
                        intent.putExtra("A_CNT", aCount);
                        intent.putExtra("B_USE", bUse);
                        intent.putExtra("B_CNT", bCount);

                    }
                } else if(binding.card.isChecked()) {
                    // Card charging forwards the same set of fields as the bank route to the card
                    // info screen.
                    intent = new Intent(getApplicationContext(), CardChargeCardInfoActivity.class);
                    intent.putExtra("exCardNumber", exCardNumber);
                    intent.putExtra("path", path);
                    intent.putExtra("flag", flag);
                    intent.putExtra("mainFlag",mainFlag);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("maskingAccountNumber", maskedAccountNumber);
                    intent.putExtra("bankCd", bankCode);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("accountNumber", accountNumber);

                    intent.putExtra("accountName", accountName);
                    intent.putExtra("A_USE", aUse);
                    intent.putExtra("A_CNT", aCount);
                    intent.putExtra("B_USE", bUse);
                    intent.putExtra("B_CNT", bCount);
                } else {
                    Toast.makeText(getApplicationContext(),"충전방식을 선택해주세요",Toast.LENGTH_LONG).show();
                    return;
                }

                // Reached only from the bank-with-account and card routes; birthday and address
                // extras are added to whichever intent was built.
                intent.putExtra("BIRTHDAY",birthday);

                intent.putExtra("POST_NUM",postNum);
                intent.putExtra("ADDRESS",address);
                intent.putExtra("ADDRESS_DETAIL",addressDetail);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent;

        if (!flag.equals("chargeInfo")) {
            if(flag.equals("exCardMain")) {
                goHome(CardAddMainActivity.this);
                return;
            } else if(flag.equals("bankMgnt")) {
                intent = new Intent(CardAddMainActivity.this, CardChargeManageActivity.class);

                intent.putExtra("path", "path");
                intent.putExtra("CARD_NO", cardInfo.getCardNo());
            } else if(flag.equals("reissued")) {
                intent = new Intent(CardAddMainActivity.this, CardReissuedActivity.class);

                intent.putExtra("path", "path");
                intent.putExtra("cardInfo", cardInfo);
                intent.putExtra("mainFlag",mainFlag);
            } else {
                goHome(CardAddMainActivity.this);
                return;
            }
        } else {
            intent = new Intent(CardAddMainActivity.this, CardChargeInfoActivity.class);

            intent.putExtra("path", "path");
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("mainFlag",mainFlag);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onResponse(String key, String message) {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_add_main);

        Intent intent = getIntent();
        // Missing string extras become empty strings so later equals calls and forwarded extras
        // never see null for these fields.
        if(intent.getStringExtra("A_USE") != null) {
            aUse = intent.getStringExtra("A_USE");
        } else {
            aUse = "";
        }
        if(intent.getStringExtra("B_USE") != null) {
            bUse = intent.getStringExtra("B_USE");
        } else {
            bUse = "";
        }

        if(intent.getStringExtra("POST_NUM") != null) {
            postNum = intent.getStringExtra("POST_NUM");
        } else {
            postNum = "";
        }
        if(intent.getStringExtra("ADDRESS") != null) {
            address = intent.getStringExtra("ADDRESS");
        } else {
            address = "";
        }
        if(intent.getStringExtra("ADDRESS_DETAIL") != null) {
            addressDetail = intent.getStringExtra("ADDRESS_DETAIL");
        } else {
            addressDetail = "";
        }

        // Counts default to 0 when the extra is absent.
        aCount = intent.getIntExtra("A_CNT", 0);
        bCount = intent.getIntExtra("B_CNT", 0);
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
        birthday = intent.getStringExtra("BIRTHDAY") != null ? intent.getStringExtra("BIRTHDAY") : "";

        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";
        // These five account fields keep null when absent; with cardInfo present most are replaced
        // below.
        exCardNumber =  intent.getStringExtra("exCardNumber");
        maskedAccountNumber = intent.getStringExtra("maskingAccountNumber");
        bankCode = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountNumber = intent.getStringExtra("accountNumber");

        accountName = intent.getStringExtra("accountName");

        if(intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            // The card's own number wins; the plain "exCardNumber" extra is only a fallback when
            // the card number is null.
            exCardNumber = cardInfo.getCardNo() != null ? cardInfo.getCardNo() : intent.getStringExtra("exCardNumber");
            bankCode = cardInfo.getAutoChargeAccountBankCode();
            bankName = cardInfo.getAutoChargeAccountBank();
            accountNumber = cardInfo.getAutoChargeBankAccountNo();

            // Masking needs at least five characters. Example: "1234567890" keeps "12345" and adds
            // five '*' for "12345*****". A shorter or null number leaves the incoming
            // maskingAccountNumber value.
            if(accountNumber != null && accountNumber.length() >= 5) {
                // keep the first five digits and mask the rest
                maskedAccountNumber = accountNumber.substring(0,5);
                for (int i = 0; i < accountNumber.substring(5).length(); i++) {
                    maskedAccountNumber += "*";
                }
            }
            // With cardInfo present the account holder name comes from the stored
            // "SHARED_USER_NAME" preference, not from the intent.
            accountName = common.getEncodedPrefString(CardAddMainActivity.this, "SHARED_USER_NAME");

        }

        binding.bindActivity(CardAddMainActivity.this);
        // Registers this screen in the shared activity list and as the current activity before the
        // views are set up.
        activityList.add(CardAddMainActivity.this);
        currentActivity = (BaseActivity)CardAddMainActivity.this;

        setupViews();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
