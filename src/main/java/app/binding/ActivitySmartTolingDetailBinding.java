package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.minap.SmartTolingDetailActivity;

/**
 * Base binding for the smart tolling detail screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class ActivitySmartTolingDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView napbuButton;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final IncludeTopBackBinding menuTop;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final TextView payableSummaryText;
    @NonNull
    public final TextView payableText;
    @NonNull
    public final TextView thirdPayableText;
    @NonNull
    public final TextView secondPayableText;
    @NonNull
    public final TextView carNoText;
    @NonNull
    public final TextView carTypeText;
    @NonNull
    public final TextView startOfficeText;
    @NonNull
    public final TextView endOfficeText;
    @NonNull
    public final TextView dateTimeText;
    @NonNull
    public final TextView cardNoText;
    @NonNull
    public final TextView balanceAmountText;
    @NonNull
    public final TextView paidAmountText;
    @NonNull
    public final TextView totalAmountText;

    @Bindable
    protected SmartTolingDetailActivity activity;

    protected ActivitySmartTolingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView napbuButton
        , LinearLayout rootLayout
        , IncludeTopBackBinding menuTop
        , LinearLayout bottomLayout
        , LinearLayout mainLayout
        , TextView payableSummaryText
        , TextView payableText
        , TextView thirdPayableText
        , TextView secondPayableText
        , TextView carNoText
        , TextView carTypeText
        , TextView startOfficeText
        , TextView endOfficeText
        , TextView dateTimeText
        , TextView cardNoText
        , TextView balanceAmountText
        , TextView paidAmountText
        , TextView totalAmountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.napbuButton = napbuButton;
        this.rootLayout = rootLayout;
        this.menuTop = menuTop;
        setContainedBinding(this.menuTop);
        this.bottomLayout = bottomLayout;
        this.mainLayout = mainLayout;
        this.payableSummaryText = payableSummaryText;
        this.payableText = payableText;
        this.thirdPayableText = thirdPayableText;
        this.secondPayableText = secondPayableText;
        this.carNoText = carNoText;
        this.carTypeText = carTypeText;
        this.startOfficeText = startOfficeText;
        this.endOfficeText = endOfficeText;
        this.dateTimeText = dateTimeText;
        this.cardNoText = cardNoText;
        this.balanceAmountText = balanceAmountText;
        this.paidAmountText = paidAmountText;
        this.totalAmountText = totalAmountText;
    }

    public abstract void setActivity(@Nullable SmartTolingDetailActivity activity);
}
