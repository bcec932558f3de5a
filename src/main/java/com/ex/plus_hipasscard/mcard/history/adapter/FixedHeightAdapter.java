/*
 * Displays CardHistorySubItem rows, each with a ccom text, an amount formatted with thousands
 * grouping and "원", and a meeter text. It can also size a ListView to the summed height of all its
 * rows, so every row fits inside the ListView's own height. The class comment's call order
 * matters: setItems updates the data first, then adjustListViewHeight measures each row from the
 * ListView's current adapter and writes the total into the ListView's layout params.
 */
package com.ex.plus_hipasscard.mcard.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.model.CardHistorySubItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 높이 고정 BaseAdapter
 * @description 사용방법: notifyDataSetChanged() 뒤, ListView높이조절(adjustListViewHeight) 호출
 *
 */
public class FixedHeightAdapter extends BaseAdapter {

    private Context context;
    private int layoutResId;
    private ArrayList<CardHistorySubItem> items;

    public FixedHeightAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = new ArrayList<>();
    }

    public void setItems(ArrayList<CardHistorySubItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    //항목 높이 합계로 ListView 높이를 맞춤 (항목 최대 폭 500dp)
    public void adjustListViewHeight(ListView listView) {
        // Measures through whatever adapter the ListView currently holds, which need not be this
        // one, and does nothing when none is set.
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null) return;

        int totalHeight = 0;
        for(int i=0; i<listAdapter.getCount(); i++) {
            // Each row is built with a null convertView, so a call inflates one new view per row
            // and leaves the rows on screen untouched.
            View listItem = listAdapter.getView(i, null, listView);
            // 500dp in pixels, e.g. 1000 px at density 2.0. AT_MOST lets narrower rows measure
            // smaller, and UNSPECIFIED height lets each row report its natural height.
            int maxSize = (int) (500*listView.getResources().getDisplayMetrics().density); // 500dp

            listItem.measure(View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); // Dummy values
            totalHeight += listItem.getMeasuredHeight();
        }

        // Dividers sit only between rows, so n rows add n-1 divider heights, and max keeps an
        // empty list at zero. E.g. 3 rows of 120 px, a divider of 2 px and padding of 8+8 give
        // 360+4+16 = 380 px.
        int totalDividerHeight = listView.getDividerHeight()*Math.max(0, listAdapter.getCount()-1);
        int padding = listView.getPaddingTop() + listView.getPaddingBottom();
        // Needs the ListView to already have layout params, as it does once inflated into or added
        // to a parent.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight+totalDividerHeight+padding;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //1. 레이아웃 초기화
        View rootView = convertView;
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(layoutResId, parent, false);
        }

        //2. item 업데이트
        TextView tvCcom = rootView.findViewById(R.id.tv_ccom);
        TextView tvPay = rootView.findViewById(R.id.tv_pay); //반영금액
        TextView tvMeeter = rootView.findViewById(R.id.tv_meeter);

        CardHistorySubItem tmpItem = items.get(position);
        tvCcom.setText(tmpItem.getCcom());

        Boolean isMin = false;
        //반영금액
        String amount;
        // A null amount shows " - 원". Otherwise any "-" is stripped, the rest is parsed as an int
        // and grouped, and a leading minus is restored, e.g. "-12500" becomes "-12,500원".
        // Non-numeric text or a value beyond int range makes parseInt throw.
        if(tmpItem.getAmount() == null){
            amount = " - 원";
        }else {
            amount = tmpItem.getAmount();
            if (tmpItem.getAmount().indexOf("-") != -1) {
                isMin = true;
                amount = tmpItem.getAmount().replace("-", "");
            }
            DecimalFormat f = new DecimalFormat("###,###");
            amount = (isMin ? "-" : "") + f.format(Integer.parseInt(amount)) + "원";
        }

        tvPay.setText(amount);
        tvMeeter.setText(tmpItem.getMeeter());

        return rootView;
    }

}
