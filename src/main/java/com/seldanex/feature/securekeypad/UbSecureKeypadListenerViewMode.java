/*
 * Listener for keypad events that carry position and text details, plus callbacks for done and
 * moving focus.
 */
package com.seldanex.feature.securekeypad;

public interface UbSecureKeypadListenerViewMode {
    void onSecureKeypadEvent(final String mEvent, final int mCurrent, final String mSource, final String mAll);
    void onDone(String mAll);

    void onNextFocus(String mAll);

    void onPrevFocus(String mAll);
}
