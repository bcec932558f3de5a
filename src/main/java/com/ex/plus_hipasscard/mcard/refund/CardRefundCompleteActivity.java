/*
 * Shows the receipt after a refund request is saved: the masked card number, balance, refund
 * amount, card status, the time the screen was built, and the bank with a masked account. onCreate
 * needs the "cardInfo" extra and finishes at once without it. Otherwise setupViews wires the
 * header and menu, and bindCardInfo fills the fields from the card and from the "bankCdNm" and
 * "ACCOUNT_NO" extras sent by the refund-info screen. The back button, navigateBackToChargeManage
 * and the system back key all return to charge management when mainFlag is "chargeMgnt", and use
 * goBack otherwise.
 */
package com.ex.plus_hipasscard.mcard.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.ActivityCardRefundCompleteBinding;
import app.callback.FormatUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CardRefundCompleteActivity extends BaseActivity implements View.OnClickListener {

    private CardInfo cardInfo;
    private ActivityCardRefundCompleteBinding binding;
    private String mainFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_refund_complete);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        // A missing flag becomes "", so later "chargeMgnt" comparisons fall through to goBack.
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";
        if (intent != null && intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            // setupViews and bindCardInfo both read cardInfo, so they run only on the branch where
            // it was delivered.
            setupViews();
            bindCardInfo();
        } else {
            finish();
        }
    }

    private void setupViews() {
        // 상단 타이틀 설정
        binding.includeTop.titleText.setText("환불신청 완료");

        // 홈 버튼
        binding.includeTop.homeButton.setOnClickListener(this);

        // 뒤로가기 버튼
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent intent = new Intent(CardRefundCompleteActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // 뒤로가기 기능
                    goBack(CardRefundCompleteActivity.this);
                }

            }
        });

        // 상단 네비게이션 바 설정
        initMenu(binding.includeBottom, "MCARD");
    }

    @Override
    protected void onResponse(String primitive, String objStr) {

    }

    /**
     * Keeps the first 5 characters and replaces each remaining one with '*', e.g. "1234567890" ->
     * "12345*****". A shorter input is shown as it is; null gives "".
     */
    public String maskAccountNumber(String accountNumber) {
        // 계좌번호를 masking 처리하는 로직을 구현합니다.
        if (accountNumber != null) {
            // new char[n] is filled with '\0', and replacing each with '*' gives n asterisks,
            // where n is the count of characters after the first five.
            return accountNumber.substring(0, Math.min(5, accountNumber.length())) + new String(new char[accountNumber.substring(Math.min(5, accountNumber.length())).length()]).replace("\0", "*");
        } else {
            return "";
        }
    }

    /**
     * Only a number of exactly 16 characters is reformatted, e.g. "1234567812345678" ->
     * "1234-5678-****-5678" with characters 9 to 12 hidden. Any other length is returned
     * unchanged, and null gives "".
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

    /**
     * Uses the same routing as the back button and onBackPressed, packaged as a public method.
     */
    public void navigateBackToChargeManage() {
        if ("chargeMgnt".equals(mainFlag)) {
            Intent intent = new Intent(CardRefundCompleteActivity.this, CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // 뒤로가기 기능
            goBack(CardRefundCompleteActivity.this);
        }
    }

    public void bindCardInfo() {
        binding.tvCardNo.setText(formatCardNumber(cardInfo.getCardNo()));

        Boolean minus = false;
        // A '-' anywhere marks the amount negative. Every '-' is removed before formatting and one
        // is put back in front, e.g. "-1500" -> "-" + formatAmount("1500").
        minus = cardInfo.getLastTransactionBalance().indexOf("-") != -1 ? true : false;
        String strAmount = cardInfo.getLastTransactionBalance().replace("-", "");
        strAmount = (minus ? "-" : "") + FormatUtil.formatAmount(strAmount);

        binding.tvBalance.setText(strAmount);
        // Only a blacklist flag of exactly "N" shows the card's own status. Any other value, null
        // included, shows the stop label with the blacklist status.
        if ("N".equals(cardInfo.getBlacklistYn())) {
            binding.tvCardStat.setText(cardInfo.getCardStatus());
        } else {
            binding.tvCardStat.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
        }
        // The refund amount shown is the same formatted balance text.
        binding.tvCardRefundAmount.setText(strAmount);

        Intent intent = getIntent();
        String bankName = intent.getStringExtra("bankCdNm");    // 은행명
        String accountNo = intent.getStringExtra("ACCOUNT_NO");    // 계좌번호

        // 현재 시간을 얻습니다.
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is taken on the device when the screen binds, not read from any reply.
        Date currentDate = new Date(currentTimeMillis);

        // SimpleDateFormat 생성
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String strCurrentDate = sdf.format(currentDate);

        binding.tvDateTime.setText(strCurrentDate);
        // Builds "name(masked account)", e.g. bank "X" with account "1234567890" ->
        // "X(12345*****)".
        String bank = bankName + "(";
        bank += maskAccountNumber(accountNo) + ")";

        binding.tvBankAccount.setText(bank);

    }

    @Override
    public void onBackPressed() {
        // Mirrors the header back button so both exits lead to the same place.
        if ("chargeMgnt".equals(mainFlag)) {
            Intent intent = new Intent(CardRefundCompleteActivity.this, CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // 뒤로가기 기능
            goBack(CardRefundCompleteActivity.this);
        }
    }
}
