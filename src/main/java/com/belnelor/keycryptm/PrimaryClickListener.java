package com.belnelor.keycryptm;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener{
	private SecureKeypadView2 keypad;
    
	PrimaryClickListener(SecureKeypadView2 asecurekeypadview2) {
		keypad = asecurekeypadview2;
	}

	/**
	 * A plain tap runs one deleteLastChar, the same step a held press repeats.
	 */
	public final void onClick(View view) {
		SecureKeypadView2.deleteLastChar(keypad);
	}
}
