package com.nortevia.xecurekeypad;

/**
 * Constants shared by XKEditText and the keypad screens.
 */
public class XKConstants {
	/** request code of the keypad screen, seen by the host activity's onActivityResult */
	public static final int XKKeypadRequestCode = 20000;
	/** extra that carries the XKParcelableParams to the keypad screen */
	public static final String XKKeypadParcelableParams = "xk_keypad_parcelable_params";
	public static final int XKKeypadDefaultMaxLength = 16;
}
