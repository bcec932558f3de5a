/*
 * Click handler that, on every tap, asks the QWERTY keypad it holds to apply its key margins.
 */
package com.belnelor.keycryptm;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	private SecureQwertyKeypadView keypad;
    
	ActionClickListener(SecureQwertyKeypadView securekeypadview2) {
		keypad = securekeypadview2;
	}

	public final void onClick(View view) {
		keypad.applyKeyMargins();
	}
}
