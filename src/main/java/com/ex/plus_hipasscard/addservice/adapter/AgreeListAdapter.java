/*
 * Backs a list of `ServiceDetail` rows, each with a checkbox, car number, customer name, agree
 * date and agree state. Check state is held in a boolean array indexed by row position and sized
 * to the data at construction. Callers flip or set entries and then read back the checked
 * positions, while `getView` paints each row from that array.
 */
package com.ex.plus_hipasscard.addservice.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.addservice.params.ServiceDetail;

import java.util.ArrayList;

public class AgreeListAdapter extends BaseAdapter {
    private static final String TAG = AgreeListAdapter.class.getName();
    private final Context context;
    /**
     * Private copy of the caller's list, so later changes to the caller's list do not alter rows
     * or the fixed length of `checked`.
     */
    private final ArrayList<ServiceDetail> items;
    private final boolean[] checked;
    private final int layoutRes;

    public AgreeListAdapter(Context context, int layoutResource, ArrayList<ServiceDetail> data) {
        this.context = context;
        this.layoutRes = layoutResource;
        this.items = new ArrayList<>();
        this.items.addAll(data);
        this.checked = new boolean[data.size()];
    }

    /**
     * Accepts exactly eight digits and splits them 4-2-2, e.g. `12345678` becomes `1234-56-78`;
     * null or any other shape throws, and this is called from `getView`.
     */
    public static String formatDate(String rawDate) {
        if (rawDate == null || !rawDate.matches("\\d{8}")) {
            throw new IllegalArgumentException("Invalid date format");
        }
        return rawDate.replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3");

    }
    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }
    /**
     * Writes the same value into every slot, returning all positions for true and an empty list
     * for false; a null argument throws on unboxing.
     */
    public ArrayList<Integer> setAllChecked(Boolean check) {
        ArrayList<Integer> checkedPositions = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            checked[i] =check;
            if (checked[i]) {
                checkedPositions.add(i);
            }
        }
        return checkedPositions;
    }

    public void toggleChecked(int id) {
        // The id is a row position; an out-of-range id throws, and the view is not refreshed here,
        // so the caller must call `notifyDataSetChanged`.
        checked[id] = !checked[id];
    }

    @Override
    public int getCount() {
        return this.items.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns no row object, so callers must map positions back to their own data themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "position : " + position);
        // A recycled row is reused, and the checkbox is reset from `checked` every time, so it
        // never keeps another row's state.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(this.layoutRes, parent, false);
        }
        CheckBox checkbox = view.findViewById(R.id.smart_checkbox_select);
        TextView carno = view.findViewById(R.id.tv_carno);
        TextView name = view.findViewById(R.id.tv_name);
        TextView agreeDate = view.findViewById(R.id.tv_agree_date);
        TextView agreeState = view.findViewById(R.id.tv_agree_state);
        // Throws if a row's agree date is not eight digits, so one malformed item breaks rendering
        // of that row.
        final String date = AgreeListAdapter.formatDate(items.get(position).getAgreeDate());
        checkbox.setChecked(this.checked[position]);
        carno.setText(items.get(position).getCarNo());
        name.setText(items.get(position).getCustName());
        agreeDate.setText(date);
        agreeState.setText(items.get(position).getAgreeState());
        return view;
    }
}
