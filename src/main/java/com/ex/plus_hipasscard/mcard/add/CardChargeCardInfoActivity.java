/*
 * Runs the card-charge screen, where the user builds an amount in units of 10,000 won with preset
 * buttons or typing, and the amount is checked before it is passed to the payment screen. onCreate
 * copies the launching intent's extras into fields. initViews wires listeners that read those
 * fields, and onBackPressed and the home button send the same extras back to CardAddMainActivity.
 * A successful submit validates in a fixed order, converts units to won as the "amt" extra, and
 * forwards the carried extras. onResponse separately turns a "chargeCardCodeList" JSON reply into
 * BankInfo items for the adapter.
 */
package com.ex.plus_hipasscard.mcard.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.bank.BankListAdapter;
import com.ex.plus_hipasscard.mcard.add.model.BankInfo;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.main.CardMainActivity;

import app.base.BaseActivity;
import app.binding.CardChargeCardInfoBinding;
import app.callback.FormatUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardChargeCardInfoActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = CardMainActivity.class.getName();
    private CardChargeCardInfoBinding binding;

    /**
     * Replaced only by onResponse when the reply's ROW is positive, so it stays null until such a
     * reply arrives.
     */
    private ArrayList<BankInfo> bankList;
    private BankListAdapter adapter = new BankListAdapter();

    /**
     * Set in onCreate to "" when the extra is absent, so the equals calls in the submit listener
     * never see null; "" and "chargeMain" select different range rules.
     */
    private String path;
    /**
     * Overwritten in onCreate by cardInfo's card number when cardInfo is supplied and has one;
     * stays null if neither the extra nor a card number is given.
     */
    private String exCardNumber = "";
    private CardInfo cardInfo;
    private String mainFlag;
    private String flag;
    private String maskingAccountNumber;
    private String bankCd;
    private String bankName;
    private String accountNumber;
    private String accountName;

    private void initViews() {
        binding.includeTop.titleText.setText("카드충전");
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainFlag "chargeMgnt" returns to the charge-management screen keyed by CARD_NO;
                // this path reads cardInfo.getCardNo(), so cardInfo must have been supplied for
                // that flag.
                if(mainFlag.equals("chargeMgnt")) {
                    Intent intent = new Intent(getApplicationContext(), CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the
                    // task and removes the activities above it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }

            }
        });

        binding.includeTop.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends back every extra this screen received so CardAddMainActivity can restore
                // its state; onBackPressed builds the identical intent.
                Intent intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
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
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        initMenu(binding.includeBottom, "MCARD");

        binding.inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Scrolls the view 800 pixels down 100 ms after the field gains focus; losing
                    // focus does nothing.
                    binding.scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollView.smoothScrollBy(0,800);
                        }
                    }, 100);
                }
            }
        });

        // the amount field holds units of 10,000 won
        binding.btnAmt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0, so the first tap on this button yields 3 (30,000
                // won); any other non-numeric text makes parseInt throw NumberFormatException.
                String value = binding.inputField.getText().toString().equals("") ? "0" : binding.inputField.getText().toString();
                int intValue = Integer.parseInt(value) + 3;

                // Caps the field at 50 units (500,000 won) with a toast; for example 48 + 3 = 51
                // is shown as 50.
                if(intValue > 50) {
                    Toast.makeText(getApplicationContext(), "충전가능금액은 최대 50만원 입니다.", Toast.LENGTH_SHORT).show();
                    intValue = 50;
                }
                binding.inputField.setText(Integer.toString(intValue));
            }
        });

        binding.btnAmt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = binding.inputField.getText().toString().equals("") ? "0" : binding.inputField.getText().toString();
                // Same clamp as the +3 button with a step of 5 units; 47 + 5 = 52 becomes 50.
                int intValue = Integer.parseInt(value) + 5;
                if(intValue > 50) {
                    Toast.makeText(getApplicationContext(), "충전가능금액은 최대 50만원 입니다.", Toast.LENGTH_SHORT).show();
                    intValue = 50;
                }
                binding.inputField.setText(Integer.toString(intValue));
            }
        });

        binding.btnAmt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = binding.inputField.getText().toString().equals("") ? "0" : binding.inputField.getText().toString();
                // Step of 10 units; from an empty field this gives 10, and from 45 the total of 55
                // is clamped to 50.
                int intValue = Integer.parseInt(value) + 10;
                if(intValue > 50) {
                    Toast.makeText(getApplicationContext(), "충전가능금액은 최대 50만원 입니다.", Toast.LENGTH_SHORT).show();
                    intValue = 50;
                }
                binding.inputField.setText(Integer.toString(intValue));
            }
        });

        // The unpaid notice is shown only when the card is flagged "Y"; the unpaid amount appears
        // twice, once as the debt and once as the minimum charge.
        if(cardInfo != null && "Y".equals(cardInfo.getUnpaidStatusYn())) {
            binding.infoText.setText(String.format("잔액부족 미출금이 %s원 있습니다\n%s원이상 충전해주세요", FormatUtil.formatAmount(cardInfo.getUnpaidAmount()), FormatUtil.formatAmount(cardInfo.getUnpaidAmount())));
        }

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check there input amount
                if("".equals(binding.inputField.getText().toString())) {
                    Toast.makeText(CardChargeCardInfoActivity.this, "결제금액을 입력해주세요", Toast.LENGTH_LONG).show();
                } else if (cardInfo != null && cardInfo.getUnpaidAmount() != null && Integer.parseInt(binding.inputField.getText().toString()) * 10000 < Integer.parseInt(cardInfo.getUnpaidAmount())) {
                    Toast.makeText(CardChargeCardInfoActivity.this, String.format("%s원이상 충전하는 경우 이용 가능합니다.", FormatUtil.formatAmount(cardInfo.getUnpaidAmount())), Toast.LENGTH_LONG).show();
                    binding.inputField.setText("");
                } else if ("".equals(path) && (Integer.parseInt(binding.inputField.getText().toString()) < 3 || Integer.parseInt(binding.inputField.getText().toString()) > 50)) {
                    Toast.makeText(CardChargeCardInfoActivity.this, "최초 충전 금액은 30,000 ~ 500,000원 입니다.", Toast.LENGTH_LONG).show();
                    binding.inputField.setText("");
                } else if (path.equals("chargeMain") && (Integer.parseInt(binding.inputField.getText().toString()) < 1 || Integer.parseInt(binding.inputField.getText().toString()) > 50)) {
                    Toast.makeText(CardChargeCardInfoActivity.this, "최초 충전 금액은 10,000 ~ 500,000원 입니다.", Toast.LENGTH_LONG).show();
                    binding.inputField.setText("");
                } else if (!checkMinimumBalance()) {
                    Toast.makeText(CardChargeCardInfoActivity.this, "카드 충전 후 잔액이 8,000원이 넘어야 재발급 진행이 가능합니다.", Toast.LENGTH_LONG).show();
                    binding.inputField.setText("");
                } else if (!checkChargeLimit()) {
                    Toast.makeText(CardChargeCardInfoActivity.this, "카드 총 충전가능 금액은 500,000원 입니다.", Toast.LENGTH_LONG).show();
                    binding.inputField.setText("");
                } else {
                    Intent intent;

                    if (path.equals("chargeMain")) {
                        intent = new Intent(CardChargeCardInfoActivity.this, CardCardChargePaymentActivity.class);
                        // The amount is sent in won, so an entry of 5 becomes 50000.
                        intent.putExtra("amt", Integer.parseInt(binding.inputField.getText().toString()) * 10000);
                        intent.putExtra("exCardNumber", exCardNumber);
                        if (path.equals("chargeMain")) {
                            // Substitutes an empty CardInfo when none was received, so the payment
                            // screen always gets a cardInfo extra on this path.
                            intent.putExtra("cardInfo", cardInfo != null ? cardInfo : new CardInfo());
                            intent.putExtra("path", path);
                        }
                    } else {
                        intent = new Intent(CardChargeCardInfoActivity.this, CardCardChargePaymentActivity.class);
                        intent.putExtra("amt", Integer.parseInt(binding.inputField.getText().toString()) * 10000);
                        intent.putExtra("exCardNumber", exCardNumber);
                        intent.putExtra("path", path);
                    }
                    intent.putExtra("flag", flag);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("maskingAccountNumber", maskingAccountNumber);
                    intent.putExtra("bankCd", bankCd);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("accountNumber", accountNumber);
                    intent.putExtra("accountName", accountName);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                    // Returning here skips the requestFocus below, which runs only after a
                    // rejected entry so the user can type again.
                    return;
                }
                binding.inputField.requestFocus();
            }
        });
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
        Log.d(TAG, "[Primitive] " + primitive + " [ObjStr] " + objStr);
        // Blank replies and any primitive other than "chargeCardCodeList" are ignored without
        // touching the list or adapter.
        if (!FormatUtil.isBlank(objStr)) {
            if("chargeCardCodeList".equals(primitive)) {

                JSONObject obj = null;
                try {
                    // A reply that is not a JSON object hides the loading indicator and leaves via
                    // goHome without updating the adapter.
                    obj = new JSONObject(objStr);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_LIST] JSONException");
                    hideLoading();
                    goHome(this);
                    return;
                }

                try {
                    // SUCCESS must be the string "true"; any other value skips the rebuild, but
                    // setBanks still runs with the current bankList.
                    if (obj != null && "true".equals(obj.getString("SUCCESS"))){
                        JSONArray items = obj.getJSONArray("LIST");

                        // The list is rebuilt only when ROW is positive. Otherwise the previous
                        // bankList is passed on unchanged.
                        if (Integer.parseInt(obj.getString("ROW")) > 0) {
                            bankList = new ArrayList<BankInfo>();
                            for (int i = 0; i < items.length(); i++) {

                                // Each array element is re-serialized and mapped by Gson onto
                                // BankInfo; elements without a bank code are dropped, so bankList
                                // can be shorter than ROW.
                                BankInfo item = new Gson().fromJson(String.valueOf(items.getJSONObject(i)), BankInfo.class);
                                if(item != null && !FormatUtil.isBlank(item.getBankCode())) {
                                    bankList.add(item);
                                }
                                FormatUtil.isBlank(item.getBankCode());
                            }


                        }
                    }
                } catch (JSONException e) {
                    // A missing SUCCESS, LIST or ROW key, or a LIST element that is not an object,
                    // lands here and ends the screen the same way as a parse failure.
                    hideLoading();
                    Log.e(TAG, "JSONException");
                    goHome(this);
                    return;
                }

                // Can pass null if no positive-ROW reply has been processed yet.
                adapter.setBanks(bankList);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key does the same as the top home button: it returns to
        // CardAddMainActivity with all carried extras.
        Intent intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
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
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "DEVLOG: onCreate");
        // The binding must exist before initViews, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_card_info);

        Intent intent = getIntent();

        exCardNumber = intent.getStringExtra("exCardNumber");
        // flag and mainFlag also default to "" here, so the string comparisons later are safe
        // without null checks.
        path = intent.getStringExtra("path") == null ? "" : intent.getStringExtra("path");
        flag = intent.getStringExtra("flag") == null ? "" : intent.getStringExtra("flag");
        mainFlag = intent.getStringExtra("mainFlag") == null ? "" : intent.getStringExtra("mainFlag");

        if(intent.hasExtra("cardInfo")) {
            // The cast assumes the extra was stored as a Serializable CardInfo; a non-null card
            // number from it takes priority over the plain exCardNumber extra.
            cardInfo = (CardInfo)intent.getSerializableExtra("cardInfo");
            exCardNumber = cardInfo.getCardNo() != null ? cardInfo.getCardNo() : intent.getStringExtra("exCardNumber");
        }

        maskingAccountNumber = intent.getStringExtra("maskingAccountNumber");
        bankCd = intent.getStringExtra("bankCd");
        bankName = intent.getStringExtra("bankName");
        accountNumber = intent.getStringExtra("accountNumber");
        accountName = intent.getStringExtra("accountName");

        // Fields are filled before initViews runs because its info text and listeners read
        // cardInfo, path and flag.
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        initViews();

        String resultMsg = intent.getStringExtra("resultMsg");
        // A non-empty resultMsg reports a failed payment from an earlier attempt in a dialog whose
        // only button just closes it.
        if(resultMsg != null && !resultMsg.equals("")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentActivity);
            alertDialog.setTitle("결제실패");
            alertDialog.setMessage("사유 : " + resultMsg);
            alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Adds the entry in won to the last known balance (null treated as 0) and allows totals up to
     * and including 500,000: a balance of 480000 plus 3 units gives 510000 and fails, while a
     * balance of 470000 plus 3 units gives exactly 500000 and passes. Without cardInfo it always
     * returns true.
     */
    public Boolean checkChargeLimit (){
        Boolean checkResult = true;
        if (cardInfo != null) {
            String balance = cardInfo.getLastTransactionBalance() != null ? cardInfo.getLastTransactionBalance() : "0";
            int result = Integer.parseInt(balance) + (Integer.parseInt(binding.inputField.getText().toString()) * 10000);
            checkResult = result > 500000 ? false : true;
        }
        return checkResult;
    }

    /**
     * Applies only when flag is "reissued" and cardInfo is present; the balance plus the entry in
     * won must reach at least 5000, so with a balance of 0 any entry of 1 unit (10000) passes. In
     * every other case it returns true.
     */
    public boolean checkMinimumBalance (){
        boolean checkResult = true;
        if (cardInfo != null && "reissued".equals(flag)) {
            String balance = cardInfo.getLastTransactionBalance() != null ? cardInfo.getLastTransactionBalance() : "0";
            int result = Integer.parseInt(balance) + (Integer.parseInt(binding.inputField.getText().toString()) * 10000);
            checkResult = result >= 5000;
        }
        return checkResult;
    }

}
