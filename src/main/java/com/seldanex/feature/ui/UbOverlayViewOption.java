/*
 * Option in the UI option family that returns a list of views, built from a context, for a given
 * ConstraintLayout.
 */
package com.seldanex.feature.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

public interface UbOverlayViewOption extends UbUiOption {

    List<View> overlayView(Context context, ConstraintLayout layoutOverlap);
}
