/*
 * Supplies a list view with one row per ObuErrorItem by filling a layout_item_obu_error row with
 * the item's violation name, count and two gubun texts. The constructor copies the given items
 * into its own list, and getCount and getView both read that copy, so later changes to the
 * caller's list are not seen until a new adapter is built.
 */
package com.ex.plus_hipasscard.mypage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.mypage.model.ObuErrorItem;

import java.util.ArrayList;

public class ObuErrorAdapter extends BaseAdapter {

    private static final String TAG = ObuErrorAdapter.class.getName();

    private final Context context;
    private final ArrayList<ObuErrorItem> items;

    public ObuErrorAdapter(Context context, ArrayList<ObuErrorItem> list) {
        this.context = context;

        // A fresh list holds the same item objects, not copies of them, so adding to or removing
        // from the caller's list later does not change the row count; a null list makes addAll
        // throw.
        items = new ArrayList<ObuErrorItem>();
        items.addAll(list);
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

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = converView;

        // A row recycled by the list view is refilled in place, and only when none is passed is a
        // new one inflated, using parent just for layout parameters without attaching to it.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_item_obu_error, parent, false);
        }

        TextView name = view.findViewById(R.id.txt_vio_name);
        TextView count = view.findViewById(R.id.txt_vio_cnt);
        TextView detail1 = view.findViewById(R.id.txt_jochi_gubun1);
        TextView detail2 = view.findViewById(R.id.txt_jochi_gubun2);

        name.setText(items.get(position).getViolationName());
        count.setText(items.get(position).getViolationCount());
        detail1.setText(items.get(position).getGubun1());
        detail2.setText(items.get(position).getGubun2());
        Log.d(TAG, "ObuErrorAdapter out ["+items.get(position).getViolationCount()+"] ");

        if("0회".equals(items.get(position).getViolationCount())){
            Log.d("ObuErrorAdapter", "ObuErrorAdapter in"+items.get(position).getViolationCount());
        }

        return view;
    }
}
