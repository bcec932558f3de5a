package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeCompleteActivity;

/**
 * Abstract holder of the complete screen's views. A subclass supplies the views and implements
 * setActivity.
 */
public abstract class CardAutoChargeCompleteBinding extends ViewDataBinding {

    // fields
    public final TextView txtTitle1;
    public final TextView txtTitle2;
    public final LinearLayout layoutAutoChargeLeft;
    public final TextView txtAutoChargeGuide;
    public final LinearLayout layoutComplete;
    public final Button btnConfirm;
    public final Button btnCancel;
    public final TextView txtChargeAmount;
    public final TextView txtCostTitle2;
    public final TextView txtCardNumberValue;
    public final ConstraintLayout rootLayout;
    public final TextView footerTitle;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutCardInfo;
    // includes
    public final CardBottomBinding2 bottomBarCharge;
    public final ButtonBarBinding3 topBarCharge;
    public final TextView txtCardNumberValue2;
    protected CardAutoChargeCompleteBinding(Object bindingComponent, View root, int localFieldCount
            , TextView txtTitle1, TextView txtTitle2
            , LinearLayout layoutAutoChargeLeft
            , TextView txtAutoChargeGuide
            , LinearLayout layoutComplete
            , Button btnConfirm, Button btnCancel
            , TextView txtChargeAmount, TextView txtCostTitle2
            , TextView txtCardNumberValue
            , ConstraintLayout rootLayout
            , TextView footerTitle
            , LinearLayout layoutBottom, LinearLayout layoutCardInfo
            , CardBottomBinding2 bottomBarCharge
            , ButtonBarBinding3 topBarCharge
            , TextView txtCardNumberValue2
    ) {
        // Every field is final, so each is assigned exactly once here, after the required super
        // call.
        super(bindingComponent, root, localFieldCount);
        this.txtTitle1 = txtTitle1;
        this.txtTitle2 = txtTitle2;
        this.layoutAutoChargeLeft = layoutAutoChargeLeft;
        this.txtAutoChargeGuide = txtAutoChargeGuide;
        this.layoutComplete = layoutComplete;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
        this.txtChargeAmount = txtChargeAmount;
        this.txtCostTitle2 = txtCostTitle2;
        this.txtCardNumberValue = txtCardNumberValue;
        this.rootLayout = rootLayout;
        this.footerTitle = footerTitle;
        this.layoutBottom = layoutBottom;
        this.layoutCardInfo = layoutCardInfo;
        this.bottomBarCharge = bottomBarCharge;
        // Registers the include as contained by this binding, so a rebind requested by the include
        // goes through this one.
        this.setContainedBinding(bottomBarCharge);
        this.topBarCharge = topBarCharge;
        this.setContainedBinding(topBarCharge);
        // Assigned after the includes. The fields do not depend on each other, so their order here
        // has no effect.
        this.txtCardNumberValue2 = txtCardNumberValue2;
    }

    /**
     * Only the subclass decides what setting the activity changes in the views.
     */
    public abstract void setActivity(CardAutoChargeCompleteActivity Activity);
}
