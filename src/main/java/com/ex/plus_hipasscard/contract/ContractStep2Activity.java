/*
 * Collects the applicant's name, phone, email, address, car number and owner name for the video
 * contract sign-up, then opens ContractStep3Activity. onNextClick checks the fields in screen
 * order and stops at the first empty one with a toast naming that field. onSearchZipCodeClick
 * starts SearchZipCodeActivity with request code 100, and onActivityResult copies the returned
 * road address and zip code into the form under that same code.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.SearchZipCodeActivity;

import app.base.BaseActivity;
import app.binding.ContractStep2Binding;

public class ContractStep2Activity extends BaseActivity {

    /**
     * Set in onCreate; every click handler and onActivityResult read the edit fields through it,
     * so none of them may run before onCreate.
     */
    private ContractStep2Binding binding;

    @Override
    protected void onResponse(String primitive, String obj) {

    }

    /**
     * Only empty text blocks the step, so a field holding just spaces passes. No entered value is
     * put on the intent for ContractStep3Activity.
     */
    public void onNextClick(){

        if (binding.edtName.getText().toString().equals("")) {
            Toast.makeText(this, "성명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.edtTel.getText().toString().equals("")) {
            Toast.makeText(this, "휴대폰번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.emailEdit.getText().toString().equals("")) {
            Toast.makeText(this, "전자우편을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.edtZipCode.getText().toString().equals("")) {
            Toast.makeText(this, "우편번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.edtAddr1.getText().toString().equals("")) {
            Toast.makeText(this, "주소를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.edtAddr2.getText().toString().equals("")) {
            Toast.makeText(this, "나머지 주소를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.edtCarNo.getText().toString().equals("")) {
            Toast.makeText(this, "차량번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (binding.edtUserName.getText().toString().equals("")) {
            Toast.makeText(this, "소유주명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, ContractStep3Activity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ContractStep3Activity in the task and drops
        // the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    public void onSearchZipCodeClick(){
        Intent i = new Intent(this, SearchZipCodeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 100 must match the case in onActivityResult, or the picked address is
        // ignored.
        startActivityForResult(i, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled search, or a result with no intent, leaves the form as it was.
        if (resultCode == RESULT_OK && intent != null) {

            switch (requestCode) {
                case 100: {

                    String addr = intent.getStringExtra("INTENT_ROAD_ADDR");
                    String zipCode = intent.getStringExtra("INTENT_ZIP_CODE");

                    // The road address goes into edtAddr1 and the zip code into edtZipCode, the same
                    // fields onNextClick checks.
                    binding.edtAddr1.setText(addr);
                    binding.edtZipCode.setText(zipCode);

                }
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_step2);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        // Registers this screen in the inherited activity list and marks it current; back button
        // clicks go to the inherited click handler.
        activityList.add(this);
        currentActivity = this;

        binding.topBinding.titleText.setText("영상약정 서비스 가입");
        binding.topBinding.backButton.setOnClickListener(this);

    }
}
