package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The cancel and next buttons are exposed as mButtonOne and mButtonTwo, in that order.
 */
public abstract class TwoButtonBarBinding extends ViewDataBinding {

    @NonNull
    public final Button mButtonOne;
    @NonNull
    public final Button mButtonTwo;

    @NonNull
    public final LinearLayout mLayoutRoot;

    protected TwoButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , Button btnCancel, Button btnNext, LinearLayout mLayoutRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mButtonOne = btnCancel;
        this.mButtonTwo = btnNext;
        this.mLayoutRoot = mLayoutRoot;
    }

}
