/*
 * Observer contract for app foreground and background changes and for an activity finishing.
 */
package com.seldanex.feature.ui;

public interface UbActivityLifeCycleObserver {
    void onAppForegrounded();

    void onAppBackgrounded();

    void activityFinished();
}
