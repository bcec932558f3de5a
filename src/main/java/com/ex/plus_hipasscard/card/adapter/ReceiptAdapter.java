/*
 * Binds card payment history items to receipt-style rows, one receipt per item. getView reads the
 * CardHistoryItem at the position and formats its header fields through string resources and
 * FormatUtil: business unit, entry and exit points, phone, business number, time, vehicle class
 * and paid amount. It then adds up five per-unit collected and VAT amounts, giving per-unit lines
 * and overall supply and tax totals. Each of the five per-unit sections is shown or hidden by its
 * unit name and amount. A repayment line appears only for a non-empty, non-"0" repayment amount.
 * The item list is copied at construction, so the adapter's contents stay fixed after that.
 */
package com.ex.plus_hipasscard.card.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.data.CardHistoryItem;

import app.callback.FormatUtil;
import app.dialog.Common;

import java.util.ArrayList;

public class ReceiptAdapter extends BaseAdapter {
    private static final String TAG = ReceiptAdapter.class.getName();

    private final Context context;
    // 아이템을 등록할 레이아웃의 ID값
    private final int layoutId;
    /**
     * Private copy of the caller's list, so adding to or removing from the original list later
     * does not change what this adapter shows.
     */
    private final ArrayList<CardHistoryItem> items;

    /**
     * 카드 결제내역 목록을 출력하기 위한 ListView 아답터
     *
     */
    public ReceiptAdapter(Context context, int layoutId, ArrayList<CardHistoryItem> obj_items) {
        this.context = context;
        this.layoutId = layoutId;
        // Copying instead of keeping obj_items keeps the count reported by getCount fixed even if
        // the caller reuses its list.
        items = new ArrayList<>();
        items.addAll(obj_items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "position : " + position);


        // Only a null convertView is inflated; a recycled row keeps its old contents, which is why
        // every field and each section's visibility below is set on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        TextView textview_biz_unit = convertView.findViewById(R.id.textview_biz_unit);
        TextView textView_out_ic = convertView.findViewById(R.id.textview_out_ic);
        TextView textview_tel = convertView.findViewById(R.id.textview_tel);
        TextView textview_bizcode = convertView.findViewById(R.id.textview_bizcode);
        TextView textview_date = convertView.findViewById(R.id.textview_date);
        TextView textview_in_ic = convertView.findViewById(R.id.textview_in_ic);
        TextView textview_car_type = convertView.findViewById(R.id.textview_car_type);
        TextView textview_napbu_money = convertView.findViewById(R.id.textview_napbu_money);

        LinearLayout layout_biz1 = convertView.findViewById(R.id.layout_biz1);
        TextView textview_biz1_unit = convertView.findViewById(R.id.textview_biz1_unit);
        TextView textview_biz1_unit_text = convertView.findViewById(R.id.textview_biz1_unit_text);

        LinearLayout layout_biz2 = convertView.findViewById(R.id.layout_biz2);
        TextView textview_biz2_unit = convertView.findViewById(R.id.textview_biz2_unit);
        TextView textview_biz2_unit_text = convertView.findViewById(R.id.textview_biz2_unit_text);

        LinearLayout layout_biz3 = convertView.findViewById(R.id.layout_biz3);
        TextView textview_biz3_unit = convertView.findViewById(R.id.textview_biz3_unit);
        TextView textview_biz3_unit_text = convertView.findViewById(R.id.textview_biz3_unit_text);

        LinearLayout layout_biz4 = convertView.findViewById(R.id.layout_biz4);
        TextView textview_biz4_unit = convertView.findViewById(R.id.textview_biz4_unit);
        TextView textview_biz4_unit_text = convertView.findViewById(R.id.textview_biz4_unit_text);

        LinearLayout layout_biz5 = convertView.findViewById(R.id.layout_biz5);
        TextView textview_biz5_unit = convertView.findViewById(R.id.textview_biz5_unit);
        TextView textview_biz5_unit_text = convertView.findViewById(R.id.textview_biz5_unit_text);

        TextView textview_supply_value = convertView.findViewById(R.id.textview_supply_value);
        TextView textview_tax = convertView.findViewById(R.id.textview_tax);
        TextView textview_card_name = convertView.findViewById(R.id.textview_card_name);
        TextView textview_card_num = convertView.findViewById(R.id.textview_card_num);
        TextView textview_card_balance = convertView.findViewById(R.id.textview_card_balance);
        TextView textview_etc = convertView.findViewById(R.id.textview_etc);
        TextView textview_repay_amt = convertView.findViewById(R.id.textview_repay_amt);


        textview_biz_unit.setText(items.get(position).getBizUnit());
        textView_out_ic.setText(String.format(context.getString(R.string.a_receipt_out_ic), items.get(position).getOutIc()));
        textview_tel.setText(String.format(context.getString(R.string.a_receipt_tel), items.get(position).getBizTel()));
        textview_bizcode.setText(String.format(context.getString(R.string.a_receipt_bizcode), FormatUtil.formatSerialNumber(items.get(position).getBizNo())));
        textview_date.setText(FormatUtil.formatKoreanDateTime(items.get(position).getProcTime()));
        textview_in_ic.setText(String.format(context.getString(R.string.a_receipt_in_ic), items.get(position).getInIc()));
        // The vehicle class is followed by " 종", e.g. class 1 reads "1 종".
        textview_car_type.setText(items.get(position).getCarClass() + " 종");
        // "카드" is passed as a second format argument, after the formatted collected amount.
        textview_napbu_money.setText(String.format(context.getString(R.string.a_receipt_napbu_money), FormatUtil.formatAmount(items.get(position).getCuColAmt()), "카드"));

        // Each supply_value_n1 is one unit's collected amount plus its VAT amount and is shown on
        // that unit's line; e.g. collected "900" and VAT "90" give "990". Integer.parseInt throws
        // NumberFormatException for an empty, null or non-numeric string, so all ten amount
        // getters must return plain integers.
        String supply_value_11, supply_value_21, supply_value_31, supply_value_41, supply_value_51;
        supply_value_11 = String.valueOf((Integer.parseInt(items.get(position).getBiz1ColAmt()) + Integer.parseInt(items.get(position).getBiz1VatAmt())));    // 단위1 비고세액 + 단위1 부과세액
        supply_value_21 = String.valueOf((Integer.parseInt(items.get(position).getBiz2ColAmt()) + Integer.parseInt(items.get(position).getBiz2VatAmt())));    // 단위2 비고세액 + 단위2 부과세액
        supply_value_31 = String.valueOf((Integer.parseInt(items.get(position).getBiz3ColAmt()) + Integer.parseInt(items.get(position).getBiz3VatAmt())));    // 단위3 비고세액 + 단위3 부과세액
        supply_value_41 = String.valueOf((Integer.parseInt(items.get(position).getBiz4ColAmt()) + Integer.parseInt(items.get(position).getBiz4VatAmt())));    // 단위4 비고세액 + 단위4 부과세액
        supply_value_51 = String.valueOf((Integer.parseInt(items.get(position).getBiz5ColAmt()) + Integer.parseInt(items.get(position).getBiz5VatAmt())));    // 단위5 비고세액 + 단위5 부과세액

        // supply_value_1 totals the five collected amounts and tax_1 the five VAT amounts; e.g.
        // units at 900/90 and 100/10 with the rest "0" give 1000 and 100.
        String supply_value_1, tax_1;
        supply_value_1 = String.valueOf((Integer.parseInt(items.get(position).getBiz1ColAmt()) + Integer.parseInt(items.get(position).getBiz2ColAmt()) + Integer.parseInt(items.get(position).getBiz3ColAmt()) + Integer.parseInt(items.get(position).getBiz4ColAmt()) + Integer.parseInt(items.get(position).getBiz5ColAmt())));    // 비고세액
        tax_1 = String.valueOf((Integer.parseInt(items.get(position).getBiz1VatAmt()) + Integer.parseInt(items.get(position).getBiz2VatAmt()) + Integer.parseInt(items.get(position).getBiz3VatAmt()) + Integer.parseInt(items.get(position).getBiz4VatAmt()) + Integer.parseInt(items.get(position).getBiz5VatAmt())));    // 부과세액

        Log.d("영수증1",items.get(position).getBiz1BizUnit());
        Log.d("영수증2",items.get(position).getBiz2BizUnit());
        Log.d("영수증3",items.get(position).getBiz3BizUnit());
        Log.d("영수증4",items.get(position).getBiz4BizUnit());
        Log.d("영수증5",items.get(position).getBiz5BizUnit());


        // Each section has three cases: a non-null, non-empty unit name shows the section; with no
        // name, a per-unit total of "0" hides it; with no name but a non-zero total, the section
        // is still shown with the empty name beside the amount. Because the total comes from
        // String.valueOf of an int, the "0" test matches exactly a zero sum. Sections 2 to 5 below
        // follow the same rule.
        if (!"".equals(items.get(position).getBiz1BizUnit()) && items.get(position).getBiz1BizUnit() != null) {
            layout_biz1.setVisibility(View.VISIBLE);
            textview_biz1_unit.setText(items.get(position).getBiz1BizUnit());
            textview_biz1_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_11)));
        } else if (supply_value_11.equals("0")){
            layout_biz1.setVisibility(View.GONE);
        } else{
            layout_biz1.setVisibility(View.VISIBLE);
            textview_biz1_unit.setText(items.get(position).getBiz1BizUnit());
            textview_biz1_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_11)));
        }


        if (!"".equals(items.get(position).getBiz2BizUnit()) && items.get(position).getBiz2BizUnit() != null) {
            layout_biz2.setVisibility(View.VISIBLE);
            textview_biz2_unit.setText(items.get(position).getBiz2BizUnit());
            textview_biz2_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_21)));
        } else if (supply_value_21.equals("0")){
            layout_biz2.setVisibility(View.GONE);
        } else{
            layout_biz2.setVisibility(View.VISIBLE);
            textview_biz2_unit.setText(items.get(position).getBiz2BizUnit());
            textview_biz2_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_21)));
        }


        if (!"".equals(items.get(position).getBiz3BizUnit()) && items.get(position).getBiz3BizUnit() != null) {
            layout_biz3.setVisibility(View.VISIBLE);
            textview_biz3_unit.setText(items.get(position).getBiz3BizUnit());
            textview_biz3_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_31)));
        } else if (supply_value_31.equals("0")){
            layout_biz3.setVisibility(View.GONE);
        }else{
            layout_biz3.setVisibility(View.VISIBLE);
            textview_biz3_unit.setText(items.get(position).getBiz3BizUnit());
            textview_biz3_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_31)));
        }


        if (!"".equals(items.get(position).getBiz4BizUnit()) && items.get(position).getBiz4BizUnit() != null) {
            layout_biz4.setVisibility(View.VISIBLE);
            textview_biz4_unit.setText(items.get(position).getBiz4BizUnit());
            textview_biz4_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_41)));
        }else if (supply_value_41.equals("0")){
            layout_biz4.setVisibility(View.GONE);
        }else{
            layout_biz4.setVisibility(View.VISIBLE);
            textview_biz4_unit.setText(items.get(position).getBiz4BizUnit());
            textview_biz4_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_41)));
        }


        if (!"".equals(items.get(position).getBiz5BizUnit()) && items.get(position).getBiz5BizUnit() != null) {
            layout_biz5.setVisibility(View.VISIBLE);
            textview_biz5_unit.setText(items.get(position).getBiz5BizUnit());
            textview_biz5_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_51)));
        } else if (supply_value_51.equals("0")){
            layout_biz5.setVisibility(View.GONE);
        }else{
            layout_biz5.setVisibility(View.VISIBLE);
            textview_biz5_unit.setText(items.get(position).getBiz5BizUnit());
            textview_biz5_unit_text.setText(String.format(context.getString(R.string.a_receipt_money), FormatUtil.formatAmount(supply_value_51)));
        }

        // The totals are summed over all five units, including sections hidden above, which add
        // nothing because a hidden section's total is zero.
        textview_supply_value.setText(String.format(context.getString(R.string.a_receipt_supply_value), FormatUtil.formatAmount(supply_value_1)));
        textview_tax.setText(String.format(context.getString(R.string.a_receipt_tax), FormatUtil.formatAmount(tax_1)));
        textview_card_name.setText(items.get(position).getCardCompanyName());
        textview_card_num.setText(FormatUtil.maskCardNumber(items.get(position).getEcdNo()));
        // The balance text is filled with a zero amount and then hidden, so this row never shows a
        // balance.
        textview_card_balance.setText(String.format(context.getString(R.string.a_receipt_card_balance), FormatUtil.formatAmount("0")));
        textview_card_balance.setVisibility(View.GONE);
        textview_etc.setText(items.get(position).getRoadNo());
        // The repayment line appears only when the repayment amount, after Common.emptyIfNull, is
        // neither empty nor exactly "0"; otherwise it is hidden so a recycled row does not keep an
        // earlier repayment.
        if (!"".equals(Common.emptyIfNull(items.get(position).getRepayAmount())) && !"0".equals(Common.emptyIfNull(items.get(position).getRepayAmount()))) {
            textview_repay_amt.setVisibility(View.VISIBLE);
            // The first part shows the collected amount plus the repayment, both read through
            // Common.parseIntSafe; e.g. collected "1000" and repayment "200" give 1200 in the toll
            // part and 200 in the repayment part.
            textview_repay_amt.setText(
                    String.format(context.getString(R.string.a_receipt_tollrepay), FormatUtil.formatNumber(Common.parseIntSafe(items.get(position).getCuColAmt()) + Common.parseIntSafe(items.get(position).getRepayAmount())))
                            + " " + String.format(context.getString(R.string.a_receipt_repayamt), FormatUtil.formatAmount(items.get(position).getRepayAmount()))
            );
        } else
            textview_repay_amt.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public int getCount() {
        // The count comes from the copied list, matching the positions getView indexes.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
