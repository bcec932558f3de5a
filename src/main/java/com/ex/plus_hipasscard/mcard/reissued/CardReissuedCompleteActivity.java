/*
 * Shows the confirmation after a reissue request, or after an address change when `path` is
 * "reissuedChange". The top back button, the confirm button and the system back key use the same
 * three-way routing. "reissuedChange" returns to `CardLostActivity` with the card, a `mainFlag` of
 * "chargeMgnt" goes to `CardChargeManageActivity`, and anything else goes home. `onCreate` reads
 * the extras first, because `setupViews` and the handlers rely on them.
 */
package com.ex.plus_hipasscard.mcard.reissued;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeManageActivity;
import com.ex.plus_hipasscard.mcard.charge.model.CardInfo;
import com.ex.plus_hipasscard.mcard.lost.CardLostActivity;

import app.base.BaseActivity;
import app.binding.CardReissuedCompleteBinding;

public class CardReissuedCompleteActivity extends BaseActivity implements View.OnClickListener {

    private CardReissuedCompleteBinding binding;
    private String mainFlag;
    private CardInfo cardInfo;
    private String path;


    private void setupViews() {
        // The default title is set first and replaced only for the address-change path.
        binding.includeTop.titleText.setText("재발급 신청 완료");

        if ("reissuedChange".equals(path)) {
            binding.includeTop.titleText.setText("재발급 주소 변경 완료");
            binding.messageText.setText("재발급 주소 변경이 완료되었습니다.");
        }

        binding.includeTop.menuButton.setOnClickListener(this);
        binding.includeTop.backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Intent intent;
                // This routing is repeated in the confirm handler and in `onBackPressed`, so a
                // change here must be made in all three places.
                if(path.equals("reissuedChange")){
                    intent = new Intent(CardReissuedCompleteActivity.this, CardLostActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                } else if (mainFlag.equals("chargeMgnt")) {
                    intent = new Intent(CardReissuedCompleteActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                } else {
                    // `goHome` handles navigation itself, so `return` skips the shared flags,
                    // `startActivity` and `finish` below.
                    goHome(CardReissuedCompleteActivity.this);
                    return;
                }
                // Reuses an existing instance of the target in the task and clears the screens
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

            }
        });
        initMenu(binding.bottomBar, "MCARD");
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(path.equals("reissuedChange")){
                    intent = new Intent(CardReissuedCompleteActivity.this, CardLostActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                    intent.putExtra("cardInfo", cardInfo);
                    intent.putExtra("mainFlag", mainFlag);
                } else if (mainFlag.equals("chargeMgnt")) {
                    intent = new Intent(CardReissuedCompleteActivity.this, CardChargeManageActivity.class);
                    intent.putExtra("CARD_NO", cardInfo.getCardNo());
                } else {
                    goHome(CardReissuedCompleteActivity.this);
                    return;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if(path.equals("reissuedChange")){
            intent = new Intent(CardReissuedCompleteActivity.this, CardLostActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
            intent.putExtra("cardInfo", cardInfo);
            intent.putExtra("mainFlag", mainFlag);
        } else if (mainFlag.equals("chargeMgnt")) {
            intent = new Intent(CardReissuedCompleteActivity.this, CardChargeManageActivity.class);
            intent.putExtra("CARD_NO", cardInfo.getCardNo());
        } else {
            goHome(this);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_reissued_complete);

        Intent intent = getIntent();
        // Both `mainFlag` and `path` default to "", so the `equals` calls in the routing never run
        // on null.
        mainFlag = (intent.getStringExtra("mainFlag") != null) ? intent.getStringExtra("mainFlag") : "";
        path = (intent.getStringExtra("path") != null) ? intent.getStringExtra("path") : "";
        // `cardInfo` stays null when the extra is absent, and the first two routing branches read
        // it, so callers using those paths must pass the card.
        if (intent.hasExtra("cardInfo")) cardInfo = (CardInfo) intent.getSerializableExtra("cardInfo");

        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        // Runs after `path` is read, because the titles and message depend on it.
        setupViews();
    }

    @Override
    protected void onResponse(String primitive, String objStr) {
    }
}
