/*
 * Shows a card's auto-charge settings (balance, base balance, charge amount, masked bank account)
 * from a CardInfo passed in the launching Intent. From there the user can go to the apply, cancel
 * or add-card screens. onCreate must find a "cardInfo" extra, or it finishes without binding
 * anything. The path and mainFlag extras default to "" and are passed on to the next screens. Each
 * navigation method starts its target with CLEAR_TOP|SINGLE_TOP and finishes this activity, while
 * back and the header back button go home.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardChargeBaseBinding;
import app.callback.FormatUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.add.CardAddMainActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

public class CardChargeInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only in onCreate from the "cardInfo" extra; every other method dereferences it, so they
     * may run only after onCreate found that extra.
     */
    CardInfo cardInfo;

    private CardChargeBaseBinding binding;
    private String mainFlag;
    private String path;

    @Override
    protected void onResponse(String tag, String data) {
    }

    private void initViews() {
        binding.header.titleText.setText("카드충전");
        binding.header.menuButton.setOnClickListener(this);
        binding.header.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardChargeInfoActivity.this.goHome(CardChargeInfoActivity.this);
            }
        });
        initMenu(binding.bottomMenu,"MCARD");
    }

    public void openAutoChargeApply() {
        Intent intent = new Intent(this, CardAutoChargeApplyActivity.class);
        CardInfo cardInfo = this.cardInfo;
        // The "path" extra is added only when auto-charge is "N"; any other value, null included,
        // leaves it out.
        if("N".equals(cardInfo.getAutoChargeCardYn())){
            intent.putExtra("path","firstAddComplete");
        }
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("mainFlag", mainFlag);
        intent.putExtra("flag", "chargeInfo");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void openCancelAutoCharge() {
        CardInfo cardInfo = this.cardInfo;
        // A value of "N" shows a toast and stays on this screen; any other value, null included,
        // opens the cancel screen.
        if ("N".equals(cardInfo.getAutoChargeCardYn())) {
            Toast.makeText(this, "현재 자동충전을 사용하고 있지 않습니다.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, CardCancelAutoCharge.class);
            intent.putExtra("cardInfo", cardInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void openAddCard() {
        Intent intent = new Intent(getApplicationContext(), CardAddMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passes path on as received, or "" when the launching Intent had none.
        intent.putExtra("path", path);
        intent.putExtra("flag", "chargeInfo");
        intent.putExtra("cardInfo", cardInfo);
        startActivity(intent);
        finish();
    }

    public void bindCardInfo() {
        Boolean negative = false;
        // A '-' anywhere in the balance marks it negative: "-12000" is stripped to "12000",
        // formatted, then given a leading "-" again.
        if (cardInfo.getLastTransactionBalance().indexOf("-") != -1) {
            negative = true;
        }

        String marker = cardInfo.getLastTransactionBalance();
        marker = marker.replace("-", "");
        marker = (negative ? "-" : "") + FormatUtil.formatAmount(marker);

        //잔액
        binding.balanceText.setText(marker);

        //충전 방법
        binding.chargeTypeText.setText("자동충전");

        //자동충전 기준 금액
        marker = cardInfo.getBaseBalance() != null ? FormatUtil.formatAmount(cardInfo.getBaseBalance()).concat("원") : "0원";
        // A null base balance or charge amount shows "0원" instead of being formatted.
        binding.baseBalanceText.setText(marker);

        //자동충전 충전 금액
        marker = cardInfo.getAutoChargeAmount() != null ? FormatUtil.formatAmount(cardInfo.getAutoChargeAmount()).concat("원") : "0원";
        binding.chargeAmountText.setText(marker);

        //자동충전 계좌 (앞 5자리 이후는 * 로 가림)
        String accountBank = cardInfo.getAutoChargeAccountBank() != null ? cardInfo.getAutoChargeAccountBank() : "";
        String maskBankNo = "";
        if (cardInfo.getAutoChargeBankAccountNo() != null) {
            // Keeps at most the first 5 characters and adds one '*' for each remaining character,
            // so "12345678" becomes "(12345***)" and "123" becomes "(123)". A null number leaves
            // only the bank name.
            maskBankNo = cardInfo.getAutoChargeBankAccountNo().substring(0, Math.min(5, cardInfo.getAutoChargeBankAccountNo().length()));
            String noMaskBankNo = cardInfo.getAutoChargeBankAccountNo().substring(Math.min(5, cardInfo.getAutoChargeBankAccountNo().length()));
            for (int i = 0; i < noMaskBankNo.length(); i++) {
                maskBankNo += "*";
            }
            maskBankNo = "(" + maskBankNo + ")";
        }
        binding.accountText.setText(accountBank.concat(maskBankNo));

        // Only type "B" swaps the card image; every other type keeps the layout's default image.
        if (cardInfo.getAbType().equals("B")) {
            binding.cardTypeImage.setImageResource(R.drawable.card_type_b);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes home instead of returning to the previous activity.
        goHome(this.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_info);
        binding.setActivity(this);
        // Registers in the shared activity list and sets currentActivity before the extras check,
        // so this also happens when the activity finishes at once.
        BaseActivity.activityList.add(this);

        currentActivity = this;

        Intent intent = getIntent();
        if (intent == null || (!intent.hasExtra("cardInfo"))) {
            finish();
        } else {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");

            path = (intent.getStringExtra("path") == null) ? "" : intent.getStringExtra("path");
            mainFlag = (intent.getStringExtra("mainFlag") == null) ? "" : intent.getStringExtra("mainFlag");

            // initViews must run after setContentView has filled binding, and bindCardInfo after
            // cardInfo is assigned.
            initViews();
            bindCardInfo();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
