/*
 * Holds the views of the third contract step. These are two parallel groups of card company,
 * number, valid period, owner and relation inputs, each with an agree and an option radio button,
 * plus two logo texts, bank and credit layouts and an included top bar. A subclass maps the
 * layout, passes each view positionally into the constructor and supplies setActivity. mActivity
 * is the slot such a subclass may fill. The included top bar is registered as a contained binding,
 * so it is refreshed together with this one.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractStep3Activity;

public abstract class ContractStep3Base extends ViewDataBinding {
    /**
     * Protected so the concrete binding can store the activity it receives through setActivity;
     * nothing in this class reads it.
     */
    protected ContractStep3Activity mActivity;
    @NonNull
    public final EditText firstValidPeriodEdit;
    @NonNull
    public final EditText secondValidPeriodEdit;
    @NonNull
    public final EditText firstOwnerEdit;
    @NonNull
    public final EditText secondOwnerEdit;
    @NonNull
    public final EditText firstRelationEdit;
    @NonNull
    public final TextView cashinlogoText1;
    @NonNull
    public final TextView cashinlogoText2;
    @NonNull
    public final EditText secondRelationEdit;
    @NonNull
    public final EditText firstCardNumberEdit;
    @NonNull
    public final EditText firstCardCompanyEdit;
    @NonNull
    public final EditText secondCardNumberEdit;
    @NonNull
    public final EditText secondCardCompanyEdit;
    @NonNull
    public final IncludeTopBackBinding topBinding;
    @NonNull
    public final LinearLayout layoutBank;
    @NonNull
    public final LinearLayout layoutCredit;
    @NonNull
    public final RadioButton secondOptionCheck;
    @NonNull
    public final RadioButton secondAgreeCheck;
    @NonNull
    public final RadioButton firstOptionCheck;
    @NonNull
    public final RadioButton firstAgreeCheck;

    /**
     * Parameters are positional and many share a type, so the subclass's argument order must match
     * this list exactly. Swapping two EditTexts would still compile but bind the wrong inputs.
     * Note that the order here differs from the field declaration order above, so the fields are
     * no guide to it.
     */
    protected ContractStep3Base(Object bindingComponent, View root, int localFieldCount
        , EditText firstCardCompanyEdit, EditText firstCardNumberEdit, EditText firstValidPeriodEdit, EditText firstOwnerEdit
        , EditText firstRelationEdit, TextView cashinlogoText1, TextView cashinlogoText2, EditText secondCardCompanyEdit
        , EditText secondCardNumberEdit, EditText secondValidPeriodEdit, EditText secondOwnerEdit, EditText secondRelationEdit
        , IncludeTopBackBinding topBinding, LinearLayout layoutBank, LinearLayout cashnumLayout
        , LinearLayout layoutCredit, RadioButton secondAgreeCheck, RadioButton firstAgreeCheck
        , RadioButton firstOptionCheck, RadioButton secondOptionCheck
        ) {
        // The base constructor runs first and receives the local field count the subclass decides
        // on.
        super(bindingComponent, root, localFieldCount);
        this.firstValidPeriodEdit = firstValidPeriodEdit;
        this.secondValidPeriodEdit = secondValidPeriodEdit;
        this.firstOwnerEdit = firstOwnerEdit;
        this.secondOwnerEdit = secondOwnerEdit;
        this.firstRelationEdit = firstRelationEdit;
        this.cashinlogoText1 = cashinlogoText1;
        this.cashinlogoText2 = cashinlogoText2;
        this.secondRelationEdit = secondRelationEdit;
        this.firstCardNumberEdit = firstCardNumberEdit;
        this.firstCardCompanyEdit = firstCardCompanyEdit;
        this.secondCardNumberEdit = secondCardNumberEdit;
        this.secondCardCompanyEdit = secondCardCompanyEdit;
        this.topBinding = topBinding;
        // Registers topBinding as a child so lifecycle and rebind handling reach it through this
        // binding.
        setContainedBinding(topBinding);
        this.layoutBank = layoutBank;
        this.layoutCredit = layoutCredit;
        this.secondOptionCheck = secondOptionCheck;
        this.secondAgreeCheck = secondAgreeCheck;
        this.firstOptionCheck = firstOptionCheck;
        this.firstAgreeCheck = firstAgreeCheck;
    }

    /**
     * Each concrete binding decides what, if anything, it keeps from the activity.
     */
    public abstract void setActivity(@Nullable ContractStep3Activity activity);
}
