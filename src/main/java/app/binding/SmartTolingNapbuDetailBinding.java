package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.napbu.SmartTolingNapbuDetailActivity;

/**
 * Abstract holder for the payment detail screen's ten value TextViews, title, divider and top bar.
 */
public abstract class SmartTolingNapbuDetailBinding extends ViewDataBinding {
    /**
     * Subclasses store the activity here. It is null until setActivity runs.
     */
    protected SmartTolingNapbuDetailActivity activity;
    public final LinearLayout layoutBody;
    public final LinearLayout layoutTop;
    public final IncludeTopBackBinding includeTopBar;
    public final TextView textCardNumber;
    public final TextView textBalance;
    public final TextView textQuantity;
    public final TextView textPlace;
    public final TextView textStation;
    public final TextView textDate;
    public final TextView textTime;
    public final TextView textItemName;
    public final TextView textDiscount;
    public final TextView textAmount;
    public final TextView textTitle;
    public final View viewDivider;

    /**
     * textCardNumber to textBalance are taken by position. A shifted TextView argument still compiles but lands
     * in the wrong field.
     */
    protected SmartTolingNapbuDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textTitle, LinearLayout layoutTop, View viewDivider
        , IncludeTopBackBinding includeTopBar, LinearLayout view1, LinearLayout view2
        , LinearLayout layoutBody, TextView textCardNumber, TextView textQuantity, TextView textPlace, TextView textStation
        , TextView textDate, TextView textTime, TextView textItemName, TextView textDiscount, TextView textAmount
        , TextView textBalance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.layoutTop = layoutTop;
        this.viewDivider = viewDivider;
        this.includeTopBar = includeTopBar;
        // Links the top bar binding to this one so its rebinds go through this binding.
        setContainedBinding(this.includeTopBar);
        this.layoutBody = layoutBody;
        this.textCardNumber = textCardNumber;
        this.textQuantity = textQuantity;
        this.textPlace = textPlace;
        this.textStation = textStation;
        this.textDate = textDate;
        this.textTime = textTime;
        this.textItemName = textItemName;
        this.textDiscount = textDiscount;
        this.textAmount = textAmount;
        this.textBalance = textBalance;
    }

    /**
     * Expected to store the activity in the protected field above.
     */
    public abstract void setActivity(SmartTolingNapbuDetailActivity activity);

}
