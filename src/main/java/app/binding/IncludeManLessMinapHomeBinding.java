/*
 * Holds the root and two buttons of the manless home bar. The subclass passes slots 1, 2 and 0 in
 * that order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The cancel and next buttons are exposed as minapTab and historyTab, in that order.
 */
public abstract class IncludeManLessMinapHomeBinding extends ViewDataBinding {

    @NonNull
    public final Button minapTab;
    @NonNull
    public final Button historyTab;

    @NonNull
    public final LinearLayout mLayoutRoot;

    protected IncludeManLessMinapHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , Button btnCancel, Button btnNext, LinearLayout mLayoutRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        // Slot 1 (btn_manlessminap_johoi_home) arrives as btnCancel, and slot 2
        // (btn_manlessminap_napbu_history_home) arrives as btnNext.
        this.minapTab = btnCancel;
        this.historyTab = btnNext;
        this.mLayoutRoot = mLayoutRoot;
    }

}
