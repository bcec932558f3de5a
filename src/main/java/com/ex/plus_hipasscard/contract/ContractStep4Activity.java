/*
 * Final confirmation step of the sign-up: onNextClick shows the inherited loading indicator and
 * opens AddServiceActivity, reusing an existing instance in the task and clearing the activities
 * above it. The binding stays local to onCreate because no other method reads the views; the back
 * button goes to the inherited click handler.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.AddServiceActivity;

import app.base.BaseActivity;
import app.binding.ContractStep4Binding;

public class ContractStep4Activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onResponse(String primitive, String obj) {

    }

    public void onNextClick(){
        showLoading();
        Intent intent = new Intent(this, AddServiceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContractStep4Binding binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_step4);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.toolbar.titleText.setText("영상약정 서비스 가입");
        binding.toolbar.backButton.setOnClickListener(this);

    }
}
