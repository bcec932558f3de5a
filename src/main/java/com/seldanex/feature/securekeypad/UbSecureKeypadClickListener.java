/*
 * Callback that receives a single event string from the secure keypad.
 */
package com.seldanex.feature.securekeypad;

public interface UbSecureKeypadClickListener {
    void onSecureKeypadEvent(String mEvent);
}
