package com.belnelor.keycryptm;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	private SecureKeypadView2 keypad;
    
	ActionClickListener(SecureKeypadView2 securekeypadview2) {
		keypad = securekeypadview2;
	}

	/**
	 * Every click calls applyKeyMargins again; it keeps no state of its own.
	 */
	public final void onClick(View view) {
		keypad.applyKeyMargins();
	}
}
