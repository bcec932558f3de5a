/*
 * Holds fixed references to the views of one screen, all assigned once in the constructor and
 * exposed as public final fields. A concrete subclass finds the views, passes them in, and
 * implements setActivity. The two included bindings, a top bar and a bottom bar, are registered as
 * contained bindings so their rebind requests go through this binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeCompleteActivity;

public abstract class CardAutoChargeCompleteBinding extends ViewDataBinding {

    // fields
    public final TextView accountView;
    public final TextView applyDateView;
    public final LinearLayout changeLayout;
    public final TextView baseAmountView;
    public final LinearLayout layoutComplete;
    public final Button btnOk1;
    public final Button btnOk2;
    public final TextView cardStatusView;
    public final TextView chargeAmountView;
    public final TextView balanceView;
    public final ConstraintLayout rootLayout;
    public final TextView cardNumberView;
    public final LinearLayout layoutBottom;
    public final LinearLayout registerLayout;
    // includes
    public final IncludeCardBottomBinding includeBottom;
    public final IncludeCardTopBinding headerLayout;
    public final TextView paymentTypeView;
    /**
     * Parameter order differs from field order. For example, chargeAmountView is the second
     * argument and applyDateView the tenth, so a subclass must follow this list exactly; swapping
     * two views of the same type would still compile.
     */
    protected CardAutoChargeCompleteBinding(Object bindingComponent, View root, int localFieldCount
            , TextView accountView, TextView chargeAmountView
            , LinearLayout changeLayout
            , TextView baseAmountView
            , LinearLayout layoutComplete
            , Button btnOk1, Button btnOk2
            , TextView cardStatusView, TextView balanceView
            , TextView applyDateView
            , ConstraintLayout rootLayout
            , TextView cardNumberView
            , LinearLayout registerLayout, LinearLayout layoutBottom
            , IncludeCardBottomBinding includeBottom
            , IncludeCardTopBinding headerLayout
            , TextView paymentTypeView
    ) {
        // localFieldCount is passed on to size the superclass's table of watched observable
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.accountView = accountView;
        this.applyDateView = applyDateView;
        this.changeLayout = changeLayout;
        this.baseAmountView = baseAmountView;
        this.layoutComplete = layoutComplete;
        this.btnOk1 = btnOk1;
        this.btnOk2 = btnOk2;
        this.cardStatusView = cardStatusView;
        this.chargeAmountView = chargeAmountView;
        this.balanceView = balanceView;
        this.rootLayout = rootLayout;
        this.cardNumberView = cardNumberView;
        this.layoutBottom = layoutBottom;
        this.registerLayout = registerLayout;
        this.includeBottom = includeBottom;
        // Makes this binding the container of includeBottom, so a rebind the include requests is
        // scheduled through this binding.
        this.setContainedBinding(includeBottom);
        this.headerLayout = headerLayout;
        this.setContainedBinding(headerLayout);
        this.paymentTypeView = paymentTypeView;
    }

    public abstract void setActivity(CardAutoChargeCompleteActivity Activity);
}
