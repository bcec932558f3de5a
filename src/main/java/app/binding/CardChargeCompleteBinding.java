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

/**
 * Base that exposes the views of the charge-complete screen. ActivityCardChargeCompleteBinding
 * supplies the slot mapping.
 */
public abstract class CardChargeCompleteBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout btnApplyCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView cardStat;
    @NonNull
    public final TextView chargeMoney;

    @NonNull
    public final ConstraintLayout containerCardCommon;
    @NonNull
    public final TextView exCardNumber;

    @NonNull
    public final LinearLayout layoutSearchResult;

    @NonNull
    public final CardBottomBinding2 mIncludeBottom;
    @NonNull
    public final CardTopBinding mIncludeTop;
    @NonNull
    public final TextView tvLastChargeMoney;
    @NonNull
    public final TextView tvPApprovalDate;
    @NonNull
    public final TextView tvPApprovalNo;

    /**
     * btnApplyCancel is a LinearLayout here, not a Button. pAuthDt and pAuthNo are stored as
     * tvPApprovalDate and tvPApprovalNo, and childView1 as mIncludeTop.
     */
    protected CardChargeCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
                                        , LinearLayout btnApplyCancel, Button btnOk, TextView cardStat, TextView chargeMoney, ConstraintLayout containerCardCommon, TextView exCardNumber,
                                        LinearLayout layoutSearchResult, CardBottomBinding2 childView, CardTopBinding childView1, TextView lastChargeMoney, TextView pAuthDt,
                                        TextView pAuthNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApplyCancel = btnApplyCancel;
        this.btnOk = btnOk;
        this.cardStat = cardStat;
        this.chargeMoney = chargeMoney;
        this.containerCardCommon = containerCardCommon;
        this.exCardNumber = exCardNumber;
        this.layoutSearchResult = layoutSearchResult;
        mIncludeBottom = childView;
        // This reads the field, so it must come after the assignment above or it would register
        // null.
        setContainedBinding(mIncludeBottom);
        mIncludeTop = childView1;
        setContainedBinding(mIncludeTop);
        this.tvLastChargeMoney = lastChargeMoney;
        this.tvPApprovalDate = pAuthDt;
        this.tvPApprovalNo = pAuthNo;
    }

    public abstract void setActivity(@Nullable CardChargeCompleteActivity Activity);

}
