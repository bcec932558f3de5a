package com.nortevia.xecurekeypad;

/**
 * Told when the user touches the screen above the keypad while it is shown.
 */
public interface XKKeypadCustomListener {
	public void onTouch(XKEditText xkEditText);
}
