/*
 * Shows one unpaid toll record handed over by the list screen and lets the user go on to pay it.
 * onCreate reads the MinapRecord from the "itemInfo" extra. If the extra is absent it finishes the
 * screen; otherwise it calls updateViews, which fills every label from that record. The pay button
 * forwards the same record and its car number to MinapNapbuActivity.
 */
package com.ex.plus_hipasscard.minap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import app.base.BaseActivity;
import app.binding.MinapDetailBinding;
import app.callback.FormatUtil;

public class MinapDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MinapDetailActivity.class.getName();

    private MinapDetailBinding binding;

    private MinapRecord item;

    /**
     * Actions
     **/
    @Override
    protected void onResponse(String primitive, String objStr) {
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Only the pay button has a branch here, although
        // onCreate also registers the back button with this listener.
        super.onClick(v);

        if (v.getId() == binding.payButton.getId()) {
            Intent intent = new Intent(MinapDetailActivity.this, MinapNapbuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The record goes on under the same "itemInfo" key this screen reads, and its car
            // number is also sent on its own as "car_no".
            intent.putExtra("itemInfo", item);
            intent.putExtra("car_no", item.getCarNo());
            startActivity(intent);
        }
    }


    /**************************************************************************
     * Lifecycle
     **************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_minap_detail);
        binding.setActivity(this);

        // Adds this screen to the base class's shared activity list and marks it as the current
        // one.
        BaseActivity.activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        // Nothing can be shown without the record, so the screen finishes and returns before
        // updateViews could read a null item.
        if (intent != null && intent.hasExtra("itemInfo")) {
            item = (MinapRecord) intent.getSerializableExtra("itemInfo");
            Log.d(TAG, "[itemInfo] " + item);
        } else {
            finish();
            return;
        }

        binding.topInclude.titleText.setText(R.string.a_minap_detail);
        binding.topInclude.backButton.setOnClickListener(this);
        binding.payButton.setOnClickListener(this);

        updateViews();
    }

    private void updateViews() {
        binding.carNoText.setText(item.getCarNo());
        binding.carNoSuffixText.setText(item.getCarClass() + "종");
        binding.workDateText.setText(item.getWorkDate());

        // The entry and exit points each get a suffix chosen by their own business-unit code: "00"
        // gives (도공) and any other value gives (민자).
        if (item.getInBizUnit().equals("00")) {
            binding.mainOwnerText.setText(item.getInIc() + "(도공)");
        } else {
            binding.mainOwnerText.setText(item.getInIc() + "(민자)");
        }

        if (item.getOutBizUnit().equals("00")) {
            binding.subOwnerText.setText(item.getOutIc() + "(도공)");
        } else {
            binding.subOwnerText.setText(item.getOutIc() + "(민자)");
        }

        binding.userNameText.setText(item.getUserName());

        // The total and unpaid labels both show getUnpaidAmt through formatNumber. Only the paid
        // label reads getPaidAmount, through formatAmount.
        binding.totalMoneyText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatNumber(item.getUnpaidAmt())));
        binding.paidMoneyText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(item.getPaidAmount())));
        binding.unpaidMoneyText.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatNumber(item.getUnpaidAmt())));

        // Each status label changes only when its flag matches; otherwise it keeps the text and
        // color set in the layout. getRCrdtYn drives both the napbu and the smart label.
        if (item.getRCrdtYn().equals("R")) {
            binding.napbuStatusText.setText("납부가능");
            binding.smartStatusText.setText("납부가능");
            binding.napbuStatusText.setTextColor(Color.parseColor("#0054FF"));
            binding.smartStatusText.setTextColor(Color.parseColor("#0054FF"));
        }

        if (item.getRAccYn().equals("R")) {
            binding.dgStatusText.setText("납부가능");
            binding.dgStatusText.setTextColor(Color.parseColor("#0054FF"));
        }

        if (item.getOutIcUseYn().equals("Y")) {
            binding.etcStatusText.setText("납부가능");
            binding.etcStatusText.setTextColor(Color.parseColor("#0054FF"));
        }
    }
}
