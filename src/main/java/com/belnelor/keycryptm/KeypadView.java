package com.belnelor.keycryptm;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Digit entry keypad. A null listener means no encrypted input is produced or reported.
 */
public abstract class KeypadView extends LinearLayout {
	DataStore listener;
	
	public KeypadView(Context context) {
		super(context);
	}

	/**
	 * Specify the max number of characters to be entered.
	 */
	public abstract void setMaxInputLength(int length);
	
	public final void setListener(DataStore l){
		listener=l;
	}
	/**
	 * Set the target EditText.
	 */
	public abstract void setTargetEditText(EditText target);
}
