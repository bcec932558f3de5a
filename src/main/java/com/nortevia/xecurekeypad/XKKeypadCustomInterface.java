package com.nortevia.xecurekeypad;

/**
 * Marks an app object that draws its own keypad top bar; XKEditText hands it to the top layout.
 */
public interface XKKeypadCustomInterface {
}
