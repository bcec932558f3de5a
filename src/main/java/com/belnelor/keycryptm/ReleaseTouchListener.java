/*
 * Touch handler that stops the keypad's repeating message 0 once the finger lifts.
 */
package com.belnelor.keycryptm;

import android.view.MotionEvent;
import android.view.View;

final class ReleaseTouchListener implements View.OnTouchListener{
	private SecureKeypadView keypad;
    
	ReleaseTouchListener(SecureKeypadView keypad) {
		this.keypad = keypad;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Lifting the finger stops the held-press repeat.
		if(event.getAction()==MotionEvent.ACTION_UP) {
			keypad.messageHandler.removeMessages(0);
		}
		// False leaves the touch unconsumed, so the view still sees it.
		return false;
	}
}
