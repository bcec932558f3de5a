package com.belnelor.keycryptm;

import android.view.MotionEvent;
import android.view.View;

final class ReleaseTouchListener implements View.OnTouchListener{
	private SecureKeypadView keypad;
    
	ReleaseTouchListener(SecureKeypadView securekeypadview) {
		keypad = securekeypadview;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Action 1 is MotionEvent.ACTION_UP; lifting the finger stops the held-press repeat.
		if(motionevent.getAction()==1) {
			keypad.messageHandler.removeMessages(0);
		}
		// false leaves the event to click and long-click handling.
		return false;
	}
}
