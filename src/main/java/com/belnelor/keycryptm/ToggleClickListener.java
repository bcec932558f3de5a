/*
 * Click handler that switches the QWERTY keypad's mode through toggleMode on every tap.
 */
package com.belnelor.keycryptm;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	private SecureQwertyKeypadView keypad;
    
	ToggleClickListener(SecureQwertyKeypadView securekeypadview2) {
		keypad = securekeypadview2;
	}

	public final void onClick(View view) {
		keypad.toggleMode();
	}
}
