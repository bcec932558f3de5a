/*
 * Declares the abstract data binding for the NapbuDetailActivity screen. A title, header and
 * divider, the IncludeTopBackBinding top bar, a content layout and ten detail text views are
 * public final fields. The constructor assigns them from seventeen positional arguments and
 * registers the top include as a contained binding, and subclasses implement setActivity.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.NapbuDetailActivity;

/**
 * NapbuDetailActivity용 DataBinding 클래스
 */
public abstract class NapbuDetailBinding extends ViewDataBinding {

    @Nullable
    protected NapbuDetailActivity mActivity;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final IncludeTopBackBinding topInclude;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView feeText;
    @NonNull
    public final android.widget.TextView balanceText;
    @NonNull
    public final android.widget.TextView cardText;
    @NonNull
    public final android.widget.TextView typeText;
    @NonNull
    public final android.widget.TextView memoText;
    @NonNull
    public final android.widget.TextView totalText;

    /**
     * Seventeen views are matched by position. The ten TextViews from nameText to totalText form
     * one run of the same type, so reordering any of them compiles but shows each value in the
     * wrong view. The three LinearLayouts after topInclude are likewise interchangeable to the
     * compiler.
     */
    protected NapbuDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView titleText,
        android.widget.LinearLayout headerLayout,
        android.view.View dividerView,
        IncludeTopBackBinding topInclude,
        android.widget.LinearLayout bodyLayout,
        android.widget.LinearLayout titleLayout,
        android.widget.LinearLayout contentLayout,
        android.widget.TextView nameText,
        android.widget.TextView dateText,
        android.widget.TextView amountText,
        android.widget.TextView statusText,
        android.widget.TextView feeText,
        android.widget.TextView balanceText,
        android.widget.TextView cardText,
        android.widget.TextView typeText,
        android.widget.TextView memoText,
        android.widget.TextView totalText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.dividerView = dividerView;
        this.topInclude = topInclude;
        setContainedBinding(this.topInclude);
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.feeText = feeText;
        this.balanceText = balanceText;
        this.cardText = cardText;
        this.typeText = typeText;
        this.memoText = memoText;
        this.totalText = totalText;
    }

    public abstract void setActivity(@Nullable NapbuDetailActivity activity);
}
