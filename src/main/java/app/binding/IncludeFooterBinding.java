package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a footer layout with no variables, so it declares no setActivity.
 */
public abstract class IncludeFooterBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layoutRoot;
    public final android.widget.TextView tvTitle;
    public final android.widget.LinearLayout layoutBottom;

    /**
     * Subclasses must pass the three views in this order. Both layouts share a type, so swapping
     * them still compiles.
     */
    protected IncludeFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutRoot
        , android.widget.TextView tvTitle
        , android.widget.LinearLayout layoutBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.tvTitle = tvTitle;
        this.layoutBottom = layoutBottom;
    }
}
