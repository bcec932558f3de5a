/*
 * Confirmation screen shown after an auto-charge deletion succeeds. It reads cardInfo and mainFlag
 * from the intent. The back, home and action buttons and the system back key all follow the same
 * rule. When mainFlag is "chargeMgnt", they reopen CardChargeManageActivity with the card number,
 * and otherwise they call goHome. No requests are sent from here, so onResponse has nothing to
 * handle.
 */
package com.ex.plus_hipasscard.mcard.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;

import app.base.BaseActivity;
import app.binding.CardCancelAutoChargeCompleteBinding;

public class CardCancelAutoChargeComplete extends BaseActivity implements View.OnClickListener {

    private CardCancelAutoChargeCompleteBinding binding;
    private CardInfo cardInfo;
    private String mainFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_cancel_auto_charge_complete);

        Intent intent = getIntent();
        // cardInfo stays null without the extra, and every "chargeMgnt" route reads
        // cardInfo.getCardNo(). That route therefore needs the extra.
        if (intent.hasExtra("cardInfo")) cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");
        // Defaults to "" so the string comparisons below never receive null.
        mainFlag = intent.getStringExtra("mainFlag") != null? intent.getStringExtra("mainFlag") : "";

        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        initViews();
    }

    private void initViews() {
        binding.includeTop.titleText.setText("자동충전 해지");

        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The comparison is written constant-first, so it works even if mainFlag were
                // null.
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent intent = new Intent(CardCancelAutoChargeComplete.this, CardChargeManageActivity.class);
                    // The manage screen receives only the card number under "CARD_NO", not the
                    // whole CardInfo.
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing manage screen in the
                    // task and removes the screens above it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(CardCancelAutoChargeComplete.this);
                }
            }
        });

        binding.includeTop.homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent intent = new Intent(CardCancelAutoChargeComplete.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(CardCancelAutoChargeComplete.this);
                }
            }
        });

        // The bottom include is passed to initMenu, while the top include holds the title and
        // navigation buttons.
        initMenu(binding.includeBottom, "MCARD");

        binding.actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if ("chargeMgnt".equals(mainFlag)) {
                    Intent intent = new Intent(CardCancelAutoChargeComplete.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    goHome(CardCancelAutoChargeComplete.this);
                }
            }
        });
    }

    /**
     * Left empty because this screen starts no RequestTask.
     */
    @Override
    protected void onResponse(String funCase, String resResult) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        // Follows the same routing as the three buttons, so system back cannot return to the
        // cancel screen, which called finish() before opening this one.
        if ("chargeMgnt".equals(mainFlag)){
            Intent intent = new Intent(this, CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else {
            goHome(this);
        }
    }
}
