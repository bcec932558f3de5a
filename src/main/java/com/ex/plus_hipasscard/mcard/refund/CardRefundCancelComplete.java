/*
 * Shows the screen confirming that a refund request was cancelled, and decides where the user goes
 * next. onCreate reads the optional card and the mainFlag extra, binds the layout and calls
 * setupViews to wire the header, the bottom menu and the complete button. The home, back and
 * complete buttons and the system back key all follow one rule. When mainFlag is "chargeMgnt", the
 * charge-management screen reopens for the card's number and this screen finishes; otherwise the
 * inherited goBack handles the exit.
 */
package com.ex.plus_hipasscard.mcard.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardRefundCancelCompleteBinding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

public class CardRefundCancelComplete extends BaseActivity implements View.OnClickListener {

    /**
     * Card from the "cardInfo" extra. It stays null when the extra is absent, and its number is
     * what the charge-management screen is reopened with.
     */
    private CardInfo cardInfo;
    private CardRefundCancelCompleteBinding binding;
    /**
     * Marks where the flow came from. A missing extra becomes "", so every "chargeMgnt" check then
     * takes the goBack branch.
     */
    private String mainFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before any view is touched, because setupViews reaches every
        // widget through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_refund_cancel_complete);

        Intent intent = getIntent();
        if (intent.hasExtra("cardInfo")) {
            cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        }

        mainFlag = intent.getStringExtra("mainFlag") != null ? intent.getStringExtra("mainFlag") : "";

        binding.setActivity(this);
        // Adds this screen to the shared activity list and marks it current; both are fields
        // inherited from BaseActivity.
        activityList.add(this);
        currentActivity = this;

        setupViews();
    }

    private void setupViews() {
        // 상단 타이틀 설정
        binding.includeTop.titleText.setText("환불신청취소 완료");

        // 홈 버튼
        binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent intent = new Intent(CardRefundCancelComplete.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    // With SINGLE_TOP and CLEAR_TOP, an existing charge-management instance in the
                    // task is reused and the screens above it are dropped, rather than a new copy
                    // being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing here keeps this confirmation from staying under the reopened
                    // screen.
                    finish();
                } else {
                    // 뒤로가기 기능
                    goBack(CardRefundCancelComplete.this);
                }

            }
        });

        // 뒤로가기 버튼
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent intent = new Intent(CardRefundCancelComplete.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // 뒤로가기 기능
                    goBack(CardRefundCancelComplete.this);
                }

            }
        });

        // 상단 네비게이션 바 설정
        initMenu(binding.includeCardBottom, "MCARD");

        // 완료 버튼
        binding.btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent intent = new Intent(CardRefundCancelComplete.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // 뒤로가기 기능
                    goBack(CardRefundCancelComplete.this);
                }

            }
        });
    }

    /**
     * Nothing in this class issues a request, so replies are ignored.
     */
    @Override
    protected void onResponse(String primitive, String objStr) {

    }

    @Override
    public void onBackPressed() {
        // Same routing as the three buttons, so the system back key leads to the same place as
        // tapping back or complete.
        if ("chargeMgnt".equals(mainFlag)) {
            Intent intent = new Intent(CardRefundCancelComplete.this, CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // 뒤로가기 기능
            goBack(CardRefundCancelComplete.this);
        }
    }
}
