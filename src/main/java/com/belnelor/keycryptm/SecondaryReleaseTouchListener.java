/*
 * Touch handler that stops the QWERTY keypad's repeating clear message once the finger lifts.
 */
package com.belnelor.keycryptm;

import android.view.MotionEvent;
import android.view.View;

final class SecondaryReleaseTouchListener implements View.OnTouchListener{
	private SecureQwertyKeypadView keypad;
    
	SecondaryReleaseTouchListener(SecureQwertyKeypadView keypadView) {
		keypad = keypadView;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Lifting the finger stops the held-press repeat.
		if(event.getAction()==MotionEvent.ACTION_UP) {
			keypad.clearHandler.removeMessages(0);
		}
		// False leaves the touch unconsumed for the view's own handling.
		return false;
	}
}
