/*
 * Renders one row per CardHistoryItem in a list of card balance history. Each row shows date,
 * place, amount and an adjustment label, and tapping the row's right-hand area opens
 * CardHistoryDetailActivity. setItems swaps the whole backing list by reference and triggers a
 * redraw, and getView then reads items by position from that shared list. Rows are recycled
 * through convertView, so each styling step sets both its on and its off state.
 */
package com.ex.plus_hipasscard.mcard.history.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mcard.history.CardHistoryDetailActivity;
import com.ex.plus_hipasscard.mcard.history.model.CardHistoryItem;

import app.callback.FormatUtil;

import java.util.ArrayList;

/**
 * 승하차 잔액 이력 어댑터
 */
public class CardHistoryAdapter extends BaseAdapter {
    private static final String TAG = CardHistoryAdapter.class.getName();

    private Context context;
    private int layoutResId;
    /**
     * Starts empty so getCount returns 0 before setItems is called; it is only ever replaced as a
     * whole, by setItems.
     */
    private ArrayList<CardHistoryItem> items;

    public interface ItemListener {

    }

    public CardHistoryAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = new ArrayList<CardHistoryItem>();
    }

    public void setListener(ItemListener listener){
    }


    /**
     * Keeps the caller's list itself, not a copy, and asks the attached view to redraw; getCount
     * calls size() on it, so it must not be null.
     */
    public void setItems(ArrayList<CardHistoryItem> items){
        this.items = items;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        Log.i(TAG, "[position] "+position);

        //1. 레이아웃 초기화
        View rootView = convertView;
        // Inflates only when no recycled row is offered; attachToRoot is false because the
        // ListView adds the returned row itself.
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(layoutResId, viewGroup, false);
        }

        //2. item 업데이트
        TextView tvPlace = rootView.findViewById(R.id.tvPlace);
        TextView tvDate = rootView.findViewById(R.id.tvDate);
        TextView tvPrice = rootView.findViewById(R.id.tvPrice);
        TextView tvFadj = rootView.findViewById(R.id.tvFadj);

        tvDate.setText(items.get(position).getDate());
        tvPlace.setText(items.get(position).getSubject());
        // The amount string goes through FormatUtil.formatAmount and then gets the "원" suffix
        // appended.
        tvPrice.setText(FormatUtil.formatAmount(items.get(position).getAmount()) + "원");

        //취소일 경우 strike, 어둡게
        String textColor = "#000000";
        // Only a type equal to "CANCLE" takes this branch; equals is called on the type, so every
        // item must carry a non-null type.
        if (items.get(position).getType().equals("CANCLE")) {
            tvPlace.setPaintFlags(tvPlace.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setPaintFlags(tvPrice.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            textColor = "#aaaaaa";
        } else {
            // Clearing the bit matters for recycled rows: a view last bound to a "CANCLE" item
            // would otherwise keep its strike-through, just as the colour is reset to black below.
            tvPlace.setPaintFlags(tvPlace.getPaintFlags()
                    & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setPaintFlags(tvPrice.getPaintFlags()
                    & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvPlace.setTextColor(Color.parseColor(textColor));
        tvPrice.setTextColor(Color.parseColor(textColor));

        String fadj = items.get(position).getAdjustment();

        String color;
        // Each known adjustment value picks a label background and text colour. "즉시충전" is also
        // relabelled "충전요청", and "잔액부족" pairs a gray label with red text. Any other non-blank
        // value keeps its own text with the gray style.
        if (!FormatUtil.isBlank(fadj)) {
            tvFadj.setVisibility(View.VISIBLE);
            tvFadj.setText(fadj);

            if ("즉시충전".equals(fadj)) {
                tvFadj.setText("충전요청");
                tvFadj.setBackgroundResource(R.drawable.label_hist_red);
                color = "#fd3a4a";
            } else if ("확정".equals(fadj)) {
                tvFadj.setBackgroundResource(R.drawable.label_hist_blue);
                color = "#3e6fe8";
            } else if ("잔액부족".equals(fadj)) {
                tvFadj.setBackgroundResource(R.drawable.label_hist_gray);
                color = "#fd3a4a";
            } else if ("미확정".equals(fadj)) {
                color = "#777777";
                tvFadj.setBackgroundResource(R.drawable.label_hist_gray);
            } else {
                color = "#777777";
                tvFadj.setBackgroundResource(R.drawable.label_hist_gray);
            }

            tvFadj.setTextColor(Color.parseColor(color));
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, and the text is
            // cleared so a recycled row shows nothing stale.
            tvFadj.setVisibility(View.INVISIBLE);
            tvFadj.setText("");
        }

        LinearLayout layout_item_right = rootView.findViewById(R.id.layout_item_right);
        // A fresh listener is attached on every bind, replacing the one left from the row's
        // previous position.
        layout_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items missing either sequence or keyDate get a toast instead of the detail
                // screen; the message says reissue entries have no detail view.
                if(items.get(position).getSequence() == null || items.get(position).getKeyDate() == null){
                    Toast.makeText(context.getApplicationContext(), "재발급은 상세화면을 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(context, CardHistoryDetailActivity.class);
                    // With CLEAR_TOP plus SINGLE_TOP, an existing detail activity in the task is
                    // brought forward and the activities above it are closed, instead of a second
                    // copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The whole item travels as a Serializable extra under the key "cardInfo".
                    intent.putExtra("cardInfo", items.get(position));
                    context.startActivity(intent);
                }
            }
        });

        return rootView;
    }
}
