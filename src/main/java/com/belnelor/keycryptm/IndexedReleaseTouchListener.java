package com.belnelor.keycryptm;

import android.view.MotionEvent;
import android.view.View;

final class IndexedReleaseTouchListener implements View.OnTouchListener{
	private SecureQwertyKeypadView keypad;
    private final int keyIndex;
    
	IndexedReleaseTouchListener(SecureQwertyKeypadView securekeypadview2, int i)	{
		keypad = securekeypadview2;
		keyIndex = i;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		// The key counts on ACTION_UP (1) only, not on down or move; false leaves the event to
		// other handling.
		if(motionevent.getAction()==1) {
			SecureQwertyKeypadView.pressKey(keypad, keyIndex);
		}
		return false;
	}
}
