/*
 * Shows one charge-history entry and, from its cancel button, passes the card number and amount
 * currently on screen, plus the time of the tap, to the cancel-complete screen. Setup runs once
 * from onCreate: layout binding, registration in the base class's shared activity list, then
 * toolbar, bottom menu and button wiring. Back returns to the history list instead of simply
 * closing.
 */
package com.ex.plus_hipasscard.mcard.history;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.charge.CardChargeCancelCompleteActivity;

import app.base.BaseActivity;
import app.binding.CardChargeHistoryDetailBinding;

import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.util.Date;

public class CardChargeHistoryDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = CardChargeHistoryDetailActivity.class.getName();

    // 뷰 바인딩 변수
    private CardChargeHistoryDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupViews, since every view that method touches is
        // reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_charge_history_detail);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;

        setupViews();
    }

    /**
     * This screen sends no requests, so there is no answer to handle.
     */
    @Override
    protected void onResponse(String primitive, String response) {
    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent(this, ChargeCardHistoryActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a list screen already in the back stack and removes the
        // screens above it, instead of stacking a new copy.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        startActivity(it);
        finish();
    }

    // 뷰 설정
    private void setupViews() {
        binding.toolbar.titleText.setText("상세내역");
        binding.toolbar.backButton.setOnClickListener(this);
        binding.toolbar.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome(CardChargeHistoryDetailActivity.this);
            }
        });

        initMenu(binding.bottomTab, "MCARD");

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(CardChargeHistoryDetailActivity.this, CardChargeCancelCompleteActivity.class);

                // Both extras are copied from the displayed text, so they carry whatever
                // formatting the layout shows.
                it.putExtra("exCardNumber", binding.cardNumberText.getText().toString());
                it.putExtra("amt", binding.amountText.getText().toString());

                String currentDateandTime;

                try {
                    // The cancel time is the moment of the tap, as a dot-separated date and
                    // 24-hour time down to seconds.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    Date date = new Date();
                    currentDateandTime = dateFormat.format(date);
                    it.putExtra("cancelDate", currentDateandTime);
                } catch (DateTimeException e) {
                    Log.e(logTag, "[DateTimeException] error is " + e);
                }

                startActivity(it);
            }
        });

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);

    }
}
