/*
 * Shows the smart tolling HistoryItem list passed in "itemList" as a grid of receipts, with the
 * selected date range and the sum of the paid amounts above it. onCreate and onNewIntent both pass
 * the intent to showReceipts, which closes the screen if the extra is missing. For each item it
 * builds a six-key row in FROM order, which SimpleAdapter binds into TO, and it adds the item's
 * amount to a running total as it goes. The footer layout acts as the print button and passes the
 * grid to ReceiptPrinter.
 */
package com.ex.plus_hipasscard.napbu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.model.HistoryItem;

import app.base.BaseActivity;
import app.binding.SmartTolingNapbuReceiptBaseBinding;
import app.callback.FormatUtil;
import app.callback.ReceiptPrinter;
import app.dialog.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 스마트 톨링 납부내역 영수증. 납부내역 화면에서 선택한 납부 건("itemList")을 한 건씩 영수증으로 보이고,
 * 출력 버튼으로 영수증 이미지를 만들어 공유한다.
 */
public class SmartTolingNapbuReceiptActivity extends BaseActivity implements View.OnClickListener {

    // 영수증 한 장의 항목 (layout_item_receipt_grid 의 뷰 순서)
    private static final String[] FROM = {"kind", "date", "in_ic", "out_ic", "car", "money"};
    /**
     * TO is paired with FROM by index, so both arrays must keep the same length and order.
     */
    private static final int[] TO = {R.id.textview_biz_unit, R.id.textview_date, R.id.textview_in_ic,
            R.id.textview_out_ic, R.id.textview_car_type, R.id.textview_napbu_money};

    private SmartTolingNapbuReceiptBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_smart_toling_napbu_receipt);
        binding.bindActivity(this);
        activityList.add(this);
        currentActivity = this;

        binding.listInclude.titleText.setText("납부내역 영수증");
        binding.listInclude.backButton.setOnClickListener(this);
        // 출력 버튼
        binding.footerLayout.setOnClickListener(this);

        showReceipts(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so getIntent matches the receipts now shown.
        setIntent(intent);
        showReceipts(intent);
    }

    /**
     * 선택한 납부 건이 없으면 화면을 닫는다.
     */
    private void showReceipts(Intent intent) {
        if (intent == null || !intent.hasExtra("itemList")) {
            finish();
            return;
        }
        // emptyIfNull turns a missing date into an empty string, so with neither extra set the
        // title reads " ~ ".
        binding.titleView.setText(Common.emptyIfNull(intent.getStringExtra("sDate")) + " ~ " + Common.emptyIfNull(intent.getStringExtra("eDate")));

        List<?> items = (List<?>) intent.getSerializableExtra("itemList");
        List<Map<String, String>> rows = new ArrayList<>();
        // long leaves room when many int amounts are added together.
        long total = 0;
        if (items != null) {
            for (Object obj : items) {
                // Every element must be a HistoryItem; any other type makes this cast throw
                // ClassCastException.
                HistoryItem item = (HistoryItem) obj;
                Map<String, String> row = new HashMap<>();
                row.put("kind", item.getGubun());
                row.put("date", item.getPayTime());
                row.put("in_ic", String.format(getString(R.string.a_receipt_in_ic), item.getInIc()));
                row.put("out_ic", String.format(getString(R.string.a_receipt_out_ic), item.getOutIc()));
                row.put("car", item.getCarNo() + " " + item.getCarClass() + "종");
                row.put("money", String.format(getString(R.string.a_receipt_napbu_money), FormatUtil.formatAmount(item.getPaidAmount()), item.getGubun()));
                rows.add(row);
                // The amount string is parsed with parseIntSafe before it is added; for example,
                // amounts "1500" and "2300" give a total of 3800.
                total += Common.parseIntSafe(item.getPaidAmount());
            }
        }
        // Runs even when the list is null, in which case the total shows as 0.
        binding.totalView.setText(String.format(getString(R.string.a_receipt_money), FormatUtil.formatNumber(total)));
        // A new adapter replaces the previous one, so a new intent shows only its own items.
        binding.receiptGrid.setAdapter(new SimpleAdapter(this, rows, R.layout.layout_item_receipt_grid, FROM, TO));
    }

    @Override
    public void onClick(View v) {
        // The comparison is by view reference, because the footer layout stands in as the print
        // button.
        if (v == binding.footerLayout) {
            if (!ReceiptPrinter.printGridReceipt(this, binding.receiptGrid)) {
                Toast.makeText(this, "영수증 출력에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Clicks other than print, such as the back button, go to BaseActivity.
        super.onClick(v);
    }

    @Override
    protected void onResponse(String jegubun, String response) {

    }
}
