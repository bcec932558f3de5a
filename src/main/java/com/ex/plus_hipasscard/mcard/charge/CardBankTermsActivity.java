/*
 * Shows three bank payment terms that must all be accepted before moving on, then routes the user
 * forward or back based on the accountPage extra. onCreate copies the intent extras into fields,
 * and setupViews wires the checkboxes, the term detail dialogs and the back and next buttons. The
 * next button sends a terms-update request through requestPayTermsUpdate only when all three boxes
 * are checked. onResponse then reads the JSON reply and, on SUCCESS, opens the screen chosen by
 * accountPage, passing the saved card and account extras along. The header back button and the
 * system back key share the same accountPage-based routing back.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankActivity;
import com.ex.plus_hipasscard.mcard.add.CardChargeBankInfoActivity;
import com.ex.plus_hipasscard.mcard.application.TermsDetailDialog;
import com.ex.plus_hipasscard.mcard.cancel.CardCancelActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.refund.CardRefundActivity;

import app.base.BaseActivity;
import app.binding.CardBankTermsBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBankTermsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CardBankTermsActivity.class.getName();

    private CardBankTermsBinding binding;
    Intent intent;
    /**
     * Defaults to the empty string and is later replaced by the "path" extra, or kept as "" when
     * that extra is missing.
     */
    private String path = "";
    /**
     * Both are normalised to "" in onCreate, so the equals() checks in the routing code never run
     * on null; flag may also be rewritten to "addMain" in onResponse.
     */
    String flag, mainFlag;
    /**
     * Chooses the branch in all three routers (header back, onBackPressed, onResponse); an unknown
     * value makes each of them return without navigating.
     */
    String accountPage;
    CardInfo cardInfo;
    String exCardNumber;
    /**
     * These five account extras are read without defaults and may be null; they are only forwarded
     * unchanged on the addMain routes.
     */
    private String maskingAccountNumber;
    private String bankCd;
    private String bankName;
    private String accountNumber;
    private String accountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_bank_terms);

        intent = getIntent();
        // Each string extra is read twice; a missing key yields "" so later comparisons need no
        // null checks.
        path = intent.getStringExtra("path") != null ? intent.getStringExtra("path") : "";
        String originPath = intent.getStringExtra("originPath") != null ? intent.getStringExtra("originPath") : "";
        flag = intent.getStringExtra("flag") != null ? intent.getStringExtra("flag") : "";
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";
        accountPage = intent.getStringExtra("accountPage") != null ? intent.getStringExtra("accountPage") : "";
        // Unlike the other routing extras, exCardNumber keeps null when absent and is only
        // forwarded.
        exCardNumber = intent.getStringExtra("exCardNumber");

        // cardInfo stays null if the extra is absent; several routes below dereference it without
        // a null check.
        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        }

        maskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
        bankCd = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountNumber = intent.getStringExtra("accountNumber");
        accountName = intent.getStringExtra("accountName");


        binding.setActivity(CardBankTermsActivity.this);
        // Registers this screen in the base class list and marks it as the current activity before
        // the views are set up.
        activityList.add(CardBankTermsActivity.this);
        currentActivity = this;

        setupViews();
    }

    private void setupViews() {


        // Starts with every term and the agree-all box unchecked and hides layoutAgree1, whatever
        // state the layout declares.
        binding.checkTerms1.setChecked(false);
        binding.checkTerms2.setChecked(false);
        binding.checkTerms3.setChecked(false);
        binding.checkAgreeAll.setChecked(false);
        binding.layoutAgree1.setVisibility(View.GONE);

        // 헤더 설정
        binding.includeTop.titleText.setText("약관동의");
        binding.includeTop.homeButton.setOnClickListener(this);
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // For firstSet, the target is picked in stages and later picks replace earlier
                // intents; e.g. mainFlag "chargeMgnt" with flag "refund" ends at
                // CardRefundActivity, and the CARD_NO extra put on the discarded intent is lost.
                if (accountPage.equals("firstSet")) {
                    intent = new Intent(CardBankTermsActivity.this, CardChargeActivity.class);
                    if (mainFlag.equals("chargeMgnt")) {
                        intent = new Intent(CardBankTermsActivity.this, CardChargeManageActivity.class);
                        intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    }
                    if (flag.equals("cancel")) {
                        intent = new Intent(CardBankTermsActivity.this, CardCancelActivity.class);
                        intent.putExtra("mainFlag", mainFlag);
                    } else if (flag.equals("refund")) {
                        intent = new Intent(CardBankTermsActivity.this, CardRefundActivity.class);
                        intent.putExtra("mainFlag", mainFlag);
                    }

                    intent.putExtra("cardInfo", cardInfo);
                } else if (accountPage.equals("bankMgnt")) {
                    intent = new Intent(CardBankTermsActivity.this, CardBankMgntActivity.class);
                    intent.putExtra("path", path);
                    if (cardInfo != null)
                        intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                } else if (accountPage.equals("chargeBank")) {
                    intent = new Intent(CardBankTermsActivity.this, CardChargeBankActivity.class);
                    intent.putExtra("exCardNumber", exCardNumber);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    return;
                } else if (accountPage.equals("addMain")) {
                    intent = new Intent(CardBankTermsActivity.this, CardAddMainActivity.class);
                    intent.putExtra("exCardNumber", exCardNumber);
                    // Keeps "reissued" as the path; every other path value is sent as
                    // "firstAddComplete", whereas onBackPressed always sends "firstAddComplete".
                    intent.putExtra("path", path.equals("reissued") ? path : "firstAddComplete");
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("flag", flag);

                    intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                    intent.putExtra("bankCd", bankCd);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("accountNumber", accountNumber);
                    intent.putExtra("accountName", accountName);
                } else if (accountPage.equals("autoChargeMain")) {
                    intent = new Intent(CardBankTermsActivity.this, CardAutoChargeMainActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("accountPage", "autoChargeMain");
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                } else {
                    return;
                }

                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task,
                // when one exists, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });
        binding.layoutItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row opens a TermsDetailDialog with its own term code; the dialog does not
                // change the checkboxes.
                new TermsDetailDialog(CardBankTermsActivity.this, "B1").show();
            }
        });
        binding.layoutItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TermsDetailDialog(CardBankTermsActivity.this, "B2").show();
            }
        });
        binding.layoutItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TermsDetailDialog(CardBankTermsActivity.this, "B3").show();
            }
        });
        /**
         * 약관 전체 선택
         */

        binding.layoutTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked from code fires only the checked-change listener of checkAgreeAll,
                // not its click listener, so toggling it off here leaves the three term boxes as
                // they are, while toggling it on checks all three.
                binding.checkAgreeAll.setChecked(binding.checkAgreeAll.isChecked() ? false : true);
            }
        });

        binding.checkAgreeAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                          @Override
                                                          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                              // Acts only on the checked state; unchecking
                                                              // agree-all is handled by the click listener below,
                                                              // because a user tap runs the checked-change
                                                              // listener first and then the click listener.
                                                              if (binding.checkAgreeAll.isChecked()) {
                                                                  binding.checkTerms1.setChecked(true);
                                                                  binding.checkTerms2.setChecked(true);
                                                                  binding.checkTerms3.setChecked(true);
                                                              }
                                                          }
                                                      }
        );
        binding.checkAgreeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a user tap the box has already toggled, so state is its new value;
                        // tapping it off clears all three terms, and each term's checked listener
                        // then sets agree-all to false, where it already is.
                        boolean state = binding.checkAgreeAll.isChecked() ? true : false;
                        binding.checkTerms1.setChecked(state);
                        binding.checkTerms2.setChecked(state);
                        binding.checkTerms3.setChecked(state);
                    }
                }
        );
        /**
         * 개별 약관 동의 선택 시 CheckBox 기능
         */

        binding.checkTerms1.setOnClickListener(createClickListener(binding.checkTerms1));
        // Each term box gets both listeners: the checked-change one reacts to every state change,
        // including those made by agree-all or a row tap, and the click one runs after a direct
        // tap.
        binding.checkTerms1.setOnCheckedChangeListener(createCheckedListener(binding.checkTerms1));
        // Tapping the surrounding row flips the box through setChecked, which fires only the
        // checked-change listener.
        binding.layoutBox1.setOnClickListener(createToggleListener(binding.checkTerms1));

        binding.checkTerms2.setOnClickListener(createClickListener(binding.checkTerms2));
        binding.checkTerms2.setOnCheckedChangeListener(createCheckedListener(binding.checkTerms2));
        binding.layoutBox2.setOnClickListener(createToggleListener(binding.checkTerms2));

        binding.checkTerms3.setOnClickListener(createClickListener(binding.checkTerms3));
        binding.checkTerms3.setOnCheckedChangeListener(createCheckedListener(binding.checkTerms3));
        binding.layoutBox3.setOnClickListener(createToggleListener(binding.checkTerms3));

        /**
         * 다음으로 버튼
         */
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three terms are required; the request is sent only when every box is
                // checked, otherwise a toast asks for agreement.
                if (binding.checkTerms1.isChecked() && binding.checkTerms2.isChecked()
                        && binding.checkTerms3.isChecked()) {
                    requestPayTermsUpdate();
                } else {
                    Toast.makeText(CardBankTermsActivity.this, "필수 약관동의에 동의해주세요 ", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Sets up the shared bottom menu with the "MCARD" section.
        initMenu(binding.includeBottom, "MCARD");
    }

    @Override
    public void onBackPressed() {
        // Mirrors the header back button, with two differences: the chargeBank branch does not
        // forward cardInfo, and the addMain branch always sends "firstAddComplete" as the path.
        Intent intent;

        if (accountPage.equals("firstSet")) {
            intent = new Intent(this, CardChargeActivity.class);
            if (mainFlag.equals("chargeMgnt")) {
                intent = new Intent(CardBankTermsActivity.this, CardChargeManageActivity.class);
                intent.putExtra("CARD_NO", cardInfo.getCardNo());
            }
            if (flag.equals("cancel")) {
                intent = new Intent(CardBankTermsActivity.this, CardCancelActivity.class);
                intent.putExtra("mainFlag", mainFlag);
            } else if (flag.equals("refund")) {
                intent = new Intent(CardBankTermsActivity.this, CardRefundActivity.class);
                intent.putExtra("mainFlag", mainFlag);
            }

            intent.putExtra("cardInfo", cardInfo);
        } else if (accountPage.equals("bankMgnt")) {
            intent = new Intent(this, CardBankMgntActivity.class);
            intent.putExtra("path", path);
            if (cardInfo != null)
                intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("mainFlag", mainFlag);
        } else if (accountPage.equals("chargeBank")) {
            intent = new Intent(this, CardChargeBankActivity.class);
            intent.putExtra("exCardNumber", exCardNumber);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return;
        } else if (accountPage.equals("addMain")) {
            intent = new Intent(CardBankTermsActivity.this, CardAddMainActivity.class);
            intent.putExtra("exCardNumber", exCardNumber);
            intent.putExtra("path", "firstAddComplete");
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("mainFlag", mainFlag);
            intent.putExtra("flag", flag);
            intent.putExtra("maskingAccountNumber", maskingAccountNumber);
            intent.putExtra("bankCd", bankCd);
            intent.putExtra("bankName", bankName);
            intent.putExtra("accountNumber", accountNumber);
            intent.putExtra("accountName", accountName);
        } else if (accountPage.equals("autoChargeMain")) {
            intent = new Intent(this, CardAutoChargeMainActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("accountPage", "autoChargeMain");
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("mainFlag", mainFlag);
        } else {
            // super.onBackPressed() is never called, so with an unmatched accountPage the back key
            // does nothing.
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }

    /**
     * 약관 업데이트 호출 액티비티
     */
    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // Blank replies and any primitive other than "chargeCardPayTermsUpdate" are ignored
        // without feedback.
        if (!FormatUtil.isBlank(objStr)) {
            if (primitive.equals("chargeCardPayTermsUpdate")) {
                JSONObject json;
                Intent intent;

                // A reply that is not valid JSON shows the generic error and leaves the user on
                // this screen.
                try {
                    json = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_PAY_TERMS_UPDATE] JSONException");
                    showError(this);
                    return;
                }

                try {
                    // SUCCESS is compared as the string "true"; a missing SUCCESS or MSG key
                    // throws JSONException and reaches the error handler below.
                    if ("true".equals(json.getString("SUCCESS"))) {
                        // firstSet and bankMgnt both lead to the bank info screen with the same
                        // extras.
                        if (accountPage.equals("firstSet")) {
                            intent = new Intent(this, CardChargeBankInfoActivity.class);
                            intent.putExtra("path", path);
                            if (cardInfo != null)
                                intent.putExtra("cardInfo", cardInfo);
                            intent.putExtra("mainFlag", mainFlag);

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        } else if (accountPage.equals("bankMgnt")) {
                            intent = new Intent(this, CardChargeBankInfoActivity.class);
                            intent.putExtra("path", path);
                            if (cardInfo != null)
                                intent.putExtra("cardInfo", cardInfo);
                            intent.putExtra("mainFlag", mainFlag);

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        } else if (accountPage.equals("chargeBank")) {
                            intent = new Intent(this, CardChargeBankInfoActivity.class);
                            intent.putExtra("exCardNumber", exCardNumber);
                            if (cardInfo != null)
                                intent.putExtra("cardInfo", cardInfo);

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            startActivity(intent);
                            return;
                        } else if (accountPage.equals("addMain")) {

                            // A card with no auto-charge account number (null or "") goes to the
                            // bank info screen to register one; otherwise it goes straight to the
                            // auto-charge apply screen.
                            if (cardInfo.getAutoChargeBankAccountNo() == null || cardInfo.getAutoChargeBankAccountNo().equals("")) {
                                intent = new Intent(this, CardChargeBankInfoActivity.class);
                                // Rewrites the field itself, so an empty flag becomes "addMain"
                                // for this instance; the extra below also maps "exCardMain" to
                                // "addMain", e.g. "exCardMain" is sent as "addMain", while
                                // "cancel" is sent unchanged.
                                flag = flag.equals("") ? "addMain" : flag;
                                intent.putExtra("path", path);
                                intent.putExtra("exCardNumber", exCardNumber);
                                intent.putExtra("cardInfo", cardInfo);
                                intent.putExtra("mainFlag", mainFlag);
                                intent.putExtra("flag", flag.equals("") || flag.equals("exCardMain") ? "addMain" : flag);

                                intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                                intent.putExtra("bankCd", bankCd);
                                intent.putExtra("bankName", bankName);
                                intent.putExtra("accountNumber", accountNumber);
                                intent.putExtra("accountName", accountName);

                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            } else {
                                intent = new Intent(this, CardAutoChargeApplyActivity.class);
                                intent.putExtra("exCardNumber", exCardNumber);
                                intent.putExtra("path", "firstAddComplete");
                                intent.putExtra("cardInfo", cardInfo);
                                intent.putExtra("mainFlag", mainFlag);
                                // The field is not rewritten on this path, but the extra is mapped
                                // the same way as in the branch above.
                                intent.putExtra("flag", flag.equals("") || flag.equals("exCardMain") ? "addMain" : flag);

                                intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                                intent.putExtra("bankCd", bankCd);
                                intent.putExtra("bankName", bankName);
                                intent.putExtra("accountNumber", accountNumber);
                                intent.putExtra("accountName", accountName);

                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }

                        } else if (accountPage.equals("autoChargeMain")) {
                            intent = new Intent(this, CardAutoChargeApplyActivity.class);
                            intent.putExtra("path", path);
                            intent.putExtra("accountPage", "autoChargeMain");
                            if (cardInfo != null)
                                intent.putExtra("cardInfo", cardInfo);
                            intent.putExtra("mainFlag", mainFlag);

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        } else {
                            return;
                        }

                        // Reached by the firstSet, bankMgnt, addMain and autoChargeMain branches,
                        // which leave this screen after starting the next one.
                        startActivity(intent);
                        finish();
                    } else {
                        // On failure the server's MSG text is shown and the user stays here with
                        // the checkboxes unchanged.
                        Toast.makeText(this, json.getString("MSG"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException");
                    showError(this);
                    return;
                }

            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    public View.OnClickListener createClickListener(final CheckBox checkBox) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked term always clears agree-all; agree-all is set only once all three
                // terms are checked.
                if (!checkBox.isChecked()) {
                    binding.checkAgreeAll.setChecked(false);
                    return;
                }
                if (binding.checkTerms1.isChecked() && binding.checkTerms2.isChecked()
                        && binding.checkTerms3.isChecked()) {
                    binding.checkAgreeAll.setChecked(true);
                }
            }
        };
    }

    /**
     * Same rule as createClickListener, applied to every state change of the box; setChecked with
     * an unchanged value fires no listener, so agree-all and the terms do not call each other in a
     * loop.
     */
    public CompoundButton.OnCheckedChangeListener createCheckedListener(final CheckBox checkBox) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!checkBox.isChecked()) {
                    binding.checkAgreeAll.setChecked(false);
                    return;
                }
                if (binding.checkTerms1.isChecked() && binding.checkTerms2.isChecked()
                        && binding.checkTerms3.isChecked()) {
                    binding.checkAgreeAll.setChecked(true);
                }
            }
        };
    }

    public View.OnClickListener createToggleListener(final CheckBox checkBox) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the box from code, which runs only its checked-change listener.
                checkBox.setChecked(!checkBox.isChecked());
            }
        };
    }

    public void requestPayTermsUpdate() {
        // Builds the query for the terms-update call: FUN_CASE names the operation and CI carries
        // the stored encoded user value.
        RequestParams postData = new RequestParams("");

        try {
            postData.putString("FUN_CASE", "chargeCardPayTermsUpdate");
            // The value is URL-encoded twice with euc-kr, so each '%' from the first pass becomes
            // "%25" in the second; e.g. a space becomes "+" and then "%2B".
            postData.putString("CI", URLEncoder.encode(URLEncoder.encode(common.getEncodedPrefString(getApplicationContext(), "SHARED_USER_IPIN_CI"), "euc-kr"), "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, an error is shown but the request below is still sent without CI.
            showError(getApplicationContext());
        }

        // The first argument matches the primitive that onResponse checks for; the query string
        // comes from buildQueryWithTypes on the params above.
        RequestTask baseTask = new RequestTask("chargeCardPayTermsUpdate", "https://m.cardservice.example:443/chargeCard.jsp?" + postData.buildQueryWithTypes(), "1");
        baseTask.execute();
    }
}
