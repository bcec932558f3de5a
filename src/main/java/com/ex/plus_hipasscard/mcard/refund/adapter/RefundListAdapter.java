/*
 * Binds a list of refund applications to rows in a `ListView`-style widget. `setItems` swaps in a
 * new list and asks for a redraw. `getView` then reads the row's item by position, formats its
 * dates and amount, and shows either the status text or a cancel button. Taps on the apply date or
 * the cancel button go to one listener that every instance shares.
 */
package com.ex.plus_hipasscard.mcard.refund.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.refund.model.RefundItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RefundListAdapter extends BaseAdapter {
    private static final String TAG = RefundListAdapter.class.getName();
    private ArrayList<RefundItem> items;
    /**
     * Static, so one `setListener` call on any adapter replaces the listener for every
     * `RefundListAdapter` instance.
     */
    private static RefundClickListener listener;
    private Context context;
    private int layoutId;

    public RefundListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
    }

    /**
     * Parses the value as an `int`, groups thousands with commas and appends "원": "12000" gives
     * "12,000원". Null gives "", and non-numeric text throws `NumberFormatException`.
     */
    public String formatAmount(String value) {
        DecimalFormat df = new DecimalFormat("###,###");
        if (value != null) {
            value = df.format(Integer.parseInt(value)) + "원";
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Expects eight digit characters and inserts dots after the fourth and sixth: "12345678" gives
     * "1234.56.78". Any other length gives "", and null throws on `length()`.
     */
    public String formatDate(String str){
        if (str.length() == 8) {
            str = str.substring(0, 4) + "." + str.substring(4,6) + "." + str.substring(6);
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up on
     * the next redraw.
     */
    public void setItems(ArrayList<RefundItem> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(RefundClickListener listener){
        RefundListAdapter.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public interface RefundClickListener{
        void onRefundClick(RefundItem item);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Log.i(TAG, "[position] " + position);
        // Reuses a recycled row when one is passed in, so every view state below must be set on
        // each call.
        View view = convertView;
        if(view == null){
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(this.layoutId, parent, false);
        }

        TextView tvApplyDate = view.findViewById(R.id.tv_apply_date);
        TextView tvCompleteDate = view.findViewById(R.id.tv_complete_date);
        TextView tvRefundAmount = view.findViewById(R.id.tv_refund_amount);
        TextView tvRefundStat = view.findViewById(R.id.tv_refund_stat);
        Button btnCancelRefund = view.findViewById(R.id.btn_cancel_refund);

        //환불신청일
        tvApplyDate.setText(formatDate(items.get(position).getApplyDate()));
        // The listener must be set before the first tap, because the click reads the static field
        // directly.
        tvApplyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRefundClick(items.get(position));
            }
        });
        //완료일
        tvCompleteDate.setText(items.get(position).getCompleteDate() == null ? "-" : formatDate(items.get(position).getCompleteDate()));
        //환불금액
        tvRefundAmount.setText(items.get(position).getExpectedAmount() == null ? "미확정" : formatAmount(items.get(position).getExpectedAmount()));
        //진행상태
        tvRefundStat.setText(items.get(position).getStatus());

        //RFND_PROS_STAT_CD 코드가 “10”일 경우 “진행상태” 위치에 “취소” 버튼 표기
        if(items.get(position).getStatusCode().equals("10")){
            btnCancelRefund.setVisibility(View.VISIBLE);
            tvRefundStat.setVisibility(View.GONE);
            btnCancelRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRefundClick(items.get(position));
                }
            });
        }else{
            tvRefundStat.setVisibility(View.VISIBLE);
            btnCancelRefund.setVisibility(View.GONE);
        }


        return view;
    }
}
