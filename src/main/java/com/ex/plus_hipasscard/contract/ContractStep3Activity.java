/*
 * Lets the user choose one of two payment options, each with its own card fields, and one of two
 * agreements, then opens ContractStep4Activity. The option click handlers keep the two option
 * checkboxes mutually exclusive and tint layoutBank and layoutCredit to show which one is active.
 * validateAndGoNext then checks only the chosen option's fields. The agreement checkboxes are set
 * by the select methods but are not read before moving on.
 */
package com.ex.plus_hipasscard.contract;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.ContractStep3Base;

public class ContractStep3Activity extends BaseActivity {

    /**
     * Set in onCreate; all click handlers read and change the checkboxes and layouts through it.
     */
    private ContractStep3Base binding;

    @Override
    protected void onResponse(String primitive, String obj) {

    }

    /**
     * Runs after the checkbox has already toggled. When it ends up checked, layoutCredit turns
     * light blue, layoutBank grey, and the second option is cleared. Unchecking it changes neither
     * the colours nor the other box, so both options can end up unchecked.
     */
    public void onFirstOptionClick(){
        if (binding.firstOptionCheck.isChecked()) {
            binding.layoutBank
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            binding.layoutCredit
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
            binding.secondOptionCheck.setChecked(false);
        }
    }

    /**
     * Mirror of onFirstOptionClick: a checked second option highlights layoutBank, greys
     * layoutCredit and clears the first option.
     */
    public void onSecondOptionClick(){
        if (binding.secondOptionCheck.isChecked()) {
            binding.layoutBank
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
            binding.layoutCredit
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            binding.firstOptionCheck.setChecked(false);
        }
    }

    /**
     * Forces the pair to first on and second off whatever their current state, so tapping again
     * cannot clear the choice.
     */
    public void selectFirstAgreement(){
        binding.firstAgreeCheck.setChecked(true);
        binding.secondAgreeCheck.setChecked(false);
    }

    public void selectSecondAgreement(){
        binding.firstAgreeCheck.setChecked(false);
        binding.secondAgreeCheck.setChecked(true);
    }

    /**
     * The second option is tested first, so if both are checked only the second option's card
     * fields are examined. With neither checked, no card field is examined and the next step is
     * not opened.
     */
    public void validateAndGoNext(){
        // Within the chosen option the checks run card company, card number, valid period, owner,
        // then relation, and the first empty field stops with its toast.
        if (binding.secondOptionCheck.isChecked()) {
            if (binding.secondCardCompanyEdit.getText().toString().equals("")) {
                Toast.makeText(this, "카드사를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.secondCardNumberEdit.getText().toString().equals("")) {
                Toast.makeText(this, "카드번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.secondValidPeriodEdit.getText().toString().equals("")) {
                Toast.makeText(this, "유효기간을 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.secondOwnerEdit.getText().toString().equals("")) {
                Toast.makeText(this, "명의자를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.secondRelationEdit.getText().toString().equals("")) {
                Toast.makeText(this, "관계를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        else if (binding.firstOptionCheck.isChecked()) {
            if (binding.firstCardCompanyEdit.getText().toString().equals("")) {
                Toast.makeText(this, "카드사를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.firstCardNumberEdit.getText().toString().equals("")) {
                Toast.makeText(this, "카드번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.firstValidPeriodEdit.getText().toString().equals("")) {
                Toast.makeText(this, "유효기간을 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.firstOwnerEdit.getText().toString().equals("")) {
                Toast.makeText(this, "명의자를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (binding.firstRelationEdit.getText().toString().equals("")) {
                Toast.makeText(this, "관계를 입력해주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        else {
            return;
        }

        // Reached only when all five fields of the chosen option are non-empty; no entered value
        // is put on the intent.
        Intent intent = new Intent(this, ContractStep4Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

    }


    /**
     * Only forwards to the base class, since this screen starts nothing for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_contract_step3);
        setContentView(binding.getRoot());
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        binding.topBinding.titleText.setText("영상약정 서비스 가입");
        binding.topBinding.backButton.setOnClickListener(this);

    }
}
