/*
 * Holds the views of the screen shown after a charge is cancelled: text fields for date, card
 * status, history date, charge method, card number, amount and balance, plus a confirm button, an
 * info layout and two included layouts. A subclass passes the views in constructor order and
 * implements setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardChargeCancelCompleteActivity;

public abstract class CardChargeCancelCompleteBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView historyDateText;
    @NonNull
    public final TextView cardStatusText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView chargeMethodText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView cardNumberText;
    @NonNull
    public final LinearLayout layoutInfo;
    @NonNull
    public final IncludeCardBottomBinding navigationBar;
    @NonNull
    public final CardMenuTopBinding header;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView balanceText;
    /**
     * Argument order differs from field order: dateText comes third, historyDateText fifth,
     * balanceText sixth and chargeMethodText last. The seven TextView arguments share one type, so
     * a swap still compiles but shows a value in the wrong place.
     */
    protected CardChargeCancelCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
                                              , LinearLayout layoutRoot, Button confirmButton, TextView dateText,
                                              TextView cardStatusText, TextView historyDateText, TextView balanceText,
                                              ConstraintLayout rootLayout, TextView cardNumberText, LinearLayout layoutInfo,
                                              IncludeCardBottomBinding navigationBar,
                                              CardMenuTopBinding header, TextView amountText,
                                              TextView chargeMethodText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.confirmButton = confirmButton;
        this.historyDateText = historyDateText;
        this.cardStatusText = cardStatusText;
        this.dateText = dateText;
        this.chargeMethodText = chargeMethodText;
        this.rootLayout = rootLayout;
        this.cardNumberText = cardNumberText;
        this.layoutInfo = layoutInfo;
        this.navigationBar = navigationBar;
        // Registers navigationBar as a child binding; this must come after the field is assigned,
        // since it is null before.
        setContainedBinding(this.navigationBar);
        this.header = header;
        // header follows the same assign-then-register order.
        setContainedBinding(this.header);
        this.amountText = amountText;
        // balanceText arrives sixth in the argument list but is assigned last here.
        this.balanceText = balanceText;
    }

    public abstract void setActivity(@Nullable CardChargeCancelCompleteActivity activity);
}
