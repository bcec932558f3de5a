/*
 * Adapts smart tolling HistoryItems for a ListView, pairing each row with a checkbox flag kept in
 * checkedStates. The owner flips the flags with toggleChecked or setAllChecked and collects them
 * with getCheckedPositions. getView copies each flag into the recycled row view whenever the row
 * is drawn, so a change shows up only after the rows redraw. The item list and the flag array are
 * both sized once in the constructor and stay in step.
 */
package com.ex.plus_hipasscard.napbu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.napbu.SmartTolingNapbuDetailActivity;
import com.ex.plus_hipasscard.napbu.model.HistoryItem;

import app.callback.FormatUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Checkbox list of smart tolling payment history rows. Check state is kept here by position, not in the row views,
 * because ListView reuses row views. Tapping the right-hand area opens the detail screen for that
 * row.
 */
public class SmartTolingNapbuHistoryAdapter extends BaseAdapter {
    private static final String TAG = SmartTolingNapbuHistoryAdapter.class.getName();

    private final Context context;
    private final int layoutId;
    /**
     * A private copy of the caller's list; nothing here adds or removes items, so its indices
     * always match checkedStates.
     */
    private final ArrayList<HistoryItem> items;
    /**
     * Parallel to items, with every flag false until toggled or set.
     */
    private final boolean[] checkedStates;

    public SmartTolingNapbuHistoryAdapter(Context context, int layoutId, ArrayList<HistoryItem> obj_items) {
        this.context = context;
        this.layoutId = layoutId;

        items = new ArrayList<>();
        items.addAll(obj_items);

        // An empty input list yields zero-length arrays, so getCount returns 0 and
        // getCheckedPositions returns an empty list.
        checkedStates = new boolean[obj_items.size()];
    }

    /**
     * Returns checked indices in ascending order. The list is empty when nothing is checked.
     */
    public ArrayList<Integer> getCheckedPositions() {
        // Scans in index order, so with flags [false, true, true] the result is [1, 2].
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        for (int i = 0; i < checkedStates.length; i++) {
            if (checkedStates[i]) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }

    public void setAllChecked(final boolean checked) {
        // The views are not touched here; checkboxes change when the rows are next bound.
        Arrays.fill(checkedStates, checked);
    }

    /**
     * Position must be within 0..getCount()-1, or the array access throws.
     */
    public void toggleChecked(final int position) {
        checkedStates[position] = !checkedStates[position];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Logs on each bind of a row.
        Log.i(TAG, "[position] " + position);

        // A recycled view skips inflation; a new view is inflated from layoutId without attaching
        // it to the parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
        }

        CheckBox checkbox_select = convertView.findViewById(R.id.checkbox_select);
        TextView tvPlace = convertView.findViewById(R.id.tvPlace);
        TextView tvDate = convertView.findViewById(R.id.tvDate);
        TextView tvPrice = convertView.findViewById(R.id.tvPrice);

        HistoryItem item = items.get(position);
        // Restored on every bind, because a reused view may still show another row's check.
        checkbox_select.setChecked(checkedStates[position]);
        tvDate.setTextColor(Color.parseColor("#3b3b3b"));
        tvDate.setText(item.getPayTime());
        // Joins the two IC names with a hyphen, for example "서울-부산".
        tvPlace.setText(item.getInIc() + "-" + item.getOutIc());
        // The formatted amount gets the 원 suffix.
        tvPrice.setText(FormatUtil.formatAmount(item.getPaidAmount()) + "원");

        final LinearLayout layout_item_right = convertView.findViewById(R.id.layout_item_right);
        // Each bind sets a fresh listener that captures this position, so a reused view opens the
        // item it now shows.
        layout_item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SmartTolingNapbuDetailActivity.class);
                // SINGLE_TOP with CLEAR_TOP brings an existing SmartTolingNapbuDetailActivity
                // forward and clears the screens above it, instead of starting a second one.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // HistoryItem is Serializable, so it can be sent as this extra.
                i.putExtra("itemInfo", items.get(position));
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
