/*
 * Keeps typed references to the views of the auto-charge cancel completion screen. A subclass
 * supplies them through the protected constructor and implements setActivity. Both include
 * bindings are registered as contained bindings, so their rebinds go through this binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoChargeComplete;

public abstract class CardCancelAutoChargeCompleteBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ConstraintLayout contentLayout;
    public final LinearLayout containerLayout;
    public final LinearLayout footerLayout;
    public final IncludeCardBottomBinding includeBottom;
    public final IncludeCardTopBinding includeTop;

    protected CardCancelAutoChargeCompleteBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout containerLayout, Button actionButton, ConstraintLayout contentLayout
            , LinearLayout footerLayout, IncludeCardBottomBinding includeBottom, IncludeCardTopBinding includeTop
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.includeBottom = includeBottom;
        // Registers this binding as the include's container; the same is done for includeTop
        // below, and each include must be assigned before it is registered.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
    }

    /**
     * The host screen object is passed in through this method, which the concrete binding
     * implements.
     */
    public abstract void setActivity(CardCancelAutoChargeComplete Activity);

}
