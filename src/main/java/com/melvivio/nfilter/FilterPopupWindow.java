/*
 * A PopupWindow with the given content and size, created non-focusable.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.PopupWindow;

public class FilterPopupWindow extends PopupWindow{
	
	public FilterPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, false);
	}
	
}
