/*
 * Declares the abstract base for the refund screen binding. It keeps public references to four
 * TextViews, the root RelativeLayout, four divider views and two nested layout bindings, all
 * passed in by a subclass constructor. It registers both nested bindings as contained bindings and
 * leaves setActivity to the subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.hipassRefund.HipassRefundActivity;

/**
 * HipassRefundActivity용 DataBinding 클래스
 */
public abstract class HipassRefundActivityBinding extends ViewDataBinding {

    /**
     * Protected so a subclass can store the activity it receives; it stays null until assigned.
     */
    @Nullable
    protected HipassRefundActivity mActivity;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final IncludeTopHipassBinding topInclude;
    @NonNull
    public final IncludeCardBottomBinding bottomInclude;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View divider3;
    @NonNull
    public final android.view.View divider4;

    protected HipassRefundActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView titleText,
        android.widget.TextView amountText,
        android.widget.TextView dateText,
        android.widget.TextView statusText,
        android.widget.RelativeLayout rootLayout,
        IncludeTopHipassBinding topInclude,
        IncludeCardBottomBinding bottomInclude,
        android.view.View divider,
        android.view.View divider2,
        android.view.View divider3,
        android.view.View divider4) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.rootLayout = rootLayout;
        this.topInclude = topInclude;
        // setContainedBinding makes this binding the container of the include, so the include's
        // rebinds are coordinated with this one; the same is done for bottomInclude.
        setContainedBinding(this.topInclude);
        this.bottomInclude = bottomInclude;
        setContainedBinding(this.bottomInclude);
        this.divider = divider;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    /**
     * Implemented by a subclass; the annotation allows null.
     */
    public abstract void setActivity(@Nullable HipassRefundActivity activity);
}
