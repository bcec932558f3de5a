package com.belnelor.keycryptm;

import android.view.View;

final class LaunchClickListener implements View.OnClickListener {
	private SecureQwertyKeypadView keypad;
    
	LaunchClickListener(SecureQwertyKeypadView keypadView) {
		keypad = keypadView;
	}

	/**
	 * Forwards the click to the static toggleShift with this keypad.
	 */
	public final void onClick(View view)
	{
		SecureQwertyKeypadView.toggleShift(keypad);
	}
}
