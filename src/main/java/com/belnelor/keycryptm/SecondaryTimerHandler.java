package com.belnelor.keycryptm;

import android.os.Handler;
import android.os.Message;
import android.view.ViewConfiguration;

final class SecondaryTimerHandler extends Handler {
	private SecureQwertyKeypadView keypad;
    
	SecondaryTimerHandler(SecureQwertyKeypadView keypadView) {
		super();
		keypad = keypadView;
	}

	// Message 0 repeats itself until it is removed on release.
	public final void handleMessage(Message message) {
		switch(message.what) {
			case 0:
				SecureQwertyKeypadView.deleteLastChar(keypad);
				// Resent after the platform key repeat delay; the chain ends only when the release
				// listener removes message 0.
				keypad.clearHandler.sendEmptyMessageDelayed(0, ViewConfiguration.getKeyRepeatDelay());
				break;
		}
	}
}
