package com.belnelor.keycryptm;

import android.view.View;

final class ShowClickListener implements View.OnClickListener {
	private SecureKeypadView2 keypad;
    
	ShowClickListener(SecureKeypadView2 securekeypadview2) {
		keypad = securekeypadview2;
	}

	/**
	 * Forwards the click to the static inputSpace with this keypad.
	 */
	public final void onClick(View view) {
		SecureKeypadView2.inputSpace(keypad);
	}
}
