/*
 * Shows one card's auto-charge setup, taken from a serialized CardInfo extra, and asks the server
 * to delete it. onCreate copies the extras into fields, and initViews fills the screen from those
 * fields and wires the buttons. The cancel button calls cancelAutoCharge, which sends a
 * RequestTask tagged "chargeCardAutoChargeInfoDelete". onResponse receives the answer under that
 * tag and opens the completion screen when SUCCESS is "true". Back navigation depends on mainFlag,
 * while the home button always opens CardAutoChargeMainActivity.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.base.BaseActivity;
import app.binding.CardCancelAutoChargeBinding;
import app.callback.FormatUtil;
import app.dialog.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCancelAutoCharge extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CardCancelAutoCharge.class.getName();

    private CardCancelAutoChargeBinding binding;
    /**
     * "chargeMgnt" sends back navigation to CardAutoChargeMainActivity, and any other value sends
     * it to CardChargeInfoActivity. It is empty rather than null when the extra is missing, so the
     * equals calls on it cannot throw.
     */
    private String mainFlag;
    CardInfo cardInfo;
    private String cardNo;
    /**
     * Amounts are parsed from CardInfo strings in won and are used only for display; the request
     * sends the original strings.
     */
    private int chargeAmount;
    private int chargeBaseAmount;
    /**
     * Holds getAutoChargeAccountBank(), which is shown in front of the masked account number.
     */
    private String holderName;
    private String accountNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_cancel_auto_charge);

        Intent intent = getIntent();

        // 인텐트에서 mainFlag를 받음
        mainFlag = intent.getStringExtra("mainFlag") != null
                ? intent.getStringExtra("mainFlag") : "";

        // The fields are filled only when the extra is present, but initViews reads cardInfo,
        // accountNo and cardNo unconditionally, so the screen needs this extra.
        if (intent.getSerializableExtra("cardInfo") != null) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            cardNo = cardInfo.getCardNo();
            cardInfo.getLastTransactionBalance();
            // Integer.parseInt throws NumberFormatException if either amount string is empty or
            // not numeric.
            chargeAmount = Integer.parseInt(cardInfo.getAutoChargeAmount());
            chargeBaseAmount = Integer.parseInt(cardInfo.getBaseBalance());
            holderName = cardInfo.getAutoChargeAccountBank();
            accountNo = cardInfo.getAutoChargeBankAccountNo();
        }

        binding.setActivity(this);

        // Registers this screen in activityList and currentActivity, both inherited from
        // BaseActivity.
        activityList.add(this);
        currentActivity = this;

        initViews();
    }

    private void initViews() {
        binding.mIncludeBottom.titleText.setText("자동충전 해지");
        binding.exCardNumber.setText(maskCardNo(cardNo));
        // Any minus sign is removed before formatting and then put back in front, so "-3000" is
        // shown as "-" followed by formatAmount("3000").
        final Boolean cardBalanceSign = cardInfo.getLastTransactionBalance().indexOf("-") != -1;
        String balanceText = cardInfo.getLastTransactionBalance().replace("-", "");
        binding.chargeMoney.setText((cardBalanceSign ? "-" : "") +
                FormatUtil.formatAmount(balanceText));

        // Only a blacklist flag of exactly "N" shows the normal card status; any other value,
        // including null, shows the stopped text with the blacklist status.
        if("N".equals(cardInfo.getBlacklistYn())) {
            binding.cardStat.setText(cardInfo.getCardStatus());
        } else {
            binding.cardStat.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
        }

        binding.chargeType.setText("자동충전");
        // Integer division shows the amounts in units of 10,000 won and truncates, so 25000 is
        // shown as "2만원".
        binding.baseAmt.setText(String.valueOf(chargeBaseAmount / 10000)+ "만원");
        binding.amt.setText(String.valueOf(chargeAmount / 10000)+ "만원");
        binding.linkType.setText("계좌연결");
        // Keeps the first five characters of the account number and replaces each remaining
        // character with "*". For example, "1234567890" becomes "12345*****", and accounts of five
        // characters or fewer are shown whole.
        String holderNameStr = accountNo.substring(0, Math.min(5, accountNo.length()));
        for (int i = 0; i < accountNo.substring(Math.min(5, accountNo.length())).length(); i++) {
            holderNameStr  = holderNameStr  + "*";
        }
        binding.accountInfo.setText(holderName + "(" + String.valueOf(holderNameStr) + ")");

        // Navigates the same way as onBackPressed and passes cardInfo back so the previous screen
        // can be rebuilt.
        binding.mIncludeBottom.backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (mainFlag.equals("chargeMgnt")) {
                    intent = new Intent(CardCancelAutoCharge.this, CardAutoChargeMainActivity.class);
                    intent.putExtra("mainFlag", mainFlag);
                    intent.putExtra("cardInfo", cardInfo);
                } else {
                    intent = new Intent(getApplicationContext(), CardChargeInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("path", "chargeMain");
                    intent.putExtra("mainFlag", mainFlag);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Ignores mainFlag and always returns to the auto-charge main screen.
        binding.mIncludeBottom.homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardCancelAutoCharge.this, CardAutoChargeMainActivity.class);

                intent.putExtra("mainFlag", mainFlag);
                intent.putExtra("cardInfo", cardInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        initMenu(binding.mIncludeTop, "MCARD");
        binding.btnApplyCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                cancelAutoCharge();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    public void cancelAutoCharge() {

        // If any getter result makes putString throw a NullPointerException, filling stops at that
        // key and the request is still sent with the values added so far.
        RequestParams params = new RequestParams("");
        try {
            params.putString("FUN_CASE", "chargeCardAutoChargeInfoDelete");
            params.putString("CARD_NO", cardNo);
            params.putString("USER_ID", common.getEncodedPrefString(this, "SHARED_USER_ID"));
            params.putString("BANK_CD", cardInfo.getAutoChargeAccountBankCode());
            params.putString("ACCOUNT_NO", cardInfo.getAutoChargeBankAccountNo());
            params.putString("ATMT_CHRGG_CARD_YN", cardInfo.getAutoChargeCardYn());
            params.putString("CHARGE_BASE_AMT", cardInfo.getBaseBalance());
            params.putString("CHARGE_AMT", cardInfo.getAutoChargeAmount());
        } catch (NullPointerException e) {
            Log.e(TAG, "NullPointerException");
        }

        // The first argument is the tag that onResponse checks, so both must stay identical. The
        // query string comes from params.
        RequestTask requestTask = new RequestTask("chargeCardAutoChargeInfoDelete", "https://m.tollcard.example:443/chargeCard.jsp?" + params.buildQueryWithTypes(), "1");
        requestTask.execute();
    }
    @Override
    protected void onResponse(String funCase, String resResult) {
        // A blank response is ignored, so the user stays on this screen with no message.
        if (!FormatUtil.isBlank(resResult)) {
            JSONObject jobj = null;
            if (funCase.equals("chargeCardAutoChargeInfoDelete")) {
                try {
                    // When parsing fails, jobj stays null, so the error path runs and the success
                    // check below is skipped.
                    jobj = new JSONObject(resResult);
                } catch (JSONException e) {
                    Log.e(TAG, "[FUN_CASE_CHARGE_CARD_AUTO_CHARGE_INFO_DELETE] JSONException");
                    showError(this);
                    goHome(this);
                }

                if (jobj != null) {
                    try {
                        // On failure the user stays on this screen and sees the server's MSG text.
                        // On success mainFlag and cardInfo are passed on so the completion screen
                        // can choose where to navigate next.
                        if (jobj.getString("SUCCESS").equals("true")) {
                            Intent intent = new Intent(CardCancelAutoCharge.this, CardCancelAutoChargeComplete.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("mainFlag", mainFlag);
                            intent.putExtra("cardInfo", cardInfo);
                            startActivity(intent);
                            finish();
                        } else {
                            // 자동충전 정보 삭제 실패
                            Toast.makeText(this, jobj.getString("MSG"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                        showError(this);
                        goHome(this);
                    }
                }
            }
        }
    }

    /**
     * A 16-character number keeps groups 1, 2 and 4, so "1234567812345678" becomes
     * "1234-5678-****-5678". Any other length is returned unchanged, and null returns "".
     */
    public String maskCardNo(String cardNoParam) {
        String maskedCardNo = "";

        if (cardNoParam != null) {
            if (cardNoParam.length() == 16) {
                String firstGroup = cardNoParam.substring(0, 4); // 1~4
                String secondGroup = cardNoParam.substring(4, 8); // 5~8
                String lastGroup = cardNoParam.substring(12);  // 13~16

                maskedCardNo = firstGroup + "-" + secondGroup + "-****-" + lastGroup;
            } else {
                maskedCardNo = cardNoParam;
            }
        }

        return maskedCardNo;
    }

    @Override
    public void onBackPressed() {
        Intent intent = null;
        if (mainFlag.equals("chargeMgnt")) {
            intent = new Intent(this, CardAutoChargeMainActivity.class);
            intent.putExtra("mainFlag", mainFlag);
            intent.putExtra("cardInfo", cardInfo);
        } else {
            intent = new Intent(getApplicationContext(), CardChargeInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("path", "chargeMain");
            intent.putExtra("mainFlag", mainFlag);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
