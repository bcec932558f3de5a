/*
 * Declares a data-binding view holder for a refund view with an apply-refund layout, a current car
 * number label and a footer layout. The subclass passes the views in that order, and they are kept
 * in public final fields; this holder declares no include and no activity setter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HipassFixedRefundView3Binding extends ViewDataBinding {
    public final android.widget.LinearLayout llApplyRefund;
    public final android.widget.TextView tvCurrentCarNumber;
    public final android.widget.LinearLayout footerLayout;

    protected HipassFixedRefundView3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llApplyRefund
        , android.widget.TextView tvCurrentCarNumber
        , android.widget.LinearLayout footerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llApplyRefund = llApplyRefund;
        this.tvCurrentCarNumber = tvCurrentCarNumber;
        this.footerLayout = footerLayout;
    }
}
