package com.belnelor.keycryptm;

import android.view.MotionEvent;
import android.view.View;

final class SecondaryReleaseTouchListener implements View.OnTouchListener{
	private SecureQwertyKeypadView keypad;
    
	SecondaryReleaseTouchListener(SecureQwertyKeypadView securekeypadview2) {
		keypad = securekeypadview2;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Action 1 is MotionEvent.ACTION_UP; lifting the finger stops the held-press repeat.
		if(motionevent.getAction()==1) {
			keypad.clearHandler.removeMessages(0);
		}
		return false;
	}
}
