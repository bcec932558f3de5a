package com.belnelor.keycryptm;

import android.view.View;

final class IndexedClickListener implements View.OnClickListener {
	private SecureKeypadView keypad;
    /**
     * Fixed at construction; one listener per key, passed to appendDigit unchanged.
     */
    private final int keyIndex;
    
	IndexedClickListener(SecureKeypadView keypad, int keyIndex) {
		this.keypad = keypad;
		this.keyIndex = keyIndex;
	}

	public final void onClick(View view) {
		SecureKeypadView.appendDigit(keypad, keyIndex);
	}
}
