/*
 * Gives the auto-charge application screen typed access to its account labels, amount and option
 * containers, radio choices and buttons, plus the bindings of its included top and bottom card
 * bars. The constructor receives the views from a subclass in a fixed order and registers both
 * included bindings as children of this one. setActivity is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.charge.CardAutoChargeApplyActivity;

public abstract class CardAutoChargeApplyBinding extends ViewDataBinding {
    public final Button btnOk;
    public final Button btnChangeAccount;
    public final IncludeCardBottomBinding includeBottom;
    public final IncludeCardTopBinding includeTop;
    public final ConstraintLayout layoutRoot;
    public final LinearLayout layoutAmount;
    public final LinearLayout layoutOptions;
    public final RadioButton penny1;
    public final RadioButton penny2;
    public final RadioButton charge1;
    public final RadioButton charge2;
    public final RadioButton charge4;
    public final TextView bankNm;
    public final TextView accountNumber;

    /**
     * Arguments are positional and many share a type (five RadioButtons, two Buttons), so
     * reordering them at the call site silently swaps fields.
     */
    protected CardAutoChargeApplyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountNumber, TextView bankNm, LinearLayout layoutAmount, Button btnChangeAccount
        , Button btnOk, RadioButton charge1, RadioButton charge2, RadioButton charge4
        , RadioGroup radioGroup, ConstraintLayout layoutRoot, LinearLayout layoutOptions
        , IncludeCardBottomBinding includeBottom, IncludeCardTopBinding includeTop
        , RadioButton penny1, RadioButton penny2, RadioGroup radioGroup1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountNumber = accountNumber;
        this.bankNm = bankNm;
        this.layoutAmount = layoutAmount;
        this.btnChangeAccount = btnChangeAccount;
        this.btnOk = btnOk;
        this.charge1 = charge1;
        this.charge2 = charge2;
        this.charge4 = charge4;
        this.layoutRoot = layoutRoot;
        this.layoutOptions = layoutOptions;
        this.includeBottom = includeBottom;
        // setContainedBinding makes this binding the container of the include, so the include's
        // rebind requests are routed through this binding; includeTop gets the same treatment
        // below.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.penny1 = penny1;
        this.penny2 = penny2;
    }

    public abstract void setActivity(CardAutoChargeApplyActivity activity);

}
