package com.belnelor.keycryptm;

import android.view.View;

/**
 * Click of a character key. The key is entered on release by IndexedReleaseTouchListener, so
 * the click itself only gives the key its click feedback.
 */
final class KeyClickListener implements View.OnClickListener {
	public final void onClick(View view) {
	}
}
