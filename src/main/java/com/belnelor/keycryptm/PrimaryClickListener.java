package com.belnelor.keycryptm;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener{
	private SecureQwertyKeypadView keypad;
    
	PrimaryClickListener(SecureQwertyKeypadView asecurekeypadview2) {
		keypad = asecurekeypadview2;
	}

	/**
	 * A plain tap runs one deleteLastChar, the same step a held press repeats.
	 */
	public final void onClick(View view) {
		SecureQwertyKeypadView.deleteLastChar(keypad);
	}
}
