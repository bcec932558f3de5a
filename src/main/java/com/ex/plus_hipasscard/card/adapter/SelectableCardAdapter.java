/*
 * Shows card payment history items as checkable rows and keeps each row's checked state in a
 * boolean array indexed by list position. Callers change the states through toggleChecked and
 * setAllChecked and read them back through getCheckedPositions, while getView only copies the
 * array onto each row's CheckBox. Tapping the right-hand area of a row opens CardDetailActivity
 * with that item, the selected card as a JSON string and the whole item list.
 */
package com.ex.plus_hipasscard.card.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.card.CardDetailActivity;
import com.ex.plus_hipasscard.card.data.CardHistoryItem;

import app.callback.FormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SelectableCardAdapter extends BaseAdapter {
    private static final String TAG = SelectableCardAdapter.class.getName();

    private final Context context;
    // 아이템을 등록할 레이아웃의 ID값
    private final int layoutId;
    private final ArrayList<CardHistoryItem> items;
    /**
     * Sized once from the constructor's list, so its indexes match items; a position outside that
     * range throws ArrayIndexOutOfBoundsException.
     */
    private final boolean[] checkedStates;
    private final JSONObject selectedCard;

    /**
     * 카드 결제내역 목록을 출력하기 위한 ListView 아답터
     *
     */
    public SelectableCardAdapter(Context context, int layoutId, ArrayList<CardHistoryItem> obj_items, final JSONObject selectedCard) {
        this.context = context;
        this.layoutId = layoutId;

        items = new ArrayList<>();
        items.addAll(obj_items);

        checkedStates = new boolean[obj_items.size()];
        this.selectedCard = selectedCard;
    }

    /**
     * Returns the indexes of checked rows in ascending order, or an empty list when nothing is
     * checked.
     */
    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        for (int i = 0; i < checkedStates.length; i++) {
            if (checkedStates[i]) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }

    /**
     * true checks every row and returns all indexes, while false clears them and returns an empty
     * list; e.g. three items with true give [0, 1, 2]. The Boolean is unboxed, so null throws
     * NullPointerException.
     */
    public ArrayList<Integer> setAllChecked(final Boolean checked) {
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        Arrays.fill(checkedStates, false);
        for (int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = checked;
            if (checked) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }

    /**
     * Only the array changes; the CheckBox shows the new state the next time getView binds that
     * row.
     */
    public void toggleChecked(final int position) {
        checkedStates[position] = !checkedStates[position];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "[position] " + position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        CheckBox checkbox_select = convertView.findViewById(R.id.checkbox_select);
        TextView tvPlace = convertView.findViewById(R.id.tvPlace);
        TextView tvDate = convertView.findViewById(R.id.tvDate);
        TextView tvPrice = convertView.findViewById(R.id.tvPrice);

        // Set on every bind because a recycled row still carries the previous position's checkbox
        // state.
        checkbox_select.setChecked(checkedStates[position]);
        tvDate.setTextColor(Color.parseColor("#3b3b3b"));
        tvDate.setText(items.get(position).getProcTime());
        // An empty or "-" entry point shows only the exit point; otherwise both are joined by "-",
        // e.g. entry "A" and exit "B" give "A-B".
        tvPlace.setText("".equals(items.get(position).getInIc()) || "-".equals(items.get(position).getInIc()) ? items.get(position).getOutIc() : items.get(position).getInIc() + "-" + items.get(position).getOutIc());
        tvPrice.setText(FormatUtil.formatAmount(items.get(position).getCuAmt()) + "원");

        final LinearLayout layout_item_right =  convertView.findViewById(R.id.layout_item_right);
        // A new listener replaces the old one on each bind, so a recycled row opens the item for
        // its current position.
        layout_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, CardDetailActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing CardDetailActivity in the task and
                // clears the activities above it, instead of starting another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The cast throws ClassCastException unless CardHistoryItem is Serializable; the
                // full list is also sent, under "itemList".
                i.putExtra("itemInfo", (Serializable) items.get(position));
                // selectedCard must not be null here, since toString is called on it.
                i.putExtra("selCard", selectedCard.toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemList", items);
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });

        return convertView;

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
}
