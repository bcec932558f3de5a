/*
 * Shows a fixed list of UserNamePair names as list rows, one text view per row, built from a copy
 * taken at construction.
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
import com.ex.plus_hipasscard.join.model.UserNamePair;

import java.util.ArrayList;

public class BizKindAdapter extends BaseAdapter {

	private static final String TAG = BizKindAdapter.class.getName();

	private final ArrayList<UserNamePair> items;
	private final Context context;

	/**
	 * The items are copied into a private list, so later changes to the caller's list are not
	 * shown; with no update method, this copy is all the adapter ever displays.
	 */
	public BizKindAdapter(Context context, ArrayList<UserNamePair> items) {
		this.context = context;
		this.items = new ArrayList<UserNamePair>();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so callers must map a
		// position back to their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i(TAG, "position : " + position);

		// A row is inflated only when no recycled view is offered; its text is rewritten on every
		// call, so a reused row never shows a stale name.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_item_search_biz_kind, parent, false);
		}

		TextView description = convertView.findViewById(R.id.txt_biz_kind);
		// The tag records which position the row currently shows.
		description.setTag(Integer.valueOf(position));
		description.setText(this.items.get(position).getName());

		return convertView;
	}
}
