/*
 * Holds the root layout, three text views and two included bindings for a completion screen, all
 * assigned once by the constructor from the slots a subclass maps. It also keeps the activity
 * field that setActivity implementations write. The constructor registers each include as
 * contained in this binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.cancel.CardCancelCompleteActivity;

/**
 * Base binding for the charge card deletion completion screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class CardCancelCompleteBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView cardNoText;
    @NonNull
    public final TextView statusText;

    @Bindable
    protected CardCancelCompleteActivity mActivity;

    protected CardCancelCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , CardMenuTopBinding includeTop
        , IncludeCardBottomBinding includeBottom
        , TextView balanceText
        , TextView cardNoText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.includeTop = includeTop;
        // Must follow the field assignment, since the field itself is what gets registered.
        setContainedBinding(this.includeTop);
        this.includeBottom = includeBottom;
        setContainedBinding(this.includeBottom);
        this.balanceText = balanceText;
        this.cardNoText = cardNoText;
        this.statusText = statusText;
    }

    /**
     * Left to the subclass; the implementation stores the activity and sets dirty bit 0x1.
     */
    public abstract void setActivity(@Nullable CardCancelCompleteActivity activity);
}
