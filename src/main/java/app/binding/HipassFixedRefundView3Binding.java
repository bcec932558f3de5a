package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a footer layout with no variables, so it declares no setActivity.
 */
public abstract class HipassFixedRefundView3Binding extends ViewDataBinding {
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.TextView contentLayout;
    public final android.widget.LinearLayout footerLayout;

    /**
     * Subclasses must pass the three views in this order. Both layouts share a type, so swapping
     * them still compiles.
     */
    protected HipassFixedRefundView3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout headerLayout
        , android.widget.TextView contentLayout
        , android.widget.LinearLayout footerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }
}
