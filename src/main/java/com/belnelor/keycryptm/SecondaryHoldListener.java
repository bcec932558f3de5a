/*
 * Long-press handler that starts the QWERTY keypad's repeating clear message 0, dropping any
 * pending one first.
 */
package com.belnelor.keycryptm;

import android.view.View;

final class SecondaryHoldListener implements View.OnLongClickListener{
	private SecureQwertyKeypadView keypad;
    
	SecondaryHoldListener(SecureQwertyKeypadView keypadView) {
		keypad = keypadView;
	}

	public final boolean onLongClick(View view) {
		keypad.clearHandler.removeMessages(0);
		keypad.clearHandler.sendEmptyMessage(0);
		// True consumes the long press.
		return true;
	}
}
