/*
 * Exposes only the root LinearLayout of the contract button bar. The two buttons are taken by
 * position but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stores only rootLayout and declares no setter.
 */
public abstract class IncludeContractBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    protected IncludeContractBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonOne
        , Button buttonTwo
        , LinearLayout rootLayout
    ) {
        // localFieldCount is passed through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // The subclass passes slot 0 here and clears its tag right after this constructor returns.
        this.rootLayout = rootLayout;
    }
}
