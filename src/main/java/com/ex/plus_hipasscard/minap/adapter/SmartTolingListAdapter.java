/*
 * Binds MinapData transactions into a list showing a checkbox, date, place, total amount and a
 * status button. Selection is kept in a boolean array parallel to a private copy of the data. The
 * checkbox has no listener, so selection moves only through toggleChecked and setAllChecked and
 * appears once getView runs again. Tapping a row's right side opens SmartTolingDetailActivity, and
 * the status button decides from the record's minwon status at click time.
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
import com.ex.plus_hipasscard.minap.SmartTolingDetailActivity;
import com.ex.plus_hipasscard.minap.model.MinapData;

import app.callback.FormatUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartTolingListAdapter extends BaseAdapter {
    private static final String TAG = MinapListAdapter.class.getName();
    private final Context context;
    private final int layoutResId;
    private final ArrayList<MinapData> items;
    /**
     * Holds one flag per transaction and is sized once in the constructor. The copied list is
     * never changed afterwards, so indexes stay aligned.
     */
    private final boolean checked[];

    public SmartTolingListAdapter(Context context, int layoutResId, ArrayList<MinapData> items) {
        super();
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = new ArrayList<MinapData>();
        this.items.addAll(items);
        checked = new boolean[items.size()];
    }

    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i])
                list.add(i);
        }
        return list;
    }

    /**
     * Sets every flag to the given value and returns the checked positions. For two rows, true
     * returns [0, 1] and false returns an empty list. A null argument fails on unboxing.
     */
    public ArrayList<Integer> setAllChecked(Boolean isChecked) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < checked.length; i++) {
            checked[i] = isChecked.booleanValue();
            if (isChecked)
                list.add(i);
        }
        return list;
    }

    /**
     * A position outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
     */
    public void toggleChecked(int pos) {
        checked[pos] = !checked[pos];
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem and getItemId return constants, so callers map positions to records themselves, as
     * the click listeners below do.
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
            TextView btn = view.findViewById(R.id.btn_biminwon);
            // Keeps the inflated text colors and background in the button's plain tag, so nothing
            // else may overwrite that tag. The Y branch restores them after a recycled row was
            // styled for P.
            btn.setTag(new Object[] { btn.getTextColors(), btn.getBackground() });
        }

        CheckBox cbSelected = view.findViewById(R.id.checkbox_select);
        TextView tvInoutStation = view.findViewById(R.id.tvPlace);
        TextView tvInoutDate = view.findViewById(R.id.tvDate);
        TextView tvLoad = view.findViewById(R.id.tvPrice);
        TextView b = view.findViewById(R.id.btn_biminwon);

        cbSelected.setChecked(checked[position]);
        // Lane type V colours the date red and any other value dark grey; getLaneType must not
        // return null.
        tvInoutDate.setTextColor(Color.parseColor(items.get(position).getLaneType().equals("V") ? "#FF0000" : "#3b3b3b"));
        tvInoutDate.setText(items.get(position).getTransactionDate());
        // An entry IC of "-" or empty shows only the exit IC; otherwise entry A and exit B give
        // A-B.
        tvInoutStation.setText(
                "-".equals(items.get(position).getInIcOrEmpty())||"".equals(items.get(position).getInIcOrEmpty()) ? items.get(position).getOutIcOrEmpty() : items.get(position).getInIcOrEmpty() + "-" + items.get(position).getOutIcOrEmpty());
        tvLoad.setText(FormatUtil.formatNumber(items.get(position).getTotalAmount()) + "원");

        ((LinearLayout) view.findViewById(R.id.layout_item_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SmartTolingDetailActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing SmartTolingDetailActivity on the
                // stack instead of creating another. The data must be Serializable for the cast.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("itemInfo", (Serializable) items.get(position));
                context.startActivity(intent);
            }
        });

        //간편민원
        if("Y".equals(items.get(position).getMinwonStatus())) {
            // Status Y shows the request label in its restored default look, and P shows the
            // in-review label in red. Anything else, null included, hides the button.
            b.setText("심사요청");
            b.setVisibility(View.VISIBLE);
            Object[] defaults = (Object[]) b.getTag();
            b.setTextColor((ColorStateList) defaults[0]);
            b.setBackground((Drawable) defaults[1]);
        }
        else if("P".equals(items.get(position).getMinwonStatus())) {
            b.setText("심사중");
            b.setVisibility(View.VISIBLE);
            b.setTextColor(context.getResources().getColor(R.color.colorRed));
            b.setBackground(context.getResources().getDrawable(R.drawable.btn_minwon_requesting));
        }
        else
            b.setVisibility(View.GONE);

        // The listener is replaced on every bind, so a recycled row acts on its current position.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("Y".equals(items.get(position).getMinwonStatus())) {
                    // Only status Y opens UntactMinwonMainActivity with the transaction; other
                    // statuses only show a toast.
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
