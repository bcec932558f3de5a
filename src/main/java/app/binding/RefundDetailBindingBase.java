/*
 * Holds the refund detail screen's root layout, header include and eight text views as final
 * public fields, each assigned once from the subclass constructor's arguments. The header include
 * is registered as contained so that it rebinds with this binding. The activity sits in a
 * protected @Bindable field that the subclass setter writes before it reports the change.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.refund.RefundDetailActivity;

/**
 * Base binding for the refund detail screen. A subclass maps the views and implements
 * setActivity.
 */
public abstract class RefundDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final IncludeTopHomeBinding headerBinding;
    @NonNull
    public final TextView orderNoText;
    @NonNull
    public final TextView refundDateText;
    @NonNull
    public final TextView carNoText;
    @NonNull
    public final TextView cardNoText;
    @NonNull
    public final TextView useStationText;
    @NonNull
    public final TextView useStartDateText;
    @NonNull
    public final TextView refundAmtText;
    @NonNull
    public final TextView refundProcAmtText;

    /**
     * Protected so that RefundDetailBinding.setActivity can assign it before reporting property id
     * 3.
     */
    @Bindable
    protected RefundDetailActivity mActivity;

    protected RefundDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , IncludeTopHomeBinding headerBinding
        , TextView orderNoText
        , TextView refundDateText
        , TextView carNoText
        , TextView cardNoText
        , TextView useStationText
        , TextView useStartDateText
        , TextView refundAmtText
        , TextView refundProcAmtText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        // Registered right after assignment, so the include's rebind requests go through this
        // binding.
        setContainedBinding(this.headerBinding);
        this.orderNoText = orderNoText;
        this.refundDateText = refundDateText;
        this.carNoText = carNoText;
        this.cardNoText = cardNoText;
        this.useStationText = useStationText;
        this.useStartDateText = useStartDateText;
        this.refundAmtText = refundAmtText;
        this.refundProcAmtText = refundProcAmtText;
    }

    /**
     * Nullable: in the shown subclass, passing null clears the stored activity.
     */
    public abstract void setActivity(@Nullable RefundDetailActivity activity);
}
