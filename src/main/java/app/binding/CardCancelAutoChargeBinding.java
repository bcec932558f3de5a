/*
 * Declares the view fields for the CardCancelAutoCharge screen and fills them from a subclass's
 * super call. The constructor stores each view and registers both card includes as contained
 * bindings so their rebinds pass through this binding. setActivity is left to the subclass, which
 * ActivityCardCancelAutoChargeBinding implements as a no-op.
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

import com.ex.plus_hipasscard.mcard.charge.CardCancelAutoCharge;

public abstract class CardCancelAutoChargeBinding extends ViewDataBinding {

    @NonNull
    public final TextView chargeType;
    @NonNull
    public final TextView chargeMoney;
    @NonNull
    public final TextView accountInfo;
    @NonNull
    public final Button btnApplyCancel;
    @NonNull
    public final TextView cardStat;
    @NonNull
    public final TextView linkType;
    @NonNull
    public final TextView exCardNumber;
    @NonNull
    public final ConstraintLayout containerCardCommon;
    @NonNull
    public final TextView amt;

    @NonNull
    public final LinearLayout layoutSearchResult;

    @NonNull
    public final TextView baseAmt;
    @NonNull
    public final LinearLayout mLayoutContent;

    /**
     * Holds the IncludeCardBottomBinding, which the subclass takes from slot 4 and runs first in
     * executeBindings.
     */
    @NonNull
    public final IncludeCardBottomBinding mIncludeTop;
    /**
     * Holds the IncludeCardTopBinding from slot 3, which runs second in executeBindings.
     */
    @NonNull
    public final IncludeCardTopBinding mIncludeBottom;

    /**
     * Parameter order is fixed by the subclass's super call. childView is exposed as
     * mLayoutContent, and childViewTop and childViewBottom as mIncludeBottom and mIncludeTop.
     * The text views take the views the screen fills: accountInfo as accountInfo, amt as
     * amt, baseAmt as baseAmt, cardStat as cardStat, chargeMoney as chargeMoney,
     * chargeType as chargeType, exCardNumber as exCardNumber and linkType as linkType.
     */
    protected CardCancelAutoChargeBinding(Object _bindingComponent, View _root, int _localFieldCount
                                          , TextView accountInfo, TextView amt, LinearLayout autoChargeChange, TextView baseAmt, LinearLayout childView, Button btnApplyCancel,
                                          TextView cardStat, TextView chargeMoney, TextView chargeType, ConstraintLayout containerCardCommon, TextView exCardNumber,
                                          LinearLayout layoutSearchResult, IncludeCardBottomBinding childViewBottom, IncludeCardTopBinding childViewTop, TextView linkType) {
        // The super call must come first; ViewDataBinding keeps the root and the local field
        // count, which the subclass passes as 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountInfo = accountInfo;
        this.amt = amt;
        this.baseAmt = baseAmt;
        this.mLayoutContent = childView;
        this.btnApplyCancel = btnApplyCancel;
        this.cardStat = cardStat;
        this.chargeMoney = chargeMoney;
        this.chargeType = chargeType;
        this.containerCardCommon = containerCardCommon;
        this.exCardNumber = exCardNumber;
        this.layoutSearchResult = layoutSearchResult;
        mIncludeTop = childViewBottom;
        // Each include is registered right after it is stored, so a rebind request from either
        // include reaches this binding.
        setContainedBinding(childViewBottom);
        mIncludeBottom = childViewTop;
        setContainedBinding(childViewTop);
        this.linkType = linkType;
    }

    /**
     * ActivityCardCancelAutoChargeBinding implements this as a no-op and routes variable id 3 to
     * it.
     */
    public abstract void setActivity(@Nullable CardCancelAutoCharge Activity);

}
