/*
 * Click handler that reorders the numeric keypad's keys with a fresh random permutation of 0
 * through 9.
 */
package com.belnelor.keycryptm;

import android.view.View;

final class ShuffleClickListener implements View.OnClickListener{
	private SecureKeypadView keypad;
    
	ShuffleClickListener(SecureKeypadView keypad) {
		this.keypad = keypad;
	}

	public final void onClick(View view) {
		keypad.applyKeyOrder(RandomNumberHelper.generate(113, 10));
	}
}
