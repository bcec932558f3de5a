/*
 * Dialog block that adds nothing; getType comes from the UbDialog default.
 */
package com.seldanex.feature.ui.dialog;

public final class UbDialogImpl implements UbDialog {
}
