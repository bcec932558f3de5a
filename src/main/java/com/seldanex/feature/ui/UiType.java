/*
 * Web is the only UI type; UbUiSettingImpl.getUiType always returns it.
 */
package com.seldanex.feature.ui;

public enum UiType {
    Web
}
