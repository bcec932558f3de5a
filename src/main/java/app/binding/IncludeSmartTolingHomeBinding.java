package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the two tabs on top of the smart tolling screens: lookup and payment
 * history.
 */
public abstract class IncludeSmartTolingHomeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final Button btnHistory;
    @NonNull
    public final LinearLayout buttonLayout;

    protected IncludeSmartTolingHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSearch
        , Button btnHistory
        , LinearLayout buttonLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.btnHistory = btnHistory;
        this.buttonLayout = buttonLayout;
    }
}
