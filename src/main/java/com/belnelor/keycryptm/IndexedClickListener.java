package com.belnelor.keycryptm;

import android.view.View;

final class IndexedClickListener implements View.OnClickListener {
	private SecureKeypadView keypad;
    /**
     * Fixed at construction; one listener per key, passed to appendDigit unchanged.
     */
    private final int keyIndex;
    
	IndexedClickListener(SecureKeypadView securekeypadview, int i) {
		keypad = securekeypadview;
		keyIndex = i;
	}

	public final void onClick(View view) {
		SecureKeypadView.appendDigit(keypad, keyIndex);
	}
}
