/*
 * Turns the payment items passed in the "itemList" extra into receipts, one per item, and shows
 * them in a grid. onCreate and onNewIntent both send the intent through showReceipts, which closes
 * the screen when the extra is absent. toRow fills each item's fields into the six keys in FROM,
 * and SimpleAdapter binds those keys to the views in TO by matching index. The print button hands
 * the bound grid to ReceiptPrinter and shows a toast when it reports failure. Other clicks go to
 * the base class.
 */
package com.ex.plus_hipasscard.napbu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.model.NapbuItem;

import app.base.BaseActivity;
import app.binding.NapbuReceiptBase;
import app.callback.FormatUtil;
import app.callback.ReceiptPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 납부내역 영수증. 납부내역 화면(미납, 무인, 영상약정)에서 선택한 납부 건("itemList")을 한 건씩 영수증으로
 * 보이고, 출력 버튼으로 영수증 이미지를 만들어 공유한다.
 */
public class NapbuReceiptActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = NapbuReceiptActivity.class.getName();

    // 영수증 한 장의 항목 (layout_item_receipt_grid 의 뷰 순서)
    private static final String[] FROM = {"kind", "date", "in_ic", "out_ic", "car", "money"};
    /**
     * TO must keep the same length and order as FROM because SimpleAdapter pairs them by index, so
     * FROM[0] "kind" fills textview_biz_unit and FROM[5] "money" fills textview_napbu_money.
     */
    private static final int[] TO = {R.id.textview_biz_unit, R.id.textview_date, R.id.textview_in_ic,
            R.id.textview_out_ic, R.id.textview_car_type, R.id.textview_napbu_money};

    /**
     * Assigned in onCreate before the first showReceipts call and reused by onNewIntent and
     * onClick.
     */
    private NapbuReceiptBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_receipt_from_minap);
        binding.setActivity(this);
        // Registers this screen in the activityList and currentActivity fields inherited from
        // BaseActivity.
        activityList.add(this);
        currentActivity = this;

        binding.topBarBinding.titleText.setText("납부내역 영수증");
        binding.topBarBinding.backButton.setOnClickListener(this);
        binding.btnPrint.setOnClickListener(this);

        showReceipts(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest extras, so later reads see this
        // selection rather than the one the screen was created with.
        setIntent(intent);
        showReceipts(intent);
    }

    /**
     * 선택한 납부 건이 없으면 화면을 닫는다.
     */
    private void showReceipts(Intent intent) {
        // A missing extra closes the screen. An extra that is present but holds null instead
        // leaves an empty grid, because rows stays empty.
        if (intent == null || !intent.hasExtra("itemList")) {
            finish();
            return;
        }
        // sDate and eDate are only logged here; this screen does not display a date range.
        Log.d(TAG, "[sDate] " + intent.getStringExtra("sDate") + " [eDate] " + intent.getStringExtra("eDate"));

        // The cast does not check element types; toRow sorts each element by its class.
        List<?> items = (List<?>) intent.getSerializableExtra("itemList");
        List<Map<String, String>> rows = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // An element of neither known type still adds a row, but as an empty map, so that
                // receipt's views bind as blank text.
                rows.add(toRow(item));
            }
        }
        // A fresh adapter replaces any earlier one, so after onNewIntent the grid shows only the
        // new selection.
        binding.gridviewReceipt.setAdapter(new SimpleAdapter(this, rows, R.layout.layout_item_receipt_grid, FROM, TO));
    }

    /**
     * 미납 납부내역(napbu.model.NapbuItem)과 무인 납부내역(manless.model.NapbuItem)을 영수증 한 장으로 옮긴다.
     */
    private Map<String, String> toRow(Object obj) {
        Map<String, String> row = new HashMap<>();
        if (obj instanceof NapbuItem) {
            NapbuItem item = (NapbuItem) obj;
            row.put("kind", item.getNapbuGubun());
            row.put("date", item.getPayDate());
            // The in_ic and out_ic string resources are format patterns that each take the IC name
            // as their argument.
            row.put("in_ic", String.format(getString(R.string.a_receipt_in_ic), item.getInIc()));
            row.put("out_ic", String.format(getString(R.string.a_receipt_out_ic), item.getOutIc()));
            // For example, car number "12가3456" with car class "1" gives "12가3456 1종".
            row.put("car", item.getCarNo() + " " + item.getCarClass() + "종");
            // The money pattern takes the formatted amount and the payment kind, in that order.
            row.put("money", String.format(getString(R.string.a_receipt_napbu_money), FormatUtil.formatAmount(item.getPaidAmt()), item.getNapbuGubun()));
        } else if (obj instanceof com.ex.plus_hipasscard.manless.model.NapbuItem) {
            // 무인 납부내역
            com.ex.plus_hipasscard.manless.model.NapbuItem item = (com.ex.plus_hipasscard.manless.model.NapbuItem) obj;
            // The unattended-payment model exposes different getters: the date comes from
            // getMinapilsi and the amount from getAmount.
            row.put("kind", item.getColKindName());
            row.put("date", item.getMinapilsi());
            row.put("in_ic", String.format(getString(R.string.a_receipt_in_ic), item.getInIcName()));
            row.put("out_ic", String.format(getString(R.string.a_receipt_out_ic), item.getOutIcName()));
            row.put("car", item.getCarNo() + " " + item.getCarClass() + "종");
            row.put("money", String.format(getString(R.string.a_receipt_napbu_money), FormatUtil.formatAmount(item.getAmount()), item.getColKindName()));
        }
        return row;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.btnPrint.getId()) {
            // A false result is the only case treated as failure, and it shows the toast.
            if (!ReceiptPrinter.printGridReceipt(this, binding.gridviewReceipt)) {
                Toast.makeText(this, "영수증 출력에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
            // Returning here keeps the print click from also reaching BaseActivity.onClick.
            return;
        }
        // Other clicks, including the back button registered in onCreate, go to BaseActivity.
        super.onClick(v);
    }

    @Override
    protected void onResponse(String jegubun, String response) {

    }
}
