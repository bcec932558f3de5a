/*
 * Block contract, registered under UbActivityLifeCycle.class, that holds a foreground flag and a
 * module-activation flag and notifies subscribed observers of app and activity lifecycle events.
 */
package com.seldanex.feature.ui;

import com.seldanex.core.block.UbBlock;

public interface UbActivityLifeCycle extends UbBlock {

    @Override
    default Class<UbActivityLifeCycle> getType() {
        return UbActivityLifeCycle.class;
    }

    boolean isAppForegrounded();

    void setAppForegrounded(boolean appForegrounded);

    boolean isAppModuleActivated();

    void setAppModuleActivated(boolean appModuleActivated);

    void subscribe(UbActivityLifeCycleObserver obs);

    void unsubscribe(UbActivityLifeCycleObserver obs);

    void onFinish();
}
