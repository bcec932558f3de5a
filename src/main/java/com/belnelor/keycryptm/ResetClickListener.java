package com.belnelor.keycryptm;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	private SecureKeypadView keypad;
    
	ResetClickListener(SecureKeypadView keypad) {
		this.keypad = keypad;
	}

	public final void onClick(View view) {
		// Runs one removeLastDigit, the same step a held press repeats.
		SecureKeypadView.removeLastDigit(keypad);
	}
}
