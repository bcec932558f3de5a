/*
 * Feeds ThreeFieldRecord rows to a list view, showing the road address, jibun address and zip
 * number of each. It keeps its own copy of the records, which updateItems replaces in full before
 * asking the list to redraw.
 */
package com.ex.plus_hipasscard.join.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.model.ThreeFieldRecord;

import java.util.ArrayList;
import java.util.List;

public class ZipCodeAdapter extends BaseAdapter {

	private static final String TAG = ZipCodeAdapter.class.getName();

	private final ArrayList<ThreeFieldRecord> items;
	private final Context context;

	/**
	 * The constructor copies the given list, so the caller's later additions appear only after
	 * updateItems.
	 */
	public ZipCodeAdapter(Context context, ArrayList<ThreeFieldRecord> items) {
		this.context = context;
		this.items = new ArrayList<ThreeFieldRecord>();
		this.items.addAll(items);
	}

	public void updateItems(List<ThreeFieldRecord> itemList) {

		// Clearing before adding makes the passed list the complete contents; e.g. passing 20
		// records after 10 leaves 20, not 30.
		this.items.clear();
		this.items.addAll(itemList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i(TAG, "position : " + position);

		// Rows are inflated only when no recycled view is offered; all three texts and tags are
		// set on every call, so a reused row shows this position's record.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_item_search_zip_code, parent, false);
		}

		TextView roadAddr = convertView.findViewById(R.id.txt_road_addr);
		TextView jibunAddr = convertView.findViewById(R.id.txt_jibun_addr);
		TextView zipCode = convertView.findViewById(R.id.txt_zip_code);

		roadAddr.setTag(Integer.valueOf(position));
		jibunAddr.setTag(Integer.valueOf(position));
		zipCode.setTag(Integer.valueOf(position));
		roadAddr.setText(this.items.get(position).getRoadAddr());
		jibunAddr.setText(this.items.get(position).getJibunAddr());
		zipCode.setText(this.items.get(position).getZipNo());

		return convertView;
	}
}
