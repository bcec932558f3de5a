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

/**
 * Base binding for contract step 3, holding the form inputs and four radio buttons.
 */
public abstract class ContractStep3Base extends ViewDataBinding {
    /**
     * Not assigned in this class. It stays null until a subclass sets it.
     */
    protected ContractStep3Activity mActivity;
    @NonNull
    public final EditText carNumEdit;
    @NonNull
    public final EditText carTypeEdit;
    @NonNull
    public final EditText cashbill1;
    @NonNull
    public final EditText cashbill2;
    @NonNull
    public final EditText cashbill3;
    @NonNull
    public final TextView cashinlogoText1;
    @NonNull
    public final TextView cashinlogoText2;
    @NonNull
    public final EditText cashbillAbout1;
    @NonNull
    public final EditText cashbillAbout2;
    @NonNull
    public final EditText companyNumEdit;
    @NonNull
    public final EditText edtBranch;
    @NonNull
    public final EditText edtAccount;
    @NonNull
    public final IncludeTopBarBasicBinding topBarBinding;
    @NonNull
    public final LinearLayout agreeLayout;
    @NonNull
    public final LinearLayout cashnumLayoutSub;
    @NonNull
    public final RadioButton cashRadio1;
    @NonNull
    public final RadioButton cashRadio2;
    @NonNull
    public final RadioButton cashRadio3;
    @NonNull
    public final RadioButton cashRadio4;

    /**
     * Subclasses must pass views in exactly this order. Many parameters are EditText, so a wrong
     * order compiles but binds the wrong fields.
     */
    protected ContractStep3Base(Object bindingComponent, View root, int localFieldCount
        , EditText carNumEdit, EditText carTypeEdit, EditText cashbill1, EditText cashbill2
        , EditText cashbill3, TextView cashinlogoText1, TextView cashinlogoText2, EditText cashbillAbout1
        , EditText cashbillAbout2, EditText companyNumEdit, EditText edtBranch, EditText edtAccount
        , IncludeTopBarBasicBinding topBarBinding, LinearLayout agreeLayout, LinearLayout cashnumLayout
        , LinearLayout cashnumLayoutSub, RadioButton cashRadio1, RadioButton cashRadio2
        , RadioButton cashRadio3, RadioButton cashRadio4
        ) {
        // Must run first. Fields are assigned only after the base binding exists.
        super(bindingComponent, root, localFieldCount);
        this.carNumEdit = carNumEdit;
        this.carTypeEdit = carTypeEdit;
        this.cashbill1 = cashbill1;
        this.cashbill2 = cashbill2;
        this.cashbill3 = cashbill3;
        this.cashinlogoText1 = cashinlogoText1;
        this.cashinlogoText2 = cashinlogoText2;
        this.cashbillAbout1 = cashbillAbout1;
        this.cashbillAbout2 = cashbillAbout2;
        this.companyNumEdit = companyNumEdit;
        this.edtBranch = edtBranch;
        this.edtAccount = edtAccount;
        this.topBarBinding = topBarBinding;
        // Registers the top bar include so it takes part in this binding's rebind passes.
        setContainedBinding(topBarBinding);
        this.agreeLayout = agreeLayout;
        this.cashnumLayoutSub = cashnumLayoutSub;
        this.cashRadio1 = cashRadio1;
        this.cashRadio2 = cashRadio2;
        this.cashRadio3 = cashRadio3;
        this.cashRadio4 = cashRadio4;
    }

    /**
     * A subclass may ignore the value.
     */
    public abstract void setActivity(@Nullable ContractStep3Activity activity);
}
