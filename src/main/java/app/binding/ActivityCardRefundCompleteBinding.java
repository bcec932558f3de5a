/*
 * Holds one button, the two included layout bindings and the text views that a subclass passes in,
 * and registers each include as contained by this binding. The activity sits in a bindable field
 * that only the subclass setter fills.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.refund.CardRefundCompleteActivity;

/**
 * Base binding for the charge card refund completion screen. A subclass maps the views
 * and implements setActivity.
 */
public abstract class ActivityCardRefundCompleteBinding extends ViewDataBinding {
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final IncludeCardBottomBinding includeBottom;
    @NonNull
    public final CardMenuTopBinding includeTop;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvCardNo;
    @NonNull
    public final TextView tvBankAccount;
    @NonNull
    public final TextView tvCardRefundAmount;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final TextView tvRefundState;
    @NonNull
    public final TextView tvCardStat;

    /**
     * This field has no initializer, so it is null until it is assigned.
     */
    @Bindable
    protected CardRefundCompleteActivity activity;

    /**
     * The views arrive by position, and seven parameters are TextView, so two swapped text
     * arguments still compile.
     */
    protected ActivityCardRefundCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnComplete
        , IncludeCardBottomBinding includeBottom
        , CardMenuTopBinding includeTop
        , TextView tvBalance
        , TextView tvCardNo
        , TextView tvBankAccount
        , TextView tvCardRefundAmount
        , TextView tvDateTime
        , TextView tvRefundState
        , TextView tvCardStat
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.includeBottom = includeBottom;
        // Registering the include links it to this binding, so the include's rebind requests are
        // routed through this one.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.tvBalance = tvBalance;
        this.tvCardNo = tvCardNo;
        this.tvBankAccount = tvBankAccount;
        this.tvCardRefundAmount = tvCardRefundAmount;
        this.tvDateTime = tvDateTime;
        this.tvRefundState = tvRefundState;
        this.tvCardStat = tvCardStat;
    }

    /**
     * This accepts null, and the implementing subclass decides how the views react to it.
     */
    public abstract void setActivity(@Nullable CardRefundCompleteActivity activity);
}
