/*
 * Declares the CardChargeCompleteActivity screen's view fields under descriptive names and stores
 * them from the subclass's super call. The two card includes are registered as contained bindings
 * so their rebinds go through this binding: navigationBar holds the bottom card and header the top
 * card. setActivity is left to the subclass.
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

import com.ex.plus_hipasscard.mcard.charge.CardChargeCompleteActivity;

public abstract class CardChargeCompleteBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnApplyCancel;
    @NonNull
    public final Button confirmButton;
    /**
     * Filled from the card_stat view in slot 6.
     */
    @NonNull
    public final TextView cardStatusText;
    /**
     * Filled from the charge_money view in slot 9, while the last_charge_money view in slot 10
     * goes to amountText.
     */
    @NonNull
    public final TextView balanceText;

    @NonNull
    public final ConstraintLayout containerCardCommon;
    /**
     * Filled from the ex_card_number view in slot 5.
     */
    @NonNull
    public final TextView cardNumberText;

    @NonNull
    public final LinearLayout layoutSearchResult;

    @NonNull
    public final IncludeCardBottomBinding navigationBar;
    @NonNull
    public final IncludeCardTopBinding header;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView authDateText;
    @NonNull
    public final TextView authNoText;

    /**
     * btnApplyCancel is a LinearLayout here, not a Button. pAuthDt and pAuthNo are stored as
     * authDateText and authNoText, and childView1 as header.
     */
    protected CardChargeCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
                                        , LinearLayout btnApplyCancel, Button confirmButton, TextView cardStatusText, TextView balanceText, ConstraintLayout containerCardCommon, TextView cardNumberText,
                                        LinearLayout layoutSearchResult, IncludeCardBottomBinding childView, IncludeCardTopBinding childView1, TextView lastChargeMoney, TextView pAuthDt,
                                        TextView pAuthNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApplyCancel = btnApplyCancel;
        this.confirmButton = confirmButton;
        this.cardStatusText = cardStatusText;
        this.balanceText = balanceText;
        this.containerCardCommon = containerCardCommon;
        this.cardNumberText = cardNumberText;
        this.layoutSearchResult = layoutSearchResult;
        navigationBar = childView;
        // Each include is registered right after assignment; executeBindings in the subclass runs
        // header before navigationBar.
        setContainedBinding(navigationBar);
        header = childView1;
        setContainedBinding(header);
        this.amountText = lastChargeMoney;
        this.authDateText = pAuthDt;
        this.authNoText = pAuthNo;
    }

    /**
     * ActivityCardChargeCompleteBinding implements this as a no-op reached through variable id 3.
     */
    public abstract void setActivity(@Nullable CardChargeCompleteActivity Activity);

}
