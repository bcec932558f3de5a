/*
 * Runnable that asks the QWERTY keypad to update its target text each time it runs.
 */
package com.belnelor.keycryptm;

final class SecondaryTaskRunnable implements Runnable{
	private SecureQwertyKeypadView keypad;
    
	SecondaryTaskRunnable(SecureQwertyKeypadView securekeypadview2) {
		keypad = securekeypadview2;
	}

	public final void run() {
		keypad.updateTargetText();
	}
}
