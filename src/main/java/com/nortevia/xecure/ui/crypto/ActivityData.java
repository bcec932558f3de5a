package com.nortevia.xecure.ui.crypto;

import java.util.HashMap;

/**
 * Objects handed from one screen to the next inside the process (the intent carries the key).
 */
public class ActivityData {
	public static HashMap<String, Object> parameters = new HashMap<String, Object>();
}
