/*
 * Touch handler tied to one key index that presses that key on the QWERTY keypad.
 */
package com.belnelor.keycryptm;

import android.view.MotionEvent;
import android.view.View;

final class IndexedReleaseTouchListener implements View.OnTouchListener{
	private SecureQwertyKeypadView keypad;
    private final int keyIndex;
    
	IndexedReleaseTouchListener(SecureQwertyKeypadView keypadView, int index)	{
		keypad = keypadView;
		keyIndex = index;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Only ACTION_UP counts, so the key fires once per touch, when the finger lifts.
		if(motionevent.getAction()==MotionEvent.ACTION_UP) {
			SecureQwertyKeypadView.pressKey(keypad, keyIndex);
		}
		// False leaves the touch unconsumed, so the view still handles it.
		return false;
	}
}
