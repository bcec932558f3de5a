/*
 * Abstract base for the refund history layout. It holds nine views as public final fields plus a
 * bindable fragment field. A subclass finds the views in the inflated layout and passes them up
 * through the constructor. setActivity stays abstract, so each subclass decides whether the
 * fragment is stored or ignored.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.hipassRefund.HipassRefundHistoryFragment;

/**
 * Base binding for the Hi-pass refund history tab. A subclass maps the views and
 * implements setActivity.
 */
public abstract class HipassRefundListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout carSelectLayout;
    @NonNull
    public final LinearLayout llEndDate;
    @NonNull
    public final LinearLayout llSearchRefund;
    @NonNull
    public final LinearLayout llStartDate;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCarNumber;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvRefundCount;

    @Bindable
    protected HipassRefundHistoryFragment activity;

    /**
     * The nine views arrive in this order and are assigned by name. tvEndDate and tvRefundCount
     * come before tvStartDate here, although the fields list tvStartDate first, so a caller
     * following field order would swap same-typed TextViews without a compile error.
     */
    protected HipassRefundListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout carSelectLayout
        , LinearLayout llEndDate
        , LinearLayout llSearchRefund
        , LinearLayout llStartDate
        , RecyclerView recyclerView
        , TextView tvCarNumber
        , TextView tvEndDate
        , TextView tvRefundCount
        , TextView tvStartDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carSelectLayout = carSelectLayout;
        this.llEndDate = llEndDate;
        this.llSearchRefund = llSearchRefund;
        this.llStartDate = llStartDate;
        this.recyclerView = recyclerView;
        this.tvCarNumber = tvCarNumber;
        this.tvStartDate = tvStartDate;
        this.tvEndDate = tvEndDate;
        this.tvRefundCount = tvRefundCount;
    }

    public abstract void setActivity(@Nullable HipassRefundHistoryFragment activity);
}
