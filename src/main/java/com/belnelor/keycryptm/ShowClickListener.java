package com.belnelor.keycryptm;

import android.view.View;

final class ShowClickListener implements View.OnClickListener {
	private SecureQwertyKeypadView keypad;
    
	ShowClickListener(SecureQwertyKeypadView keypadView) {
		keypad = keypadView;
	}

	/**
	 * Forwards the click to the static inputSpace with this keypad.
	 */
	public final void onClick(View view) {
		SecureQwertyKeypadView.inputSpace(keypad);
	}
}
