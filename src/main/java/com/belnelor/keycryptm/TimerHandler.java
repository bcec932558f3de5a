package com.belnelor.keycryptm;

import android.os.Handler;
import android.os.Message;
import android.view.ViewConfiguration;

final class TimerHandler extends Handler {
	private SecureKeypadView keypad;
    
	TimerHandler(SecureKeypadView keypad) {
		super();
		this.keypad = keypad;
	}

	// Message 0 repeats itself until it is removed on release.
	public final void handleMessage(Message message) {
		if(message.what==0) {
			SecureKeypadView.removeLastDigit(keypad);
			// Resent after the platform key repeat delay.
			keypad.messageHandler.sendEmptyMessageDelayed(0, ViewConfiguration.getKeyRepeatDelay());
		}
	}
}
