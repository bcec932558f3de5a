/*
 * UI option that returns a class object for a UbMainActivity subclass.
 */
package com.seldanex.feature.ui;

public interface UbOverrideMainActivityOption extends UbUiOption {
    Class<? extends UbMainActivity> overrideMainActivity();
}
