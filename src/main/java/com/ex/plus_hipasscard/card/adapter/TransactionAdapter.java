/*
 * Binds card transaction history items to rows showing the route, transaction time, billing date,
 * business unit and toll. For card kind "1" it also shows the amount after the transaction. The
 * item list is copied at construction, and each getView reads the item at its position.
 */
package com.ex.plus_hipasscard.card.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.data.CardHistoryItem;

import app.callback.FormatUtil;

import java.util.ArrayList;

public class TransactionAdapter extends BaseAdapter {
    private static final String TAG = TransactionAdapter.class.getName();

    private final Context context;
    // 아이템을 등록할 레이아웃의 ID값
    private final int layoutId;
    private final ArrayList<CardHistoryItem> items;

    /**
     * 카드 결제내역 목록을 출력하기 위한 ListView 아답터
     *
     */
    public TransactionAdapter(Context context, int layoutId, ArrayList<CardHistoryItem> obj_items) {
        this.context = context;
        this.layoutId = layoutId;
        items = new ArrayList<>();
        items.addAll(obj_items);
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "position : " + position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        TextView tvPlace = convertView.findViewById(R.id.tvPlace);
        TextView tvDate = convertView.findViewById(R.id.tvDate);
        TextView tvDate2 = convertView.findViewById(R.id.tvDate2);
        TextView tvCompany = convertView.findViewById(R.id.tvCompany);
        TextView tvPrice = convertView.findViewById(R.id.tvPrice);
        TextView tvAfterAmt = convertView.findViewById(R.id.tvAfterAmt);


        // The route reads entry "~" exit, e.g. "A~B".
        tvPlace.setText(items.get(position).getInIc() + "~" + items.get(position).getOutIc());
        // Cuts the processing time at its last ':' and drops the final field, e.g. "HH:MM:SS"
        // becomes "HH:MM"; a time with no ':' makes lastIndexOf return -1 and substring throw
        // StringIndexOutOfBoundsException.
        tvDate.setText("거래일시" + " : " + items.get(position).getProcTime().substring(0, items.get(position).getProcTime().lastIndexOf(":")));


        // Spaces are removed only to test whether the billing time has any content; the displayed
        // text uses the original string.
        String data = items.get(position).getEscTime().replace(" ", "");
        if (!data.equals("") && data.length() != 0) {
            android.util.Log.println(android.util.Log.ASSERT, TAG, "DEVLOG : data : " + items.get(position).getEscTime() + " length : " + items.get(position).getEscTime().length());
            // Shows the billing time up to its last space and drops what follows; a non-blank
            // value with no space makes substring throw StringIndexOutOfBoundsException.
            tvDate2.setText("청구일자" + " : " + items.get(position).getEscTime().substring(0, items.get(position).getEscTime().lastIndexOf(" ")));
        } else {
            // An empty or all-space billing time is shown unchanged after the label.
            tvDate2.setText("청구일자" + " : " + items.get(position).getEscTime());
        }
        tvCompany.setText(items.get(position).getBizUnit());
        tvPrice.setText("통행료" + " : " + FormatUtil.formatAmount(items.get(position).getCuColAmt()) + "원");

        // Card kind "1" shows the after-transaction amount and any other kind hides the line;
        // setting visibility in both cases keeps recycled rows correct. getHpCardKind must not
        // return null, because equals is called on its result.
        if (items.get(position).getHpCardKind().equals("1")) {
            tvAfterAmt.setVisibility(View.VISIBLE);
            tvAfterAmt.setText("거래후금액" + " : " + FormatUtil.formatAmount(items.get(position).getCuAftAmt()) + "원");
        } else {
            tvAfterAmt.setVisibility(View.GONE);
        }

        return convertView;
    }

}
