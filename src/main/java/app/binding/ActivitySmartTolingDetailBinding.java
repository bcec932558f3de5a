/*
 * Holds the views of a detail screen, one IncludeTopBackBinding include and the screen's activity
 * for a subclass that maps the views. The constructor copies each argument into its final field in
 * order and marks the include as contained, so the include's rebind requests go through this
 * binding. setActivity is left abstract, so the way a new activity reaches the views is set by the
 * subclass.
 */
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
    public final TextView napbuynAccount;
    @NonNull
    public final TextView napbuynCreditcard;
    @NonNull
    public final TextView napbuynHubulcard;
    @NonNull
    public final TextView napbuynVaccount;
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
    public final TextView textviewMinapReason;
    @NonNull
    public final TextView textviewTax;
    @NonNull
    public final TextView textviewToll;
    @NonNull
    public final TextView totalAmountText;

    @Bindable
    protected SmartTolingDetailActivity activity;

    /**
     * Fourteen of the parameters are TextView, so the position of each argument, not its type,
     * decides which field it fills, and a swap compiles without error.
     */
    protected ActivitySmartTolingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView napbuButton
        , LinearLayout rootLayout
        , IncludeTopBackBinding menuTop
        , LinearLayout bottomLayout
        , LinearLayout mainLayout
        , TextView napbuynAccount
        , TextView napbuynCreditcard
        , TextView napbuynHubulcard
        , TextView napbuynVaccount
        , TextView carNoText
        , TextView carTypeText
        , TextView startOfficeText
        , TextView endOfficeText
        , TextView dateTimeText
        , TextView textviewMinapReason
        , TextView textviewTax
        , TextView textviewToll
        , TextView totalAmountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.napbuButton = napbuButton;
        this.rootLayout = rootLayout;
        this.menuTop = menuTop;
        // This call reads the field assigned on the line above, so the two lines must keep this
        // order.
        setContainedBinding(this.menuTop);
        this.bottomLayout = bottomLayout;
        this.mainLayout = mainLayout;
        this.napbuynAccount = napbuynAccount;
        this.napbuynCreditcard = napbuynCreditcard;
        this.napbuynHubulcard = napbuynHubulcard;
        this.napbuynVaccount = napbuynVaccount;
        this.carNoText = carNoText;
        this.carTypeText = carTypeText;
        this.startOfficeText = startOfficeText;
        this.endOfficeText = endOfficeText;
        this.dateTimeText = dateTimeText;
        this.textviewMinapReason = textviewMinapReason;
        this.textviewTax = textviewTax;
        this.textviewToll = textviewToll;
        // totalAmountText is the last positional parameter, so an added view must be inserted in
        // this parameter list and in each subclass's super call at the same position.
        this.totalAmountText = totalAmountText;
    }

    /**
     * This accepts null, and the subclass decides how the detail views react to the new value.
     */
    public abstract void setActivity(@Nullable SmartTolingDetailActivity activity);
}
