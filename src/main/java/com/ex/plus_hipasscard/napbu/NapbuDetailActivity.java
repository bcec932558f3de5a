package com.ex.plus_hipasscard.napbu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.model.NapbuItem;

import app.base.BaseActivity;
import app.binding.NapbuDetailBinding;
import app.callback.FormatUtil;

/**
 * Shows one NapbuItem taken from the Serializable extra "itemInfo".
 */
public class NapbuDetailActivity extends BaseActivity {

    private NapbuDetailBinding binding;

    private NapbuItem item;

    private void showItemDetail() {

        binding.topInclude.titleText.setText(R.string.a_napbu_detail);
        binding.topInclude.backButton.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

        // The binding's names don't tell its views: in order they are the smart-tolling detail's
        // (SmartTolingNapbuDetailBindingImpl), so nameText is textview_car_number, statusText textview_exit
        // and cardText textview_napbu_type.
        binding.nameText.setText(item.getCarNo());

        // A null, empty or FormatUtil-empty car type shows "-". Otherwise the value is shown with
        // a fixed suffix.
        if (item.getCarClass() == null || item.getCarClass().equals("") || FormatUtil.isBlank(item.getCarClass())) {
            binding.dateText.setText("-");
        } else {
            binding.dateText.setText(item.getCarClass() + "종");
        }

        binding.feeText.setText(item.getMinapilsi());
        binding.amountText.setText(item.getInIc());
        binding.statusText.setText(item.getOutIc());

        binding.cardText.setText(item.getNapbuGubun());
        // an empty deduction counts as zero
        int iReceipt = toAmount(item.getPaidAmt()) - toAmount(item.getRefundAmt());

        // The total is the charge minus the deduction. For example, charge "5000" and deduction
        // "1200" give 3800. A null, empty or non-numeric charge or deduction counts as zero.
        binding.memoText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(item.getPaidAmt())));
        binding.balanceText.setText(item.getPayDate());
        binding.totalText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatNumber(iReceipt)));

        // Only null or the exact texts "0" or "" hide the deduction section. A value like "00" still
        // shows it.
        if (item.getRefundAmt() == null || item.getRefundAmt().equals("0") || item.getRefundAmt().equals("")) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.dividerView.setVisibility(View.GONE);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.dividerView.setVisibility(View.VISIBLE);
            binding.typeText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(item.getRefundAmt())));
        }

    }

    private static int toAmount(String value) {
        if (value == null || value.equals("")) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onResponse(String code, String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be set before showItemDetail, which reads every view through it.
        binding = (NapbuDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_napbu_detail);
        binding.setActivity(this);

        // This runs before the extra check, so it also happens when the screen then closes at
        // once.
        BaseActivity.activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();


        // return stops showItemDetail from running with a null item.
        if (intent == null || !intent.hasExtra("itemInfo")) {
            finish();
            return;
        }

        item = (NapbuItem) intent.getSerializableExtra("itemInfo");

        showItemDetail();
    }

}
