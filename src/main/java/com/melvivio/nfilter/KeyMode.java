package com.melvivio.nfilter;

/**
 * Key order mode of the virtual keypad: SHUFFLED keeps the key images in order
 * and maps the pressed key through the shuffled key order.
 */
public enum KeyMode {
	SHUFFLED
}
