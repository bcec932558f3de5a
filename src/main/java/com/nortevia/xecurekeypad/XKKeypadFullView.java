package com.nortevia.xecurekeypad;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The keypad screen over the whole window (view type 1), without dimming the caller.
 */
public class XKKeypadFullView extends XKKeypadView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		getWindow().setAttributes(params);
	}
}
