/*
 * Lays out ImageButtons in horizontal rows stacked vertically, each row holding as many fixed-size
 * buttons as fit the display width. setMenuItems rebuilds all rows from scratch on each call.
 */
package com.nortevia.xecure.ui.menu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The slide panel's menu: the buttons in rows, as many a row as fit the screen width, each
 * button of the given size.
 */
public class XGridMenuView extends LinearLayout {
	private final int mItemWidth;
	private final int mItemHeight;
	private ArrayList<ImageButton> mMenuItems = new ArrayList<ImageButton>();

	public XGridMenuView(Context context, int itemWidth, int itemHeight) {
		super(context);
		setOrientation(VERTICAL);
		mItemWidth = itemWidth;
		mItemHeight = itemHeight;
	}

	public ArrayList<ImageButton> getMenuItems() {
		return mMenuItems;
	}

	public void setMenuItems(ArrayList<ImageButton> items) {
		mMenuItems = items;
		removeAllViews();
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The inner Math.max prevents division by zero for a zero item width, and the outer one
		// keeps at least one button per row when an item is wider than the screen. For example,
		// 1080 px / 200 px gives 5 per row.
		int perRow = Math.max(1, screenWidth / Math.max(1, mItemWidth));
		LinearLayout row = null;
		for (int i = 0; i < items.size(); i++) {
			// A new row starts at indices 0, perRow, 2·perRow and so on, so with 5 per row, 12
			// items give rows of 5, 5 and 2.
			if (i % perRow == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			ImageButton item = items.get(i);
			// A view can have only one parent, so each button is detached from any earlier row or
			// group before being added; otherwise addView throws IllegalStateException.
			if (item.getParent() instanceof ViewGroup)
				((ViewGroup) item.getParent()).removeView(item);
			row.addView(item, new LayoutParams(mItemWidth, mItemHeight));
		}
	}
}
