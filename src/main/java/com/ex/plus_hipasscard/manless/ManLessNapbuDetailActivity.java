/*
 * Shows the details of one paid unmanned-toll item, passed in as the Serializable extra itemInfo.
 * onCreate finishes at once when that extra is missing, so bindItemInfo runs only once an item has
 * been read. Values are copied from the item into the bound views. The amount appears twice, once
 * as the toll and once as the total.
 */
package com.ex.plus_hipasscard.manless;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;

import app.base.BaseActivity;
import app.binding.ManLessNapbuDetailBinding;
import app.callback.FormatUtil;

import com.ex.plus_hipasscard.manless.model.NapbuItem;

public class ManLessNapbuDetailActivity extends BaseActivity {

    private static final String TAG = ManLessNapbuDetailActivity.class.getName();

    private ManLessNapbuDetailBinding binding;

    ///////////////////////////////////////////////////////////////////////////
    // Member Variable
    ///////////////////////////////////////////////////////////////////////////

    private NapbuItem itemInfo; // 납부 내역

    private void bindItemInfo() {
        binding.textviewCarNumber.setText(itemInfo.getCarNo());
        // A null, empty or blank car class shows a dash. Otherwise the class gets the 종 suffix, so
        // 1 shows as 1종.
        if (itemInfo.getCarClass() == null || itemInfo.getCarClass().equals("") || FormatUtil.isBlank(itemInfo.getCarClass())) {
            binding.textviewCarType.setText("-");
        }
        else {
            binding.textviewCarType.setText(itemInfo.getCarClass() + "종");
        }
        binding.textviewMinapDate.setText(itemInfo.getMinapilsi());
        binding.textviewEntrance.setText(itemInfo.getInIcName());
        binding.textviewExit.setText(itemInfo.getOutIcName());
        binding.textviewNapbuType.setText(itemInfo.getColKindName());

        // The amount must be plain digits, because Integer.parseInt throws NumberFormatException
        // on commas or an empty string.
        final int fee = Integer.parseInt(itemInfo.getAmount());

        // The toll line formats the raw text and the total line formats the parsed number, so both
        // show the same amount.
        binding.textviewToll.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(itemInfo.getAmount())));
        binding.textviewNapbuDate.setText(itemInfo.getDate());
        binding.textviewTotalAmout.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatNumber(fee)));

        // The refund section and its divider are always hidden on this screen.
        binding.refundLayout.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
    }

    @Override
    protected void onResponse(String jegubun, String objstr) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manlessnapbu_detail);
        binding.setActivity(this);

        // 액티비티가 생성되면 액티비티 매니저에 추가
        BaseActivity.activityList.add(this);
        currentActivity = this;

        final Intent intent = getIntent();
        // A missing intent or extra closes the screen before any view is filled.
        if (null != intent && intent.hasExtra("itemInfo")) {
            itemInfo = (NapbuItem) intent.getSerializableExtra("itemInfo");
            Log.d(TAG, "itemInfo : " + itemInfo);

            binding.includeTop.titleText.setText("통행료 납부안내문 납부 상세내역");
            // Clicks go to the onClick inherited from BaseActivity, because this class does not
            // define one.
            binding.includeTop.backButton.setOnClickListener(this);
            binding.tvTitle.setOnClickListener(this);

            bindItemInfo();
        } else {
            finish();
        }
    }

}
