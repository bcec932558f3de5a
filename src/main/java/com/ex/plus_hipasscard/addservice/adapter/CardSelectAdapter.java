/*
 * Backs a card selection list in which each row shows the card company, a formatted card number,
 * the `trmntYn` value and a checkbox. Selection state lives in a boolean array parallel to a
 * private copy of the data, indexed by position. Callers toggle entries and then read the checked
 * positions back.
 */
package com.ex.plus_hipasscard.addservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

import com.ex.plus_hipasscard.addservice.params.ServiceParams;

import app.core.common.card.CardInfoHelper;
import app.callback.FormatUtil;

import java.util.ArrayList;

public class CardSelectAdapter extends BaseAdapter {
    /**
     * Looks up the card company from a card number; built once per adapter from the constructor's
     * context.
     */
    CardInfoHelper helper;
    private final Context context;
    private final int layoutRes;
    private final ArrayList<ServiceParams> items;

    /**
     * One flag per row, sized to the data at construction, so positions must stay below the
     * original list size.
     */
    private final boolean[] checked;


    public CardSelectAdapter(Context context, int layoutResource, ArrayList<ServiceParams> data) {
        this.context = context;
        this.layoutRes = layoutResource;
        this.items = new ArrayList<>();
        this.items.addAll(data);
        this.checked = new boolean[data.size()];
        helper=new CardInfoHelper(context);
    }

    /**
     * Returns checked indices in ascending order, or an empty list when none are set.
     */
    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }


    public void toggleChecked(int id) {
        // Flips one row's flag; an out-of-range id throws, and the caller must refresh the list to
        // show the change.
        checked[id] = !checked[id];
    }



    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object or stable id is exposed; callers keep their own list to map positions to
        // cards.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(this.layoutRes, parent, false);
        }
        CheckBox checkbox = view.findViewById(R.id.checkbox_select);
        TextView tvCardName = view.findViewById(R.id.tvCardName);
        TextView tvCardNo = view.findViewById(R.id.tvCardNo);
        TextView tvATNo = view.findViewById(R.id.tvAutoTermination);
        // Rows may be recycled, so the checkbox is always reset from `checked` rather than left as
        // it was drawn.
        checkbox.setChecked(this.checked[position]);
        // Removes every occurrence of the string "카드" from the looked-up company name before
        // display.
        tvCardName.setText(helper.findCardCompanyName(items.get(position).getCardNo()).replace("카드",""));
        tvCardNo.setText(FormatUtil.formatCardNumber(items.get(position).getCardNo()));
        // The `trmntYn` value is shown exactly as stored, with no mapping.
        tvATNo.setText(items.get(position).getTrmntYn());
        return view;
    }
}
