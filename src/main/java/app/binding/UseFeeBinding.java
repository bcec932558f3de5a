/*
 * Holds the views of the toll fee lookup screen: departure and arrival inputs, a search button,
 * route and distance texts, two sets of six fee texts, and top and bottom include bindings. A
 * subclass passes the views to the protected constructor in parameter order and implements
 * setActivity; mActivity is available to that subclass.
 */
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

public abstract class UseFeeBinding extends ViewDataBinding {

    // variables
    protected UseFeeActivity mActivity;

    public final ImageView logoImage;
    public final LinearLayout headerLayout;
    public final IncludeTopHomeBinding headerBinding;
    public final IncludeCardBottomBinding footerBinding;
    public final LinearLayout stepOneLayout;
    public final LinearLayout resultFeeLayout;
    public final TextView secondFeeText6;
    public final EditText arrivalInput;
    public final TextView secondFeeText5;
    public final TextView distanceText;
    public final TextView routeText;
    public final TextView secondFeeText1;
    public final TextView secondFeeText2;
    public final EditText departureInput;
    public final TextView secondFeeText3;
    public final TextView feeText6;
    public final TextView feeText1;
    public final TextView secondFeeText4;
    public final TextView feeText2;
    public final TextView feeText4;
    public final TextView feeText5;
    public final TextView feeText3;
    public final View dividerView;

    public final Button searchButton;
    public final LinearLayout resultInfoLayout;
    /**
     * There are 33 positional arguments, and the field a view ends up in does not always follow
     * the parameter name. A subclass must pass views in exactly this order.
     */
    protected UseFeeBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView logoImage, LinearLayout headerLayout, IncludeTopHomeBinding headerBinding
            , IncludeCardBottomBinding footerBinding, LinearLayout bottomLayout, LinearLayout stepOneLayout
            , LinearLayout resultFeeLayout, Button buttonFive, Button buttonOne
            , Button buttonSix, LinearLayout layoutFive, LinearLayout layoutSix
            , Spinner planSpinner, TextView feeLabel, TextView feeValue
            , TextView secondFeeText6, TextView feeText, EditText arrivalInput, EditText departureInput
            , TextView distanceText, TextView routeText, TextView secondFeeText1
            , TextView secondFeeText2, TextView secondFeeText3, TextView secondFeeText4
            , TextView secondFeeText5, TextView totalValue2, TextView paymentLabel2
            , TextView feeText2, TextView feeText3, TextView feeText4
            , TextView feeText5, TextView feeText6, View dividerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.headerLayout = headerLayout;
        this.headerBinding = headerBinding;
        // The header and footer includes are each registered as contained, so their rebinds run
        // through this binding.
        setContainedBinding(this.headerBinding);
        this.footerBinding = footerBinding;
        setContainedBinding(this.footerBinding);
        this.stepOneLayout = stepOneLayout;
        this.resultFeeLayout = resultFeeLayout;
        this.arrivalInput = arrivalInput;
        this.departureInput = departureInput;
        this.distanceText = distanceText;
        this.routeText = routeText;
        this.secondFeeText1 = secondFeeText1;
        this.secondFeeText2 = secondFeeText2;
        this.secondFeeText3 = secondFeeText3;
        this.secondFeeText4 = secondFeeText4;
        this.secondFeeText5 = secondFeeText5;
        // secondFeeText6 is filled from the totalValue2 argument, and feeText1 from paymentLabel2,
        // while the secondFeeText6 argument itself is not stored.
        this.secondFeeText6 = totalValue2;
        this.feeText1 = paymentLabel2;
        this.feeText2 = feeText2;
        this.feeText3 = feeText3;
        this.feeText4 = feeText4;
        this.feeText5 = feeText5;
        this.feeText6 = feeText6;
        this.dividerView = dividerView;
        // searchButton comes from the buttonSix argument and resultInfoLayout from layoutFive.
        this.searchButton = buttonSix;
        this.resultInfoLayout = layoutFive;
    }

    /**
     * Implemented by the concrete binding to receive the fee activity.
     */
    public abstract void setActivity(UseFeeActivity Activity);

}
