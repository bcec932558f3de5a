/*
 * Long-press handler that starts the keypad's repeating message 0.
 */
package com.belnelor.keycryptm;

import android.view.View;

final class HoldListener implements View.OnLongClickListener {
	private SecureKeypadView keypad;
    
	HoldListener(SecureKeypadView keypad) {
		this.keypad = keypad;
	}

	public final boolean onLongClick(View view) {
		// Any pending copy is dropped first, so only one repeat chain is queued.
		keypad.messageHandler.removeMessages(0);
		keypad.messageHandler.sendEmptyMessage(0);
		return true;
	}
}
