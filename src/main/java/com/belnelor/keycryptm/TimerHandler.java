package com.belnelor.keycryptm;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	private SecureKeypadView keypad;
    
	TimerHandler(SecureKeypadView securekeypadview) {
		super();
		keypad = securekeypadview;
	}

	// Message 0 repeats itself until it is removed on release.
	public final void handleMessage(Message message) {
		if(message.what==0) {
			SecureKeypadView.removeLastDigit(keypad);
			// Resent with no delay, so ticks run as fast as the looper delivers them.
			keypad.messageHandler.sendEmptyMessage(0);
		}
	}
}
