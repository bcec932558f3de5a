/*
 * Runnable that syncs the keypad's edit text each time it runs.
 */
package com.belnelor.keycryptm;

final class TaskRunnable implements Runnable {
	private SecureKeypadView keypad;
    
	TaskRunnable(SecureKeypadView keypad) {
		this.keypad = keypad;
	}

	public final void run() {
		keypad.syncEditText();
	}
}
