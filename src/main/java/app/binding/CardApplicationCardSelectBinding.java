/*
 * Declares the view fields for the CardApplicationCardSelectActivity screen and stores them from
 * constructor arguments given by a subclass. The top and bottom includes are registered as
 * contained bindings, so their rebind requests pass through this binding. setActivity is left
 * abstract for the subclass to implement.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationCardSelectActivity;

public abstract class CardApplicationCardSelectBinding extends ViewDataBinding {

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ConstraintLayout mContainer;

    /**
     * The top include here is a CardMenuTopBinding, while the cancel and complete screens use
     * IncludeCardTopBinding.
     */
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;

    @NonNull
    public final LinearLayout applyStep1;

    @NonNull
    public final LinearLayout mLayoutOne;
    @NonNull
    public final LinearLayout applyStep2;

    @NonNull
    public final LinearLayout blueCardMinus;

    @NonNull
    public final LinearLayout blueCardPlus;

    @NonNull
    public final LinearLayout mLayoutFive;

    @NonNull
    public final LinearLayout grayCardMinus;

    @NonNull
    public final LinearLayout grayCardPlus;
    @NonNull
    public final TextView blueCardCount;
    @NonNull
    public final TextView grayCardCount;

    /**
     * iconMcard and iconSmart only hold their place in the argument order.
     */
    protected CardApplicationCardSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
                                               , LinearLayout applyStep1, LinearLayout applyStep2, TextView blueCardCount, LinearLayout blueCardMinus, LinearLayout blueCardPlus,
                                               LinearLayout mLayoutOne, Button btnOk, ConstraintLayout mContainer, ImageView iconMcard, ImageView iconSmart, TextView grayCardCount,
                                               LinearLayout grayCardMinus, LinearLayout grayCardPlus, LinearLayout mLayoutFive, IncludeCardBottomBinding includeBottom, CardMenuTopBinding includeTop) {
        // Arguments arrive in the subclass's fixed order, which differs from field order. For
        // example, mLayoutOne is the sixth view argument and mLayoutFive the fourteenth.
        super(_bindingComponent, _root, _localFieldCount);
        this.applyStep1 = applyStep1;
        this.mLayoutOne = mLayoutOne;
        this.blueCardCount = blueCardCount;
        this.applyStep2 = applyStep2;
        this.blueCardMinus = blueCardMinus;
        this.blueCardPlus = blueCardPlus;
        this.btnOk = btnOk;
        this.mContainer = mContainer;
        this.grayCardCount = grayCardCount;
        this.mLayoutFive = mLayoutFive;
        this.grayCardMinus = grayCardMinus;
        this.grayCardPlus = grayCardPlus;
        this.includeBottom = includeBottom;
        // Each include is registered as contained right after it is stored, so its rebind requests
        // pass through this binding.
        setContainedBinding(includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(includeTop);
    }

    /**
     * Implemented by the concrete binding, which decides what the activity variable updates.
     */
    public abstract void setActivity(@Nullable CardApplicationCardSelectActivity Activity);

}
