/*
 * Keeps two boolean flags and a list of observers. setAppForegrounded stores its flag and then
 * sends each observer a foreground or a background event, and onFinish sends each observer
 * activityFinished. The module flag is only stored and read back.
 */
package com.seldanex.feature.ui;

import java.util.ArrayList;

public final class UbActivityLifeCycleImpl implements UbActivityLifeCycle {
    /**
     * Observers are kept in subscription order with no duplicate check, so an observer subscribed
     * twice gets each event twice, and unsubscribe removes one occurrence.
     */
    private final ArrayList<UbActivityLifeCycleObserver> observers;
    private boolean isAppForegrounded;
    private boolean isAppModuleActivated;

    public UbActivityLifeCycleImpl() {
        this.observers = new ArrayList<>();
    }

    public boolean isAppForegrounded() {
        return this.isAppForegrounded;
    }

    public boolean isAppModuleActivated() {
        return this.isAppModuleActivated;
    }

    public void onFinish() {
        for (UbActivityLifeCycleObserver observer : this.observers) {
            observer.activityFinished();
        }
    }

    public void setAppForegrounded(boolean appForegrounded) {
        this.isAppForegrounded = appForegrounded;
        // The flag is stored before any observer runs, so an observer that reads isAppForegrounded
        // sees the new value.
        if (appForegrounded) {
            for (UbActivityLifeCycleObserver observer : this.observers) {
                observer.onAppForegrounded();
            }
            return;
        }
        for (UbActivityLifeCycleObserver observer : this.observers) {
            observer.onAppBackgrounded();
        }
    }

    public void setAppModuleActivated(boolean appModuleActivated) {
        this.isAppModuleActivated = appModuleActivated;
    }

    public void subscribe(UbActivityLifeCycleObserver obs) {
        this.observers.add(obs);
    }

    public void unsubscribe(UbActivityLifeCycleObserver obs) {
        this.observers.remove(obs);
    }
}
