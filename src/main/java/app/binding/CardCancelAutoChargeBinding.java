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

/**
 * Base that exposes the views of the auto-charge cancel screen.
 * ActivityCardCancelAutoChargeBinding supplies the slot mapping and the passes.
 */
public abstract class CardCancelAutoChargeBinding extends ViewDataBinding {

    @NonNull
    public final TextView accountInfo;
    @NonNull
    public final TextView amt;
    @NonNull
    public final TextView baseAmt;
    @NonNull
    public final Button btnApplyCancel;
    @NonNull
    public final TextView cardStat;
    @NonNull
    public final TextView chargeMoney;
    @NonNull
    public final TextView chargeType;
    @NonNull
    public final ConstraintLayout containerCardCommon;
    @NonNull
    public final TextView exCardNumber;

    @NonNull
    public final LinearLayout layoutSearchResult;

    @NonNull
    public final TextView linkType;
    @NonNull
    public final LinearLayout mLayoutContent;

    @NonNull
    public final CardBottomBinding2 mIncludeBottom;
    @NonNull
    public final CardTopBinding mIncludeTop;

    /**
     * Parameter order is fixed by the subclass's super call. childView is exposed as
     * mLayoutContent, and childViewTop and childViewBottom as mIncludeTop and mIncludeBottom.
     */
    protected CardCancelAutoChargeBinding(Object _bindingComponent, View _root, int _localFieldCount
                                          , TextView accountInfo, TextView amt, LinearLayout autoChargeChange, TextView baseAmt, LinearLayout childView, Button btnApplyCancel,
                                          TextView cardStat, TextView chargeMoney, TextView chargeType, ConstraintLayout containerCardCommon, TextView exCardNumber,
                                          LinearLayout layoutSearchResult, CardBottomBinding2 childViewBottom, CardTopBinding childViewTop, TextView linkType) {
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
        mIncludeBottom = childViewBottom;
        // Registers the include as a child, so its rebinds are driven through this binding.
        setContainedBinding(childViewBottom);
        mIncludeTop = childViewTop;
        setContainedBinding(childViewTop);
        this.linkType = linkType;
    }

    /**
     * Each subclass decides what, if anything, to do with the activity.
     */
    public abstract void setActivity(@Nullable CardCancelAutoCharge Activity);

}
