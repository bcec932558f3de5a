/*
 * Menu screen for the contract service that sets the title and back button and offers two methods,
 * one opening the first contract step and one opening the contract history list. Both use
 * CLEAR_TOP|SINGLE_TOP, so an existing instance in the task is brought forward and receives
 * onNewIntent instead of a new copy being stacked. onResponse is empty because this screen sends
 * no requests.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.ContractMainBinding;

import com.ex.plus_hipasscard.R;

public class ContractMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContractMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_main);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.includeTop.titleText.setText("영상약정 서비스");
        binding.includeTop.backButton.setOnClickListener(this);
    }

    public void openContractStep1() {
        Intent intent = new Intent (this, ContractStep1Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void openContractHistory() {
        Intent intent = new Intent(this, ContractHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResponse(String primitive, String objStr) {

    }
}
