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
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCarNumber;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView dateText;

    @Bindable
    protected HipassRefundHistoryFragment activity;

    protected HipassRefundListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout carSelectLayout
        , LinearLayout headerLayout
        , LinearLayout footerLayout
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , TextView tvCarNumber
        , TextView countText
        , TextView dateText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carSelectLayout = carSelectLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.tvCarNumber = tvCarNumber;
        this.statusText = statusText;
        this.countText = countText;
        this.dateText = dateText;
    }

    public abstract void setActivity(@Nullable HipassRefundHistoryFragment activity);
}
