/*
 * Declares what the step 4 bindings share: a title text view, the included top bar binding and the
 * bindable activity, which a subclass stores in setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractStep4Activity;

/**
 * Base binding for the last step of the video contract sign-up. A subclass maps the views
 * and implements setActivity.
 */
public abstract class ContractStep4Binding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final IncludeTopBackBinding toolbar;

    @Bindable
    protected ContractStep4Activity activity;

    protected ContractStep4Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , IncludeTopBackBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.toolbar = toolbar;
        // Registers the top bar as contained in this binding, so its rebind requests go through
        // this one.
        setContainedBinding(this.toolbar);
    }

    public abstract void setActivity(@Nullable ContractStep4Activity activity);
}
