package com.seldanex.feature.ui;

/**
 * A fragment that handles the back key itself. true means the key was consumed.
 */
public interface BackPressableFragment {
    boolean isBackPress();
}
