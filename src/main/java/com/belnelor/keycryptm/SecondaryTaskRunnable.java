package com.belnelor.keycryptm;

final class SecondaryTaskRunnable implements Runnable{
	private SecureKeypadView2 keypad;
    
	SecondaryTaskRunnable(SecureKeypadView2 securekeypadview2) {
		keypad = securekeypadview2;
	}

	/**
	 * Lets updateTargetText run as a Runnable on whichever thread runs it.
	 */
	public final void run() {
		keypad.updateTargetText();
	}
}
