/*
 * Shows the result screen after automatic top-up for a card is registered or changed. onCreate
 * reads the card number, amounts, bank, account number, apply date, path and mainFlag from the
 * launching Intent, takes the card number from a serialized CardInfo when one is passed, registers
 * the activity and then calls updateView. updateView picks one of two layouts by path:
 * "firstAddComplete" shows the register layout, and any other value fills the change layout with
 * the masked card number, signed balance, card status, amounts in 만원 units and the masked account.
 * The back key, home image, back button and both OK buttons go to CardChargeManageActivity with
 * CARD_NO when mainFlag is "chargeMgnt", and to goHome otherwise.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.CardAutoChargeCompleteBinding;
import app.callback.FormatUtil;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import java.text.DecimalFormat;

public class CardAutoChargeCompleteActivity extends BaseActivity implements View.OnClickListener {

    private CardAutoChargeCompleteBinding binding;
    private String cardNumber;
    /**
     * Charge amount from the "amt" extra, 0 when absent; it is shown only as whole 만원 units.
     */
    private int amount;
    /**
     * Read without a default; updateView compares it with "firstAddComplete" to choose the layout.
     */
    private String path;
    /**
     * Base amount from the "baseAmt" extra, 0 when absent, shown like amount in whole 만원 units.
     */
    private int baseAmount;
    private String bankName;
    private String accountNumber;
    private String applyDate;
    /**
     * Set only when a cardInfo extra is present; the change layout and the chargeMgnt navigation
     * read it.
     */
    CardInfo cardInfo;
    /**
     * Never null after onCreate, because a missing extra becomes an empty string; "chargeMgnt"
     * routes every exit back to CardChargeManageActivity.
     */
    private String mainFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 바인딩 설정
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_auto_charge_complete);
        
        // Intent에서 데이터 추출
        Intent intent = getIntent();
        // Starting card number; it is replaced below when a cardInfo extra exists.
        cardNumber = intent.getStringExtra("exCardNumber");
        amount = intent.getIntExtra("amt", 0);
        path = intent.getStringExtra("path");
        baseAmount = intent.getIntExtra("baseAmt",0);
        bankName = intent.getStringExtra("bankNm");
        accountNumber = intent.getStringExtra("accountNumber");
        applyDate = intent.getStringExtra("applyDate");
        
        // mainFlag 설정
        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";
        
        // CardInfo 객체 설정
        if (intent.getSerializableExtra("cardInfo") != null) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
            // The CardInfo number wins over exCardNumber, so the masked number matches the card
            // whose balance and status are shown.
            cardNumber = cardInfo.getCardNo();
            cardInfo.getLastTransactionBalance();
        }
        
        // 바인딩 설정 및 액티비티 등록
        binding.setActivity(this);
        // Registers this screen in BaseActivity's shared list and marks it current, as the other
        // charge screens do in onCreate.
        BaseActivity.activityList.add(this);
        currentActivity = this;
        
        // UI 업데이트 및 마지막거래잔액 표시
        updateView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP brings an existing CardChargeManageActivity to the front and
        // removes the screens above it instead of stacking a new copy; finish then drops this
        // screen.
        if (mainFlag.equals("chargeMgnt")) {
            Intent i = new Intent(this, CardChargeManageActivity.class);
            i.putExtra("CARD_NO", cardInfo.getCardNo());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        } else {
            goHome(getApplicationContext());
        }
    }

    private void updateView() {
        // Any other path, including a null-free empty one, is treated as a change and fills the
        // detail layout.
        if(path.equals("firstAddComplete")){
            binding.headerLayout.titleText.setText("자동충전 등록완료");
            binding.registerLayout.setVisibility(View.VISIBLE);
            binding.changeLayout.setVisibility(View.GONE);
        } else {
            binding.headerLayout.titleText.setText("자동충전 신청내용 변경완료");
            binding.registerLayout.setVisibility(View.GONE);
            binding.changeLayout.setVisibility(View.VISIBLE);

            DecimalFormat formatter = new DecimalFormat("###,###");
            binding.cardNumberView.setText(maskCardNumber(cardNumber));
            // The minus sign is taken off before FormatUtil.formatAmount and put back in front, so
            // a balance of "-1500" shows as "-" followed by the formatted "1500".
            Boolean isNagative = cardInfo.getLastTransactionBalance().indexOf("-") != -1;
            String inputBalance = cardInfo.getLastTransactionBalance().replace("-", "");
            String amountValue = FormatUtil.formatAmount(inputBalance);
            amountValue = (isNagative ? "-" : "") + amountValue;
            binding.balanceView.setText(amountValue);

            // Only an explicit "N" blacklist flag shows the plain card status; null or any other
            // value shows the stop text with the blacklist status.
            if ("N".equals(cardInfo.getBlacklistYn())) {
                binding.cardStatusView.setText(cardInfo.getCardStatus());
            } else {
                binding.cardStatusView.setText("정지 - [BL/" + cardInfo.getBlacklistStatus() + "]");
            }
            
            binding.applyDateView.setText("자동충전("+applyDate+")");
            // Integer division drops the remainder: 35000 shows as "3만원" and 9999 as "0만원".
            binding.baseAmountView.setText(Integer.toString(baseAmount/10000)+"만원");
            binding.chargeAmountView.setText(Integer.toString(amount/10000)+"만원");
            binding.paymentTypeView.setText("계좌연결");
            
            // Keeps the first five characters and adds one '*' for each remaining character, e.g.
            // "1234567890" becomes "12345*****". A shorter accountNumber is shown as it is.
            String accountNm = accountNumber.substring(0, Math.min(5, accountNumber.length()));
            for(int i=0;i<accountNumber.substring(Math.min(5, accountNumber.length())).length();i++){
                accountNm += "*";
            }
            
            binding.accountView.setText(bankName + "("+accountNm+")");
        }

        // The home image, back and both OK buttons all repeat the navigation in onBackPressed.
        binding.headerLayout.imBtnTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlag.equals("chargeMgnt")) {
                    Intent i = new Intent(CardAutoChargeCompleteActivity.this, CardChargeManageActivity.class);
                    i.putExtra("CARD_NO", cardInfo.getCardNo());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });
        
        binding.headerLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlag.equals("chargeMgnt")) {
                    Intent i = new Intent(CardAutoChargeCompleteActivity.this, CardChargeManageActivity.class);
                    i.putExtra("CARD_NO", cardInfo.getCardNo());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });
        
        initMenu(binding.includeBottom, "MCARD");

        binding.btnOk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlag.equals("chargeMgnt")) {
                    Intent i = new Intent(CardAutoChargeCompleteActivity.this, CardChargeManageActivity.class);
                    i.putExtra("CARD_NO", cardInfo.getCardNo());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });
        
        binding.btnOk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlag.equals("chargeMgnt")) {
                    Intent i = new Intent(CardAutoChargeCompleteActivity.this, CardChargeManageActivity.class);
                    i.putExtra("CARD_NO", cardInfo.getCardNo());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    goHome(getApplicationContext());
                }
            }
        });
    }

    /**
     * No response handling is done here; the screen only shows values passed in the Intent.
     */
    @Override
    protected void onResponse(String jegubun, String response){

    }


    // cardNumber 에 - 넣기 로직
    public String maskCardNumber(String cardNumber) {
        // Only a 16-character number is reformatted, e.g. "1234567812345678" becomes
        // "1234-5678-****-5678"; other lengths are returned unchanged and null becomes an empty
        // string.
        String mask = "-";
        if(cardNumber != null){
            if(cardNumber.length() == 16){
                cardNumber = cardNumber.substring(0,4) + mask + cardNumber.substring(4, 8) + mask + "****" + mask + cardNumber.substring(12);
            }
        } else {
            cardNumber = "";
        }
        return cardNumber;
    }
}
