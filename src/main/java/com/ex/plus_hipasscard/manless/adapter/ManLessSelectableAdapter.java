/*
 * Adapts a list of ManLessJohoi rows to a list widget and keeps a parallel boolean array of which
 * rows are checked. The constructor copies the caller's list and sizes the checked array to match
 * it, so one position indexes both. getView only shows the check state in each row's CheckBox.
 * That state changes through toggleChecked and setAllChecked, and getCheckedPositions reads it
 * back.
 */
package com.ex.plus_hipasscard.manless.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.manless.model.ManLessJohoi;

import app.callback.FormatUtil;

import java.util.ArrayList;

public class ManLessSelectableAdapter extends BaseAdapter {
    private static final String TAG = ManLessSelectableAdapter.class.getName();

    private final Context context;
    private final int layoutResId;
    private final ArrayList<ManLessJohoi> items;
    private final boolean[] checked;

    public ManLessSelectableAdapter(Context context, int layoutResId, ArrayList<ManLessJohoi> list) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Copies into a new list, so later adds or removes on the caller's list do not change
        // getCount.
        this.items = new ArrayList();
        for(int i = 0;  i < list.size(); i++) {
            Log.d(TAG, "[ManLessMinapJohoi carNo]"+list.get(i).getCarNo());
            items.add(list.get(i));
        }
        // All flags start false; items is filled only in this constructor, so this length always
        // equals getCount.
        this.checked = new boolean[list.size()];

    }

    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> arrayList = new ArrayList();
        // Collects indexes in ascending order; for example checked {true, false, true} gives [0,
        // 2], and an empty adapter gives an empty list.
        for (int i = 0;;i++) {
            if (i >= this.checked.length)
                return arrayList;
            if (this.checked[i])
                arrayList.add(Integer.valueOf(i));
        }
    }

    /**
     * Sets every flag to the argument and returns every position when it is true, e.g. [0, 1, 2]
     * for three rows, or an empty list when it is false; unboxing a null argument throws
     * NullPointerException.
     */
    public ArrayList<Integer> setAllChecked(Boolean checkedParam) {
        ArrayList<Integer> positions = new ArrayList<Integer>();
        for (int i = 0;; i++) {
            if (i >= this.checked.length)
                return positions;
            this.checked[i] = checkedParam.booleanValue();
            if (checkedParam.booleanValue())
                positions.add(Integer.valueOf(i));
        }
    }

    public void toggleChecked(int position) {
        // XOR with true flips the flag; a position outside 0 to getCount()-1 throws
        // ArrayIndexOutOfBoundsException.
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
        // Inflates only when no recycled row is given; a reused row gets every field set below, so
        // no text from its earlier position remains.
        if (convertView == null)
            convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(this.layoutResId, parent, false);
        CheckBox checkBox = convertView.findViewById(R.id.checkbox_select);
        TextView placeText = convertView.findViewById(R.id.tvPlace);

        TextView dateText = convertView.findViewById(R.id.tvDate);
        TextView priceText = convertView.findViewById(R.id.tvPrice);

        // The CheckBox gets no listener here, so tapping it does not write back into checked.
        checkBox.setChecked(this.checked[position]);
        dateText.setTextColor(Color.parseColor("#3b3b3b"));
        String fee = this.items.get(position).getFee();
        String extraFee = this.items.get(position).getExtraFee();
        // For fee "1200" and extraFee "300", the two parse to 1200 and 300 and the row shows their
        // sum 1500, formatted, followed by 원.
        int feeInt = Integer.parseInt(fee);
        int extraInt = Integer.parseInt(extraFee);
        // Date and usage time go on two lines, and places are joined as from-to.
        dateText.setText(this.items.get(position).getDate()+"\n"+this.items.get(position).getUsageTime());
        placeText.setText(this.items.get(position).getFromPlace()+ "-"+this.items.get(position).getToPlace());
        priceText.setText(FormatUtil.formatNumber(feeInt + extraInt)+"원");
        return convertView;
    }
}
