/*
 * Holds the view references for a card usage detail screen and the activity that a subclass's
 * click handling reads. A concrete subclass resolves each view from a mapped bindings array and
 * passes them to the constructor, which stores them in final fields. titleBar is also registered
 * as a contained binding. The activity field is written only through the abstract setActivity, so
 * the subclass decides how a change is flagged and rebound. The five business rows repeat one
 * pattern: a layout, a name, an amount and a distance text, and a divider.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.card.CardDetailActivity;

/**
 * Base binding for the card usage detail screen. A subclass maps the views and
 * implements setActivity.
 */
public abstract class CardDetailBinding extends ViewDataBinding {
    /**
     * First of the three text views in business row 1; rows 2 to 5 below repeat the same name,
     * amount and distance triple under their own numbers.
     */
    @NonNull
    public final TextView biz1NameText;
    @NonNull
    public final TextView biz1AmountText;
    @NonNull
    public final TextView biz1DistanceText;
    @NonNull
    public final TextView biz2NameText;
    @NonNull
    public final TextView biz2AmountText;
    @NonNull
    public final TextView biz2DistanceText;
    @NonNull
    public final TextView biz3NameText;
    @NonNull
    public final TextView biz3AmountText;
    @NonNull
    public final TextView biz3DistanceText;
    @NonNull
    public final TextView biz4NameText;
    @NonNull
    public final TextView biz4AmountText;
    @NonNull
    public final TextView biz4DistanceText;
    @NonNull
    public final TextView biz5NameText;
    @NonNull
    public final TextView biz5AmountText;
    @NonNull
    public final TextView biz5DistanceText;
    /**
     * The back control is a TextView, not a Button; the subclass attaches its finish-screen
     * listener to it.
     */
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final LinearLayout textHeader;
    /**
     * Binding of the included top bar layout rather than a plain view; its pending work and
     * invalidation are driven from the subclass.
     */
    @NonNull
    public final IncludeTopBackBinding titleBar;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout mainLayout;
    /**
     * Row containers for businesses 1 to 5, each matched by a divider of the same number further
     * down.
     */
    @NonNull
    public final LinearLayout biz1Layout;
    @NonNull
    public final LinearLayout biz2Layout;
    @NonNull
    public final LinearLayout biz3Layout;
    @NonNull
    public final LinearLayout biz4Layout;
    @NonNull
    public final LinearLayout biz5Layout;
    @NonNull
    public final LinearLayout repayLayout;
    @NonNull
    public final TextView repayAmountText;
    @NonNull
    public final TextView billDateText;
    @NonNull
    public final TextView cardNameText;
    @NonNull
    public final TextView carClassText;
    @NonNull
    public final TextView entryIcText;
    @NonNull
    public final TextView exitIcText;
    @NonNull
    public final TextView roadNameText;
    @NonNull
    public final TextView cardCompanyText;
    @NonNull
    public final TextView tollAmountText;
    @NonNull
    public final TextView totalAmountText;
    @NonNull
    public final TextView useTimeText;
    /**
     * The subclass attaches the listener that calls the activity's toggleDetailView to this view.
     */
    @NonNull
    public final TextView toggleText;
    @NonNull
    public final View biz1Divider;
    @NonNull
    public final View biz2Divider;
    @NonNull
    public final View biz3Divider;
    @NonNull
    public final View biz4Divider;
    @NonNull
    public final View biz5Divider;
    @NonNull
    public final View repayDivider;

    @Bindable
    protected CardDetailActivity activity;

    /**
     * Arguments are matched by position, and their order differs from the field declarations:
     * useTimeText comes before cardCompanyText, and roadNameText comes after totalAmountText. A
     * subclass must follow this parameter list, not the field list, when casting its bindings
     * array. _localFieldCount goes to the superclass unchanged.
     */
    protected CardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView biz1NameText
        , TextView biz1AmountText
        , TextView biz1DistanceText
        , TextView biz2NameText
        , TextView biz2AmountText
        , TextView biz2DistanceText
        , TextView biz3NameText
        , TextView biz3AmountText
        , TextView biz3DistanceText
        , TextView biz4NameText
        , TextView biz4AmountText
        , TextView biz4DistanceText
        , TextView biz5NameText
        , TextView biz5AmountText
        , TextView biz5DistanceText
        , TextView btnBack
        , LinearLayout textHeader
        , IncludeTopBackBinding titleBar
        , LinearLayout bottomLayout
        , LinearLayout mainLayout
        , LinearLayout biz1Layout
        , LinearLayout biz2Layout
        , LinearLayout biz3Layout
        , LinearLayout biz4Layout
        , LinearLayout biz5Layout
        , LinearLayout repayLayout
        , TextView repayAmountText
        , TextView billDateText
        , TextView cardNameText
        , TextView carClassText
        , TextView entryIcText
        , TextView exitIcText
        , TextView useTimeText
        , TextView cardCompanyText
        , TextView tollAmountText
        , TextView totalAmountText
        , TextView roadNameText
        , TextView toggleText
        , View biz1Divider
        , View biz2Divider
        , View biz3Divider
        , View biz4Divider
        , View biz5Divider
        , View repayDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.biz1NameText = biz1NameText;
        this.biz1AmountText = biz1AmountText;
        this.biz1DistanceText = biz1DistanceText;
        this.biz2NameText = biz2NameText;
        this.biz2AmountText = biz2AmountText;
        this.biz2DistanceText = biz2DistanceText;
        this.biz3NameText = biz3NameText;
        this.biz3AmountText = biz3AmountText;
        this.biz3DistanceText = biz3DistanceText;
        this.biz4NameText = biz4NameText;
        this.biz4AmountText = biz4AmountText;
        this.biz4DistanceText = biz4DistanceText;
        this.biz5NameText = biz5NameText;
        this.biz5AmountText = biz5AmountText;
        this.biz5DistanceText = biz5DistanceText;
        this.btnBack = btnBack;
        this.textHeader = textHeader;
        this.titleBar = titleBar;
        // Registers titleBar as contained by this binding, so a rebind requested by the include is
        // forwarded here instead of being scheduled on its own.
        setContainedBinding(this.titleBar);
        this.bottomLayout = bottomLayout;
        this.mainLayout = mainLayout;
        this.biz1Layout = biz1Layout;
        this.biz2Layout = biz2Layout;
        this.biz3Layout = biz3Layout;
        this.biz4Layout = biz4Layout;
        this.biz5Layout = biz5Layout;
        this.repayLayout = repayLayout;
        this.repayAmountText = repayAmountText;
        this.billDateText = billDateText;
        this.cardNameText = cardNameText;
        this.carClassText = carClassText;
        this.entryIcText = entryIcText;
        this.exitIcText = exitIcText;
        this.roadNameText = roadNameText;
        this.cardCompanyText = cardCompanyText;
        this.tollAmountText = tollAmountText;
        this.totalAmountText = totalAmountText;
        this.useTimeText = useTimeText;
        this.toggleText = toggleText;
        this.biz1Divider = biz1Divider;
        this.biz2Divider = biz2Divider;
        this.biz3Divider = biz3Divider;
        this.biz4Divider = biz4Divider;
        this.biz5Divider = biz5Divider;
        this.repayDivider = repayDivider;
    }

    /**
     * The only way to set activity from outside. Null is accepted, and the subclass's click
     * handling then skips the activity calls.
     */
    public abstract void setActivity(@Nullable CardDetailActivity activity);
}
