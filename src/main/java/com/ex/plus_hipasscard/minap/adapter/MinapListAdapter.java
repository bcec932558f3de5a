/*
 * Binds MinapRecord rows into a list showing a checkbox, date, place, amount and a status button.
 * Selection is kept in a boolean array parallel to a private copy of the records. The checkbox has
 * no listener here, so selection changes only through toggleChecked and setAllChecked, and a row
 * shows the new state only when getView runs again. Tapping a row's right side opens
 * MinapDetailActivity, and the status button re-reads the record's minwon status at click time.
 */
package com.ex.plus_hipasscard.minap.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.hipass.UntactMinwonMainActivity;
import com.ex.plus_hipasscard.minap.MinapDetailActivity;
import com.ex.plus_hipasscard.minap.model.MinapRecord;

import app.callback.FormatUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MinapListAdapter extends BaseAdapter {
    private static final String TAG = MinapListAdapter.class.getName();
    private final Context context;
    private final int layoutResId;
    private final ArrayList<MinapRecord> items;
    /**
     * Holds one flag per record and is sized once in the constructor. The records are copied and
     * never changed afterwards, so the two lengths stay equal.
     */
    private final boolean checked[];

    public MinapListAdapter(Context context, int layoutResId, ArrayList<MinapRecord> items) {
        super();
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = new ArrayList<MinapRecord>();
        this.items.addAll(items);
        checked = new boolean[items.size()];
    }

    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for(int i=0; i<checked.length; i++) {
            if(checked[i])
                list.add(i);
        }
        return list;
    }

    /**
     * Sets every flag to the given value and returns the positions now checked. With three rows,
     * true returns [0, 1, 2] and false returns an empty list. A null argument fails on unboxing.
     */
    public ArrayList<Integer> setAllChecked(Boolean isChecked) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for(int i=0; i<checked.length; i++) {
            checked[i] = isChecked.booleanValue();
            if(isChecked)
                list.add(i);
        }
        return list;
    }

    public void toggleChecked(int pos) {
        // A position outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
        checked[pos] = !checked[pos];
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem and getItemId return constants, so records are reached only through the position
     * captured in the click listeners below.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Log.i(TAG, "position : " + position);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, parent, false);
            TextView minwonButton = view.findViewById(R.id.btn_biminwon);
            // Stores the button's inflated text colors and background under its own id. The Y
            // branch restores them from there after a recycled row was restyled for P.
            minwonButton.setTag(R.id.btn_biminwon, new Object[]{minwonButton.getTextColors(), minwonButton.getBackground()});
        }

        CheckBox cbSelected = view.findViewById(R.id.checkbox_select);
        TextView tvInoutStation = view.findViewById(R.id.tvPlace);
        TextView tvInoutDate = view.findViewById(R.id.tvDate);
        TextView tvLoad = view.findViewById(R.id.tvPrice);
        TextView b = view.findViewById(R.id.btn_biminwon);



        cbSelected.setChecked(checked[position]);
        // Lane type V colours the date red and any other value dark grey; getLaneType must not
        // return null.
        tvInoutDate.setTextColor(Color.parseColor(items.get(position).getLaneType().equals("V")? "#FF0000" : "#3b3b3b"));
        tvInoutDate.setText(items.get(position).getWorkDate());
        // If the entry IC is "-" or empty, only the exit IC is shown; otherwise both are joined,
        // so entry A and exit B give A-B.
        tvInoutStation.setText(
                "-".equals(items.get(position).getInIc())||"".equals(items.get(position).getInIc()) ? items.get(position).getOutIc() : items.get(position).getInIc() + "-" + items.get(position).getOutIc());
        tvLoad.setText(FormatUtil.formatNumber(items.get(position).getUnpaidAmt()) + "원");

        ((LinearLayout) view.findViewById(R.id.layout_item_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MinapDetailActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MinapDetailActivity on the stack
                // and delivers the intent to it. The record must be Serializable for the cast.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("itemInfo", (Serializable) items.get(position));
                context.startActivity(intent);
            }
        });

        //간편민원
        if("Y".equals(items.get(position).getMinwonStatus())) {
            // Status Y shows the request label with the default look restored from the tag, and P
            // shows the in-review label in red. Any other value, null included, hides the button.
            b.setText("심사요청");
            b.setVisibility(View.VISIBLE);
            Object[] minwonDefaults = (Object[]) b.getTag(R.id.btn_biminwon);
            b.setTextColor((ColorStateList) minwonDefaults[0]);
            b.setBackground((Drawable) minwonDefaults[1]);
        }
        else if("P".equals(items.get(position).getMinwonStatus())) {
            b.setText("심사중");
            b.setVisibility(View.VISIBLE);
            b.setTextColor(context.getResources().getColor(R.color.colorRed));
            b.setBackground(context.getResources().getDrawable(R.drawable.btn_minwon_requesting));
        }
        else
            b.setVisibility(View.GONE);

        // A new listener is set on every bind, so a recycled row never keeps the previous
        // position's listener.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("Y".equals(items.get(position).getMinwonStatus())) {
                    // Only status Y opens UntactMinwonMainActivity with the record; P and every
                    // other value only show a toast.
                    Intent intent = new Intent(context, UntactMinwonMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("itemInfo", (Serializable) items.get(position));
                    context.startActivity(intent);
                    Toast.makeText(context, "YNPYNP = Y  " + items.get(position).getMinwonInfo(), Toast.LENGTH_SHORT).show();
                }
                else if("P".equals(items.get(position).getMinwonStatus()))
                    Toast.makeText(context, "YNPYNP = P  " + items.get(position).getMinwonInfo(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, "YNPYNP = N  " + items.get(position).getMinwonInfo(), Toast.LENGTH_SHORT).show();
            }

        });

        return view;
    }
}
