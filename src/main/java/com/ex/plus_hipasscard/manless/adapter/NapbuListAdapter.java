/*
 * Adapts NapbuItem rows to a list widget and keeps a boolean array of checked flags, sized to the
 * list at construction. Each row shows the date, a route text built from the IC names, and the
 * formatted amount. The CheckBox is bound to its flag but made invisible. Tapping the right-hand
 * area of a row opens ManLessNapbuDetailActivity with that row's NapbuItem passed as a
 * serializable extra, which is why NapbuItem implements Serializable.
 */
package com.ex.plus_hipasscard.manless.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.ManLessNapbuDetailActivity;
import com.ex.plus_hipasscard.manless.model.NapbuItem;

import app.callback.FormatUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NapbuListAdapter extends BaseAdapter {
    private static final String TAG = NapbuListAdapter.class.getName();

    private final Context context;
    private final int layoutResId;
    private final ArrayList<NapbuItem> items;
    private final boolean[] checked;

    public NapbuListAdapter(Context context, int layoutResId, ArrayList<NapbuItem> list) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The copy keeps getCount and the checked array in step even if the caller's list later
        // changes.
        this.items = new ArrayList();
        this.items.addAll(list);
        this.checked = new boolean[list.size()];
    }

    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> arrayList = new ArrayList();
        // Returns checked indexes in ascending order, e.g. [1] when only the second row is
        // checked.
        for (int i = 0;;i++) {
            if (i >= this.checked.length)
                return arrayList;
            if (this.checked[i])
                arrayList.add(Integer.valueOf(i));
        }
    }

    /**
     * Every flag ends equal to the argument; returns all positions when it is true and an empty
     * list when it is false.
     */
    public ArrayList<Integer> setAllChecked(Boolean checkedParam) {
        ArrayList<Integer> positions = new ArrayList();
        Arrays.fill(this.checked, false);
        for (int i = 0;; i++) {
            if (i >= this.checked.length)
                return positions;
            this.checked[i] = checkedParam.booleanValue();
            if (checkedParam.booleanValue())
                positions.add(Integer.valueOf(i));
        }
    }

    public void toggleChecked(int position) {
        // Flips one flag; an index outside the list throws ArrayIndexOutOfBoundsException.
        this.checked[position] = this.checked[position] ^ true;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "position : " + position);
        if (convertView == null)
            convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(this.layoutResId, parent, false);
        CheckBox checkBox = convertView.findViewById(R.id.checkbox_select);
        TextView placeText = convertView.findViewById(R.id.tvPlace);
        TextView dateText = convertView.findViewById(R.id.tvDate);
        TextView priceText = convertView.findViewById(R.id.tvPrice);
        LinearLayout itemTextLayout = convertView.findViewById(R.id.NapbuListText);

        checkBox.setChecked(this.checked[position]);
        // INVISIBLE, unlike GONE, keeps the CheckBox's space in the row layout.
        checkBox.setVisibility(View.INVISIBLE);
        dateText.setTextColor(Color.parseColor("#3b3b3b"));
        dateText.setText(this.items.get(position).getDate());
        // When the entry IC name is exactly "-", only the exit IC name is shown. Otherwise both
        // are joined, e.g. "A" and "B" give "A-B".
        placeText.setText(this.items.get(position).getInIcName().equals("-") ? this.items.get(position).getOutIcName() : this.items.get(position).getInIcName()+ "-"+this.items.get(position).getOutIcName());
        itemTextLayout.setVisibility(View.VISIBLE);
        // Gravity, padding and visibility are set on every bind, so a recycled view looks the same
        // whatever it showed before.
        priceText.setGravity(Gravity.END);
        priceText.setPadding(0, 0, 0, 0);
        // The amount stays text and goes to FormatUtil.formatAmount, then 원 is appended.
        priceText.setText(FormatUtil.formatAmount(this.items.get(position).getAmount())+"원");
        LinearLayout rightLayout = convertView.findViewById(R.id.layout_item_right);

        // A new listener replaces the one from any earlier bind of this recycled view, so a tap
        // opens the item at this call's position, read from the final parameter and the adapter's
        // items.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ManLessNapbuDetailActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, if ManLessNapbuDetailActivity is already in the
                // task, the activities above it are cleared and that instance gets the intent
                // instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("itemInfo", items.get(position));
                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
