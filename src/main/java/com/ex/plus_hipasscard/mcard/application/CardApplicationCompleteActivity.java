/*
 * Final screen of the card application flow, opened by the check screen after a successful save or
 * update. It only sets the title, the bottom menu and the back and confirm buttons, and each of
 * these leaves through goBack. It sends no requests, so onResponse has nothing to handle.
 */
package com.ex.plus_hipasscard.mcard.application;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.CardCompleteBinding;

import com.ex.plus_hipasscard.R;

public class CardApplicationCompleteActivity extends BaseActivity implements View.OnClickListener {

    private CardCompleteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_application_complete);
        binding.setActivity(this);
        activityList.add(this);
        currentActivity = this;
        initViews();

    }

    private void initViews() {
        binding.bindingCardTop.titleText.setText("카드신청");
        binding.bindingCardTop.menuButton.setOnClickListener(this);
        binding.bindingCardTop.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack(CardApplicationCompleteActivity.this);
            }
        });
        initMenu(binding.includeBottom, "MCARD");

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack(CardApplicationCompleteActivity.this);
            }
        });
    }

    @Override
    protected void onResponse(String strPrimitive, String objStr) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onBackPressed() {
        goBack(getApplicationContext());
    }
}
