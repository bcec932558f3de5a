package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.usefee.UseFeeActivity;

/**
 * Abstract base for the usage fee screen. It exposes the amount inputs, fee and tax labels and
 * values, and two included bars.
 */
public abstract class UseFeeBinding extends ViewDataBinding {

    // variables
    protected UseFeeActivity mActivity;

    public final ImageView logoImage;
    public final LinearLayout headerLayout;
    public final IncludeTopHomeBinding topBinding;
    public final IncludeCardBottomBinding menuTopBinding;
    public final LinearLayout stepOneLayout;
    public final LinearLayout stepTwoLayout;
    public final TextView totalValue;
    public final EditText amountEdit;
    public final TextView totalLabel;
    public final TextView discountLabel;
    public final TextView discountValue;
    public final TextView pointDiscountLabel;
    public final TextView cardDiscountLabel;
    public final EditText noteEdit;
    public final TextView taxLabel;
    public final TextView totalText;
    public final TextView paymentLabel;
    public final TextView taxValue;
    public final TextView paymentValue;
    public final TextView balanceText;
    public final TextView pointText;
    public final TextView noticeText;
    public final View dividerView;

    /**
     * The long parameter list mirrors the subclass's slot order. Fields are assigned from it by
     * name, not by position.
     */
    protected UseFeeBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView logoImage, LinearLayout headerLayout, IncludeTopHomeBinding topBinding
            , IncludeCardBottomBinding menuTopBinding, LinearLayout bottomLayout, LinearLayout stepOneLayout
            , LinearLayout stepTwoLayout, Button buttonFive, Button buttonOne
            , Button buttonSix, LinearLayout layoutFive, LinearLayout layoutSix
            , Spinner planSpinner, TextView feeLabel, TextView feeValue
            , TextView totalValue, TextView feeText, EditText amountEdit, EditText noteEdit
            , TextView discountLabel, TextView discountValue, TextView pointDiscountLabel
            , TextView cardDiscountLabel, TextView taxLabel, TextView taxValue
            , TextView totalLabel, TextView totalValue2, TextView paymentLabel2
            , TextView paymentValue, TextView noticeText, TextView balanceText
            , TextView pointText, TextView totalText, View dividerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.topBinding = topBinding;
        // The included top bar is registered as a child so it shares this binding's lifecycle
        // owner.
        setContainedBinding(this.topBinding);
        this.menuTopBinding = menuTopBinding;
        // The included bottom bar needs the same registration.
        setContainedBinding(this.menuTopBinding);
        this.stepOneLayout = stepOneLayout;
        this.stepTwoLayout = stepTwoLayout;
        this.amountEdit = amountEdit;
        this.noteEdit = noteEdit;
        this.discountLabel = discountLabel;
        this.discountValue = discountValue;
        this.pointDiscountLabel = pointDiscountLabel;
        this.cardDiscountLabel = cardDiscountLabel;
        this.taxLabel = taxLabel;
        this.taxValue = taxValue;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue2;
        this.paymentLabel = paymentLabel2;
        this.paymentValue = paymentValue;
        this.noticeText = noticeText;
        this.balanceText = balanceText;
        this.pointText = pointText;
        this.totalText = totalText;
        this.dividerView = dividerView;
    }

    /**
     * The subclass implements this to supply the usage fee activity.
     */
    public abstract void setActivity(UseFeeActivity Activity);

}
