/*
 * Contract with one pause and one resume callback, both without arguments.
 */
package com.seldanex.feature.ui;

public interface FragmentLifeCycleListener {
    void onPause();

    void onResume();
}
