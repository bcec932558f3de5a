/*
 * Adapter for a Spinner whose rows each show an image and a text taken from maps in a list. Each
 * map must hold an Integer drawable resource id under "image" and a value under "text". getView
 * records the spinner's current selection in mSelectedIndex, and getDropDownView uses it to check
 * the matching drop-down row. The check mark therefore follows the last time the collapsed view
 * was drawn.
 */
package com.nortevia.xecure.util;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;

import java.util.HashMap;
import java.util.List;

public class ImageTextSpinnerAdapter implements ListAdapter, SpinnerAdapter {
	private final DataSetObservable observers = new DataSetObservable();
	/**
	 * The caller's list is kept by reference.
	 */
	private List<HashMap<String, Object>> mItemLists = null;
	private Context mContext = null;
	private int mSelectedIndex = 0;
	
	public ImageTextSpinnerAdapter(Context context, List<HashMap<String, Object>> itemLists) {
		mContext = context;
		mItemLists = itemLists;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return mItemLists.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return mItemLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each id is simply the item's position.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view must be a LinearLayout from the same layout, where child 0 is the image
		// and child 1 is the text.
		LinearLayout v = (LinearLayout) convertView;
		if(v == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = (LinearLayout) vi.inflate(R.layout.image_text_spinner_item, parent, false);
		}
		
		ImageView img = (ImageView) v.getChildAt(0);
		img.setImageResource((Integer) getItem(position).get("image"));
		
		TextView text = (TextView) v.getChildAt(1);
		text.setText(getItem(position).get("text").toString());
		
		// parent must be a Spinner, or this cast throws ClassCastException.
		mSelectedIndex = ((Spinner) parent).getSelectedItemPosition();
		
		return v;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return (getCount() == 0);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are held in the DataSetObservable.
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		LinearLayout v = (LinearLayout) convertView;
		if(v == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = (LinearLayout) vi.inflate(R.layout.image_text_spinner_dropdown_item, parent, false);
		}
		
		ImageView img = (ImageView) v.getChildAt(0);
		img.setImageResource((Integer) getItem(position).get("image"));
		
		CheckedTextView text = (CheckedTextView) v.getChildAt(1);
		text.setText(getItem(position).get("text").toString());
		
		// With mSelectedIndex 2, only the row at position 2 is checked. Every other recycled row
		// is cleared, so no earlier check mark stays behind.
		if(position == mSelectedIndex) {
			text.setChecked(true);
		}else{
			text.setChecked(false);
		}
		
		return v;
	}

}
