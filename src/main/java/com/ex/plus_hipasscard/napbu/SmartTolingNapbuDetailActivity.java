/*
 * Shows the details of one payment history record, passed in as the Serializable intent extra
 * "itemInfo". onCreate binds the layout, records this screen in the shared activityList and
 * currentActivity, closes it when the extra is missing, and otherwise calls populateViews.
 * populateViews copies the record's fields into the views, shows the paid amount minus any refund
 * as the balance, and shows the refund row only for a non-zero refund.
 */
package com.ex.plus_hipasscard.napbu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.model.HistoryItem;

import app.binding.SmartTolingNapbuDetailBinding;
import app.callback.FormatUtil;
import app.base.BaseActivity;

public class SmartTolingNapbuDetailActivity extends BaseActivity {
    private SmartTolingNapbuDetailBinding binding;
    /**
     * Set in onCreate before populateViews runs, which reads it without a null check.
     */
    private HistoryItem detailItem;

    private void populateViews() {
        binding.includeTopBar.titleText.setText(R.string.s_napbu_detail);
        // Clicks on both title views go to this activity as their listener.
        binding.includeTopBar.titleText.setOnClickListener(this);
        binding.textTitle.setOnClickListener(this);

        binding.textviewNapbuType.setText(detailItem.getGubun());
        // A null, empty or blank car class shows "-" instead of the value with its suffix.
        if (detailItem.getCarClass() == null || detailItem.getCarClass().equals("") || FormatUtil.isBlank(detailItem.getCarClass())) {
            binding.textviewCarType.setText("-");
        } else {
            binding.textviewCarType.setText(detailItem.getCarClass() + "종");
        }
        binding.textviewMinapDate.setText(detailItem.getEscTime());
        binding.textviewEntrance.setText(detailItem.getInIc());
        binding.textviewCarNumber.setText(detailItem.getCarNo());
        binding.textviewExit.setText(detailItem.getOutIc());

        // An empty discount counts as no discount
        String discount = detailItem.getRefundAmount();
        // Paid "5000" with refund "1200" gives a balance of 3800; with refund "" it stays 5000.
        int balanceAmount = Integer.parseInt(detailItem.getPaidAmount()) - (discount.equals("") ? 0 : Integer.parseInt(discount));

        binding.textviewToll.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(detailItem.getPaidAmount())));
        binding.textviewNapbuDate.setText(detailItem.getPayTime());

        // The balance is an int here, so it goes through formatNumber, not formatAmount.
        binding.textviewTotalAmout.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatNumber(balanceAmount)));

        // Refunds of "0" and "" hide both the refund row and its divider, which keeps the layout
        // from showing an empty section.
        if (detailItem.getRefundAmount().equals("0") || detailItem.getRefundAmount().equals("")) {
            binding.refundLayout.setVisibility(View.GONE);
            binding.viewDivider.setVisibility(View.GONE);
        } else {
            binding.refundLayout.setVisibility(View.VISIBLE);
            binding.viewDivider.setVisibility(View.VISIBLE);
            binding.textviewRefundPayment.setText(String.format(getString(R.string.a_total_money), FormatUtil.formatAmount(detailItem.getRefundAmount())));
        }
    }

    @Override
    protected void onResponse(String requestCode, String resultCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_napbu_detail);
        binding.setActivity(this);

        activityList.add(this);
        currentActivity = this;

        Intent intent = getIntent();
        // Returning right after finish keeps populateViews from running when there is no item.
        if (intent == null || !intent.hasExtra("itemInfo")) {
            finish();
            return;
        }
        detailItem = (HistoryItem) intent.getSerializableExtra("itemInfo");
        populateViews();
    }
}
